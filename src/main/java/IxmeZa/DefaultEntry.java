/*
 * Concrete BaseEntry that adds nothing and inherits all behavior.
 */
package IxmeZa;

class DefaultEntry extends BaseEntry {

}
