package IxmeZa;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A mathematical and logical formula such as (1 + 2) * 3 or 1 >= 2 || !false, read by parse and
 * evaluated to text (the expr formatter). Operators from the lowest precedence: || ; && ; | ; ^ ;
 * & ; == != ; < <= > >= ; + - ; * / % ; the prefixes - ! ~ ; ** (right to left). Operands are
 * numbers, true and false and parenthesized formulas; true counts as 1 and false as 0 where a
 * number is needed.
 */
public class Formula
{
	/** The operator codes of UnaryOperatorFunction: negation, logical NOT, bitwise complement. */
	static final int NEGATE = 11, NOT = 12, COMPLEMENT = 13;

	private static final String[] OPERATORS = { "**", "||", "&&", "==", "!=", "<=", ">=", "|", "&", "^", "<", ">", "=", "+", "-", "*", "/", "%", "!", "~", "(", ")" };

	private static final String[][] LEVELS = { { "||" }, { "&&" }, { "|" }, { "^" }, { "&" }, { "==", "!=", "=" }, { "<", "<=", ">", ">=" }, { "+", "-" }, { "*", "/", "%" } };

	private static final Pattern LITERAL = Pattern.compile("\\d+(\\.\\d*)?|\\.\\d+|(?i:true|false)\\b");

	private final String text;

	private int pos;

	private final ExpressionNode root;

	private Formula(String text) throws ExpressionSyntaxException
	{
		this.text = text;
		root = binary(0);
		if (peek() != null || pos < text.length())
			throw new ExpressionSyntaxException("Unexpected character.", pos + 1);
	}

	public static Formula parse(String text) throws ExpressionSyntaxException
	{
		return new Formula(text == null ? "" : text);
	}

	/** The value as text: true or false, a whole number without decimals, or another number. */
	public String evaluate(String[] args) throws EvaluationException
	{
		Object value = root.compute(args);
		if (value instanceof Double)
		{
			double d = ((Double)value).doubleValue();
			return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long)d) : String.valueOf(d);
		}
		return String.valueOf(value);
	}

	/** The operator at the current position (white space skipped), or null. */
	private String peek()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		for (String op : OPERATORS)
			if (text.startsWith(op, pos))
				return op;
		return null;
	}

	private ExpressionNode binary(int level)
	{
		if (level == LEVELS.length)
			return unary();
		ExpressionNode left = binary(level + 1);
		for (String op = peek(); op != null && Arrays.asList(LEVELS[level]).contains(op); op = peek())
		{
			int at = pos + 1;
			pos += op.length();
			left = new Operator(op, left, binary(level + 1), at);
		}
		return left;
	}

	private ExpressionNode unary()
	{
		String op = peek();
		int at = pos + 1;
		if ("-".equals(op) || "!".equals(op) || "~".equals(op))
		{
			pos++;
			return new UnaryOperatorFunction(op.equals("-") ? NEGATE : op.equals("!") ? NOT : COMPLEMENT, unary(), at);
		}
		ExpressionNode operand = operand();
		if (!"**".equals(peek()))
			return operand;
		pos += 2;
		return new Operator("**", operand, unary(), at);
	}

	private ExpressionNode operand()
	{
		String op = peek();
		int at = pos + 1;
		if ("(".equals(op))
		{
			pos++;
			ExpressionNode inner = binary(0);
			if (!")".equals(peek()))
				throw new ExpressionSyntaxException("Missing ).", pos + 1);
			pos++;
			return inner;
		}
		Matcher m = LITERAL.matcher(text).region(pos, text.length());
		if (op != null || !m.lookingAt())
			throw new ExpressionSyntaxException(pos < text.length() ? "Unexpected character." : "Missing operand.", at);
		pos = m.end();
		String word = m.group();
		return new Literal(Character.isLetter(word.charAt(0)) ? (Object)Boolean.valueOf(word.toLowerCase()) : Double.valueOf(word), at);
	}

	private static final class Literal extends ExpressionNode
	{
		private final Object value;

		Literal(Object value, int index)
		{
			super(index);
			this.value = value;
		}

		@Override
		protected Object compute(String[] args)
		{
			return value;
		}

		@Override
		public int getType()
		{
			return value instanceof Boolean ? BOOLEAN : NUMBER;
		}
	}

	private static final class Operator extends ExpressionNode
	{
		private final String op;

		private final ExpressionNode left, right;

		Operator(String op, ExpressionNode left, ExpressionNode right, int index)
		{
			super(index);
			this.op = op;
			this.left = left;
			this.right = right;
		}

		private boolean truth(Object value)
		{
			return value instanceof Boolean ? ((Boolean)value).booleanValue() : isNumber(value) && toNumber(value) != 0;
		}

		@Override
		protected Object compute(String[] args) throws EvaluationException
		{
			Object a = left.compute(args);
			if (op.equals("||"))
				return Boolean.valueOf(truth(a) || truth(right.compute(args)));
			if (op.equals("&&"))
				return Boolean.valueOf(truth(a) && truth(right.compute(args)));
			Object b = right.compute(args);
			if (!isNumber(a) || !isNumber(b))
				return "== = !=".contains(op) ? (Object)Boolean.valueOf(String.valueOf(a).equals(String.valueOf(b)) != op.equals("!=")) : "#Error!";
			double x = toNumber(a), y = toNumber(b);
			switch (op)
			{
				case "==":
				case "=":
					return Boolean.valueOf(x == y);
				case "!=":
					return Boolean.valueOf(x != y);
				case "<":
					return Boolean.valueOf(x < y);
				case "<=":
					return Boolean.valueOf(x <= y);
				case ">":
					return Boolean.valueOf(x > y);
				case ">=":
					return Boolean.valueOf(x >= y);
				case "|":
					return Long.valueOf((long)x | (long)y);
				case "^":
					return Long.valueOf((long)x ^ (long)y);
				case "&":
					return Long.valueOf((long)x & (long)y);
				case "+":
					return Double.valueOf(x + y);
				case "-":
					return Double.valueOf(x - y);
				case "*":
					return Double.valueOf(x * y);
				case "/":
					return Double.valueOf(x / y);
				case "%":
					return Double.valueOf(x % y);
				default:
					return Double.valueOf(Math.pow(x, y));
			}
		}

		@Override
		public int getType()
		{
			return "|^&+-*/%**".contains(op) ? NUMBER : BOOLEAN;
		}
	}
}
