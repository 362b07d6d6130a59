/*
 * Expression node that applies the unary operator selected by op to its operand's computed value.
 */
package IxmeZa;

class UnaryOperatorFunction extends ExpressionNode
{
  private int op;
  private ExpressionNode operand;
  
  public UnaryOperatorFunction(final int op, final ExpressionNode operand, final int index) {
    super(index);
    this.op = op;
    this.operand = operand;
  }
  
  @Override
  protected Object compute(final String[] args) throws EvaluationException {
    final Object value = this.operand.compute(args);
    // Non-numeric operands and unknown op codes both produce the string "#Error!".
    if (this.isNumber(value)) {
      final double number = this.toNumber(value);
      switch (this.op) {
        case 11: {
          return 0.0 - number;
        }
        case 12: {
          // Returns 0 for a positive number and 1 for zero, negatives and NaN.
          return (number > 0.0) ? 0 : 1;
        }
        case 13: {
          // Truncates toward zero before the bitwise complement: 2.7 becomes 2, then -3.
          return ~(int)number;
        }
      }
    }
    return "#Error!";
  }
  
  @Override
  public int getType() {
    return this.operand.getType();
  }
}
