/*
 * Holds a byte-array parameter value; setData stores a copy, so later changes to the caller's
 * array do not affect it.
 */
package IxmeZa;

abstract class BinaryParam extends ParamBase {

	protected byte[] data = new byte[0];
	public BinaryParam() {
		super();
	}
	public void setData(byte[] data) throws SettingException {
		this.data = data.clone();
	}
}
