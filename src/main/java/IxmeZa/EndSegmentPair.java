/*
 * Describes an object with two association ends, each built from the same schema at its own
 * sub-path, and finds an end by matching a path against theirs.
 */
package IxmeZa;

class EndSegmentPair extends ObjectDescriptor
{

  private AssociationEnd firstEnd;
  private AssociationEnd secondEnd;

// Constructor
  public EndSegmentPair(String objectName, Schema schema)
  {
    super(objectName, schema);

    // The schema path is changed for each end and then restored, so the caller's schema is
    // unchanged after construction.
    String savePath = schema.getPath();
    schema.setPath(savePath + "/End[1]");
    firstEnd = new AssociationEnd(getId(),schema);

    schema.setPath(savePath + "/End[2]");
    secondEnd = new AssociationEnd(getId(),schema);

    schema.setPath(savePath);
  }

// *--- Object Methods ---*

  public AssociationEnd getEndByPath(String path)
  {
    if ( PathUtils.matches(path, firstEnd.getPath()) )
      return firstEnd;
    if ( PathUtils.matches(path, secondEnd.getPath()) )
      return secondEnd;

    // Returns null when neither end matches; the first end is checked first.
    return null;
  }

}
