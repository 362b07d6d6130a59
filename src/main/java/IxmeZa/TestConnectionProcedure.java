package IxmeZa;

/**
 * The stored procedure TESTCONNECTION: opens a session of the point-of-sale program through the
 * remote connector with the connection's settings, closes it again and answers Success=true. A
 * connection that cannot be made fails with the error of the connector or program.
 */
public class TestConnectionProcedure implements ExecutableOperation
{
	public String getInfo()
	{
		return "<rsb:info desc='Tests the connection to QuickBooks POS through the remote connector.'>"
			+ "<output name='Success' desc='True when the connection could be made.'/>"
			+ "</rsb:info>";
	}

	public void execute(ProcessContext2 context)
	{
		ConnectionSettings2 params = context.newParams();
		ConnectionStringBuilder.configureConnection(context, params);
		QbposRequestBuilder session = new QbposRequestBuilder();
		session.setConfig("QBPOS=True");
		session.setConfig("QBPOSVersion=" + StringUtils.orDefault(params.get("qbposversion"), "11"));
		session.setConfig("QBPOSPractice=" + (StringUtils.toBoolean(params.get("qbpospractice"), false) ? "True" : "False"));
		session.setXmlVersion(StringUtils.orDefault(params.get("qbposxmlversion"), "1.0"));
		session.setConnection(StringUtils.orDefault(params.get("conn"), ""));
		try
		{
			session.open();
		}
		catch (RuntimeException e)
		{
			throw new FunctionException("TestConnection", "The connection to QuickBooks POS failed: " + ProviderException.messageOf(e));
		}
		session.disconnect();
		context.setOutput("Success", "true");
		context.pushOutput();
	}
}
