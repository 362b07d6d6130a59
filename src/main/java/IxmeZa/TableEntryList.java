/*
 * Read-only indexed view over a TableEntry array, kept by reference, with bounds-checked access.
 */
package IxmeZa;

class TableEntryList {

  private TableEntry[] aTables;

  public TableEntryList(TableEntry[] aThisSource) {
    aTables = aThisSource;

  }

  public int size() {
    return aTables.length;
  }

  public TableEntry get(int iIndex)
    throws ComponentException {

    // Valid indexes run from 0 to size()-1, so index 3 on a 3-entry list throws code 3.
    if ( (iIndex > -1) && (iIndex < size())) {
      return aTables[iIndex];
    }
    else {
      throw new ComponentException(3,
        ErrorFactory.format("The index '{0}' " +
        "is out of range.", Integer.valueOf(iIndex)));
    }
  }

}
