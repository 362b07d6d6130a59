/*
 * Value holding a level and an amount: read fills them from the base class reader, write emits
 * them in that same order, each with width argument 1, and the getters call refresh before
 * returning.
 */
package IxmeZa;

class LevelAmount extends ValueBase
{
	// Fields

	private int level;
	private int amount;

	// Constructor

	public LevelAmount()
	{
		init(5, false);
		level = 0;
		amount = 0;
	}

	// Properties

	public int getLevel()
	{
		refresh();
		return level;
	}

	public int getAmount()
	{
		refresh();
		return amount;
	}

	// Methods

	@Override
	protected void write(ByteBuilder builder) throws AuthenticationException
	{
		writeValue(builder, level, 1);
		writeValue(builder, amount, 1);
	}

	@Override
	protected void read() throws AuthenticationException
	{
		level = readValue(1);
		amount = readValue(1);
	}

	@Override
	public String toString()
	{
		super.toString();

		// Appends through the getters rather than the fields, so the values are refreshed before
		// printing.
		builder.append("\r\n\t\t\tLevel: ");
		builder.append(getLevel());
		builder.append("\r\n\t\t\tAmount: ");
		builder.append(getAmount());

		return builder.getText();
	}

}
