/*
 * Item definition for credit memo lines. Both short constructors register the item as
 * CreditMemoLine, and the typed one also stores the type as value and initial value.
 * defineElementNames adds the plain, group and response element names.
 */
package IxmeZa;

public class CreditMemoLineSpec extends BaseItem {

	public CreditMemoLineSpec() {
		super.initItem("CreditMemoLine", 1, 1, 2);
	}

	public CreditMemoLineSpec(String type) {
		super.initItem("CreditMemoLine", 1, 1, 2);
		setValue(type);
		initialValue = type;
	}

	public CreditMemoLineSpec(Object owner, String accessName, String bizName, int aggregationType, int minRep, int maxRep) {
		super(owner, accessName, bizName, aggregationType, minRep, maxRep);
	}

	@Override
	protected void defineElementNames() {
		super.defineElementNames();
		setElementName("CreditMemoLine");
		setGroupElementName("CreditMemoLineGroup");
		setRetElementName("CreditMemoLineRet");
		setGroupRetElementName("CreditMemoLineGroupRet");
	}
	
}
