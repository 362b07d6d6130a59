package IxmeZa;

import java.util.Random;

/**
 * Formatter registered as captcha, whose getInfo describes an image output with an optional file
 * name.
 */
public class CaptchaFormatter extends BaseFunction implements FormatterInfo
  {
  private int width = 140;
  private int height = 50;
  private Random random = new Random();

  public String getInfo()
    {
    return "<rsb:info title='[rss:attr | captcha([filename])]' desc='Returns a captcha image.  If the file name is not defined the result will be streamed.'>" + 
    "<ns prefix='Graphic'    name='http://www.vendor.example/formatters/graphics' />" + 
    "<input name='filename' desc='The optional file name to write the image to.' />" + 
    "<output desc='The captcha.'/>" + "</rsb:info>";
    }

  @Override
  public String evaluate(String arg, String[] params) throws FunctionException
    {
    // Neither the argument nor the parameters are read; every call fails here with a
    // FunctionException.
    throw new FunctionException(StringUtils.getFunctionName(this), "This formatter is not supported currently.");
    }
  }
