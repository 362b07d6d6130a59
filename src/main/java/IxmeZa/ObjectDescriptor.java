package IxmeZa;

abstract class ObjectDescriptor extends BaseRecord2 {
    private String id = "";
    private String name = "";
    private String longDescription = "";
    private String summary = "";

    public ObjectDescriptor() {
    }

    public ObjectDescriptor(String inId, Schema objectSchema) {
        this.id = inId;
        this.name = objectSchema.getAttribute("Name");
        String path = objectSchema.getPath();
        if (objectSchema.hasElement(path + "/Documentation/Summary")) {
            this.summary = objectSchema.getText();
        }
        if (objectSchema.hasElement(path + "/Documentation/LongDescription")) {
            this.longDescription = objectSchema.getText();
        }
        objectSchema.setPath(path);
    }

    public String getId() {
        return this.id;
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

    protected String stripPrefix(String inString) {
        if (!TextUtil.isEmpty(inString) && inString.startsWith(this.id)) {
            inString = inString.substring(this.id.length() + 1);
        }
        return inString;
    }
}
