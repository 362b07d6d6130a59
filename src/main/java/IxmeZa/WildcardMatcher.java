/*
 * Matches text against a wildcard pattern by walking both arrays with indexes, recursing at each
 * '*'. It succeeds only when pattern and text are used up together.
 */
package IxmeZa;

class WildcardMatcher
{
    public static boolean matches(String text, String pattern)
    {
      // These overloads match with case taken into account.
      return matches(text.toCharArray(), 0, pattern.toCharArray(), 0);
    }

    public static boolean matches(String text, String pattern, boolean ignoreCase)
    {
      return matches(text.toCharArray(), 0, pattern.toCharArray(), 0, ignoreCase);
    }

    public static boolean matches(char text[], char pattern[])
    {
      return matches(text, 0, pattern, 0);
    }

    public static boolean matches(char text[], int i, char pattern[], int i1)
    {
      return matches(text, i, pattern, i1, false);
    }

    // supports '*', '?', '[...]' with ranges and '\' escapes; ignoreCase compares without regard to case
    public static boolean matches(char text[], int i, char pattern[], int i1 ,boolean ignoreCase)
    {
	  char c;
      char c1;
	  
	  while(pattern.length != i1)
	  {
	      // Once the text is used up, only '*' can still match, and it matches nothing.
	      if(text.length == i && pattern[i1] != '*')
	      {
	      	return false;
	      }
	      // A trailing star takes the rest of the text. Otherwise the remaining pattern is tried
	      // at each later text position, shortest first: "ab" against "*b" fails at "ab" and
	      // succeeds at "b".
	      if(pattern[i1] == '*')
	      {
	      	i1++;
	      	if(pattern.length == i1)
	      	{
	      		return true;
	      	}
	      	do 
	      	{
		      	if(matches(text, i, pattern, i1, ignoreCase))
		      	{
		      		return true;
		      	}
	      		if(text.length == i)
	      		{
	      			return false;
	      		}
	      		i++;
	      	} while (true);
	      }
	      else if(pattern[i1] == '?')
	      {
		     // Consumes exactly one text character.
		     i1++;
		     i++;
	      }
	      else
	      {
	        // A set with no closing ']', or no member matching, fails the whole match.
	        if(pattern[i1] == '[')
	        {
		      	i1++;
		      	do 
		      	{
		      		if(pattern.length == i1 || pattern[i1] == ']')
		      		{
		      			return false;
		      		}
		      		c = pattern[i1];
		      		c1 = text[i];
		      		if(ignoreCase)
		      		{
		      			c = Character.toUpperCase(c);
		      			c1 = Character.toUpperCase(c1);
		      		}
		      		if(c != c1)
		      		{
		      			// A character not followed by '-' is a single member; move to the next
		      			// one.
		      			if(pattern.length == i1 + 1 || pattern[i1 + 1] != '-')
		      			{
		      				i1++;
		      				continue;
		      			}
		      			if(pattern.length <= i1 + 2)
		      			{
		      				return false;
		      			}
		      			char last = ignoreCase ? Character.toUpperCase(pattern[i1 + 2]) : pattern[i1 + 2];
		      			// A range matches when the character lies between its ends in either
		      			// order, so [z-a] also matches 'm'.
		      			if((c > c1 || last < c1) && (c < c1 || last > c1))
		      			{
		      				i1 += 3;
		      				continue;
		      			}
		      		}
		      		// On a match, skip the rest of the set up to its ']'.
		      		for(; pattern.length == i1 || pattern[i1] != ']'; i1++)
		      		{
		      			if(pattern.length == i1)
		      			{
		      				i1--;
		      				break;
		      			}
		      		}
		      		i1++;
		      		i++;
		      		break;
	      		} while (true); 
	        }
	        else
	        {
	        // A backslash makes the next pattern character literal; a trailing backslash never
	        // matches.
	        if(pattern[i1] == '\\')
	        {
	          i1++;
	          if(pattern.length == i1)
	          {
	          return false;
	          }
	        }
	        c = pattern[i1];
	        c1 = text[i];
	        if(ignoreCase)
	        {
	          c = Character.toUpperCase(c);
	          c1 = Character.toUpperCase(c1);
	        }
	        if(c != c1)
	        {
	          return false;
	        }
	        i1++;
	        i++;
	        }
	      }
      }
	  // Text left over after the pattern ends means no match.
	  return text.length == i;
    }


}
