/*
 * Builds a field's text from a list of Element parts. fetchValue joins the parts in order: a part
 * that already carries XML is taken as is, and an active part is rendered after this field's name,
 * table, column, alias and current index are copied into it. hasData is true only when that list
 * is non-empty, and load rebuilds the list as empty before reading matching nodes from an
 * XmlEscaper.
 */
package IxmeZa;

import java.util.Vector;

class PropertyPart extends FieldBase {
  protected Vector parts;
  String name;
  String table;
  String column;
  String alias;

  public PropertyPart(Object context, String name, String table, String column, String alias, int maxWidth, int startIndex, int endIndex){
    super(context, name, name, maxWidth, startIndex, endIndex);
    this.name = name;
    this.table = table;
    this.column = column;
    this.alias = alias;
    parts = new Vector();
  }

  @Override
  String fetchValue() throws ValidationException {
    if (parts==null) {
      return "";
    }

    String value = "";
    for (int i=0;i<parts.size();i++) {
      Element tag = (Element)parts.elementAt(i);
      // A part with non-empty xml wins even if inactive; an inactive part with no xml adds
      // nothing.
      if ((tag.xml.length() > 0)){
        value += tag.xml;
      }else if (tag.isActive()) {
        tag.setName(name);
        tag.setTable(table);
        tag.setColumn(column);
        tag.setAlias(alias);
        tag.index = currentIndex;
        value += tag.render(getContext());
      }
    }
    return value;
  }

  @Override
  boolean hasData() {
      if (parts == null)
         return false;
      else if (parts.size() == 0)
         return false;
      else
         return true;
  }

  @Override
  String getValueString(){
    return fetchValue();
  }

  @Override
  void setValue(String input) throws ValidationException {
    setValue2(input);
  }

  public void setValue2(String input){
  }

  public Vector getParts(){
    return parts;
  }

	void load(XmlEscaper escaper) throws ValidationException{
    Vector nodes;

    // Replaces any earlier parts, so a later fetchValue returns an empty string until parts are
    // added again, for example through getParts.
    parts = new Vector();
		escaper.setPath("/[1]");
		nodes = escaper.getNodes();

    for (int i=0;i<nodes.size();i++){
      XmlElement element = (XmlElement)nodes.get(i);
      // A node matches by either the column or the alias name, and each match is passed to
      // setValue in node order.
      if (element.getName().equals(column) || element.getName().equals(alias)){
        String value = escaper.getPrimaryValue(element);
        setValue(value);
      }
    }
	}

  public void setColumn(String column){
    this.column = column;
  }

  public void setName(String name){
    this.name = name;
  }
}
