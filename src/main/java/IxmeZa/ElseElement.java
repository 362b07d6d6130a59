package IxmeZa;

import java.util.Enumeration;

public class ElseElement implements ScriptHandler {

	private ScriptNode element;

	public ElseElement(ScriptNode e) throws ScriptException {
		element = e;

		ScriptNodes.check(element.previousSibling());
		if ((element.previousSibling().handler instanceof IfElement) || (element.previousSibling().handler instanceof CheckElement)
				|| (element.previousSibling().handler instanceof EqualsElement) || (element.previousSibling().handler instanceof MatchElement)) {
		} else {
			throw new ScriptException("rsb:else", "rsb:else can not be used here.", element);
		}

		if (e.attributes != null) {
			if (e.attributes.size() != 0)
				throw new ScriptException("rsb:else", "rsb:else should not have any attributes.", element);

		}

	}

	public void execute(FeedRequest qr) throws ProtocolException {

		qr.beginBlock();
		qr.setScope(element.scope);

		Enumeration en = element.children().elements();
		while (en.hasMoreElements()) {
			ScriptNode tmpE = (ScriptNode) en.nextElement();

			ScriptHandler qe = (ScriptHandler) tmpE.handler;

			if (qe != null)
				qe.execute(qr);
		}

	}

}
