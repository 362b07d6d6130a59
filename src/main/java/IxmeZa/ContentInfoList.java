/*
 * Encodes a set with tag 48 whose elements must all be ContentInfoItem. The elements are encoded
 * into a separate writer, then the tag is written there and the result is copied to the target.
 */
package IxmeZa;

class ContentInfoList extends AbstractSetType 
{
    public ContentInfoList() {
        this.tag = 48;
    }

    @Override
    public void encode(DerStream writer) throws CodecException 
	{
		DerWriter st = new DerWriter();
		
		for (int i = 0; i < this.items.size(); ++i) {
			// Any other element type stops encoding with code 222 before anything reaches the
			// target writer.
			if (!(items.get(i) instanceof ContentInfoItem))
				throw new CodecException(222, "Type validation error in ContentInfos.");

			((ContentInfoItem)(items.get(i))).encode(st);
		}

		st.writeTag(this.tag);
		writer.write(st.getEncoded());
    }

    @Override
    protected Asn1Value createElement() {
        return new ContentInfoItem();
    }
}
