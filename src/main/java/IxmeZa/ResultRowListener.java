/*
 * Declares a callback that receives a row path, a row count and row text.
 */
package IxmeZa;

public interface ResultRowListener {
    void onRow(String rowPath, int rowCnt, String row);
}
