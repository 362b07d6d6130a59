/*
 * Holds a fixed name and type plus a replaceable attachment. matchesName compares case-sensitively
 * and throws if the entry was built with a null name.
 */
package IxmeZa;

class NamedEntry {
	private String name;
	private EntryType type;
	private Object attachment;

	public NamedEntry(String name, EntryType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public EntryType getType() {
		return type;
	}

	public Object getAttachment() {
		return attachment;
	}

	public void setAttachment(Object obj) {
		attachment = obj;
	}

	public boolean matchesName(String name) {
		return this.name.equals(name);
	}
}
