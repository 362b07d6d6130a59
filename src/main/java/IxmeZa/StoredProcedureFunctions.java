package IxmeZa;

public class StoredProcedureFunctions 
{
	public static void getStoredProceduresParameters(ConnectionTracker settingsHolder, ProcessContext2 rchttp, String settingsjson) throws ProtocolException 
	{
		ConnectionSettings con = null;
		int IsOpenedHere=0;
		Exception ex = null;
		
		try{
			if(settingsjson!=null&&settingsjson.length()>0)
			{
				con=ConnectionSettingsFactory.fromSettings(settingsjson);
				settingsHolder.setConnection(con);
				con.open();
				IsOpenedHere=1;
				
			}
			else
				con=ConnectionSettingsFactory.fromContext(rchttp);
			
			String strsp = rchttp.getInput("sp");
			ConnectionSettings2[] parameters = con.getProcedureParameters(strsp);
			int j=parameters.length;
				for(int i=0;i<j;i++)
				{
					String dir = parameters[i].getAttribute("info:type");
					if(!ReflectionUtil.isEmpty(dir)&&(dir.equals("input")||dir.equals("output")))
					{
						rchttp.setOutput("sp", strsp);
						rchttp.setOutput("parametername", parameters[i].getAttribute("info:name"));
						rchttp.setOutput("datatype", parameters[i].getAttribute("info:datatype"));
						rchttp.setOutput("direction", dir);
						rchttp.setOutput("description", parameters[i].getAttribute("info:description"));
						rchttp.pushOutput();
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
		
		if(ex!=null)
			throw new ProtocolException("getStoredProceduresParameters", ex.getMessage());
	}	
}
