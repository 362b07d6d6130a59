/*
 * Declares no members of its own, so it behaves exactly as RssBusBase.
 */
package IxmeZa;

public class RssBusDefaultOperations extends RssBusBase {

}
