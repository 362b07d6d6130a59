/*
 * Wraps a java.util.regex.Matcher together with its input text to step through matches and build
 * replacements. reset rewinds to the first match, find advances and records the match positions,
 * and replaceAll rebuilds the text with every match replaced.
 */
package IxmeZa;

import java.util.regex.Matcher;

class MatchScanner {

  private Matcher mp = null;

  private int nStart = 0;

  private int nEnd = 0;

  private int nPrevEnd = 0;

  private boolean bFound = false;

  private String sBuffer = "";

  public MatchScanner(String sValueParam, Matcher m) {
    sBuffer = sValueParam;
    mp = m;
    reset();
  }

  public boolean hasMatch() {
    return bFound;
  }

  public boolean find() {

    // This local hides the field, so only reset sets what hasMatch reports.
    boolean bFound = false;
    if (mp != null) {
      bFound = mp.find();
      if (bFound) {
        nPrevEnd = nEnd;
        nStart = mp.start();
        nEnd = mp.end();
      }
    }
    return bFound;
  }

  public boolean isGroupEmpty(int iGroup) {

    String sValue = group(iGroup);
    if (sValue == null) {
      return true;
    }
    else if (sValue.length() == 0) {
      return true;
    }
    return false;
  }

  public String group(
    int iValue) {
    return mp.group(iValue);
  }

  public void reset() {

    if (mp != null) {
      mp.reset();
    }
    nStart = 0;
    nEnd = 0;
    nPrevEnd = 0;
    bFound = find();
  }

  public void appendReplacement(StringBuffer sb, String sValue) {
    mp.appendReplacement(sb, sValue);
  }

  /**
   * Text after the end of the last match.
   */
  public String remainder() {
    // sBuffer must be the matcher's input, since nEnd is a position taken from that matcher.
    return sBuffer.substring(nEnd);
  }

  /**
   * Replaces every match, appends the rest of the text and
   * leaves the scanner back at its first match.
   */
  public void replaceAllInto(StringBuffer sb, String sValue) {
    // The leading reset leaves the matcher on its first match, which the first appendReplacement
    // uses.
    reset();
    do {
      appendReplacement(sb, sValue);
    }
    while (find());
    sb.append(remainder());
    reset();
  }

  public String replaceAll(String asValue) {
    StringBuffer sb = new StringBuffer();
    replaceAllInto(sb, asValue);
    return sb.toString();
  }
}
