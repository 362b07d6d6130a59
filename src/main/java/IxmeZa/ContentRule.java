/*
 * Holds a rule type, a rule value and a list of patterns. A header value matches the rule when any
 * stored pattern matches it, so an empty list never matches. reset empties the list and restores
 * type -1 with no value.
 */
package IxmeZa;

class ContentRule
{
	private int ruleType;
	private ValueType ruleValue;
	private StringList patterns;

	public ContentRule()
	{
		patterns = new StringList();
		reset();
	}

	public void reset()
	{
		patterns.clear();
		ruleType = -1;
		ruleValue = null;
	}

	// getters and setters
	public int getRuleType()
	{
		return ruleType;
	}

	public ValueType getRuleValue()
	{
		return ruleValue;
	}

	public void setRuleType(int value)
	{
		ruleType = value;
	}

	public void setRuleValue(ValueType value)
	{
		ruleValue = value;
	}

	/**
	 * Builds one matcher on the header value and tries each stored pattern in insertion order,
	 * stopping at the first hit.
	 */
	public boolean matchesPattern(String headerValue)
	{
		PatternMatcher pm = new PatternMatcher();
		pm.setInput(headerValue);
		for (int i = 0; i < patterns.size(); i++)
		{
			if (pm.matches(patterns.get(i)))
				return true;
		}
		return false;
	}

	public int getPatternCount()
	{
		return patterns.size();
	}

	public void addPattern(String p)
	{
		// A pattern is skipped when an existing pattern already matches its text, so exact
		// duplicates are never stored twice.
		if (!matchesPattern(p))
		{
			patterns.add(p);
		}
	}

	public void copyPatternsTo(StringList dest)
	{
		dest.clear();
		for (int i = 0; i < patterns.size(); i++)
		{
			dest.add(patterns.get(i));
		}
	}
}
