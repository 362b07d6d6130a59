/*
 * Empty interface that declares no members; implementing it only adds this type.
 */
package IxmeZa;

 public abstract interface Marker
 {
 }
