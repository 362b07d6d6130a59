/*
 * Adds a computed QueryXML field to the base query builder. Its value is an XML request fragment
 * built from the parsed query in the context and the per-column settings in the context rows.
 * appendFilter walks the WHERE tree recursively and turns each comparison into filter elements,
 * based on the column's FilterType (single, range or multi) and data type; it allows only AND
 * between conditions. The selected columns then add IncludeRetElement entries and, in some cases,
 * an OwnerID element. Text values pass through escapeXml and date values are normalized through
 * DateTime.
 */
package IxmeZa;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class QueryXmlBuilder extends BaseQueryBuilder
{
  /**
   * buildQueryXml matches this field name without regard to case.
   */
  private static String queryXmlName = "QueryXML";

  @Override
  public List<String> getFieldNames()
  {
    // The base list is extended in place with the extra field name.
    List cols = super.getFieldNames();
    cols.add(queryXmlName);
    return cols;
  }

  @Override
  public String getValue(String pField, QueryContext pContext)
    throws FunctionException
  {
    // Only the QueryXML field can produce XML; for any other field, or when the XML comes out
    // empty, the base class value is returned instead.
    String qxml = buildQueryXml(pField, pContext);
    if ((qxml == null) || (qxml.length() <= 0)) {
      qxml = super.getValue(pField, pContext);
    }

    return qxml;
  }

  private String buildQueryXml(String pField, QueryContext pContext) throws FunctionException {
    // Each row describes one column through ColumnName, DataType and extra keys such as
    // other:xPath, other:FilterType and other:includeElement.
    List<ConnectionSettings2> qrows = pContext.rows;
    if (pField.equalsIgnoreCase(queryXmlName)) {
      StringBuilder where = new StringBuilder();
      // The filter XML is written first, so the later checks on xml also see any OwnerID or
      // DataExtRet that the filter produced.
      if ((pContext.query != null) && (pContext.query.getQueryInfo() != null) && (pContext.query.getQueryInfo().where != null))
        appendFilter(pContext.query.getQueryInfo().where, where, pContext.parameters, qrows, "");
      StringBuilder xml = new StringBuilder();
      xml.append(where.toString());

      if ((pContext.query != null) && (pContext.query.getQueryInfo() != null) && (pContext.query.getQueryInfo().columns != null)) {
        ArrayList<FieldDescriptor> fieldDescriptors = pContext.query.getQueryInfo().columns;
        // Selected column names are keyed in lower case so that matching against ColumnName
        // ignores case; duplicate names collapse into one key.
        Hashtable colNames = new Hashtable();

        for (int i = 0; i < fieldDescriptors.size(); i++)
        {
          colNames.put(fieldDescriptors.get(i).name.toLowerCase(), Integer.valueOf(i));
        }

        // A lone "*" emits no IncludeRetElement. It adds OwnerID 0 unless the filter already holds
        // an OwnerID or the table is pricediscounts or pricediscountitems.
        if ((colNames.size() == 1) && (colNames.containsKey("*"))) {
          if ((xml.indexOf("<OwnerID>") < 0) && (!pContext.query.getQueryInfo().tableName.toLowerCase().equals("pricediscounts")) && (!pContext.query.getQueryInfo().tableName.toLowerCase().equals("pricediscountitems")))
          {
            xml.append("<OwnerID>0</OwnerID>");
          }
        } else {
          for (ConnectionSettings2 cs : qrows) {
            // Only rows whose column was selected contribute. A blank other:includeElement
            // includes the column itself. A comma list whose first comma comes after the first
            // character, such as "A,B", adds one element per entry. Any other value adds one
            // element, and each indexOf check skips an element already in the xml.
            if (colNames.containsKey(cs.get("ColumnName").toLowerCase())) {
              String incElem = cs.get("other:includeElement");
              if (StringUtils.isBlank(incElem)) {
                if (xml.indexOf("<IncludeRetElement>" + cs.get("ColumnName") + "</IncludeRetElement>") < 0) {
                  xml.append("<IncludeRetElement>").append(cs.get("ColumnName")).append("</IncludeRetElement>");
                }
              }
              else if (incElem.indexOf(',') > 0) {
                String[] inc = StringUtils.split(incElem, ",");
                for (String s : inc)
                  if (xml.indexOf("<IncludeRetElement>" + s + "</IncludeRetElement>") < 0) {
                    xml.append("<IncludeRetElement>").append(s).append("</IncludeRetElement>");
                  }

              }
              else if (xml.indexOf("<IncludeRetElement>" + incElem + "</IncludeRetElement>") < 0) {
                xml.append("<IncludeRetElement>").append(cs.get("other:includeElement")).append("</IncludeRetElement>");
              }

            }

          }

          // OwnerID 0 is added when "DataExtRet" appears past the first position of the xml and no
          // OwnerID is present yet.
          if ((xml.indexOf("DataExtRet") > 0) && 
            (xml.indexOf("<OwnerID>") < 0)) {
            xml.append("<OwnerID>0</OwnerID>");
          }
        }
      }

      // An empty result comes back as "", which makes getValue fall back to the base value.
      if (xml.length() > 0)
        return xml.toString();
    }
    return "";
  }

  /**
   * parentCol carries the column of the sibling comparison on the right, which lets a left
   * comparison open a range filter that its sibling then closes.
   */
  private void appendFilter(Encodable node, StringBuilder sb, List<FieldValue> parameters, List<ConnectionSettings2> qrows, String parentCol) throws FunctionException
  {
    if (node == null) {
      return;
    }

    // Any node that is not logical is treated as a ComparisonExpression.
    if (!(node instanceof LogicalExpression)) {
      ComparisonExpression expr = (ComparisonExpression)node;

      String sfx2 = expr.column.name;
      String dt = "";
      String dty = "string";
      String filterType = "";
      int k = 0;
      // Finds the column's row by name, ignoring case. If no row matches, filterType stays empty
      // and the comparison ends in the "does not support filtering" error.
      for (ConnectionSettings2 cs : qrows) {
        String xPath = cs.get("ColumnName");
        if (xPath.equalsIgnoreCase(sfx2)) {
          // Columns flagged IsList cannot be filtered.
          if (StringUtils.toBoolean(cs.get("IsList"), false)) {
            throw new FunctionException("QBPOSQueryItemImpl", "The QB POS API does not support filtering results on line items.");
          }

          dt = StringUtils.defaultString(cs.get("other:xPath"), "");
          // element name is the part of the xPath from its last '/'
          String filterCharset = dt.substring(dt.indexOf('/') > 0 ? dt.lastIndexOf('/') + 1 : 0);
          // Example: "Item/Price" gives the element name "Price". When the first '/' is at
          // position 0 or absent, the whole xPath is kept; an empty xPath falls back to the row's
          // ColumnName.
          if (filterCharset.length() > 0) {
            sfx2 = filterCharset;
          } else {
            sfx2 = xPath;
          }
          dty = cs.get("DataType").toLowerCase();
          StringUtils.toBoolean(cs.get("Required"), false);
          filterType = StringUtils.defaultString(cs.get("other:FilterType"), "");
          break;
        }
      }

      StringBuilder sb1 = new StringBuilder();
      String op = expr.operator;
      // Single filters accept only "=" and emit one element, such as <Name>value</Name>.
      if (filterType.toLowerCase().equals("single")) {
        if (op.equalsIgnoreCase("=")) {
          sb1.append("<").append(sfx2).append(">");
          if (dty.equals("datetime"))
            sb1.append(formatDateValue(expr, parameters));
          else {
            sb1.append(escapeXml(ValueFormatter.format(expr, parameters)));
          }
          sb1.append("</").append(sfx2).append(">");
        } else {
          throw new FunctionException("QBPOSQueryItemImpl", "Invalid operator (" + op + ") for: " + sfx2);
        }
      }
      else if (filterType.toLowerCase().equals("range")) {
        // If the column matches the sibling's column, this comparison opens a <NameRangeFilter>
        // with its bound. If the output already ends with a From or To bound for this name, it
        // adds the missing bound and closes the range. Otherwise the comparison becomes a
        // standalone <NameFilter> with a match criterion.
        if ((sfx2.toLowerCase().equals(parentCol.toLowerCase())) || (sb.toString().endsWith("</From" + sfx2 + ">")) || (sb.toString().endsWith("</To" + sfx2 + ">")))
        {
          // Example: "Price >= 5 AND Price < 10" first writes
          // <PriceRangeFilter><FromPrice>5</FromPrice>. The right side then sees the trailing
          // </FromPrice> and writes <ToPrice>10</ToPrice></PriceRangeFilter>.
          if (sfx2.toLowerCase().equals(parentCol.toLowerCase())) {
            sb1.append("<").append(sfx2).append("RangeFilter>");
            if (op.equals("<")) {
              sb1.append("<To").append(sfx2).append(">");
              if (dty.equals("datetime"))
                sb1.append(formatDateValue(expr, parameters));
              else {
                sb1.append(escapeXml(ValueFormatter.format(expr, parameters)));
              }
              sb1.append("</To").append(sfx2).append(">");
            } else if (op.equals(">=")) {
              sb1.append("<From").append(sfx2).append(">");
              if (dty.equals("datetime"))
                sb1.append(formatDateValue(expr, parameters));
              else {
                sb1.append(escapeXml(ValueFormatter.format(expr, parameters)));
              }
              sb1.append("</From").append(sfx2).append(">");
            } else {
              throw new FunctionException("QBPOSQueryItemImpl", "Invalid condition (" + op + ") for: " + sfx2 + ". When specifying a range filter, you " + "must set the lower bound with >= and the upper bound " + "with <.");
            }

          }
          else if (sb.toString().endsWith("</From" + sfx2 + ">")) {
            // After a lower bound only < may follow; a second >= or any other operator is
            // rejected.
            if (op.equals("<")) {
              sb1.append("<To").append(sfx2).append(">");
              if (dty.equals("datetime"))
                sb1.append(formatDateValue(expr, parameters));
              else {
                sb1.append(escapeXml(ValueFormatter.format(expr, parameters)));
              }
              sb1.append("</To").append(sfx2).append(">");
              sb1.append("</").append(sfx2).append("RangeFilter>");
            } else if (op.equals(">=")) {
              throw new FunctionException("QBPOSQueryItemImpl", "The operator (" + op + ") has already been specified for: " + sfx2);
            } else {
              throw new FunctionException("QBPOSQueryItemImpl", "Invalid condition (" + op + ") for: " + sfx2 + ". When specifying a range filter, you " + "must set the lower bound with >= and the upper bound " + "with <.");
            }
          }
          else if (sb.toString().endsWith("</To" + sfx2 + ">")) {
            // This mirrors the case above: after an upper bound only >= may follow.
            if (op.equals(">=")) {
              sb1.append("<From").append(sfx2).append(">");
              if (dty.equals("datetime"))
                sb1.append(formatDateValue(expr, parameters));
              else {
                sb1.append(escapeXml(ValueFormatter.format(expr, parameters)));
              }
              sb1.append("</From").append(sfx2).append(">");
              sb1.append("</").append(sfx2).append("RangeFilter>");
            } else if (op.equals("<")) {
              throw new FunctionException("QBPOSQueryItemImpl", "The operator (" + op + ") has already been specified for: " + sfx2);
            } else {
              throw new FunctionException("QBPOSQueryItemImpl", "Invalid condition (" + op + ") for: " + sfx2 + ". When specifying a range filter, you " + "must set the lower bound with >= and the upper bound " + "with <.");
            }
          }

        }
        else
        {
          sb1.append("<").append(sfx2).append("Filter>");

          // A string type uses the string criterion builder, datetime uses the date builder, and
          // every other data type uses the numeric builder.
          if (dty.equals("string")) {
            sb1.append(buildStringFilter(expr, parameters, sfx2));
          }
          else if (dty.equals("datetime")) {
            sb1.append(buildDateFilter(expr, parameters, sfx2));
          } else {
            sb1.append(buildNumericFilter(expr, parameters, sfx2));
          }sb1.append("</").append(sfx2).append("Filter>");
        }
      } else {
        if (filterType.toLowerCase().equals("multi")) {
          // Multi filters split the formatted value on commas and emit one element per part, so
          // "A,B" gives <Name>A</Name><Name>B</Name>.
          String[] values = StringUtils.split(ValueFormatter.format(expr, parameters), ",");
          for (String v : values) {
            sb1.append("<").append(sfx2).append(">");
            sb1.append(escapeXml(v));
            sb1.append("</").append(sfx2).append(">");
          }
        } else {
          throw new FunctionException("QBPOSQueryItemImpl", "The QB POS API does not support filtering on " + sfx2 + ".");
        }
      }sb.append(sb1.toString());
    } else {
      LogicalExpression expr = (LogicalExpression)node;
      int k = sb.length();

      // The left side receives the right comparison's column as its parent column. When the right
      // side is itself a logical node, it receives the column of that node's left comparison
      // instead; in any other case it receives an empty string.
      if ((expr.right instanceof ComparisonExpression))
        appendFilter(expr.left, sb, parameters, qrows, ((ComparisonExpression)expr.right).column.name);
      else if ((((LogicalExpression)expr.right).left instanceof ComparisonExpression))
        appendFilter(expr.left, sb, parameters, qrows, ((ComparisonExpression)((LogicalExpression)expr.right).left).column.name);
      else {
        appendFilter(expr.left, sb, parameters, qrows, "");
      }
      // the right side is only processed when the left side produced output
      if (k != sb.length()) {
        // Only And is accepted; any other operator throws once the left side has written output.
        switch (expr.operator) {
        case And:
          appendFilter(expr.right, sb, parameters, qrows, "");
          break;
        default:
          throw new FunctionException("QBPOSQueryItemImpl", "Invalid logical operator.  Only the AND operator is supported.");
        }
      }
    }
  }

  /**
   * A value that DateTime cannot parse is reported together with the offending WHERE value.
   */
  private static String formatDateValue(ComparisonExpression comparison, List<FieldValue> params) throws FunctionException {
    String val = ValueFormatter.format(comparison, params);
    DateTime dtVal = null;
    try {
      dtVal = DateTime.parse(val);
    } catch (FunctionException nfe) {
      throw new FunctionException("QBPOSQueryItemImpl", "Invalid Datetime format specified in WHERE clause (" + val + ")");
    }

    return dtVal.format("yyyy-MM-dd'T'HH:mm:sszzz");
  }

  private static String buildNumericFilter(ComparisonExpression comparison, List<FieldValue> params, String columnName)
    throws FunctionException
  {
    StringBuilder xml = new StringBuilder();
    String val = ValueFormatter.format(comparison, params);
    String op = comparison.operator;
    // Each SQL operator maps to a criterion name; for example ">=" gives
    // <MatchNumericCriterion>GreaterThanEqual</MatchNumericCriterion> followed by
    // <Name>value</Name>. Any other operator throws.
    String sOperator = "<MatchNumericCriterion>";
    if (op.equalsIgnoreCase("="))
      sOperator = sOperator + "Equal";
    else if (op.equalsIgnoreCase(">"))
      sOperator = sOperator + "GreaterThan";
    else if (op.equalsIgnoreCase("<"))
      sOperator = sOperator + "LessThan";
    else if (op.equalsIgnoreCase(">="))
      sOperator = sOperator + "GreaterThanEqual";
    else if (op.equalsIgnoreCase("<="))
      sOperator = sOperator + "LessThanEqual";
    else {
      throw new FunctionException("QBPOSQueryItemImpl", "Invalid operator (" + op + ") for type Numeric: " + columnName);
    }
    sOperator = sOperator + "</MatchNumericCriterion>";
    xml.append(sOperator);
    xml.append("<" + columnName + ">").append(escapeXml(val)).append("</" + columnName + ">");

    return xml.toString();
  }

  private static String buildStringFilter(ComparisonExpression comparison, List<FieldValue> params, String columnName)
    throws FunctionException
  {
    StringBuilder xml = new StringBuilder();
    String val = ValueFormatter.format(comparison, params);
    String op = comparison.operator;

    if (op.equalsIgnoreCase("LIKE"))
    {
      // LIKE is mapped by where % appears: "%abc%" gives Contains, "%abc" gives EndsWith, "abc%"
      // gives StartsWith, and a value with no wildcard gives Equal. Every %, including any in the
      // middle, is removed from the value.
      boolean startsWithWildCard = val.startsWith("%");
      boolean endsWithWildCard = val.endsWith("%");
      String sVal = val.replaceAll("%", "");

      String sOperator = "<MatchStringCriterion>";
      if ((startsWithWildCard) && (endsWithWildCard))
        sOperator = sOperator + "Contains";
      else if (startsWithWildCard)
        sOperator = sOperator + "EndsWith";
      else if (endsWithWildCard)
        sOperator = sOperator + "StartsWith";
      else {
        sOperator = sOperator + "Equal";
      }
      sOperator = sOperator + "</MatchStringCriterion>";
      xml.append(sOperator);
      xml.append("<" + columnName + ">").append(escapeXml(sVal)).append("</" + columnName + ">");
      return xml.toString();
    }

    if (op.equalsIgnoreCase("=")) {
      xml.append("<MatchStringCriterion>Equal</MatchStringCriterion>");
      xml.append("<" + columnName + ">").append(escapeXml(val)).append("</" + columnName + ">");
      return xml.toString();
    }if ((op.equalsIgnoreCase(">=")) || (op.equalsIgnoreCase("<"))) {
      throw new FunctionException("QBPOSQueryItemImpl", "Invalid condition (" + op + ") for: " + columnName + ". When specifying an alphabetic range, you " + "must set the lower bound with >= and the upper bound " + "with <.");
    }

    throw new FunctionException("QBPOSQueryItemImpl", "Invalid operator (" + op + ") for type String: " + columnName);
  }

  private static String buildDateFilter(ComparisonExpression comparison, List<FieldValue> params, String columnName)
    throws FunctionException
  {
    StringBuilder xml = new StringBuilder();
    String val = ValueFormatter.format(comparison, params);
    String op = comparison.operator;

    // Dates use the same numeric criterion names as numbers do.
    String sOperator = "<MatchNumericCriterion>";
    if (op.equalsIgnoreCase("="))
      sOperator = sOperator + "Equal";
    else if (op.equalsIgnoreCase(">"))
      sOperator = sOperator + "GreaterThan";
    else if (op.equalsIgnoreCase("<"))
      sOperator = sOperator + "LessThan";
    else if (op.equalsIgnoreCase(">="))
      sOperator = sOperator + "GreaterThanEqual";
    else if (op.equalsIgnoreCase("<="))
      sOperator = sOperator + "LessThanEqual";
    else {
      throw new FunctionException("QBPOSQueryItemImpl", "Invalid operator (" + op + ") for type Numeric: " + columnName);
    }
    sOperator = sOperator + "</MatchNumericCriterion>";

    DateTime dtVal = null;
    try {
      // The value is parsed here only to validate it; formatDateValue parses it again to produce
      // the output text.
      dtVal = DateTime.parse(val);
    } catch (FunctionException nfe) {
      throw new FunctionException("QBPOSQueryItemImpl", "Invalid Datetime format specified in WHERE clause (" + val + ")");
    }

    xml.append(sOperator);
    xml.append("<" + columnName + ">").append(formatDateValue(comparison, params)).append("</" + columnName + ">");

    return xml.toString();
  }

  /**
   * Replaces the five XML special characters with entities, so "A&B" becomes "A&amp;B"; null is
   * returned unchanged.
   */
  private static String escapeXml(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder out = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
      case '&': out.append("&amp;"); break;
      case '<': out.append("&lt;"); break;
      case '>': out.append("&gt;"); break;
      case '"': out.append("&quot;"); break;
      case '\'': out.append("&apos;"); break;
      default: out.append(c);
      }
    }
    return out.toString();
  }
}
