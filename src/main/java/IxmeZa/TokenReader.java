package IxmeZa;

import java.util.ArrayList;

/**
 * Splits a SQL statement into tokens and walks through them. Names and keywords are Identifier
 * tokens ([name] and `name` are quoted identifiers); 'text' and "text" are Str tokens; numbers are
 * UnquotedStr; NULL is Token.NULL_TOKEN; punctuation and comparison signs are Operator tokens.
 * Parameters are Identifier tokens starting with '@': a '?' marker becomes @1, @2, ... in the
 * order the markers appear. Comments (-- and /* *&#47;) are skipped and a final ';' is dropped.
 * Past the last token, peek and next return Token.EMPTY, whose isEnd() is true.
 */
public class TokenReader
{
	private final String text;
	private final ArrayList<Token> tokens = new ArrayList<Token>();
	private final ArrayList<int[]> spans = new ArrayList<int[]>();
	private int position;

	public TokenReader(String text)
	{
		this.text = text == null ? "" : text;
		tokenize();
	}

	// ---------------------------------------------------------------- walking

	/** The current token, not consumed. */
	public Token peek()
	{
		return peek(0);
	}

	/** The token ahead of the current one by the offset. */
	public Token peek(int offset)
	{
		int i = position + offset;
		return i < tokens.size() ? tokens.get(i) : Token.EMPTY;
	}

	/** Consumes and returns the current token. */
	public Token next()
	{
		Token token = peek();
		if (position < tokens.size())
			position++;
		return token;
	}

	public void advance()
	{
		next();
	}

	public boolean hasMore()
	{
		return position < tokens.size();
	}

	/** Consumes the current token if it is the keyword or operator; says whether it was. */
	public boolean accept(String word)
	{
		Token token = peek();
		if (token.isKeyword(word) || token.isOperator(word))
		{
			position++;
			return true;
		}
		return false;
	}

	/** Consumes the keyword or operator, or fails with a syntax error. */
	public void expect(String word)
	{
		if (!accept(word))
			throw error(peek().isEnd()
				? ErrorFactory.format("Expected [{0}] but the statement ended prematurely.", word)
				: ErrorFactory.format("Expected [{0}] but found [{1}].", word, peek().text));
	}

	/** Consumes a name (an identifier or a quoted string) and returns its text. */
	public String readIdentifier()
	{
		Token token = peek();
		if (token.isEnd())
			throw error(ErrorFactory.format("Expected a name but the statement ended prematurely."));
		if (token.type != ValueType.Identifier && token.type != ValueType.Str)
			throw error(ErrorFactory.format("Expected a name but found [{0}].", token.text));
		position++;
		return token.text;
	}

	/** Consumes a literal (a quoted string, a number or a name) and returns its text. */
	public String readText()
	{
		Token token = peek();
		if (token.isEnd())
			throw error(ErrorFactory.format("Expected a value but the statement ended prematurely."));
		if (token.type == ValueType.Operator)
			throw error(ErrorFactory.format("Expected a value but found [{0}].", token.text));
		position++;
		return token.text;
	}

	/** A syntax error mentioning where the reader stands. */
	public FunctionException error(String message)
	{
		return new FunctionException("sqlSyntaxException", message);
	}

	// ---------------------------------------------------------------- source text

	public String getText()
	{
		return text;
	}

	/** Where the current token starts in the source text (the text length past the end). */
	public int getOffset()
	{
		return position < spans.size() ? spans.get(position)[0] : text.length();
	}

	/** Where the last token ends in the source text. */
	public int getEndOffset()
	{
		return spans.isEmpty() ? 0 : spans.get(spans.size() - 1)[1];
	}

	/** Moves past every remaining token. */
	public void skipToEnd()
	{
		position = tokens.size();
	}

	// ---------------------------------------------------------------- writing tokens

	/** The token written as SQL text. */
	public static String quote(Token token, Formatter formatter)
	{
		if (token == null)
			return "NULL";
		if (token instanceof FunctionCall)
			return formatCall((FunctionCall)token, formatter);
		if (token instanceof FieldList)
		{
			FieldList list = (FieldList)token;
			StringBuilder text = new StringBuilder("(");
			for (int i = 0; i < list.size(); i++)
				text.append(i > 0 ? ", " : "").append(quote(list.get(i), formatter));
			return text.append(")").toString();
		}
		if (token instanceof FieldDescriptor && (((FieldDescriptor)token).isColumn() || ((FieldDescriptor)token).isStar()))
		{
			FieldDescriptor field = (FieldDescriptor)token;
			String prefix = field.tableName == null ? "" : formatter.formatName(field.tableName) + ".";
			return prefix + (field.isStar() ? "*" : formatter.formatName(field.columnName != null ? field.columnName : field.text));
		}
		if (token.isVariable())
			return token.resolveName(formatter);
		if (token.type == ValueType.Str)
			return "'" + token.text.replace("'", "''") + "'";
		if (token.type == ValueType.Null)
			return "NULL";
		if (token.type == ValueType.Bool)
			return Boolean.TRUE.equals(token.getValue()) ? "TRUE" : "FALSE";
		if (token.type == ValueType.Identifier && token.quoted)
			return formatter.formatName(token.text);
		return token.text;
	}

