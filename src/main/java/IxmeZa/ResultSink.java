package IxmeZa;

/**
 * Where an operation's rows go: each row the operation pushes is written here. The item is
 * cleared for the next row once write returns, so a sink that keeps rows keeps copies.
 */
public interface ResultSink
{
	void write(FeedRequest context, ConnectionSettings2 row);
}
