package IxmeZa;

/**
 * Holder for a data block with a short offset and count, filled either from a RecordSource or by
 * copy.
 */
class Record
  {
  public DataBlock data;
  public short offset;
  public short count;

  public Record()
    {
    }

  public Record(RecordSource stream)
    {
    this.data = stream.getData();
    this.offset = stream.getOffset();
    this.count = stream.getCount();
    }

  public Record copy()
    {
    Record r = new Record();

    r.offset = this.offset;
    r.count = this.count;

    // The block is duplicated through its own copy method, so a null data field throws here.
    r.data = this.data.copy();

    return r;
    }
  }
