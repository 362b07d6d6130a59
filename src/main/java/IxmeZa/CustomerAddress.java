package IxmeZa;

/**
 * The address of a CustomerComponent as CustomerFacade sees it: Index chooses the address
 * (0 billing, 1 shipping) whose lines Addr1, Addr3, Addr4 and Addr5 are read and written;
 * Timezone is the address's offset from UTC in hours, kept with it for the caller.
 */
public class CustomerAddress
{
	private final Customer customer;
	private int index = 0;
	private int timezone = 0;

	CustomerAddress(Customer customer)
	{
		this.customer = customer;
	}

	private AddressField selected()
	{
		return index == 1 ? customer.shippingAddress : customer.billingAddress;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index) throws QbException
	{
		if (index != 0 && index != 1)
		{
			throw new QuickBooksException(113, "Invalid address index: " + index + " (0 billing, 1 shipping).");
		}
		this.index = index;
	}

	public int getTimezone()
	{
		return timezone;
	}

	public void setTimezone(int timezone) throws QbException
	{
		if (timezone < -12 || timezone > 14)
		{
			throw new QuickBooksException(113, "Invalid UTC offset: " + timezone + ".");
		}
		this.timezone = timezone;
	}

	public String getAddr1()
	{
		return selected().getAddr1();
	}

	public void setAddr1(String value) throws QbException
	{
		selected().setAddr1(value);
	}

	public String getAddr3()
	{
		return selected().getAddr3();
	}

	public void setAddr3(String value) throws QbException
	{
		selected().setAddr3(value);
	}

	public String getAddr4()
	{
		return selected().getAddr4();
	}

	public void setAddr4(String value) throws QbException
	{
		selected().setAddr4(value);
	}

	public String getAddr5()
	{
		return selected().getAddr5();
	}

	public void setAddr5(String value) throws QbException
	{
		selected().setAddr5(value);
	}
}
