/*
 * Subclass of TypedValue whose constructor fixes its type settings through setIntWithTypeFlag and
 * sets indentLevel to 3.
 */
package IxmeZa;

class TimeValue extends TypedValue {
	public TimeValue() {
		setIntWithTypeFlag(24, 1, false);

		indentLevel = 3;
	}
}
