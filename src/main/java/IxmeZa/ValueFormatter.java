package IxmeZa;

import java.util.List;

/** The value side of a WHERE comparison as text, parameters resolved. */
public class ValueFormatter
{
	/** The compared value; the values of an IN list are joined with commas. */
	public static String format(ComparisonExpression comparison, List<FieldValue> parameters)
	{
		if (comparison.value instanceof FieldList)
		{
			FieldList list = (FieldList)comparison.value;
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < list.size(); i++)
				text.append(i > 0 ? "," : "").append(FieldDescriptor.valueOf(list.get(i), null, parameters, null));
			return text.toString();
		}
		return FieldDescriptor.valueOf(comparison.value, null, parameters, null);
	}
}
