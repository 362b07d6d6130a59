/*
 * Declares ten notification callbacks for status, results, errors, values, flags, records, counts,
 * data blocks, indexes and text. Most carry a string code, and some also carry an integer code.
 */
package IxmeZa;

public interface ProtocolEventListener 
{

	public void notifyStatus(int codeHigh, String code);


	public void notifyResult(String value, int codeHigh, String code);


	public void notifyError(int codeHigh, String code);


	public void notifyValue(String code, String value);


	public void notifyFlags(String code, boolean[] flags);


	public void notifyRecord(String code1, String value1, String severity, 
		String code2, String value2, boolean result);


	public void notifyCount(int totalCount);


	public void notifyBlock(int flags, long blockId, int stage, byte[] data);


	public void notifyIndex(int index);


	public void notifyText(int resultId, String text);
}
