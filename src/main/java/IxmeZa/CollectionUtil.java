package IxmeZa;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

/** Helpers for the older collection interfaces. */
public class CollectionUtil
{
	/** The keys of the map as an Enumeration. */
	public static Enumeration keys(HashMap map)
	{
		return Collections.enumeration(map.keySet());
	}
}
