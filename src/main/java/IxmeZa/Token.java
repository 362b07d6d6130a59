/*
 * Represents a lexer token as text, a value type and a quoted flag, plus shared constants for the
 * empty, NULL, ? and brace tokens. Equality ignores the case of the text and, for tokens, also
 * requires the same type. Keyword and operator tests reject quoted tokens, and parameter markers
 * can be renamed for a formatter's marker style.
 */
package IxmeZa;

public class Token {
    public static final Token EMPTY = new Token("", ValueType.Identifier);
    public static final Token NULL_TOKEN = new Token("NULL", ValueType.Null);
    public static final Token QUESTION = new Token("?", ValueType.Identifier);
    public static final Token OPEN_BRACE = new Token("{", ValueType.Identifier);
    public static final Token CLOSE_BRACE = new Token("}", ValueType.Identifier);

    public boolean quoted;

    public ValueType type;

    public String text;

    public Token(String text, ValueType type) {
        this(text, false, type);
    }

    public boolean isEmpty() {
        // Any identifier with empty text counts as empty here, while isEnd accepts only the EMPTY
        // instance itself.
        return equals(EMPTY);
    }

    @Override
    public String toString() {
        return this.text;
    }

    public boolean isKeyword(String name) {
        if (this.type != ValueType.Identifier) {
            return false;
        }
        // Quoted text never matches, so a quoted SELECT is not treated as a keyword.
        if (this.quoted) {
            return false;
        }
        return this.text.equalsIgnoreCase(name);
    }

    public boolean isOperator(String name) {
        if (this.type != ValueType.Operator) {
            return false;
        }
        if (this.quoted) {
            return false;
        }
        return this.text.equalsIgnoreCase(name);
    }

    @Override
    public int hashCode() {
        // The text is lower-cased to match the case-insensitive equals.
        return ((((7 * 97) + this.type.hashCode()) * 97) + this.text.toLowerCase().hashCode());
    }

    @Override
    public boolean equals(Object test) {
        if (test instanceof Token) {
            Token token = (Token) test;
            // Equal text alone is not enough; an operator and an identifier with the same text are
            // different tokens.
            return this.text.equalsIgnoreCase(token.text) & (token.type == this.type);
        }
        if (test instanceof String) {
            // Compared with a String, only the text counts and the type is ignored.
            return this.text.equalsIgnoreCase((String) test);
        }
        return false;
    }

    public boolean matchesValue(Object value) {
        return equals(value);
    }

    /** True for the marker the TokenReader returns past the last token. */
    public boolean isEnd() {
        return this == EMPTY;
    }

    /** True for a parameter marker (? or @name). */
    public boolean isParameter() {
        return isVariable();
    }

    public boolean isVariable() {
        if (equals(QUESTION)) {
            return true;
        }
        // A ? marker must be an Identifier to equal QUESTION; an @ name is recognized only on
        // Identifier tokens.
        return (this.type == ValueType.Identifier) & this.text.startsWith("@");
    }

    public String resolveName(Formatter formatter) {
        if (!isVariable()) {
            return this.text;
        }
        // Positional formatters turn every variable into ?, including @name markers.
        if (formatter.usesPositionalMarkers()) {
            return QUESTION.text;
        }
        // The first character is replaced by the formatter's prefix, so @id with prefix : becomes
        // :id, and ? becomes the bare prefix.
        return formatter.getParameterPrefix() + ((this.text == null || this.text.length() <= 0) ? this.text : this.text.substring(1));
    }

    private static boolean equalsNoCase(String lhs, String rhs) {
        return lhs.equalsIgnoreCase(rhs);
    }

    public Token(String text, boolean quoted, ValueType type) {
        this.type = type;
        this.text = text;
        this.quoted = quoted;
    }

    public Object getValue() {
        // Any Null-typed token whose text is NULL in any case yields null.
        if (equals(NULL_TOKEN)) {
            return null;
        }
        if (this.type != ValueType.Bool) {
            return this.text;
        }
        if (this.text == null) {
            return false;
        }
        // Only the text true, ignoring case and surrounding spaces, gives true; any other Bool
        // text gives false.
        String strTrim = this.text.trim();
        if (equalsNoCase("true", strTrim)) {
            return true;
        }
        return false;
    }
}
