/*
 * Declares eleven callbacks for events: parameter info, updates, changes and ids, user events and
 * their end, ids, named events, named flag arrays, signed data with a status flag, and indexed raw
 * record bytes.
 */
package IxmeZa;

public interface QbPosEventCallbacks
{
	void onParameterInfo(int parameterid, String parametername);
	public void onUserEvent(String event, int id, String user);
	public void onParameterUpdate(int parameterid, String parametername);
	public void onId(int id);
	public void onParameterChange(int parameterid, String parametername);
	void onNamedEvent(String event, String id);
	public void onFlags(String name, boolean[]data);
	public void onSignedData(String type, String contentType, String data,	String Signature, String header, boolean status);
	public void onParameterId(int parameterid) ;
	public void onUserEventEnd(String event, int id, String user);
	void onRecordData(int parameterid, long recordindex, int reccount, byte[] chartvalchar);
	
}
