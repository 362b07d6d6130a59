/*
 * Matches open elements against a path such as "/order/item" (steps are element names, compared
 * by local name; "*" matches any element; "/" the root element). update is told about every
 * start element with its parent, so the filter follows the chain of open elements.
 */
package IxmeZa;

import java.util.ArrayList;
import java.util.List;

class NamespaceFilter
{
	private String filter = "";
	private final List<String> steps = new ArrayList<String>();
	private final List<ElementInfo> open = new ArrayList<ElementInfo>();

	public void setFilter(String filter)
	{
		this.filter = filter.trim();
		steps.clear();
		for (String step : this.filter.split("/"))
			if (step.length() > 0)
				steps.add(step);
	}

	/** The path this filter was set to. */
	public String getUri()
	{
		return filter;
	}

	public void update(ElementInfo parent, ElementInfo element)
	{
		if (parent == null)
			open.clear();
		else
			while (!open.isEmpty() && open.get(open.size() - 1) != parent)
				open.remove(open.size() - 1);
		open.add(element);
	}

	public boolean matches(ElementInfo element)
	{
		if (open.isEmpty() || open.get(open.size() - 1) != element)
			return false;
		if (steps.isEmpty())
			return open.size() == 1;
		if (open.size() != steps.size())
			return false;
		for (int i = 0; i < steps.size(); i++)
		{
			String name = open.get(i).getName();
			String local = name.substring(name.indexOf(':') + 1);
			String step = steps.get(i);
			if (!step.equals("*") && !step.equals(name) && !step.equals(local))
				return false;
		}
		return true;
	}
}
