/*
 * Contract for preparing and executing feed requests, with a priority flag, and for reporting
 * errors.
 */
package IxmeZa;

interface RequestHandler
{
	void reportError(String errorDetail);
	void execute(FeedRequest request, boolean isHighPriority) throws FunctionException;
	PreparedRequest prepare(FeedRequest request) throws FunctionException;
}
