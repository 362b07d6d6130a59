/*
 * Growable list of strings. get returns String, so the entries can be compared and matched
 * without casts; indexOf finds an entry by equals and gives -1 when it is absent.
 */
package IxmeZa;

import java.util.ArrayList;

class StringList extends ArrayList<String>
{
	private static final long serialVersionUID = 1L;

	StringList()
	{
	}
}
