/*
 * Models an RSS channel element named "channel". Each getter and setter maps one property to a
 * path key passed to the inherited getAttributeValue or setAttributeValue, with slash paths for
 * the image and textInput sub-fields and "@" for the category domain. The constructors reset to
 * the generator and docs defaults, mark the object dirty, then store the title and description.
 * writeImage and writeTextInput read the image and textInput keys back and write CRLF-separated
 * XML blocks. clone rebuilds a channel and copies its children.
 */
package IxmeZa;

public class RssChannel

  extends XmlElement2 {

  public RssChannel() {
    // Delegates with an empty title and description.
    this("", "");

  }

  public RssChannel(String sValue, String sValue1) {
    super("channel", "");
    // reset runs first so the generator and docs defaults are in place before the title and
    // description are stored.
    reset();
    dirty = true;
    setTitle(sValue);
    setDescription(sValue1);

  }

  @Override
  public void reset() {

    super.reset();

    // Every reset re-applies these two defaults after the inherited reset has run.
    setGenerator("IP*Works! Version 8.0 RSS Component");
    setDocs("http://backend.userland.com/rss2");
  }

  public String getCategory()

    throws QbException {

    return getAttributeValue("category");

  }

  public String getCategoryDomain()

    throws QbException {

    // The domain is held under its own key "category@domain", separate from the "category" text.
    return getAttributeValue("category@domain");

  }

  public String getCopyright()

    throws QbException {

    return getAttributeValue("copyright");

  }

  public String getDescription()

    throws QbException {

    return getAttributeValue("description");

  }

  public String getDocs()

    throws QbException {

    return getAttributeValue("docs");

  }

  public String getGenerator()

    throws QbException {

    return getAttributeValue("generator");

  }

  public String getImageDescription()

    throws QbException {

    // The image/... keys here are the ones writeImage reads back when building the image block.
    return getAttributeValue("image/description");

  }

  public String getImageHeight()

    throws QbException {

    return getAttributeValue("image/height");

  }

  public String getImageLink()

    throws QbException {

    return getAttributeValue("image/link");

  }

  public String getImageTitle()

    throws QbException {

    return getAttributeValue("image/title");

  }

  public String getImageUrl()

    throws QbException {

    return getAttributeValue("image/url");

  }

  public String getImageWidth()

    throws QbException {

    return getAttributeValue("image/width");

  }

  public String getLanguage()

    throws QbException {

    return getAttributeValue("language");

  }

  public String getLastBuildDate()

    throws QbException {

    return getAttributeValue("lastBuildDate");

  }

  public String getLink()

    throws QbException {

    return getAttributeValue("link");

  }

  public String getManagingEditor()

    throws QbException {

    return getAttributeValue("managingEditor");

  }

  public String getPubDate()

    throws QbException {

    return getAttributeValue("pubDate");

  }

  public String getSkipDays()

    throws QbException {

    return getAttributeValue("skipDays");

  }

  public String getSkipHours()

    throws QbException {

    return getAttributeValue("skipHours");

  }

  /**
   * The textInput/... keys here are the ones writeTextInput reads back.
   */
  public String getTextInputDescription()

    throws QbException {

    return getAttributeValue("textInput/description");

  }

  public String getTextInputLink()

    throws QbException {

    return getAttributeValue("textInput/link");

  }

  public String getTextInputName()

    throws QbException {

    return getAttributeValue("textInput/name");

  }

  public String getTextInputTitle()

    throws QbException {

    return getAttributeValue("textInput/title");

  }

  public String getTitle()

    throws QbException {

    return getAttributeValue("title");

  }

  public String getTtl()

    throws QbException {

    return getAttributeValue("ttl");

  }

  public String getWebMaster()

    throws QbException {

    return getAttributeValue("webMaster");

  }

  /**
   * Each setter must use the same key string as its matching getter, or values set here will not
   * be read back.
   */
  public void setCategory(String sValue)

    throws QbException {

    setAttributeValue("category", sValue);

  }

  public void setCategoryDomain(String sValue)

    throws QbException {

    setAttributeValue("category@domain", sValue);

  }

  public void setCopyright(String sValue)

    throws QbException {

    setAttributeValue("copyright", sValue);

  }

  public void setDescription(String sValue)

    throws QbException {

    setAttributeValue("description", sValue);

  }

  public void setDocs(String sValue)

    throws QbException {

    setAttributeValue("docs", sValue);

  }

  public void setGenerator(String sValue)

    throws QbException {

    setAttributeValue("generator", sValue);

  }

  public void setImageDescription(String sValue)

    throws QbException {

    setAttributeValue("image/description", sValue);

  }

  public void setImageHeight(String sValue)

    throws QbException {

    setAttributeValue("image/height", sValue);

  }

  public void setImageLink(String sValue)

    throws QbException {

    setAttributeValue("image/link", sValue);

  }

  public void setImageTitle(String sValue)

    throws QbException {

    setAttributeValue("image/title", sValue);

  }

  public void setImageUrl(String sValue)

    throws QbException {

    setAttributeValue("image/url", sValue);

  }

  public void setImageWidth(String sValue)

    throws QbException {

    setAttributeValue("image/width", sValue);

  }

  public void setLanguage(String sValue)

    throws QbException {

    setAttributeValue("language", sValue);

  }

  public void setLastBuildDate(String sValue)

    throws QbException {

    setAttributeValue("lastBuildDate", sValue);

  }

  public void setLink(String sValue)

    throws QbException {

    setAttributeValue("link", sValue);

  }

  public void setManagingEditor(String sValue)

    throws QbException {

    setAttributeValue("managingEditor", sValue);

  }

  public void setPubDate(String sValue)

    throws QbException {

    setAttributeValue("pubDate", sValue);

  }

  public void setSkipDays(String sValue)

    throws QbException {

    setAttributeValue("skipDays", sValue);

  }

  public void setSkipHours(String sValue)

    throws QbException {

    setAttributeValue("skipHours", sValue);

  }

  public void setTitle(String sValue)

    throws QbException {

    setAttributeValue("title", sValue);

  }

  public void setTtl(String sValue)

    throws QbException {

    setAttributeValue("ttl", sValue);

  }

  public void setWebMaster(String sValue)

    throws QbException {

    setAttributeValue("webMaster", sValue);

  }

  /**
   * Writes the image element only when title, url and link are all set.
   */
  public void writeImage(StringBuffer sb) {

    // QbException from these getters must be unchecked, since writeImage declares none. For
    // example, with title and url set but link empty, it returns with sb unchanged.
    if ( (getImageTitle().length() == 0) ||
      (getImageUrl().length() == 0) ||
      (getImageLink().length() == 0))
    {
      return;
    }

    // The required children come first, in the order title, url, link, each ended by CRLF.
    sb.append("<image>\r\n" +
      "<title>" + getImageTitle() + "</title>\r\n");
    sb.append("<url>" + getImageUrl() + "</url>\r\n");
    sb.append("<link>" + getImageLink() + "</link>\r\n");
    // Description, height and width follow only when non-empty, so a height of "31" adds
    // <height>31</height>.
    if (getImageDescription().length() > 0) {
      sb.append("<description>" + getImageDescription() +
        "</description>\r\n");
    }
    if (getImageHeight().length() > 0) {
      sb.append("<height>" + getImageHeight() + "</height>\r\n");
    }
    if (getImageWidth().length() > 0) {
      sb.append("<width>" + getImageWidth() + "</width>\r\n");
    }
    sb.append("</image>\r\n");
  }

  /**
   * Writes the textinput element only when all four of its fields are set.
   */
  public void writeTextInput(StringBuffer sb) {

    if ( (getTextInputDescription().length() == 0) ||
      (getTextInputLink().length() == 0) ||
      (getTextInputName().length() == 0) ||
      (getTextInputTitle().length() == 0))
    {
      return;
    }
    // The element is written as lowercase textinput with children description, link, name and
    // title in that order, even though the keys use textInput.
    sb.append("<textinput>\r\n" +
      "<description>" + getTextInputDescription() +
      "</description>\r\n");

    sb.append("<link>" + getTextInputLink() + "</link>\r\n");
    sb.append("<name>" + getTextInputName() + "</name>\r\n");
    sb.append("<title>" + getTextInputTitle() + "</title>\r\n" +
      "</textinput>\r\n");
  }

  @Override
  public Object clone() {

    // The copy starts from the no-argument constructor, so it goes through reset and an empty
    // title and description before any children are added.
    RssChannel objValue = new RssChannel();
    for (int iValue = 0; iValue < size(); iValue++) {
      // Cloneable children are cast to XmlElement2 and cloned, so any Cloneable child must be an
      // XmlElement2. Other children are shared by reference with the copy.
      if (elementAt(iValue) instanceof Cloneable) {
        objValue.add( ( (XmlElement2) elementAt(iValue)).clone());
      }
      else {
        objValue.add(elementAt(iValue));
      }
    }
    return objValue;
  }
}
