/*
 * Filters a stream of parser tokens before passing them to emitToken. It keeps a stack of element
 * scopes, each holding that element's namespace and attribute declarations. An open token pushes a
 * scope and lets the namespace filters decide whether the element starts a matched region. A close
 * token pops the scope and ends the region when that scope set the match. pendingPrefix holds the
 * URI of the active match, and together with mode it decides which tokens are emitted. Namespace
 * lookups walk the stack from the innermost scope outward.
 */
package IxmeZa;

import java.util.Vector;

class XmlWriterBase extends XmlWriterCore {
	private Vector scopes = new Vector();
	private Vector namespaceHandlers = new Vector();
	private ByteBuilder pendingPrefix = new ByteBuilder();
	private int mode;

	public XmlWriterBase(Object wr, Object output) {
		super(wr, output);
		try {
			reset();
		} catch (AuthenticationException ignored) {
		}
	}

	public String getPendingPrefix() {
		return pendingPrefix.build();
	}

	/**
	 * All previous filters are discarded first, then one filter is created for each
	 * comma-separated entry.
	 */
	public void setNamespaceFilters(String filters) {
		StringList lst = new StringList();
		split(filters, ",", lst);
		namespaceHandlers.clear();
		for (int i = 0; i < lst.size(); i++) {
			NamespaceFilter filter = new NamespaceFilter();
			filter.setFilter(lst.get(i));
			namespaceHandlers.add(filter);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int depth() {
		return scopes.size();
	}

	/**
	 * Consults only the innermost scope; with no open scope it returns whatever the cleared buffer
	 * builds.
	 */
	public String lookupUri(String scope) {
		uriBuffer.clear();
		if (scopes.size() > 0) {
			currentScope().resolveNamespace(scope, uriBuffer);
		}
		return uriBuffer.build();
	}

	/**
	 * Searches outward from the innermost scope, or from its parent when inner is false, so with
	 * three scopes and inner false the search starts at index 1; the first scope that resolves the
	 * prefix wins.
	 */
	public String findUri(String scope, boolean inner) {
		uriBuffer.clear();
		for (int i = (inner ? scopes.size() - 1 : scopes.size() - 2); i >= 0; i--) {
			if (((ElementInfo) scopes.get(i)).findNamespace(scope, uriBuffer)) {
				return uriBuffer.build();
			}
		}
		return uriBuffer.build();
	}

	/**
	 * depth is a stack index and must be below depth(); the search runs from it outward to the
	 * root.
	 */
	public String findUriFrom(String scope, int depth) {
		uriBuffer.clear();
		for (int i = depth; i >= 0; i--) {
			if (((ElementInfo) scopes.get(i)).findNamespace(scope, uriBuffer)) {
				return uriBuffer.build();
			}
		}
		return uriBuffer.build();
	}

	/**
	 * Visits every scope except the innermost one, from the nearest parent outward.
	 */
	public void applyToParents(StringList current) {
		for (int i = scopes.size() - 2; i >= 0; i--) {
			((ElementInfo) scopes.get(i)).collectNamespaces(current, true);
		}
	}

	public ElementInfo currentScope() {
		if (scopes.size() == 0) {
			return null;
		}
		return (ElementInfo) scopes.lastElement();
	}

	/**
	 * Returns null only when the stack is empty; otherwise idx must be a valid index.
	 */
	public ElementInfo scopeAt(int idx) {
		if (scopes.size() == 0) {
			return null;
		}
		return (ElementInfo) scopes.get(idx);
	}

	/**
	 * Builds the declaration name for the prefix part of name, "xmlns:" plus the prefix or plain
	 * "xmlns" when there is none, and resolves it from the innermost scope outward. It returns
	 * true only when the other split part equals restFilterUri and the resolved URI matches
	 * restFilterName.
	 */
	public boolean matchesNamespace(String name, String restFilterUri,
			String restFilterName) {
		ByteBuilder scope = new ByteBuilder();
		ByteBuilder uri = new ByteBuilder();
		ByteBuilder currentScope = new ByteBuilder();
		splitName(name, currentScope, uri);
		if (currentScope.length() > 0) {
			scope.set("xmlns:");
			scope.append(currentScope.build());
		} else {
			scope.set("xmlns");
		}
		return (uri.equals(restFilterUri) && sameName(
				findUri(scope.build(), true), restFilterName));
	}

	@Override
	public void reset() {
		super.reset();
		this.mode = 0;
	}

	/**
	 * Builds "prefix:local" names, or just the local name when the prefix is empty; names and
	 * values stay index-aligned.
	 */
	private void collectAttributes(StringList names, StringList values) {
		int c = attributes.size();
		for (int i = 0; i < c; i++) {
			ByteBuilder decl = new ByteBuilder();
			NamespaceDecl p = attributes.get(i);
			String scope = p.getPrefix();
			String suffix = p.getLocalName();
			String uri = p.getValue();
			decl.set(scope);
			if (decl.length() > 0) {
				decl.append(":");
			}
			decl.append(suffix);
			names.add(decl.build());
			values.add(uri);
		}
	}

	/**
	 * Sorts the current attributes into namespace declarations, names with the "xmlns" prefix, and
	 * ordinary attributes on the given scope.
	 */
	private void addNamespaceDecls(ElementInfo type, String scope) {
		StringList names = new StringList();
		StringList values = new StringList();
		type.setName(scope);
		collectAttributes(names, values);
		for (int i = 0; i < names.size(); i++) {
			String k = names.get(i);
			String v = values.get(i);
			if (hasPrefix(k, "xmlns")) {
				type.addNamespace(k, v);
			} else {
				type.addAttribute(k, v);
			}			
		}
	}

	/**
	 * Every filter first sees the new scope and its parent, which is null below depth 2, even
	 * while a match is active. A filter's URI is stored only when no match is pending, so a nested
	 * match never replaces the outer one.
	 */
	private boolean matchesFilters(ElementInfo scope) {
		for (int i = 0; i < namespaceHandlers.size(); i++) {
			ElementInfo parent = (scopes.size() < 2) ? null : ((ElementInfo) scopes.get(scopes.size() - 2));
			((NamespaceFilter) namespaceHandlers.get(i)).update(parent, scope);
		}
		if (pendingPrefix.length() > 0) {
			return false;
		}
		for (int i = 0; i < namespaceHandlers.size(); i++) {
			NamespaceFilter handler = (NamespaceFilter) namespaceHandlers.get(i);
			if (handler.matches(scope)) {
				pendingPrefix.set(handler.getUri());
				return true;
			}
		}
		return false;
	}

	/**
	 * With no filters nothing is skipped. Mode 0 emits only inside a matched region, mode 1 only
	 * outside it, and mode 2 emits everything; any other mode skips nothing.
	 */
	private boolean isSkipping() {
		if (namespaceHandlers.size() > 0) {
			switch (mode) {
			case 0:
				return pendingPrefix.length() == 0 ? true : false;
			case 1:
				return pendingPrefix.length() > 0;
			case 2:
				return false;
			}
		}
		return false;
	}

	// token type 1 opens an element scope, 2 closes it
	@Override
	protected void handleToken(int typ, String tag, String prefix,
			String value, String data) {
		// The scope is pushed first, so the new element is currentScope and its parent sits at
		// size - 2 while declarations and filters are applied.
		if (typ == 1) {
			ElementInfo scope = new ElementInfo();
			scopes.add(scope);
			ElementInfo current = currentScope();
			addNamespaceDecls(current, value);
			if (matchesFilters(current)) {
				current.setMatched(true);
			}
			// This is decided after matching, so in mode 0 the opening token of the matched
			// element is itself emitted.
			if (!isSkipping()) {
				emitToken(typ, tag, prefix, value, data);
			}
		} else if (typ == 2) {
			// This is decided before the match is cleared, so the matched element's closing token
			// follows the same rule as its contents.
			if (!isSkipping()) {
				emitToken(typ, tag, prefix, value, data);
			}
			// Only the scope that set the match can clear it, because a match is recorded only
			// while pendingPrefix was empty; the pop comes last so that currentScope is still this
			// element here.
			if (currentScope().isMatched()) {
				pendingPrefix.clear();
			}
			scopes.removeElementAt(scopes.size() - 1);
		} else {
			if (!isSkipping()) {
				emitToken(typ, tag, prefix, value, data);
			}			
		}
	}
}
