package IxmeZa;

/**
 * Converts the attribute value to an HTML-decoded string; takes no
 * parameters. Empty values give an empty string.
 */
public class HtmlDecodeFunction extends DirectoryFormatterBase
    implements FormatterInfo {
  /**
   * Instantiates a new <code>HtmlDecodeFunction</code> object.
   */
  public HtmlDecodeFunction() {
    super();
  }

  @Override
  public String getInfo() {
    return "<rsb:info title = '[rss:attr | htmldecode()]' "
        + "desc='Converts the attribute value to an HTML-decoded string.'>"
        + "<ns prefix=HTML             "
        + "name=http://www.acme.example/formatters/html /><output desc='The result of HTML decoding.'/>"
        + "</rsb:info>";
  }

  @Override
  public String format(final String value, final String[] parameters)
      throws FunctionException {
    if (!StringUtils.isEmpty(value)) {
      return StringUtils.htmlDecode(value);
    } else {
      return "";
    }
  }
}
