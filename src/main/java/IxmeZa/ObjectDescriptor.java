/*
 * Holds the id, name, summary, long description and schema path of one schema object, all read
 * from a Schema in the constructor. Summary and long description are read only when the matching
 * Documentation element exists; otherwise they stay "". stripPrefix removes the id and the
 * character after it from qualified names.
 */
package IxmeZa;

abstract class ObjectDescriptor extends BaseRecord2 {
    private String id = "";
    private String name = "";
    private String longDescription = "";
    private String summary = "";
    /** The schema path the descriptor was read from. */
    private String path = "";

    public ObjectDescriptor() {
    }

    public ObjectDescriptor(String inId, Schema objectSchema) {
        this.id = inId;
        this.name = objectSchema.getAttribute("Name");
        // This local copy of the schema's current path shadows the field and is used to build both
        // Documentation lookups and to restore the position.
        String path = objectSchema.getPath();
        this.path = path;
        if (objectSchema.hasElement(path + "/Documentation/Summary")) {
            this.summary = objectSchema.getText();
        }
        if (objectSchema.hasElement(path + "/Documentation/LongDescription")) {
            this.longDescription = objectSchema.getText();
        }
        // Puts the schema back at the object's own element after the Documentation lookups, so the
        // caller goes on from there.
        objectSchema.setPath(path);
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    /** A qualified type name relative to this descriptor's namespace (id). */
    protected String resolveName(String qualifiedName) {
        return stripPrefix(qualifiedName);
    }

    public String getName() {
        return this.name;
    }

    public String getLongDescription() {
        return this.longDescription;
    }

    public void setLongDescription(String inValue) {
        this.longDescription = inValue;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String inValue) {
        this.summary = inValue;
    }

    /**
     * Strips the id and one separator character when the string starts with the id. For example,
     * id "Acme" turns "Acme:Order" into "Order", while an empty or non-matching string is returned
     * unchanged.
     */
    protected String stripPrefix(String inString) {
        if (!TextUtil.isEmpty(inString) && inString.startsWith(this.id)) {
            inString = inString.substring(this.id.length() + 1);
        }
        return inString;
    }
}
