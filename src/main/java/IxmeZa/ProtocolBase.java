/*
 * Empty subclass of HandlerBase that adds no members or behavior.
 */
package IxmeZa;

class ProtocolBase extends HandlerBase
{
}
