/*
 * Marker type of the objects a CryptoStream reports to (setCallback).
 */
package IxmeZa;

interface StreamCallback
{
}
