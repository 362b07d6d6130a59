package IxmeZa;

/**
 * Receives the pieces of an XMPP stream from XmppStreamHandler, each as the raw text read: the
 * stream opening tag (with anything before it), every complete top-level stanza, and the closing tag.
 */
interface StreamListener
{
	void onStreamOpen(String text);

	void onElement(String text);

	void onStreamClose(String text);
}
