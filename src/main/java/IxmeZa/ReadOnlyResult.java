/*
 * Adds nothing to ResultBase; all behaviour is inherited unchanged.
 */
package IxmeZa;

public class ReadOnlyResult extends ResultBase {
  
}
