/*
 * One general name entry whose tag's low four bits pick its form, recorded in valueType. encode
 * writes the tag followed by the value, as text bytes or, for form 7, as four address bytes.
 * decode hands the element to a form-specific decoder and turns that decoder's content back into
 * the value string.
 */
package IxmeZa;

/**
 * A general name entry of a subject alternative name: other name, e-mail,
 * DNS name, URI or IP address.
 */
class SubjectAltName extends Asn1Element {
  String value = "";

  int valueType = 0;

  /**
   * SubjectAltName constructor.
   */
  public SubjectAltName() {
    super();
    tag = 160;
  }

  @Override
  public void encode(final DerStream writer) throws AuthenticationException
       {
    DerWriter2 encodedValuePattern = new DerWriter2();
    encodedValuePattern.writeTag(tag);
    this.valueType = tag & 0x0f;
    switch (tag & 0x0f) {
    case 1:
    case 2:
    case 6:
      encodedValuePattern.write(ByteUtil.toBytes(this.value));
      break;
    case 7:
      String[] decodedIP = ByteUtil.split(this.value, ".");
      if (decodedIP.length != 4) {
        throw new AuthenticationException(value + " not supported");
      }
      byte[] encodedIP = new byte[4];
      encodedIP[0] = (byte) (Integer.parseInt(decodedIP[0]) & 255);
      encodedIP[1] = (byte) (Integer.parseInt(decodedIP[1]) & 255);
      encodedIP[2] = (byte) (Integer.parseInt(decodedIP[2]) & 255);
      encodedIP[3] = (byte) (Integer.parseInt(decodedIP[3]) & 255);
      encodedValuePattern.write(encodedIP);
      break;
    default:
      throw new AuthenticationException(
          "SubjectAltName:" + tag + " not supported.");
    }
    writer.write(encodedValuePattern.toByteArray());
  }

  @Override
  public int decode(final byte[] buffer, final int offset) {
    // Past the buffer end, for an unknown form, or after a failed inner decode, the method returns
    // the starting offset, meaning nothing was consumed.
    if (offset >= buffer.length) {
      return offset;
    }
    int i = offset;
    Asn1Node myTypeHeader = null;
    int k = readTag(buffer, offset) & 0x0f;
    this.valueType = k;
    switch (k) {
    case 0:
      myTypeHeader = new OtherName();
      break;
    case 1:
      myTypeHeader = new Asn1StringValue();
      break;
    case 2:
      myTypeHeader = new Asn1StringValue();
      break;
    case 6:
      myTypeHeader = new Asn1StringValue();
      break;
    case 7:
      myTypeHeader = new RawBytesBlock();
      break;
    default:
      return i;
    }
    this.tag = 0x80 | k;
    myTypeHeader.setTag(readTag(buffer, offset));

    int m = myTypeHeader.decode(buffer, offset);
    if (!myTypeHeader.decoded) {
      return i;
    }
    // user principal name: the value runs up to its first zero byte
    if ((k == 0) && (((OtherName) myTypeHeader).typeId.id
        .equals("1.3.6.1.4.1.311.20.2.3"))) {
      byte[] encodedValue = ((OtherName) myTypeHeader).value.element.content;
      int j = 0, encodedValueLength = encodedValue.length;
      // For example, content 61 62 00 63 yields "ab"; without a zero byte, the whole content is
      // used.
      for (j = 0; j < encodedValueLength; j++) {
        if (encodedValue[j] == 0) {
          break;
        }
      }
      this.value = ByteUtil.toText(encodedValue, 0, j);
    } else if (k == 7) {
      if (myTypeHeader.content.length != 4) {
        throw new AuthenticationException(446, "Error decoding.");
      }
      // Masking with 255 prints each byte as unsigned, so 0xC0 appears as 192; content of any
      // length other than four bytes is error 446.
      this.value = (myTypeHeader.content[0] & 255) + "." + (myTypeHeader.content[1] & 255)
          + "." + (myTypeHeader.content[2] & 255) + "."
          + (myTypeHeader.content[3] & 255);
    } else {
      this.value = ByteUtil.decodeText(myTypeHeader.content);
    }
    // The entry takes its offsets from the inner element before finishDecode is called with the
    // inner decoder's returned position.
    this.startOffset = myTypeHeader.startOffset;
    this.endOffset = myTypeHeader.endOffset;
    return finishDecode(buffer, m);
  }
}
