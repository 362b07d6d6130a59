/*
 * Holds one request field and decides whether, and under which name, it is written. The enclosing
 * LineGroupBase context supplies version checks and region and listing flags. checkExclusion rules
 * a field out first, then isIncluded weighs versions, stateCode, data and selection. readValue
 * exposes the request kind to fetchValue through currentIndex.
 */
package IxmeZa;

abstract class FieldBase extends FieldNode
{

    public LineGroupBase getContext()
    {
        return context;
    }

    /**
     * Objects that are not a LineGroupBase are ignored, leaving any earlier context in place.
     */
    protected void setContext(Object obj)
    {
		if(obj instanceof LineGroupBase) {
        	context = (LineGroupBase)obj;
		}
    }

    public boolean isListable()
    {
    	if(context == null)
    	{
    		return false;
    	}
        return context.isListable();
    }

    public boolean isFiltered()
    {
    	if(context == null)
    	{
    		return false;
    	}
        return context.isFiltered();
    }

    public boolean isRepeatable()
    {
    	if(context == null)
    	{
    		return false;
    	}
        return context.isRepeatable();
    }

    public boolean isUnlimited()
    {
    	// Without a context the field counts as unlimited, while the other context flags answer
    	// false.
    	if(context == null)
    	{
    		return true;
    	}
        return context.isUnlimited();
    }

    void setMinValue(int i)
    {
        minValue = i;
    }

    int getMinCount()
    {
        return minValue;
    }

    int getMaxValue()
    {
        return maxValue;
    }




    /**
     * displayName stays null here; minValue, maxValue and length stay 0.
     */
    FieldBase()
    {
        fieldName = "";
        filterMode = "";
        altName = "";
        includeFilter = "";
        stateCode = 1;
        currentIndex = -1;
        excludeFilter = "";
        optionalFilter = "";
        marked = false;
        disabled = false;
        tracked = false;
        context = null;
    }

    /**
     * i, j and k become minValue, maxValue and length; the context is taken only when owner is a
     * LineGroupBase.
     */
    FieldBase(Object owner, String name, String displayName, int i, int j, int k)
    {
        currentIndex = -1;
        excludeFilter = "";
        optionalFilter = "";
        marked = false;
        disabled = false;
        tracked = false;
        context = null;
		if(owner instanceof LineGroupBase) {
        	context = (LineGroupBase)owner;
		}
        stateCode = 1;
        filterMode = "";
        altName = "";
        includeFilter = "";
        excludeFilter = "";
        this.displayName = displayName;
        fieldName = name;
        minValue = i;
        maxValue = j;
        length = k;
        selected = false;
    }

    int getLength()
    {
        return length;
    }

    boolean isSelected()
    {
        return selected;
    }

    void setSelected(boolean flag)
    {
        selected = flag;
    }

    public void setFilterMode(String s)
    {
        filterMode = s;
    }

    public void setAltName(String s)
    {
        altName = s;
    }

    public void mark()
    {
        marked = true;
    }

    public boolean isMarked()
    {
        return marked;
    }

