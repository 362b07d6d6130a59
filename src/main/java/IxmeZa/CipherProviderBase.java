/*
 * Base of the cipher components: configuration settings reach getConfig, which subclasses extend
 * for their own names; errors can be reported to notifyError.
 */
package IxmeZa;

public class CipherProviderBase extends ComponentBase
{
	/** Whether only FIPS-approved algorithms are to be used ("UseFIPSCompliantAPI"). */
	protected boolean useFips;

	public CipherProviderBase(Object owner)
	{
		super(owner);
	}

	@Override
	public String config(String setting)
	{
		return getConfig(ConfigSetting.parse(setting));
	}

	protected String getConfig(ConfigSetting c) throws AuthenticationException
	{
		if (c.matches("UseFIPSCompliantAPI"))
		{
			if (c.isGet())
				return String.valueOf(useFips);
			useFips = c.getBooleanValue();
			return "";
		}
		throw new AuthenticationException(202, "Unknown config property name: " + c.getName());
	}

	/** Reports an error; the base reports to no one. */
	public void notifyError(int code, String message)
	{
	}
}
