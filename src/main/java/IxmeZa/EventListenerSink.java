/*
 * Declares adding and removing ByteBuilder listeners; storage is left to implementations.
 */
package IxmeZa;

interface EventListenerSink {
   void addListener(ByteBuilder listener);

   void removeListener(ByteBuilder listener);
}
