package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class ConvertingListIteratorTest
{
	private static ConvertingListIterator<String, Integer> over(List<Integer> list, boolean readOnly)
	{
		return new ConvertingListIterator<String, Integer>(list.listIterator(), readOnly)
		{
			@Override
			protected String convertToOuter(Object inObject)
			{
				return "#" + inObject;
			}

			@Override
			protected Integer convertToInner(String outObject)
			{
				return Integer.valueOf(outObject.substring(1));
			}
		};
	}

	@Test
	public void convertsInBothDirections()
	{
		List<Integer> list = new ArrayList<Integer>(Arrays.asList(1, 2));
		ListIterator<String> it = over(list, false);
		assertEquals("#1", it.next());
		it.set("#7");
		assertEquals("#2", it.next());
		it.add(null);
		assertEquals(Arrays.asList(7, 2, null), list);
		it.previous();
		assertEquals("#2", it.previous());
		it.remove();
		assertEquals(Arrays.asList(7, null), list);
		assertFalse(over(list, false).next() == null);
	}

	@Test(expected = UnsupportedOperationException.class)
	public void readOnlyRefusesSet()
	{
		ListIterator<String> it = over(new ArrayList<Integer>(Arrays.asList(1)), true);
		it.next();
		it.set("#2");
	}
}
