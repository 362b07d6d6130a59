package IxmeZa;

/**
 * A collection of SafeBags.
 *
 */
class SafeContents extends DerCollection
{

	/**
	 * Create a collection.
	 */
	public SafeContents ()
	{
		tag = 48;
	}

	/**
	 * Encodes the contained elements and wraps them in a sequence.
	 *
	 * @param derOutputStream The stream to write to.
	 */
	@Override
	public void encode (DerStream derOutputStream) throws QbException
	{
		// Write out the contained safebags.
		DerEncoder temp = null;

		temp = new DerEncoder ();

		for (int cursor = 0; cursor < items.size (); cursor++) {

			// If the contents contain something other than a SafeBag...
			if (!(items.get (cursor) instanceof SafeBag)) {
				throw new QbException (222, "Type validation error in SafeContents.");
			} else { // Otherwise, call the encoder on each child.
				((SafeBag) items.get (cursor)).encode (temp);
			}
		}

		temp.wrap (tag); // Write the wrapper header.

		derOutputStream.write (temp.toByteArray ());
	}

	/**
	 * Creates a new element for the collection.
	 *
	 * @return A new SafeBag.
	 */
	@Override
	protected DerElement createElement ()
	{
		return new SafeBag ();
	}
}
