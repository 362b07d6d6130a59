/*
 * Implements a case branch inside an rsb:select script element. The constructor checks the
 * placement and attributes. matches tests a string against the case's value expression, by exact,
 * glob or regex comparison as chosen by the match attribute. execute runs the handlers of the
 * child elements.
 */
package IxmeZa;

import java.util.Enumeration;
import java.util.regex.Pattern;

class RsbCase
  implements ScriptHandler
{
  private XmlElement element;
  private ValueExpression valueExpr;
  private int matchMode;
  private Pattern pattern;

  public RsbCase(XmlElement pElem)
    throws RsbException
  {
    this.element = pElem;
    this.matchMode = 0;

    ScriptNodes.check(this.element.getParent());
    if (!this.element.getParent().getName().equals("rsb:select")) {
      throw new RsbException("rsb:case", "rsb:case cannot be within " + this.element.getParent().getName() + ".", this.element);
    }

    // Only the value and match attributes are allowed; value is required and match defaults to
    // exact.
    int nAttr = 0;
    Enumeration enm = this.element.attributes.elements();
    while (enm.hasMoreElements()) {
      XmlAttribute attr = (XmlAttribute)enm.nextElement();
      String name = attr.getName();
      String value = attr.getValue();

      if (name.equals("value")) {
        this.valueExpr = new ValueExpression(value, this.element);
      } else if (name.equals("match")) {
        if (value.equals("exact")) {
          this.matchMode = 0;
        } else if (value.equals("glob")) {
          this.matchMode = 1;
        } else if (value.equals("regex")) {
          this.matchMode = 2;
        } else {
          throw new RsbException("rsb:case", "The attribute match can only take the values exact, glob and regex.", this.element);
        }
      }
      else throw new RsbException("rsb:case", "Unknown attribute " + name + ".", this.element);
      nAttr++;
    }

    if (this.valueExpr == null) {
      throw new RsbException("rsb:case", "Attribute value must be specified.", this.element);
    }

    // A constant regex is compiled once here, evaluated without any row.
    if ((this.matchMode == 2) && (this.valueExpr.isConstant()))
      try {
        this.pattern = Pattern.compile(this.valueExpr.evaluate(null));
      } catch (FunctionException e) {
        throw new RsbException("rsb:case", e.getMessage(), this.element);
      }
  }

  public void execute(FeedRequest x)
    throws FunctionException
  {
    // Children run in document order, and children that have no rule are skipped.
    x.beginStep();

    x.setLocation(this.element.tag);

    Enumeration enm = this.element.getChildren().elements();
    while (enm.hasMoreElements()) {
      ScriptHandler rule = (ScriptHandler)((XmlElement)enm.nextElement()).rule;
      if (rule != null)
        rule.execute(x);
    }
  }

  public boolean matches(String x, FeedRequest row)
    throws FunctionException
  {
    // Modes 0, 1 and 2 mean exact, glob and regex, as set from the match attribute.
    switch (this.matchMode) {
    case 0:
      if (x.equals(this.valueExpr.evaluate(row))) {
        return true;
      }
      return false;
    case 1:
      return WildcardMatcher.matches(x, this.valueExpr.evaluate(row));
    case 2:
      // A non-constant pattern is recompiled on every call, because its text can differ per row.
      if ((!this.valueExpr.isConstant()) || (this.pattern == null)) {
        this.pattern = Pattern.compile(this.valueExpr.evaluate(row));
      }
      // find() succeeds on a match anywhere in x, so the pattern "b" matches "abc".
      return this.pattern.matcher(x).find();
    }
    return false;
  }
}
