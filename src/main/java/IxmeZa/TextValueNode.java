/*
 * Expression node holding a fixed string: compute ignores its arguments and returns that string,
 * and getType reports the constructor's type.
 */
package IxmeZa;

class TextValueNode extends ExpressionNode {

	private String text;
	int kind;

	public TextValueNode(int type, String value, int depth) {
		super(depth);

		kind = type;
		text = value;
	}

	@Override
	protected Object compute(String[] args) throws EvaluationException {
		return text;
	}

	@Override
	public int getType() {
		return kind;
	}
}
