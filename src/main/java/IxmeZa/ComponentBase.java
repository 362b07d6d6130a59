package IxmeZa;

/**
 * Base of the components: keeps the object that owns the component (its parent or context),
 * given when the component is made.
 */
public class ComponentBase {

	protected Object owner;

	public ComponentBase() {
		this(null);
	}

	public ComponentBase(Object owner) {
		this.owner = owner;
	}
}
