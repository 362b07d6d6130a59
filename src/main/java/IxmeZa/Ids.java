/*
 * Static helpers: one builds an encoded identifier from the clock and hash codes, the other adds a
 * domain to a bare address.
 */
package IxmeZa;

class Ids {

  public static String generateId(
    IdSource source, int iValue) {

    long lValue = System.currentTimeMillis();
    lValue += source.hashCode();
    lValue += new Object().hashCode();
    // The source hash is prefixed in decimal, so hash 7 and sum 1010 give "71010" before both
    // encode passes.
    String sValue = source.hashCode() + "" + lValue;
    sValue = ByteUtil.encode(iValue, sValue);

    sValue = ByteUtil.encode(8, sValue);
    return sValue;
  }

  /**
   * Appends the domain of the second address (taken from inside
   * angle brackets if present) to the first one when it has none.
   */
  public static String appendEmailDomain(String sValue1,
    String sValue) {

    if (sValue.indexOf("<") >= 0) {
      int nStart = sValue.indexOf("<");
      nStart++;

      if (nStart > 0) {

        int nEnd = sValue.indexOf(">", nStart);
        if (nEnd > nStart) {
          sValue = sValue.substring(nStart, nEnd);
        }
        else {
          sValue = sValue.substring(nStart);
        }
      }
    }

    if (sValue1.indexOf("@") < 0) {
      String sValue2 = "";

      int nStart = sValue.indexOf("@");
      if (nStart > 0) {
        sValue2 = sValue.substring(nStart);
      }
      else {
        sValue2 = "@" + sValue;
      }
      if (sValue1.indexOf(sValue2) < 0) {
        sValue1 += sValue2;
      }
    }

    return sValue1;
  }
}
