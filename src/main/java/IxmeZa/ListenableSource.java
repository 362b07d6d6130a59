/*
 * Combines ResponseListener and Listenable into one type and declares nothing itself.
 */
package IxmeZa;

 public abstract interface ListenableSource extends ResponseListener, Listenable
 {
 }
