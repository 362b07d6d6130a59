package IxmeZa;

/**
 * Writes the output of a feed request in one format (the plain response, an AtomPub service
 * document...). All of them report an error into the output.
 */
public interface FeedWriter
{
	/** Writes the error into the response, or throws it on when the format has no error form. */
	void writeError(FeedRequest request, FunctionException exception) throws FunctionException;
}
