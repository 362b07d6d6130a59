/*
 * Copies each named parameter that has a non-empty value from the source settings into the query
 * settings; empty values leave the target unchanged.
 */
package IxmeZa;

/**
 * Utility for copying parameters for query routines
 */
public class QueryParamCopier {
	public static void copyParams(ConnectionSettings2 pSettings, ConnectionSettings2 pQuerySettings, String[] pParams) throws FunctionException {
		for (int i=0; i < pParams.length; i++) {
			String v_param = pParams[i];
			
			// convert limit into MaxResults
			if (v_param.equalsIgnoreCase("limit")){
				if (!StringUtils.isEmpty(pSettings.get("Limit")))
					pQuerySettings.set("MaxResults", StringUtils.valueOrDefault(pSettings.get("Limit"), "0"));
				
			}else{
				String sValue = pSettings.get(v_param);
				if (!StringUtils.isEmpty(sValue))
					pQuerySettings.set(v_param, sValue);
			}
		}
	}
}
