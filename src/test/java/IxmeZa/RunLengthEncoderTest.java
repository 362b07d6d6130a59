package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class RunLengthEncoderTest
{
	@Test
	public void codeLengthRunsEncodeAndExpandBack()
	{
		byte[] lengths = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 9, 7, 7, 0, 0, 0, 0, 5, 0, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0};
		RunLengthEncoder encoder = new RunLengthEncoder(lengths.length, 7);
		System.arraycopy(lengths, 0, encoder.codeLengths, 0, lengths.length);
		encoder.buildSymbols();
		// Expands the symbols as an inflater does: 16 repeats the previous length 3-6 times,
		// 17 and 18 give 3-10 and 11-138 zeros; the trailing zeros were dropped.
		ByteArrayOutputStream expanded = new ByteArrayOutputStream();
		int previous = 0;
		for (int i = 0; i < encoder.symbolCount; i++)
		{
			int symbol = encoder.symbols[i];
			int repeat = symbol == 16 ? 3 + encoder.extraValues[i] : symbol == 17 ? 3 + encoder.extraValues[i]
				: symbol == 18 ? 11 + encoder.extraValues[i] : 1;
			int value = symbol == 16 ? previous : symbol > 16 ? 0 : symbol;
			for (int j = 0; j < repeat; j++)
				expanded.write(value);
			previous = value;
		}
		int used = lengths.length;
		while (lengths[used - 1] == 0)
			used--;
		assertArrayEquals(java.util.Arrays.copyOf(lengths, used), expanded.toByteArray());
		assertTrue(encoder.symbolCount < used / 3);
	}
}
