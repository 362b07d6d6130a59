/*
 * Holds an ordered list of tokens and renders it as a parenthesized, comma-separated list where
 * variable tokens print as QUESTION, quoted ones inside single quotes, and the rest as raw text.
 */
package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates a set of parameters.
 */
public class FieldList extends Token {
    private List<Token> items = new ArrayList<Token>();

    public FieldList() {
        super("", ValueType.UnquotedStr);
    }

    /**
     * Builds a new Token from each source token's text, quoted flag and type, so the copy holds
     * its own Token objects rather than the source's.
     */
    public FieldList(FieldList fl) {
        super("", ValueType.UnquotedStr);
        for (int i = 0; i < fl.size(); i++) {
            Token t = fl.get(i);
            items.add(new Token(t.text, t.quoted, t.type));
        }
    }

    public void add(Token t) {
        items.add(t);
    }

    public void remove(Token t) {
        items.remove(t);
    }

    public int size() {
        return items.size();
    }

    public Token get(int i) {
        return this.items.get(i);
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("(");
        // Example: unquoted x then quoted y gives (x,'y'); an empty list gives ().
        for (int i = 0; i < items.size(); i++) {
            Token t = items.get(i);
            if (i > 0) {
                buff.append(",");
            }
            if (t.isVariable()) {
                buff.append(QUESTION);
            } else if (t.quoted) {
                buff.append("'").append(t.text).append("'");
            } else {
                buff.append(t.text);
            }
        }
        buff.append(")");
        return buff.toString();
    }
}
