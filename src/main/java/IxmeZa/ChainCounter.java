/*
 * Holds a mutable count set at construction, plus a done flag.
 */
package IxmeZa;

class ChainCounter {
   int count;
   boolean done = false;

   ChainCounter(int count) {
      this.count = count;
   }
}
