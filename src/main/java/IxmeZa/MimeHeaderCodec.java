/*
 * Encodes and decodes header text as encoded words of the form =?charset?B?data?=, and keeps
 * charset settings for converting body bytes. encodeHeaderValue splits the text into words and
 * groups them into runs by charset, chosen per character or forced by the caller. Each run goes to
 * writeEncodedText, which writes ASCII runs as they are and other runs as base64 encoded words,
 * while appendBytes folds long lines with CRLF. decodeHeaderValue decodes encoded words and then
 * raw ISO-2022-JP escape runs. The mode, charset and fallback charset set here choose the
 * conversions in decodeBytes and getBytes.
 */
package IxmeZa;

import java.util.Locale;
import java.util.Vector;

class MimeHeaderCodec extends ByteUtils
{
  private static Vector defaultCharsets;
  /**
   * Either 0 or 1; setMode turns any other value into 0.
   */
  private int mode;
  /**
   * Null in mode 0, which makes setCharsetFromContentType do nothing; decodeBytes and
   * decodeByteRange use it only when it is non-empty.
   */
  private String charset;
  private String fallbackCharset;
  private Vector charsets;

  public MimeHeaderCodec(final boolean detectLocale) {
    this.charsets = new Vector();
    // With detectLocale false, setMode is never called, so mode stays 0 and both charset fields
    // stay null.
    if (detectLocale) {
      final Locale locale = Locale.getDefault();
      if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
        this.setMode(1);
      }
      else {
        this.setMode(0);
      }
    }
  }
  
  public MimeHeaderCodec() {
    this(true);
  }
  
  void setMode(final int mode) {
    // For example, setMode(5) stores mode 0 and sets up the mode-0 state.
    this.mode = ((mode >= 0 && mode < 2) ? mode : 0);
    this.charsets = new Vector();
    switch (this.mode) {
      case 0: {
        this.charset = null;
        this.fallbackCharset = null;
        this.charsets.addElement("");
        this.charsets.addElement("US-ASCII");
        break;
      }
      case 1: {
        this.fallbackCharset = "ISO-2022-JP";
        this.charset = "";
        this.charsets.addElement("");
        this.charsets.addElement("US-ASCII");
        this.charsets.addElement("ISO-2022-JP");
        break;
      }
    }
  }
  
  int getMode() {
    return this.mode;
  }
  
  void resetMode() {
    this.setMode(this.mode);
  }
  
  String getCharsetName() {
    String s = (this.charset == null) ? "" : this.charset;
    // Joins the two names as "charset/fallback" unless they are equal: in mode 1 (charset "",
    // fallback ISO-2022-JP) the result is "ISO-2022-JP", and with charset "UTF-8" it is
    // "UTF-8/ISO-2022-JP".
    if (this.fallbackCharset != null && this.fallbackCharset.length() > 0 && !s.equals(this.fallbackCharset)) {
      if (s.length() > 0) {
        s += "/";
      }
      s += this.fallbackCharset;
    }
    return s;
  }
  
  void setCharsetName(String s) {
    if (s == null) {
      s = "";
    }
    // Splits at the first slash; with no slash, both fields take the whole string, so "UTF-8" sets
    // both, and getCharsetName then returns just "UTF-8".
    final int index = s.indexOf("/");
    this.charset = ((index == -1) ? s : s.substring(0, index));
    this.fallbackCharset = ((index == -1) ? s : s.substring(index + 1));
  }
  
  String getCharset() {
    return (this.charset == null) ? "" : this.charset;
  }
  
  void setCharset(final String charset) {
    this.charset = charset;
  }
  
  void setFallbackCharset(final String s) {
    this.fallbackCharset = ((s == null) ? "" : s);
  }
  
  String getFallbackCharset() {
    return (this.fallbackCharset == null) ? "" : this.fallbackCharset;
  }
  
  private static String charsetFor(final char c) {
    // Any char from 0x80 upward has a bit inside 0xff80 and gets "UTF-8"; ASCII chars get "",
    // meaning they need no encoding.
    return ((c & '\uff80') != 0x0) ? "UTF-8" : "";
  }
  
  String encode(final String text, final int lineLength) {
    return encodeHeaderValue("", text, lineLength, "");
  }
  
  String encodeWithFallback(final String prefix, final String text, final int lineLength) {
    // A non-empty fallback charset is passed as the forced charset, so any non-ASCII run is
    // encoded in it rather than in UTF-8.
    return encodeHeaderValue(prefix, text, lineLength, (this.fallbackCharset == null) ? "" : this.fallbackCharset);
  }
  
  // Appends the bytes and folds the line at the last whitespace once the column exceeds the limit.
  private static int appendBytes(final ByteBuilder buffer, final byte[] bytes, final int column, final int maxLength) {
    buffer.append(bytes);
    final int newColumn = column + bytes.length;
    if (newColumn > maxLength) {
      // Looks for the last space or tab anywhere in the buffer; when there is none, the line stays
      // long and the column simply grows.
      final int breakAt = Math.max(buffer.lastIndexOf(SPACE_BYTES), buffer.lastIndexOf(TAB_BYTES));
      if (breakAt < 0) {
        return newColumn;
      }
      // If only whitespace lies between that break point and an earlier CR or LF, the line has
      // already been folded there, so no second fold is made; index 0 is not checked.
      for (int k = breakAt - 1; k > 0; --k) {
        final byte b = buffer.byteAt(k);
        if (b == 10 || b == 13) {
          return newColumn;
        }
        if (b != 9 && b != 32) {
          break;
        }
      }
      final byte[] tail = buffer.bytesFrom(breakAt);
      // The whitespace starts the continuation line: with limit 10, column 8 and " world"
      // appended, the buffer is cut before the space, CRLF is added, " world" goes back on, and
      // the result is 6.
      buffer.truncate(breakAt).append(CRLF_BYTES).append(tail);
      return tail.length;
    }
    return newColumn;
  }
  
  private static void writeEncodedText(final ByteBuilder buffer, final String text, final String charsetName, final String previousCharset, final int lineLength) {
    // Column counts bytes since the last CRLF; with none, lastIndexOf gives -1, plus 2 is 1, which
    // is reset to 0.
    int lineStart = buffer.lastIndexOf(CRLF_BYTES) + 2;
    if (lineStart == 1) {
      lineStart = 0;
    }
    int column = buffer.length() - lineStart;
    if (charsetName.equals("") || charsetName.equals("US-ASCII")) {
      StringBuffer sb = new StringBuffer();
      for (int k = 0; k < text.length(); ++k) {
        final char ch = text.charAt(k);
        // Each piece after the first begins with its whitespace char, so appendBytes can fold
        // right before that whitespace.
        if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
          column = appendBytes(buffer, toAsciiBytes(sb.toString()), column, lineLength);
          sb = new StringBuffer(ch + "");
        }
        else {
          sb.append(ch);
        }
      }
      appendBytes(buffer, toAsciiBytes(sb.toString()), column, lineLength);
    }
    else {
      final ByteBuilder chunk = new ByteBuilder();
      final Base64Coder encoder = new Base64Coder(null, new Object());
      encoder.setFormat(1);
      encoder.setLineBreaks(false);
      int start = 0;
      // After plain text, a leading space or tab is written raw outside the encoded word; after
      // another encoded run, the chunk starts with a space to separate the two words.
      if (previousCharset.equals("")) {
        final char first = text.charAt(0);
        if (first == ' ' || first == '\t') {
          ++start;
          column = appendBytes(buffer, new byte[] { (byte)first }, column, lineLength);
        }
      }
      else {
        chunk.reset(SPACE_BYTES);
      }
      final byte[] prefix = toAsciiBytes("=?" + charsetName + "?B?");
      final byte[] suffix = toAsciiBytes("?=");
      // Bytes left on a line for data: with lineLength 76 and "UTF-8", the prefix is 10 bytes and
      // the suffix 2, so (76 - 4 - 12) * 3 / 4 = 45.
      final int chunkLimit = (lineLength - 4 - (prefix.length + suffix.length)) * 3 / 4;
      while (start < text.length()) {
        try {
          int room = chunkLimit - column;
          // When little room is left, the room is measured from the last whitespace instead; if it
          // is still under 16, almost a full chunk is used.
          if (room < 16) {
            final int breakAt = Math.max(buffer.lastIndexOf(SPACE_BYTES), buffer.lastIndexOf(TAB_BYTES));
            room = chunkLimit - (buffer.length() - breakAt);
          }
          if (room < 16) {
            room = chunkLimit - 1;
          }
          final int charCount = room * 3 / 4;
          // With room 45, charCount is 33, and end = start + 16 - 2, so 14 chars go into this word
          // unless the text ends sooner.
          int end = start + charCount / 2;
          if (end > text.length()) {
            end = text.length();
          }
          else {
            end -= 2;
          }
          // Moves end back so a surrogate pair is never split across two encoded words.
          if (end < text.length() && end > start + 1 && Character.isHighSurrogate(text.charAt(end - 1))) {
            --end;
          }
          encoder.setDecodedData(toCharsetBytes(text.substring(start, end), charsetName));
          encoder.encode();
          final byte[] encoded = encoder.getEncodedData();
          chunk.appendRange(prefix, 0, prefix.length);
          chunk.appendRange(encoded, 0, encoded.length);
          chunk.appendRange(suffix, 0, suffix.length);
          // Every chunk except the last ends with CRLF, so each following encoded word begins a
          // new line.
          if (end < text.length()) {
            chunk.appendRange(CRLF_BYTES, 0, CRLF_BYTES.length);
          }
          column = appendBytes(buffer, chunk.toByteArray(), column, chunkLimit);
          start = end;
          chunk.reset(SPACE_BYTES);
        }
        catch (Exception ex) {
          // An exception from conversion or encoding ends the loop, and the remaining characters
          // are not written.
          break;
        }
      }
    }
  }
  
  public static String encodeHeaderValue(final String prefix, final String text, final int lineLength, final String forcedCharset) {
    final ByteBuilder buffer = new ByteBuilder();
    buffer.appendString(prefix);
    String pending = "";
    String word = "";
    String wordCharset = "";
    String runCharset = "";
    String previousCharset = "";
    for (int k = 0; k < text.length(); ++k) {
      char c = text.charAt(k);
      // CR and LF become spaces, so line breaks in the input act as word breaks.
      if (c == '\r' || c == '\n') {
        c = ' ';
      }
      if (c == ' ' || c == '\t') {
        // The finished word joins pending, and the new word starts with the whitespace char.
        pending += word;
        word = c + "";
        wordCharset = "";
      }
      else if (c == '\"') {
        // An unescaped quote flushes pending and word in the current run, writes the quote as
        // plain text, and resets every charset, so text after it starts a fresh run.
        if (!word.toString().endsWith("\\")) {
          final String pendingText = pending + word;
          if (pendingText.length() > 0) {
            writeEncodedText(buffer, pendingText.toString(), runCharset, previousCharset, lineLength);
          }
          pending = "";
          writeEncodedText(buffer, "\"", "", runCharset, lineLength);
          previousCharset = "";
          runCharset = "";
          wordCharset = "";
          word = "";
        }
        else {
          word += c;
        }
      }
      else {
        final String charCharset = charsetFor(c);
        // A run that has switched to an encoded charset keeps it up to the next unescaped quote,
        // because no branch here switches back to "".
        if (!charCharset.equals(wordCharset)) {
          if (charCharset.equals(runCharset)) {
            wordCharset = charCharset;
          }
          else if (!runCharset.equals(forcedCharset) && forcedCharset.length() > 0) {
            if (pending.length() > 0) {
              // Only pending (the completed words) is flushed in the old charset; the current word
              // moves into the new run. For "Hi Jürgen", "Hi" is written plain and " Jürgen"
              // becomes one UTF-8 word.
              writeEncodedText(buffer, pending.toString(), runCharset, previousCharset, lineLength);
            }
            pending = "";
            previousCharset = runCharset;
            runCharset = forcedCharset;
            wordCharset = forcedCharset;
          }
          else if (!charCharset.equals("") && forcedCharset.length() == 0) {
            if (pending.length() > 0) {
              writeEncodedText(buffer, pending.toString(), runCharset, previousCharset, lineLength);
            }
            pending = "";
            previousCharset = runCharset;
            runCharset = charCharset;
            wordCharset = charCharset;
          }
        }
        word += c;
      }
    }
    // The final flush runs even when both strings are empty.
    writeEncodedText(buffer, (pending + word).toString(), runCharset, previousCharset, lineLength);
    return fromAsciiBytes(buffer.toByteArray());
  }
  
  String decode(final String s) {
    return decodeHeaderValue(s);
  }
  
  public static String decodeHeaderValue(final String s) {
    String decoded = "";
    int pos = 0;
    final Base64Coder encoder = new Base64Coder(null, new Object());
    while (true) {
      final int index = s.indexOf("=?", pos);
      if (index == -1) {
        break;
      }
      final int charsetStart = index + 2;
      if (s.indexOf("?=", charsetStart) == -1) {
        break;
      }
      final String between = s.substring(pos, charsetStart - 2);
      // Whitespace between two encoded words is dropped once something has been decoded, so
      // adjacent words join; any other text between them is kept.
      decoded += ((decoded.length() > 0 && between.trim().length() == 0) ? "" : between);
      final int charsetEnd = s.indexOf("?", charsetStart);
      if (charsetEnd == -1) {
        break;
      }
      final String charsetName = s.substring(charsetStart, charsetEnd);
      final int encodingStart = charsetEnd + 1;
      final int encodingEnd = s.indexOf("?", encodingStart);
      if (encodingEnd == -1) {
        // An incomplete encoded word stops the loop with pos at its "=?", so it is copied raw into
        // combined.
        pos = charsetStart - 2;
        break;
      }
      final String encoding = s.substring(encodingStart, encodingEnd);
      final int textStart = encodingEnd + 1;
      pos = s.indexOf("?=", textStart);
      if (pos == -1) {
        pos = charsetStart - 2;
        break;
      }
      String encodedText = s.substring(textStart, pos);
      try {
        // "B" (any case) selects base64; any other encoding name is decoded as format 2, after
        // underscores become spaces.
        final int format = encoding.equalsIgnoreCase("b") ? 1 : 2;
        if (format == 2) {
          encodedText = encodedText.replace('_', ' ');
        }
        encoder.setEncodedData(toAsciiBytes(encodedText));
        encoder.setFormat(format);
        encoder.performAction(1);
        decoded += fromCharsetBytes(encoder.getDecodedData(), charsetName);
      }
      catch (Exception ex) {
        // On a decoding failure the encoded word is kept, from "=?" through "?=".
        decoded += s.substring(charsetStart - 2, pos + 2);
      }
      pos += 2;
    }
    final String combined = decoded + s.substring(pos);
    String result = "";
    pos = 0;
    // decode raw ISO-2022-JP runs between the JIS X 0208 and ASCII escape sequences
    while (true) {
      // ESC $ B is searched only when ESC $ @ is absent from pos onward.
      int start = combined.indexOf("\u001b$@", pos);
      if (start == -1) {
        start = combined.indexOf("\u001b$B", pos);
      }
      if (start == -1) {
        break;
      }
      result += combined.substring(pos, start);
      pos = combined.indexOf("\u001b(B", start);
      if (pos == -1) {
        pos = combined.indexOf("\u001b(J", start);
      }
      if (pos == -1) {
        // A run with no closing ESC ( B or ESC ( J is copied raw from its start.
        pos = start;
        break;
      }
      pos += 3;
      try {
        // The closing escape is part of the converted text; a conversion failure drops that run
        // from the result.
        result += fromCharsetBytes(toAsciiBytes(combined.substring(start, pos)), "ISO-2022-JP");
      }
      catch (Exception ex2) {}
    }
    if (pos >= 0 && pos < combined.length()) {
      result += combined.substring(pos);
    }
    return result.trim();
  }
  
  String decodeByteRange(final byte[] bytes, final int offset, final int length) {
    // Uses charset when it is non-empty; otherwise fromDefaultBytesRange converts the bytes.
    return (this.charset != null && this.charset.length() > 0) ? fromCharsetBytesRange(bytes, offset, length, this.charset) : fromDefaultBytesRange(bytes, offset, length);
  }
  
  String decodeBytes(final byte[] bytes) {
    return (this.charset != null && this.charset.length() > 0) ? fromCharsetBytes(bytes, this.charset) : fromDefaultBytes(bytes);
  }
  
  byte[] getBytes(final String s) throws QbException {
    // getBytes encodes with the fallback charset, not with charset, which is what decodeBytes
    // uses.
    return (this.fallbackCharset != null && this.fallbackCharset.length() > 0) ? toCharsetBytes(s, this.fallbackCharset) : toDefaultBytes(s);
  }
  
  void setCharsetFromContentType(final String s) {
    if (this.charset == null) {
      return;
    }
    // The search for "charset" ignores case, and the value ends at the next semicolon:
    // "text/plain; charset=\"utf-8\"; format=flowed" gives utf-8 once the quotes are stripped.
    final int index = s.toLowerCase().indexOf("charset");
    if (index == -1) {
      return;
    }
    final int equalsIndex = s.indexOf("=", index);
    if (equalsIndex == -1) {
      return;
    }
    final int valueStart = equalsIndex + 1;
    final int valueEnd = s.indexOf(";", valueStart);
    this.charset = ((valueEnd == -1) ? s.substring(valueStart) : s.substring(valueStart, valueEnd));
    this.charset = this.charset.trim();
    if (this.charset.startsWith("\"") || this.charset.startsWith("'")) {
      this.charset = this.charset.substring(1);
    }
    if (this.charset.endsWith("\"") || this.charset.endsWith("'")) {
      this.charset = this.charset.substring(0, this.charset.length() - 1);
    }
  }
  
  // Doubles every dot that starts a line.
  static ByteBuilder dotStuff(final ByteBuilder source) {
    int pos = 0;
    final byte[] dot = toAsciiBytes(".");
    final byte[] newlineDot = toAsciiBytes("\n.");
    final ByteBuilder result = new ByteBuilder();
    // A dot at index 0 has no preceding newline, so it is doubled here: ".a\n.b" becomes
    // "..a\n..b".
    if (source.indexOf(dot) == 0) {
      result.append(dot).append(dot);
      pos = 1;
    }
    int found;
    while ((found = source.indexOfFrom(newlineDot, pos)) >= 0) {
      result.append(source.bytesBetween(pos, found)).append(newlineDot).append(dot);
      // Skips past the "\n." just copied so the search goes on after it.
      pos = found + 2;
    }
    return result.append(source.bytesBetween(pos, source.length()));
  }
  
  static {
    (MimeHeaderCodec.defaultCharsets = new Vector()).addElement("");
    MimeHeaderCodec.defaultCharsets.addElement("US-ASCII");
  }
}
