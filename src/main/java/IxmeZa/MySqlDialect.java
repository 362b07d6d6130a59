/*
 * Supplies MySQL type names, identifier quoting and feature flags to the SqlDialect base, and
 * newInstance returns a fresh instance of this dialect.
 */
package IxmeZa;

class MySqlDialect extends SqlDialect
{
	public static final String DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";
	
	public String getDriverClassName()
	{
		return "com.mysql.jdbc.Driver";
	}
	
	public String getDateTimeType()
	{
		return "datetime";
	}
	
	public String getTimeType()
	{
		return "time";
	}
	
	public String getDoubleType()
	{
		return "double";
	}
	
	protected int getMaxVarcharLength() 
	{
		return 65;
	}
	
	protected int getMaxIndexLength() 
	{
		return 30;
	}
	
	public String getLongType()
	{
		return "bigint";
	}
	
	public String getIntType()
	{
		return "int";
	}
	
	public String getTinyIntType()
	{
		return "tinyint";
	}
	
	public String getBitType()
	{
		return "bit";
	}
	
	/**
	 * A length above 255 maps to longtext; any other length becomes varchar(n), so 50 gives
	 * "varchar(50)".
	 */
	public String getVarcharType(int ilength)
	{
		if (ilength > 255)
			return "longtext";
		StringBuilder sb = new StringBuilder();
		sb.append("varchar(");
		sb.append(ilength);
		sb.append(")");
		return sb.toString();
	}
	
	public String getQuoteFormat()
	{
		// Identifiers are wrapped in backticks, so orders becomes `orders`.
		return "`%s`";
	}
	
	public String buildQualifiedName(String refdboverride, String itablename) throws Exception
	{		
		// Joins the database override and the table name with the separator from the base class.
		return NameUtil.join(refdboverride, itablename,  getSeparator());
	}
	
	protected SqlDialect newInstance()
	{
		return new MySqlDialect();
	}
	
	public boolean supportsBatchUpdates() 
	{
		return true;
	}
	
	public boolean supportsReturningKeys() 
	{
		return false;
	}
	
	public boolean supportsIdentityColumns() 
	{
		return true;
	}
}
