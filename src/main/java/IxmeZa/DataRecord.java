package IxmeZa;

/**
 * The storage of one row: its attributes and values. A RecordSettings item reads and writes it.
 */
public class DataRecord extends ConnectionSettings2
{
}
