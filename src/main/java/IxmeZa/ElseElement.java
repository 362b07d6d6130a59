/*
 * Script rule for rsb:else. The constructor accepts it only right after an element whose rule is a
 * ConditionalElement and only without attributes, throwing ScriptException otherwise. execute
 * starts a step, records the tag as location and runs each child's handler in order, skipping
 * children that have no rule.
 */
package IxmeZa;

import java.util.Enumeration;

public class ElseElement implements ScriptHandler {

	private XmlElement element;

	public ElseElement(XmlElement e) throws ScriptException {
		element = e;

		ScriptNodes.check(element.previousSibling());
		if (element.previousSibling().rule instanceof ConditionalElement) {
		} else {
			throw new ScriptException("rsb:else", "rsb:else can not be used here.", element);
		}

		if (e.attributes != null) {
			if (e.attributes.size() != 0)
				throw new ScriptException("rsb:else", "rsb:else should not have any attributes.", element);

		}

	}

	public void execute(FeedRequest qr) throws ProtocolException {

		qr.beginStep();
		qr.setLocation(element.tag);

		Enumeration en = element.children().elements();
		while (en.hasMoreElements()) {
			XmlElement child = (XmlElement) en.nextElement();

			ScriptHandler handler = (ScriptHandler) child.rule;

			if (handler != null)
				handler.execute(qr);
		}

	}

}
