/*
 * Matches one input text against wildcard patterns ('*' any run of characters, '?' one
 * character), see WildcardMatcher.
 */
package IxmeZa;

class PatternMatcher
{
	private String input = "";

	public void setInput(String input)
	{
		this.input = input == null ? "" : input;
	}

	public boolean matches(String pattern)
	{
		return WildcardMatcher.matches(input, pattern);
	}
}
