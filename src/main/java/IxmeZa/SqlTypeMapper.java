package IxmeZa;

import java.sql.JDBCType;
import java.sql.Types;

/**
 * Maps the data types of the schema rows and procedure parameters (string, int, double,
 * datetime ...) to java.sql.Types codes, and the codes to their SQL names and Java classes.
 */
public class SqlTypeMapper
{
	/** The java.sql.Types code of a schema data type; unknown names are VARCHAR. */
	public static int getTypeCode(String dataType)
	{
		String type = dataType == null ? "" : dataType.trim().toLowerCase();
		switch (type)
		{
			case "int":
			case "integer":
			case "int32":
				return Types.INTEGER;
			case "long":
			case "bigint":
			case "int64":
				return Types.BIGINT;
			case "short":
			case "smallint":
			case "int16":
				return Types.SMALLINT;
			case "tinyint":
			case "byte":
				return Types.TINYINT;
			case "double":
				return Types.DOUBLE;
			case "float":
			case "real":
				return Types.REAL;
			case "decimal":
			case "numeric":
			case "money":
				return Types.DECIMAL;
			case "bool":
			case "boolean":
			case "bit":
				return Types.BOOLEAN;
			case "datetime":
			case "timestamp":
				return Types.TIMESTAMP;
			case "date":
				return Types.DATE;
			case "time":
				return Types.TIME;
			case "binary":
			case "varbinary":
			case "bytes":
				return Types.VARBINARY;
			case "longvarchar":
			case "text":
				return Types.LONGVARCHAR;
			default:
				return Types.VARCHAR;
		}
	}

	/** The SQL name of a java.sql.Types code (VARCHAR, INTEGER ...). */
	public static String getTypeName(int typeCode)
	{
		try
		{
			return JDBCType.valueOf(typeCode).getName();
		}
		catch (IllegalArgumentException e)
		{
			return JDBCType.VARCHAR.getName();
		}
	}

	/** The name of the Java class getObject answers for a java.sql.Types code. */
	public static String getClassName(int typeCode)
	{
		switch (typeCode)
		{
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
				return Integer.class.getName();
			case Types.BIGINT:
				return Long.class.getName();
			case Types.DOUBLE:
			case Types.FLOAT:
				return Double.class.getName();
			case Types.REAL:
				return Float.class.getName();
			case Types.DECIMAL:
			case Types.NUMERIC:
				return java.math.BigDecimal.class.getName();
			case Types.BOOLEAN:
			case Types.BIT:
				return Boolean.class.getName();
			case Types.TIMESTAMP:
				return java.sql.Timestamp.class.getName();
			case Types.DATE:
				return java.sql.Date.class.getName();
			case Types.TIME:
				return java.sql.Time.class.getName();
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
				return byte[].class.getName();
			default:
				return String.class.getName();
		}
	}
}
