/*
 * Declares one callback that receives an array of ConnectionSettings2 results.
 */
package IxmeZa;

public interface ResultListener {
    public void onResult(ConnectionSettings2[] nodes);
}
