package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DerCodecTest
{
	// SEQUENCE { INTEGER 300, OID 1.2.840.113549.1.7.1, OCTET STRING "abc", SET { INTEGER 1, INTEGER 2 } },
	// as printed by openssl asn1parse
	private static final byte[] DER = {
		0x30, 0x1c,
		0x02, 0x02, 0x01, 0x2c,
		0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x01,
		0x04, 0x03, 'a', 'b', 'c',
		0x31, 0x06, 0x02, 0x01, 0x01, 0x02, 0x01, 0x02 };

	private static IntegerCodec integer( int value )
	{
		IntegerCodec i = new IntegerCodec();
		i.value = value;
		return i;
	}

	private static CompositeRecord2 record( IntegerCodec i, ObjectIdentifier oid, RawBytesBlock octets, PairedCodec set )
	{
		set.setTag( 0x31 );
		CompositeRecord2 rec = new CompositeRecord2();
		rec.header = i;
		rec.body = oid;
		rec.trailer = octets;
		rec.footer = set;
		return rec;
	}

	@Test
	public void encodesAndDecodesSequenceWithNestedSet()
	{
		ObjectIdentifier oid = new ObjectIdentifier();
		oid.value = "1.2.840.113549.1.7.1";
		PairedCodec set = new PairedCodec();
		set.firstCodec = integer( 1 );
		set.secondCodec = integer( 2 );
		DerOutputStream out = new DerOutputStream();
		record( integer( 300 ), oid, new RawBytesBlock( "abc".getBytes() ), set ).encode( out );
		assertArrayEquals( DER, out.toByteArray() );

		IntegerCodec i = new IntegerCodec();
		ObjectIdentifier oidBack = new ObjectIdentifier();
		RawBytesBlock octets = new RawBytesBlock();
		PairedCodec setBack = new PairedCodec();
		setBack.firstCodec = new IntegerCodec();
		setBack.secondCodec = new IntegerCodec();
		CompositeRecord2 back = record( i, oidBack, octets, setBack );
		assertEquals( DER.length, back.decode( DER, 0 ) );
		assertTrue( back.decoded && setBack.decoded );
		assertEquals( 300, i.value );
		assertEquals( "1.2.840.113549.1.7.1", oidBack.value );
		assertArrayEquals( "abc".getBytes(), octets.value );
		assertEquals( 0x31, setBack.decodedTag );
		assertEquals( 2, ( (IntegerCodec) setBack.secondCodec ).value );
	}

	@Test( expected = CodecException.class )
	public void truncatedInputFails()
	{
		new CompositeRecord2().decode( new DerReader2( Arrays.copyOf( DER, DER.length - 3 ) ) );
	}
}
