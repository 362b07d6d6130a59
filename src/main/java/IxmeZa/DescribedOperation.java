package IxmeZa;

/**
 * An operation that describes itself (its rsb:info text) and takes the rows of another operation
 * it runs with ProcessContext2.executeEach: processOutput is called once per row, while the other
 * operation is still running.
 */
public interface DescribedOperation
{
	String getDescription();

	void processOutput(ConnectionSettings2 row);
}
