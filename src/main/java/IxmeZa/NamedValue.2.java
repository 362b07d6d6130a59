package IxmeZa;

class NamedValue extends ExpressionNode {

	private String text;
	int kind;

	public NamedValue(int type, String value, int depth) {
		super(depth);

		kind = type;
		text = value;
	}

	@Override
	protected Object evaluate(String[] args) throws EvaluationException {
		return text;
	}

	@Override
	public int getType() {
		return kind;
	}
}
