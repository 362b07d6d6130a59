package IxmeZa;

/** FormVariable under the name MultipartMessage uses for its named parts. */
class NamedPart extends FormVariable
{
	NamedPart()
	{
		super();
	}

	NamedPart(String name, String value)
	{
		super(name, value);
	}
}
