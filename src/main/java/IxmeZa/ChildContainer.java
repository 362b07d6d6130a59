/*
 * A ContentItem that can also take further ContentItem children through add.
 */
package IxmeZa;

interface ChildContainer

  extends ContentItem {

  public void add(ContentItem pValue);
}
