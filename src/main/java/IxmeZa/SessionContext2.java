/*
 * Interface joining ConnectorCallback and SessionContext, adding no members.
 */
package IxmeZa;

public interface SessionContext2 extends ConnectorCallback, SessionContext {
}
