/*
 * Data holder for a name, a value, a node and a lazy flag; the strings start empty rather than
 * null.
 */
package IxmeZa;

class ParseEntry {
	String name = "";
	String value = "";
	ParseNode node = null;
	boolean lazy = false;
}
