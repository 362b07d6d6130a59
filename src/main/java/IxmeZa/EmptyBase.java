/*
 * Declares a DER element subtype that adds no members.
 */
package IxmeZa;

class EmptyBase extends DerElement {}
