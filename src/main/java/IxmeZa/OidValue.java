/*
 * Subclass of ObjectIdentifier that adds nothing and inherits all of its behaviour.
 */
package IxmeZa;

class OidValue extends ObjectIdentifier {
	
}
