package IxmeZa;

/** A feed request a RequestHandler has made ready to run (RequestHandler.prepare). */
public interface PreparedRequest
{
}
