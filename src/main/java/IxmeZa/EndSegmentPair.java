package IxmeZa;

class EndSegmentPair extends ObjectDescriptor
{

  private EndSegment firstEnd;
  private EndSegment secondEnd;

// Constructor
  public EndSegmentPair(String objectName, Schema schema)
  {
    super(objectName, schema);

    String savePath = schema.getPath();
    schema.setPath(savePath + "/End[1]");
    firstEnd = new EndSegment(getId(),schema);

    schema.setPath(savePath + "/End[2]");
    secondEnd = new EndSegment(getId(),schema);

    schema.setPath(savePath);
  }

// *--- Object Methods ---*

  public EndSegment getEndByPath(String path)
  {
    if ( PathUtils.matches(path, firstEnd.getPath()) )
      return firstEnd;
    if ( PathUtils.matches(path, secondEnd.getPath()) )
      return secondEnd;

    return null;
  }

}
