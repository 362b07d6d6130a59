/*
 * Callback interface for connection events, reporting host, user and three flags.
 */
package IxmeZa;

public interface ConnectionListener extends ListenerBase {
   void onConnect(String host, String user, boolean secure, boolean pooled, boolean retry);
}
