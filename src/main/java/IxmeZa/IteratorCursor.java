/*
 * Cursor over a Java Iterator: advance steps and reports success. getCurrent holds the last item,
 * null before the first advance.
 */
package IxmeZa;

import java.util.Iterator;

class IteratorCursor
  implements ItemCursor
{
  private Iterator iterator = null;
  private Object current = null;
  
  IteratorCursor(Iterator iterator)
  {
    this.iterator = iterator;
  }
  
  public boolean advance()
  {
    if (iterator.hasNext())
    {
      current = iterator.next();
      return true;
    }
    return false;
  }
  
  public Object getCurrent()
  {
    return current;
  }
}
