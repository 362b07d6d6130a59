package IxmeZa;

/**
 *   Data structure to hold information about a column.
 */
class ColumnDefinition extends TypedValue
{
    /**
     *   Constructor
     */
	public ColumnDefinition() 
	{
		super();

		this.setIntWithTypeFlag(28, 1, false);
        
		this.indentLevel = 3;
	}
}
