package IxmeZa;

/**
 * Pair of parallel arrays read by index, with size taken from the object array; both arrays are
 * kept as passed in, so the int array must be at least as long.
 */
class IntObjectTable
  {
  private int[] ints;
  private Object[] objects;

  public IntObjectTable(int[] ints, Object[] objects)
    {
    this.ints = ints;
    this.objects = objects;
    }

  public int size()
    {
    return this.objects.length;
    }

  public int getInt(int index)
    {
    return this.ints[index];
    }

  public Object getObject(int index)
    {
    return this.objects[index];
    }
  }
