package IxmeZa;

/*
 * ExtendedCertificateOrCertificate CHOICE
 * This is the choice between a regular certificate and an
 * extended certificate.
 */
class ExtendedCertificateChoice extends ChoiceBase
{
	public ExtendedCertificateChoice()
	{
	}

	@Override
	public void encode( DerStream output ) throws PosException
	{
		if( certificate == null && extendedCertificate == null )
		{
			 throw new PosException(226,
	 				"None of the choices were specified in " +
	 				"ExtendedCertificateOrCertificate.");
		}

		if( certificate != null )
		{
			certificate.encode( output );
		}
		else if( extendedCertificate != null )
		{
			extendedCertificate.encode( output );
		}
	}

	@Override
	public int decode( byte[] buf, int pos )
	{
		if( decoded )
		{
			// nothing to do, done decoding
			return pos;
		}

		// assume the worst, and base our state on what we see
		if( !chosen )
		{
			certificate = null;
			extendedCertificate = null;
		}

		// determine which choice was presented
		if( !chosen )
		{
			if( pos >= buf.length )
			{
				// nothing to do, done decoding
				return pos;
			}
			else if( peekTag( buf, pos ) == 0xA0 )
			{
				// use an extended certificate
				extendedCertificate = new ExtendedCertificate();

				// remember the decision from this record on
				chosen = true;
			}
			else if( peekTag( buf, pos ) == 48 )
			{
				// use a regular certificate
				certificate = new ThreeStageCodec();

				// remember the decision from this record on
				chosen = true;
			}
			else
			{
				throw new PosException(222,
					"Unrecognized ASN type found in " +
					"ExtendedCertificateOrCertificate.");
			}
		}

		// do our decoding
		if( extendedCertificate != null )
		{
			pos = extendedCertificate.decode( buf, pos );

			headerLength = extendedCertificate.headerLength;
			contentLength = extendedCertificate.contentLength;

			decoded = extendedCertificate.decoded;
		}
		else if( certificate != null )
		{
			pos = certificate.decode( buf, pos );

			headerLength = certificate.headerLength;
			contentLength = certificate.contentLength;

			decoded = certificate.decoded;
		}

		return pos;
	}

	ThreeStageCodec certificate = null;
	ExtendedCertificate extendedCertificate = null;

	private boolean chosen = false;
}
