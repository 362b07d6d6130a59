/*
 * Formatter that tests whether every letter in a value is lowercase and returns one of two
 * caller-chosen strings; getInfo returns its description markup.
 */
package IxmeZa;

 public class LowercaseFormatter extends DirectoryFormatterBase
   implements FormatterInfo
 {
   public String getInfo()
   {
     return "<rsb:info title='[rss:attr | islower([iflower][, ifnotlower])]'desc='Returns true (or iflower) if all letters in the attribute value are lowercase and there is at least one character that is a letter, false (or ifnotlower) otherwise.'><ns prefix=String         name=http://www.formatters.example/formatters/string /><input name='iflower' desc='The optional value returned if the attribute value is lowercase.' default= 'true' /><input name='ifnotlower' desc='The optional value returned if the attribute value is not lowercase.' default= 'false' /><output desc='The string true/false or iflower/ifnotlower as described.'/></rsb:info>";
   }

   @Override
   public String format(String value, String[] args)
     throws ProtocolException
   {
     // Missing arguments fall back to "true" and "false"; arguments beyond the second are ignored.
     String ifLower = (args != null) && (args.length > 0) ? args[0] : "true";
     String ifNotLower = (args != null) && (args.length > 1) ? args[1] : "false";
     // A null or empty value has no letters, so it counts as not lowercase.
     if (ReflectionUtil.isNullOrEmpty(value))
     {
       return ifNotLower;
     }
     boolean hasLetter = false;
     // Non-letters are skipped: "ab1c" yields ifLower, "123" yields ifNotLower because no letter
     // was seen, and "aB" returns at B.
     for (int i = 0; i < value.length(); i++)
     {
       char c = value.charAt(i);
       if (!Character.isLetter(c))
       {
         continue;
       }
       hasLetter = true;
       if (!Character.isLowerCase(c))
       {
         return ifNotLower;
       }
     }
     return hasLetter ? ifLower : ifNotLower;
   }
 }
