/*
 * Keeps a Vector of entry objects in step with the "entry" children of an XML element, so each
 * add, remove, clear and set edits the element's children as well as the list. List positions map
 * to child positions by adding the index of the first "entry" child.
 */
package IxmeZa;

import java.util.Vector;

 class EntryListAdapter extends Vector
   implements Cloneable
 {
   XmlElement source;

   EntryListAdapter(XmlElement source)
   {
     this.source = source;
   }

   // index of the first "entry" child, or 0 if there is none
   private int firstEntryIndex()
   {
     int i = 0;
     int count = this.source.getChildCount();
     while ((i < count) && (!this.source.getChild(i).getName().equals("entry")))
       i++;
     return i == count ? 0 : i;
   }

   @Override
   public void add(int index, Object element)
   {
     // Example: children name, memo, entry, entry give first 2, so list index 1 becomes child
     // index 3; the mapping holds only while the entry children stay contiguous.
     int first = firstEntryIndex();
     this.source.insertChild(((EntryBase)element).getNode(), first + index);
     super.add(index, element);
   }

   @Override
   public boolean add(Object element)
   {
     this.source.appendChild(((EntryBase)element).getNode());
     return super.add(element);
   }

   /**
    * Adds to the list only and leaves the XML untouched, so the element's node must already be
    * under source.
    */
   public void addRaw(Object element)
   {
     super.add(element);
   }

   @Override
   public void clear()
   {
     while (null != this.source.findChild("entry"))
       this.source.removeFirstChild("entry");
     super.clear();
   }

   @Override
   public boolean remove(Object element)
   {
     this.source.removeChild(((EntryBase)element).getNode());
     return super.remove(element);
   }

   @Override
   public Object remove(int index)
   {
     int first = firstEntryIndex();
     this.source.removeChildAt(first + index);
     return super.remove(index);
   }

   @Override
   public Object set(int index, Object element)
   {
     Object previous = remove(index);
     add(index, element);
     return previous;
   }
 }
