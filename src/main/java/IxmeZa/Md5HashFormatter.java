package IxmeZa;

import java.security.MessageDigest;

/**
 * Formatter returning the Base64 text of the MD5 digest of its argument's UTF-8 bytes.
 */
public class Md5HashFormatter extends BaseFunction implements FormatterInfo
  {

  public String getInfo()
    {
    return "<rsb:info title='[rss:attr | md5hash()]' desc='Computes the MD5 hash of the attribute value.'>" +
    "<ns prefix=Miscellaneous    name=http://www.vendor.example/formatters/misc />" +
    "<output desc='The base 64 encoded MD5 hash.'/>" +
    "</rsb:info>";
    }

  @Override
  public String evaluate(String arg, String[] params) throws FunctionException
    {
    try
      {
      // The params array is ignored; the 16-byte digest is Base64-encoded directly.
      return StringUtils.toBase64(MessageDigest.getInstance("MD5").digest(arg.getBytes("utf-8")));
      }
    catch(Exception x)
      {
      // Any failure, including a NullPointerException from a null argument, is rethrown as a
      // FunctionException carrying that exception's message.
      throw new FunctionException(StringUtils.getFunctionName(this), x.getMessage());
      }
    }
  }