	private static String formatCall(FunctionCall call, Formatter formatter)
	{
		if (call.name.equalsIgnoreCase("COUNT_DISTINCT") && call.arguments.size() == 1)
			return "COUNT(DISTINCT " + quote(call.arguments.get(0), formatter) + ")";
		StringBuilder text = new StringBuilder(call.name).append('(');
		boolean cast = call.name.equalsIgnoreCase("CAST") && call.arguments.size() == 4;
		if (cast)
		{
			text.append(quote(call.arguments.get(0), formatter)).append(" AS ").append(call.arguments.get(1).text);
			text.append('(').append(call.arguments.get(2).text).append(", ").append(call.arguments.get(3).text).append(')');
		}
		else
		{
			for (int i = 0; i < call.arguments.size(); i++)
				text.append(i > 0 ? ", " : "").append(quote(call.arguments.get(i), formatter));
		}
		return text.append(')').toString();
	}

	public static String formatToken(Token token, Formatter formatter)
	{
		return quote(token, formatter);
	}

	// ---------------------------------------------------------------- tokenizer

	private void tokenize()
	{
		int n = text.length();
		int i = 0;
		int markers = 0;
		while (i < n)
		{
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c))
			{
				i++;
			}
			else if (c == '-' && i + 1 < n && text.charAt(i + 1) == '-')
			{
				while (i < n && text.charAt(i) != '\n')
					i++;
			}
			else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*')
			{
				int end = text.indexOf("*/", i + 2);
				if (end < 0)
					throw error(ErrorFactory.format("The comment starting at position {0} is not closed.", start));
				i = end + 2;
			}
			else if (c == '\'' || c == '"' || c == '[' || c == '`')
			{
				char close = c == '[' ? ']' : c;
				StringBuilder value = new StringBuilder();
				i++;
				while (true)
				{
					if (i >= n)
						throw error(ErrorFactory.format("The quoted text starting at position {0} is not closed.", start));
					char d = text.charAt(i++);
					if (d == close)
					{
						if (i < n && text.charAt(i) == close)
						{
							value.append(close);
							i++;
							continue;
						}
						break;
					}
					value.append(d);
				}
				boolean name = c == '[' || c == '`';
				add(new Token(value.toString(), true, name ? ValueType.Identifier : ValueType.Str), start, i);
			}
			else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(text.charAt(i + 1))))
			{
				while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'))
					i++;
				if (i < n && (text.charAt(i) == 'e' || text.charAt(i) == 'E'))
				{
					int j = i + 1;
					if (j < n && (text.charAt(j) == '+' || text.charAt(j) == '-'))
						j++;
					if (j < n && Character.isDigit(text.charAt(j)))
					{
						i = j;
						while (i < n && Character.isDigit(text.charAt(i)))
							i++;
					}
				}
				add(new Token(text.substring(start, i), ValueType.UnquotedStr), start, i);
			}
			else if (c == '?')
			{
				i++;
				add(new Token("@" + (++markers), ValueType.Identifier), start, i);
			}
			else if (isNameChar(c))
			{
				while (i < n && isNameChar(text.charAt(i)))
					i++;
				String word = text.substring(start, i);
				add(word.equalsIgnoreCase("NULL") ? Token.NULL_TOKEN : new Token(word, ValueType.Identifier), start, i);
			}
			else if (c == ';')
			{
				i++;
				if (!restIsBlank(i))
					add(new Token(";", ValueType.Operator), start, i);
			}
			else
			{
				String two = i + 1 < n ? text.substring(i, i + 2) : "";
				if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=") || two.equals("||") || two.equals("=="))
					i += 2;
				else if ("=<>(),.*+-/%".indexOf(c) >= 0)
					i++;
				else
					throw error(ErrorFactory.format("Unexpected character [{0}] at position {1}.", String.valueOf(c), start));
				add(new Token(text.substring(start, i), ValueType.Operator), start, i);
			}
		}
	}

	private static boolean isNameChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$' || c == ':';
	}

	private boolean restIsBlank(int from)
	{
		TokenReader rest = new TokenReader(text.substring(from));
		return !rest.hasMore();
	}

	private void add(Token token, int start, int end)
	{
		tokens.add(token);
		spans.add(new int[] { start, end });
	}
}
