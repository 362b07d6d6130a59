/*
 * Adds nothing to PayloadCodec; it only gives that behaviour this package-private name.
 */
package IxmeZa;

class ProxyHandler extends PayloadCodec
{
}
