/*
 * Keeps a Vector of EntryElement objects in step with the "entry" children of a Token2 node, so
 * every add, remove or clear changes both. List index i maps to tree child position (first entry
 * index + i). This assumes the entry children form one run after any other children.
 */
package IxmeZa;

import java.util.Vector;

class XmlElementList extends Vector implements Cloneable {
  Token2 tree;

  XmlElementList(Token2 tree) {
    this.tree = tree;
  }

  private int findFirstEntryIndex() {
    int i = 0;
    int children = tree.getChildCount();
    while (i < children) {
      if (tree.getChild(i).getName().equals("entry")) {
        break;
      }
      i++;
    }
    // With no entry child yet, the offset is 0, so an indexed insert lands before any non-entry
    // children.
    if (i == children) {
      i = 0;
    }
    return i;
  }

  @Override
  public void add(int i, Object o) {
    int skip = findFirstEntryIndex();
    tree.insertChild(((EntryElement) o).getNode(), skip + i);
    super.add(i, o);
  }

  @Override
  public boolean add(Object o) {
    tree.appendChild(((EntryElement) o).getNode());
    return super.add(o);
  }

  /**
   * Adds to the list only and leaves the tree unchanged, so the two differ unless the node is
   * already in the tree.
   */
  public void addSilently(Object o) {
    super.add(o);
  }

  @Override
  public void clear() {
    while (tree.findChild("entry") != null) {
      tree.removeChildNamed("entry");
    }

    super.clear();
  }

  @Override
  public boolean remove(Object o) {
    tree.removeChild(((EntryElement) o).getNode());
    return super.remove(o);
  }

  @Override
  public Object remove(int i) {
    int skip = findFirstEntryIndex();
    tree.removeChildAt(skip + i);
    return super.remove(i);
  }

  @Override
  public Object set(int i, Object o) {
    Object prev = remove(i);
    add(i, o);

    return prev;
  }
}
