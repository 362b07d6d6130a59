/*
 * Joins Handle and ConnectionSource into one type without adding members.
 */
package IxmeZa;

public interface ConnectionHandle extends Handle, ConnectionSource {
}
