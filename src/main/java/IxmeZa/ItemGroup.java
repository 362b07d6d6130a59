/*
 * Plain holder pairing a name with an array of BaseItem; setItems stores the given array reference
 * as is.
 */
package IxmeZa;

public class ItemGroup {

	private BaseItem[] items;
	private String name;
	
	public BaseItem[] getItems() {
		return items;
	}
	public void setItems(BaseItem[] items) {
		this.items = items;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
