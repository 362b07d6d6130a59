/*
 * Typed value preset by setIntWithTypeFlag(3, 6, false), with indent level 3.
 */
package IxmeZa;

class DefaultPrefs extends TypedValue {

	public DefaultPrefs() {

		super();

		this.setIntWithTypeFlag(3, 6, false);

		this.indentLevel = 3;
	}
}
