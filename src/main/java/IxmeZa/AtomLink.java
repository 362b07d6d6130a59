package IxmeZa;

/** A link of an Atom entry to a related resource: its title, target (href) and relation (rel). */
class AtomLink
{
	private final String title;
	private final String href;
	private final String rel;

	AtomLink(String title, String href, String rel)
	{
		this.title = title == null ? "" : title;
		this.href = href == null ? "" : href;
		this.rel = rel == null ? "" : rel;
	}

	public String getTitle()
	{
		return title;
	}

	public String getHref()
	{
		return href;
	}

	public String getRel()
	{
		return rel;
	}
}
