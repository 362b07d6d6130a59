/*
 * Exposes the JDK's internal Base64 decoder under a package-local name.
 */
package IxmeZa;

import sun.misc.BASE64Decoder;

class Base64Helper extends BASE64Decoder
{
}
