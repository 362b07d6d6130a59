/*
 * Pair of two strings with no setters, plus static helpers that copy and compare pairs and
 * tolerate null.
 */
package IxmeZa;

public class StringPair implements Cloneable
{
  private String first;
  private String second;
  
  public StringPair()
  {
    // The default pair holds two empty strings, which the helpers below use in place of null.
    this("", "");
  }
  
  public StringPair(String first, String second)
  {
    this.first = first;
    this.second = second;
  }
  
  public String getFirst() {
    return this.first;
  }
  
  public String getSecond() {
    return this.second;
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
  
  public static StringPair copyOf(Object source) {
    if (source == null) return null;
    StringPair copy = new StringPair();
    // Any other non-null object yields a default pair of empty strings rather than an error.
    if ((source instanceof StringPair)) {
      StringPair original = (StringPair)source;
      copy.first = original.first;
      copy.second = original.second;
    }
    return copy;
  }
  
  public static boolean equalPairs(Object left, Object right) {
    // A null on either side compares as a pair of empty strings, so equalPairs(null, new
    // StringPair()) is true. Non-null arguments must be StringPair instances, or the cast throws.
    if (left == null) left = new StringPair();
    if (right == null) right = new StringPair();
    StringPair leftPair = (StringPair)left;
    StringPair rightPair = (StringPair)right;
    return (leftPair.first.equals(rightPair.first)) && (leftPair.second.equals(rightPair.second));
  }
}
