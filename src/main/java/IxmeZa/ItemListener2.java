package IxmeZa;

public interface ItemListener2
{
	void onItem(String NameRef, int Foreign);
}
