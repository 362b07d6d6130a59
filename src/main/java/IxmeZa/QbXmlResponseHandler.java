/*
 * Declares callbacks for events of a QuickBooks XML response: onStart, onEnd and onComplete mark
 * stream boundaries, and the rest report requests, responses, statuses, names, list IDs, items,
 * events and data, many with their nesting depth, request ID or object ID.
 */
package IxmeZa;

public interface QbXmlResponseHandler
{
    
    void onStart(int p_depth);
            
    void onRequest(int p_depth, String p_attr_requestID);

    void onResponse(String p_type, int p_depth, String p_attr_requestID);
    
    void onName(int p_depth, String p_value);
    
    void onEdit(int p_depth, String p_value, String p_type, boolean p_listdeleted);
    
    void onEditSequence(int p_depth, String p_value);
    
    /**
     * The boolean[] parameters here and in later callbacks let an implementation set a flag that
     * the caller can read after the call returns.
     */
    void onVerify(String p_type, String p_objectId, String p_requestID, String p_timecreated, boolean[] p_length);
    
    void onStatus(String p_type, String p_objectId, String p_requestID, String p_timecreated, int p_depth, String p_statusCode, String p_statusMessage, String p_statusSeverity, String p_appID, String p_companyIDs);
    
    void onListId(int p_depth, String p_value);
    
    void onEvent(String p_type, String p_objectId, String p_requestID, int p_code, String p_message);
    
    void onComplete();
    
    void onVerifyData(byte[] hash, String p_type, String p_objectId, String p_requestID,  boolean[] p_method);
    
    void onType(String p_type);
    
    void onItem(int p_length, String p_mime, String p_objectId, String p_requestID, String p_fullname, String[] p_type, String p_listId, long p_moniker, boolean[] p_orphaned);
    
    void onConfirm(String p_type, String p_objectId, boolean[] p_accept);
    
    void onEnd();
    
    void onData(int p_depth, String p_mime, String p_objectId, long p_size, int p_length, byte[] p_data, boolean[] p_accept);
    
    
}
