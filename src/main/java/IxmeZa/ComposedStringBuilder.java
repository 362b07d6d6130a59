package IxmeZa;

// Text rendering.

class ComposedStringBuilder extends XmlElementGroup
{
    // Content and substate.

    protected String primary = "";		// Value used if a specific field is not set
    protected String secondary = "";	// Value used if a specific field is not set

    // Constructor.

    ComposedStringBuilder(Object context, String fieldName, String prefixText, int ldefault, int max, int min)
    {
        super(context, fieldName, prefixText, ldefault, max, min);

        onInit();
    }

    ComposedStringBuilder()
    {
        initialize("", 1, 1, 2);
    }

    // Reset.

    public void initialize(String name, int minValue, int maxValue, int length)
    {
        // Reset object.

        stateCode = 1;

        prefixText = "";
        suffixText = "";

        headerText = "";
        footerText = "";

        setName(name);
        this.fieldName = name;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.length = length;

        selected = false;

        // Initialization hook.

        onInit();
    }

    // Re-render.

    public String render(Object context)
    {
        // Set context on children.

        super.setContext(context);

        for (int i = 0; i < fieldCount; i++)
            fields[i].setContext(context);

        // Render.

        try
        {
            return fetchValue();
        }

        finally
        {
            // Restore context.

            for (int i = 0; i < fieldCount; i++)
                fields[i].setContext(null);

            super.setContext(null);
        }
    }
    
    // Observers.

    protected void onInit() {}
    
    @Override
    boolean isSelected()
    {
        for (int i = 0; i < fieldCount; i++)
        {
            if (fields[i].isSelected())
                return true;
        }
        
        return false;
    }

    public String getText()
    {
        // Use stored text unless a child is selected.
        
        if (primary.length() > 0 && !isSelected())
            return primary;
    
        else if (secondary.length() > 0 && !isSelected())
            return secondary;
    
        else
        {
            currentIndex = 7;
            
            return fetchValue();
        }
    }


    public String getTextWith(Object context)
    {
        // Use stored text unless a child is selected.
        
        if (primary.length() > 0 && !isSelected())
            return primary;
    
        else if (secondary.length() > 0 && !isSelected())
            return secondary;
    
        else
        {
            currentIndex = 7;
            
            return render(context);
        }
    }

    // Mutators.

    public void setPrimaryText(String value) throws QbException
    {
        setValue(value);
        
        this.primary = value; this.secondary = "";
    }
}
