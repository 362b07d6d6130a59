package IxmeZa;

/** The operation set (RssBusOperations) over a request of its own, for subclasses built without one. */
public class RssBusBase extends RssBusOperations
{
	public RssBusBase()
	{
		super(new FeedRequest());
	}

	public RssBusBase(FeedRequest request)
	{
		super(request);
	}
}
