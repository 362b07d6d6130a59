/*
 * Declares a component class that adds nothing to ComponentBase.
 */
package IxmeZa;

class DefaultComponent extends ComponentBase {}
