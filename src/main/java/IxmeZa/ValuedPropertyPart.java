/*
 * PropertyPart whose setValue2 appends each value as a PartValue and creates parts on first use,
 * so repeated calls keep every value, duplicates included.
 */
package IxmeZa;

import java.util.Vector;

class ValuedPropertyPart extends PropertyPart {

	public ValuedPropertyPart(Object queryLetter, String expandedName, String originalName, String alias,
			String attribute, int argCount, int depth, int specificity) {
		super(queryLetter, expandedName, originalName, alias, attribute, argCount, depth, specificity);
	}

	@Override
	public void setValue2(String val) {
		if (parts == null)
			parts = new Vector();

		PartValue v = new PartValue(val);

		parts.add(v);
	}
}
