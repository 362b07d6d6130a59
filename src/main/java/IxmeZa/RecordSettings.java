package IxmeZa;

/**
 * A row item over the storage of one row (a DataRecord): it shares the record's attributes, so
 * what is set through it lands in the record. Until it is made editable it refuses changes.
 */
public class RecordSettings extends ConnectionSettings2
{
	private final DataRecord record;

	private boolean editable;

	public RecordSettings(DataRecord record)
	{
		super(record);
		this.record = record;
	}

	public DataRecord getRecord()
	{
		return record;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	@Override
	public void set(String name, String value)
	{
		checkEditable(name);
		super.set(name, value);
	}

	@Override
	public void add(String name, String value)
	{
		checkEditable(name);
		super.add(name, value);
	}

	@Override
	public void setAt(String name, String value, int index)
	{
		checkEditable(name);
		super.setAt(name, value, index);
	}

	@Override
	public void remove(String name)
	{
		checkEditable(name);
		super.remove(name);
	}

	private void checkEditable(String name)
	{
		if (!editable)
			throw ErrorFactory.create("RecordSettings", "The row is read-only: [{0}] cannot be set.", name);
	}
}
