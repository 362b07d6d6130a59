package IxmeZa;

/**
 Contains information about relationships in the data source.
*/

public class RelationshipDef extends ObjectDescriptor {

  private String relationship = "";
  private String fromRole = "";
  private String name2 = "";
  private String cardinality = "";
  private int minOccurs = 0;
  private String maxOccurs = "";
  private int order = 0;
  private String toRole = "";
  private String fromKey = "";
  private String toKey = "";
  private int depth = 0;
  private String documentation = "";


  /**
   Returns the from role of the relationship.
   @return The from role of the relationship.
  */
  public String getRelationship() {
    return fromRole;
  }

  /**
   Returns the from role of the relationship.
   @return The from role of the relationship.
  */
  public String getFromRole() {
    return fromRole;
  }

  /**
   Changes the name of the relationship.
   @param name New name of the relationship.
  */
  public void setName(String name) {
    this.name2 = name;
  }

  /**
   Returns the cardinality of the relationship.
   @return The cardinality of the relationship.
  */
  public String getCardinality() {
    return cardinality;
  }

  /**
   Changes the cardinality of the relationship.
   @param cardinality New cardinality (primary-to-foreign) of the relationship.
  */

  public void setCardinality(String cardinality) {
    this.cardinality = cardinality;
  }

  /**
   Returns the minimum occurs of the relationship.
   @return The minimum occurs of the relationship.
  */

  public int getMinOccurs() {
    return minOccurs;
  }

  /**
   Changes the minimum occurs of this relationship.
   @param minOccurs New minimum occurs of the relationship.
  */

  public void setMinOccurs(int minOccurs) {
    this.minOccurs = minOccurs;
  }

  /**
   Returns the maximum occurs of the relationship.
   @return The maximum occurs of the relationship.
  */

  public String getMaxOccurs() {
    return maxOccurs;
  }

  /**
   Changed the maximum occurs of the relationship.
   @param maxOccurs New maximum occurs of the relationship.
  */

  public void setMaxOccurs(String maxOccurs) {
    this.maxOccurs = maxOccurs;
  }

  /**
   Returns the order of the relationship.
   @return The order of the relationship.
  */
  public int getOrder() {
    return order;
  }

  /**
   Changes the order of the relationship.
   @param order New order of the relationship.
  */
  public void setOrder(int order) {
    this.order = order;
  }

  /**
   Returns the name of the primary key of the relationship.
   @return The name of the primary key of the relationship.
  */
  public String getFromKey() {
    return stripPrefix(relationship);
  }

  /**
   Returns the name of the foreign table.
   @return The name of the foreign table of the primary table.
  */
  public String getToRole() {
    return toRole;
  }

  /**
   Returns the name of the foreign key of the relationship.
   @return Name of the foreign key of the relationship.
  */
  public String getToKeyName() {
    return fromKey;
  }

  /**
   Changes the name of the foreign key of the relationship.
   @param toKeyName New name of the foreign key.
  */
  public void setToKeyName(String toKeyName) {
    this.fromKey = toKeyName;
  }

  /**
   Returns the column name of the foreign key of the relationship.
   @return The column name of the foreign key of the relationship.
  */
  public String getToKey() {
    return toKey;
  }

  /**
   Changes the column name of the foreign key of the relationship.
   @param toKey New column name of the foreign key.
  */
  public void setToKey(String toKey) {
    this.toKey = toKey;
  }


  /**
   Returns the depth of the relationship.
   @return The depth of the relationship.
  */

  public int getDepth() {
    return depth;
  }

  /**
   Changes the depth of the relationship.
   @param depth New depth of the relationship.
  */

  public void setDepth(int depth) {
    this.depth = depth;
  }

  /**
   Returns the description of the relationship.
   @return The description of the relationship.
  */

  public String getDocumentation() {
    return documentation;
  }

  /**
   Changes the description of the relationship.
   @param documentation New description of the relationship.
  */

  public void setDocumentation(String documentation) {
    this.documentation = documentation;
  }

  public RelationshipDef() {
    super();
  }

  public RelationshipDef(String catalog,Schema schema) {
    super(catalog, schema);
    relationship = schema.get("Relationship");
    fromRole = schema.get("FromRole");
    toRole = schema.get("ToRole");
  }


  /**
   Returns the name of the relationship.
   @return The name of the relationship.
  */
  public String getRelationshipName() {
    return relationship;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
