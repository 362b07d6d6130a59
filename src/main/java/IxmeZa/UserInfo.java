package IxmeZa;

/** The user a remoting connection is signed in as. */
public class UserInfo
{
	private final String name;

	public UserInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
