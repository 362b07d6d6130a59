/*
 * One configuration request to a CipherProviderBase: "Name" reads, "Name=value" writes.
 */
package IxmeZa;

public class ConfigSetting extends PropertyRequest
{
	public ConfigSetting(String name, String value)
	{
		super(name, value);
	}

	public static ConfigSetting parse(String text)
	{
		PropertyRequest request = PropertyRequest.parse(text);
		return new ConfigSetting(request.getName(), request.isQuery() ? null : request.getValue());
	}
}
