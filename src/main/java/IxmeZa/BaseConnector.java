/*
 * Connector type that adds nothing, inheriting all behavior from AbstractConnector.
 */
package IxmeZa;

class BaseConnector extends AbstractConnector {

}
