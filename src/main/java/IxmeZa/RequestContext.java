/*
 * Carries the state of one request. The context, names, tag, handler and both value references are
 * fixed at construction, while label, code and value can be replaced afterwards. value starts null
 * and changes only through setValue.
 */
package IxmeZa;

class RequestContext {
	private QueryContext context;
	private String label;
	private String code;
	private String value;
	private ValueRef primary;
	private ValueRef secondary;
	private String[] names;
	private RequestHandler handler;
	private String tag;

	/**
	 * The parameters take secondary before primary, the reverse of the field order. Both are
	 * ValueRef, so passing them swapped still compiles. The names array is stored and returned as
	 * the same array, so a caller's later changes to it show here.
	 */
	public RequestContext(QueryContext ctx, String[] names, String label, String code, ValueRef secondary,
			ValueRef primary, RequestHandler altHandler, String tag) {
		this.context = ctx;
		this.names = names;
		this.label = label;
		this.code = code;
		this.primary = primary;
		this.secondary = secondary;
		this.handler = altHandler;
		this.tag = tag;
	}

	public String[] getNames() {
		return names;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String nextLabel) {
		this.label = nextLabel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String nextCode) {
		this.code = nextCode;
	}

	public ValueRef getPrimary() {
		return primary;
	}

	public ValueRef getSecondary() {
		return secondary;
	}

	public RequestHandler getHandler() {
		return handler;
	}

	public String getTag() {
		return tag;
	}

	public QueryContext getContext() {
		return context;
	}

	/** The web request context of the current thread (RequestContextHolder), or null outside one. */
	public static Logger2 current() {
		return RequestContextHolder.getContext();
	}
}
