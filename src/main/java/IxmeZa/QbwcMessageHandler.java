/*
 * Adds no members of its own and only declares a package-private subclass of MessageHandlerBase.
 */
package IxmeZa;

class QbwcMessageHandler extends MessageHandlerBase {
}
