/*
 * Lists a stored procedure's parameters, one output row per parameter. A connection is opened from
 * the settings JSON if one is given; otherwise one is taken from the context. Only parameters
 * whose info:type is input or output are pushed, each with its name, datatype, direction and
 * description. Any failure is rethrown as a ProtocolException.
 */
package IxmeZa;

public class StoredProcedureFunctions 
{
	public static void getStoredProceduresParameters(ConnectionTracker settingsHolder, ProcessContext2 context, String settingsjson) throws ProtocolException 
	{
		ConnectionSettings con = null;
		int IsOpenedHere=0;
		Exception ex = null;
		
		try{
			// A null or empty string falls back to the connection from the context, which this
			// method does not open.
			if(settingsjson!=null&&settingsjson.length()>0)
			{
				con=ConnectionSettingsFactory.fromSettings(settingsjson);
				settingsHolder.setConnection(con);
				con.open();
				IsOpenedHere=1;
				
			}
			else
				con=ConnectionSettingsFactory.fromContext(context);
			
			String strsp = context.getInput("sp");
			ConnectionSettings2[] parameters = con.getProcedureParameters(strsp);
			int j=parameters.length;
				for(int i=0;i<j;i++)
				{
					String dir = parameters[i].getAttribute("info:type");
					if(!ReflectionUtil.isEmpty(dir)&&(dir.equals("input")||dir.equals("output")))
					{
						context.setOutput("sp", strsp);
						context.setOutput("parametername", parameters[i].getAttribute("info:name"));
						context.setOutput("datatype", parameters[i].getAttribute("info:datatype"));
						context.setOutput("direction", dir);
						context.setOutput("description", parameters[i].getAttribute("info:description"));
						context.pushOutput();
					}
				}
			
			
		}catch (Exception exx){
			throw new ProtocolException("getStoredProceduresParameters", exx.getMessage());
		}finally{
			// only a connection opened by this call is closed here
			try{
				if(IsOpenedHere!=0&&con!=null)
					con.close();
			}catch (Exception exx){
				ex=exx;
			}
		}
		
		// A close error surfaces only when the body succeeded. If the body failed, the exception
		// thrown from the catch block propagates first.
		if(ex!=null)
			throw new ProtocolException("getStoredProceduresParameters", ex.getMessage());
	}	
}
