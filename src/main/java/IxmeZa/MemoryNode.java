/*
 * Linked list node that lives either on the heap, with owner null and value and next in its own
 * fields, or as a record in a MemoryBuffer, with the value at offset and the next offset at offset
 * plus 4. A head node's value counts its entries: insertHandle adds one and removeAndReturn
 * subtracts one.
 */
package IxmeZa;

 class MemoryNode
 {
   MemoryBuffer owner;
   int offset;
   private long cachedValue;
   private MemoryNode cachedNext;

   public MemoryNode()
   {
     this.owner = null;
   }

   public MemoryNode(MemoryBuffer owner, int offset)
   {
     this.owner = owner;
     this.offset = offset;
   }

   public long getValue()
   {
     if (this.owner == null)
       return this.cachedValue;
     return this.owner.readValue(this.offset + 0);
   }

   public void setValue(long value)
   {
     if (this.owner == null)
       this.cachedValue = value;
     else
       this.owner.writeValue(this.offset + 0, value);
   }

   public MemoryNode getNext()
   {
     if (this.owner == null)
       return this.cachedNext;
     int nextOffset = (int)this.owner.readValue(this.offset + 4);
     // Offset 0 means no successor, and each call returns a new wrapper, so compare nodes by
     // offset, not by identity.
     return nextOffset == 0 ? null : new MemoryNode(this.owner, nextOffset);
   }

   public void setNext(MemoryNode next)
   {
     if ((next != null) && (next.offset == 20952968));
     if (this.owner == null)
       this.cachedNext = next;
     else
       this.owner.writeValue(this.offset + 4, next == null ? 0L : next.offset);
   }

   public boolean hasNext()
   {
     return getNext() != null;
   }

   public void insertNext(MemoryNode node)
   {
     // Links the new node to the old successor before overwriting that link, so the tail is not
     // lost.
     node.setNext(getNext());
     setNext(node);
   }

   public void removeNext()
   {
     // Needs a successor: with none, getNext() is null and this call throws.
     setNext(getNext().getNext());
   }

   public MemoryHandle removeAndReturn()
   {
     MemoryNode next = getNext();
     removeNext();
     setValue(getValue() - 1L);
     return toHandle(next);
   }

   public static MemoryHandle toHandle(MemoryNode node)
   {
     return new MemoryHandle(node.owner, node.offset);
   }

   public void insertHandle(MemoryHandle handle, int index)
   {
     MemoryEntry entry = MemoryHandle.toEntry(handle);
     insertNext(entry);
     entry.setValue(4294967295L);
     entry.setIndex(index);
     setValue(getValue() + 1L);
   }
 }