    public void disable()
    {
        disabled = true;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void enable()
    {
        disabled = false;
    }

    public void track()
    {
        tracked = true;
    }

    public boolean isTracked()
    {
        return tracked;
    }

    abstract void setValue(String s)
        throws ValidationException;

    abstract String getValueString();

    abstract boolean hasData();

    int getStateCode()
    {
        return stateCode;
    }

    void setStateCode(int i)
    {
        stateCode = i;
    }

    /**
     * A result of 2 means the field is not written. The filter-mode checks come first and override
     * every request kind. They use the context only after isFiltered returns true, which needs a
     * non-null context. Kinds 7, 8 and 0 take minValue; kinds 5 and 6 give 0 for the field named
     * Id and 2 otherwise; kind 2 gives 1; any other kind takes maxValue. With minValue 0 and
     * maxValue 1, kind 0 gives 0 and kind 3 gives 1.
     */
    int checkExclusion(int i)
    {
        if(filterMode.equals("EXCLUDEALL") && isFiltered())
            return 2;
        if(filterMode.equals("EXCLUDE") && isFiltered() && context.meetsMaxVersion("6.0"))
            return 2;
        if(filterMode.equals("EXCLUDEOLD") && isFiltered() && context.meetsMaxVersion("6.0"))
            return 2;
        if(filterMode.equals("EXCLUDEUNIFIED") && isFiltered() && context.meetsMinVersion("7.0"))
            return 2;
        
        if(i == 7 || i == 8)
            return minValue;
        
        if(i == 5 || i == 6)
        {
            if(fieldName.equals("Id"))
                return 0;
            else
                return 2;
        }
        
        if(i == 2)
            return 1;
        
        if(i == 0)
            return minValue;
        else
            return maxValue;
    }

    boolean isIncluded(int i)
    {
    	try {
	    	// Version filters apply only when there is a context.
	    	if(context != null) {
	            if(context.meetsMinVersion(includeFilter) == false)
	                return false;
	            if(context.meetsMaxVersion(excludeFilter) == false)
	                return false;
	            // The optional filter is checked only for kind 1, and only when it is set.
	            if(i == 1 && !optionalFilter.equals("") && context.meetsMinVersion(optionalFilter) == false)
	                return false;
	    	}
    	} catch (Exception ex) {
    		// a failing version check leaves the field out
    		return false;
    	}
        
        // stateCode 0 forces the field out and 2 forces it in, but only after the version checks
        // pass.
        if(stateCode == 0)
            return false;
        if(stateCode == 2)
            return true;
        
        if(i == 8)
            return hasData();
        
        // For kinds 7 and 1 a selected field counts even without data; other kinds need data.
        if(i == 7)
            return hasData() || selected;
        if(i == 1)
        {
            return hasData() || selected;
        } else
        {
            return hasData();
        }
    }

    void setIncludeFilter(String s)
    {
        includeFilter = s;
    }

    void setOptionalFilter(String s)
    {
        optionalFilter = s;
    }

    void setExcludeFilter(String s)
    {
        excludeFilter = s;
    }

    abstract String fetchValue()
        throws ValidationException;

    String readValue(int i)
        throws ValidationException
    {
        // fetchValue reads the request kind from currentIndex, which is -1 outside this call.
        currentIndex = i;
        String s = fetchValue();
        currentIndex = -1;
        return s;
    }

    String getValueIfIncluded(int i)
        throws ValidationException
    {
        // Exclusion wins over isIncluded, so even a field with stateCode 2 yields "" when
        // excluded.
        if(checkExclusion(i) == 2)
            return "";
        if(isIncluded(i))
            return readValue(i);
        else
            return "";
    }

    String getRequiredValue(int i, int j)
        throws ValidationException
    {
        // Fails with code 201 only when i equals j and the field is not included; otherwise an
        // omitted field gives "".
        if(i == j && !isIncluded(i))
        {
            throw new QuickBooksException(201, (new StringBuilder("Required field ")).append(getFieldName()).append(" not specified.").toString());
        } else
        {
            return getValueIfIncluded(i);
        }
    }

    String getDisplayName()
    {
    	// Order of choice: a regional tag in Canadian or Australian regions, then displayName when
    	// there is no context or meetsMinVersion("7.0") holds, then altName for listable groups,
    	// then filterMode for filtered ones. A filtered context failing the 7.0 check with
    	// filterMode EXCLUDE returns EXCLUDE as the name.
    	if(!regionalTag.equals("") && context != null && context.isCanadianOrAustralianRegion())
    	{
    		return regionalTag;
    	}
    	if(getContext() == null)
    	{
    		return displayName;
    	}
    	
        if(getContext().meetsMinVersion("7.0"))
        {
            return displayName;
        }
        if(isListable() && !altName.equals(""))
            return altName;
        if(isFiltered())
        {
        	if (filterMode.equals("")) {
        		return displayName;
        	} else {
        		return filterMode;
        	}
        }
        return displayName;
    }

    /**
     * Replaces displayName, the name getDisplayName falls back to.
     */
    void setDefaultValue(String s)
    {
        displayName = s;
    }

    String getFieldName()
    {
        return fieldName;
    }

    /** Marks the value as given (or not) by the user; see setSelected. */
    void setSpecified(boolean flag)
    {
        setSelected(flag);
    }

    /** Same as hasData: the field holds a value. */
    boolean isSet()
    {
        return hasData();
    }

    /** How an add request treats the field: 0 required, 1 optional, 2 never written. */
    void setUsage(int usage)
    {
        setMinValue(usage);
    }

    /** The field is only read from replies: add and modify requests never write it. */
    void setReadOnly()
    {
        minValue = 2;
        maxValue = 2;
    }

    /**
     * Same as setReadOnly.
     */
    void markReadOnly()
    {
        setReadOnly();
    }

    /** Same as setFilterMode: the name written for older versions, or EXCLUDE. */
    void setAlternateName(String s)
    {
        setFilterMode(s);
    }

    /** The first qbXML version that no longer sends the field (see setExcludeFilter). */
    void setMaxVersion(String version)
    {
        setExcludeFilter(version);
    }

    /**
     * Same as setMaxVersion: the value lands in excludeFilter.
     */
    void addVersion(String version)
    {
        setMaxVersion(version);
    }

    /** Earliest regional (CA, UK...) version that sends the field (see setIncludeFilter). */
    void setMinRegionalVersion(String version)
    {
        setIncludeFilter(version);
    }

    /** Same as markOptional: the field is left out of requests to QuickBooks Online. */
    void setAlwaysEnabled()
    {
        markOptional();
    }

    private LineGroupBase context;
    private String displayName;
    protected String filterMode;
    protected String altName;
    protected String fieldName;
    protected int minValue;
    protected int maxValue;
    protected int length;
    /**
     * 1 by default; 0 and 2 override the data-based choice in isIncluded.
     */
    protected int stateCode;
    protected int currentIndex;
    protected boolean selected;
    /**
     * Version strings passed to the context checks in isIncluded.
     */
    String includeFilter;
    String excludeFilter;
    String optionalFilter;
    private boolean marked;
    private boolean disabled;
    private boolean tracked;

}
