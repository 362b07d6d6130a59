package IxmeZa;

/**
 * FunctionException raised while a template is parsed or run; it keeps the template context.
 * The context is typed Object until the template context class (TemplateContext) exists.
 */
public class TemplateException extends FunctionException {

	final Object context;

	public TemplateException(String code, String message, Object context) {
		super(code, message);
		this.context = context;
	}
}
