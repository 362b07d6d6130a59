/*
 * Concrete subclass of ConfigBase that adds no members of its own.
 */
package IxmeZa;

class DefaultConfig extends ConfigBase {    
}
