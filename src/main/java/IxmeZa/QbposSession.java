/*
 * Configures, opens and closes QuickBooks POS connections for this handler. writeConnectionParams
 * pushes settings onto an EmployeeConnector and flushes them. openConnection configures a
 * QbposRequestBuilder, opens it and caches it in the shared sessions map under the session name.
 * closeSession stops a running query, drops the session from that map, and disconnects the writer.
 */
package IxmeZa;

public class QbposSession extends BaseQbposHandler
{
	protected void writeConnectionParams(ProcessContext2 ctx, EmployeeConnector qbposSess) throws FunctionException
	{
		qbposSess.resolveValue("QBPOS=True");
		// Defaults to version "11" when no QBPOSVersion parameter is given, matching openConnection.
		qbposSess.resolveValue("QBPOSVersion=" + StringUtils.valueOrDefault(ctx.getParameter("QBPOSVersion"), "11"));
		qbposSess.setCountry(StringUtils.valueOrDefault(ctx.getParameter("qbposxmlversion"), "1.0"));
		qbposSess.setTitle(StringUtils.valueOrDefault(ctx.getParameter("conn"), ""));
		qbposSess.resolveValue("EnforceMaxLength=False");
		qbposSess.resolveValue("IgnoreQBOEWarnings=True");
		qbposSess.resolveValue("AuthFlags=15");
		qbposSess.flush();
	}
	protected void closeConnection(ProcessContext2 ctx, EmployeeConnector qbposSess) throws FunctionException
	{
		try{
			qbposSess.save();
		}
		catch(Exception error)
		{
			//Errors while closing are ignored
		}
	}
	
	protected void openConnection(ProcessContext2 ctx, QbposRequestBuilder writer, String sess) throws FunctionException
	{
		writer.setConfig("QBPOS=True");
		
		//QuickBooks POS version, 11 by default
		writer.setConfig("QBPOSVersion=" + StringUtils.valueOrDefault(ctx.getParameter("QBPOSVersion"), "11"));
		
		//Open in practice mode?
		writer.setConfig("QBPOSPractice=" + (StringUtils.toBoolean(ctx.getParameter("QBPOSPractice"),false) ? "True" : "False") );
		
		//qbPOSXML version, 1.0 by default
		writer.setQbposXmlVersion(StringUtils.valueOrDefault(ctx.getParameter("qbposxmlversion"), "1.0"));
		writer.setConnectionName(StringUtils.valueOrDefault(ctx.getParameter("conn"), ""));
		
		//Do not automatically limit all response text fields to their maximum length.
		writer.setConfig("EnforceMaxLength=False");
		
		//Ignore warnings and continue with the request
		writer.setConfig("IgnoreQBOEWarnings=True");
		
		// The writer is opened before it is cached, so the map only receives writers whose open()
		// returned without throwing.
		writer.open();
		
		//Cache the connection under its session name
		sessions.put(sess,writer);
	}
	protected void closeSession(ProcessContext2 ctx, QbposRequestBuilder writer, String sess) throws FunctionException
	{
		try {
			//Stop the running query, if any
			if(writer.getQueryCount()>0)
			{
				logMessage(ctx.getParameter("logfile"),"Closed QuickBooks POS Query [" + sess + "]");
				writer.setConfig("StopIterator=True");
				writer.runQuery();
			}
			
			//Close connection
			logMessage(ctx.getParameter("logfile"),"Closed QuickBooks POS Connection [" + sess + "]");
			// If logging or stopping the query throws, control skips to the catch and the session
			// stays in the map.
			if(sessions.containsKey(sess)) sessions.remove(sess);
			// Each search has a writer of its own, so this one is disconnected whatever others remain.
			writer.disconnect();
		}
		catch(Exception ex)
		{ /* Errors while closing are ignored. */ }
	}
}
