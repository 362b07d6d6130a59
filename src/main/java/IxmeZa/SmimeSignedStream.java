/*
 * Produces a multipart/signed S/MIME body around the bytes of a source stream: the opening
 * boundary, the content unchanged, then a detached application/pkcs7-signature part and the
 * closing boundary. The signature part is built only after the source returns no more data, using
 * the digest taken from the source at that point. fillBuffer steps the state machine, and all read
 * methods serve bytes from the one shared buffer. createSignedData and its static helpers assemble
 * a PKCS#7 SignedData with a signer for the signing certificate and, when an encryption
 * certificate is given, a second signer for it.
 */
package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

public class SmimeSignedStream extends InputStream {

    private DigestVerifyingInputStream source = null;
    private int hashAlgorithm = 0;
    private boolean binaryEncoding;
    private boolean includeAttributes;
    private boolean includeCertificates;
    private boolean includeChain = true;
    /**
     * The bytes from bufferPos up to bufferLength have been produced but not yet returned; a
     * length of 0 after a refill means the end.
     */
    private int bufferLength = 0;
    private byte[] buffer = null;
    private int bufferPos = 0;
    private String boundary = "";
    /**
     * Also reaches 4 after the signature part, where fillBuffer leaves the buffer empty so every
     * read reports the end.
     */
    private int state = 0;
    private Certificate signingCert = null;
    private Certificate encryptionCert = null;

    SmimeSignedStream(DigestVerifyingInputStream source, String boundary, boolean binaryMode, boolean hashAuthenticatedAttrs, boolean includeCerts, boolean includeCertChain, int hashId, Certificate signingCertificate, Certificate encryptionCertificate) {
        this.source = source;
        // Stored with the leading dashes, so "abc" becomes "--abc", and the closing delimiter adds
        // a trailing "--".
        this.boundary = "--" + boundary;
        this.binaryEncoding = binaryMode;
        this.includeAttributes = hashAuthenticatedAttrs;
        this.includeCertificates = includeCerts;
        this.includeChain = includeCertChain;
        this.hashAlgorithm = hashId;
        this.signingCert = signingCertificate;
        this.encryptionCert = encryptionCertificate;
    }

    /**
     * Refills only when the buffer is drained, and an empty buffer after the refill means end of
     * stream.
     */
    @Override
    public int read() throws IOException {
        if (this.bufferPos >= this.bufferLength) {
            fillBuffer();
            if (this.bufferLength == 0) {
                return -1;
            }
        }
        byte[] data = this.buffer;
        int pos = this.bufferPos;
        this.bufferPos = pos + 1;
        // Masking keeps a 0xFF byte as 255 instead of -1, which callers would read as end of
        // stream.
        return data[pos] & 0xFF;
    }

    @Override
    public int read(byte[] dest) throws IOException {
        return read(dest, 0, dest.length);
    }

    /**
     * Keeps refilling until len bytes are copied or a refill returns nothing. For example, with
     * len 100 and 30 bytes left, it copies 30, refills and copies the next 70. It returns -1 only
     * when nothing was copied and len is above 0.
     */
    @Override
    public int read(byte[] dest, int offset, int len) throws IOException {
        int result = 0;
        while (result < len) {
            if (this.bufferPos >= this.bufferLength) {
                fillBuffer();
            }
            if (this.bufferLength > 0) {
                int copySize = Math.min(len - result, this.bufferLength - this.bufferPos);
                System.arraycopy(this.buffer, this.bufferPos, dest, offset + result, copySize);
                result += copySize;
                this.bufferPos += copySize;
            } else {
                break;
            }
        }
        return result == 0 && len > 0 ? -1 : result;
    }

    /**
     * Counts the bytes already buffered plus what the source reports; boundary and signature bytes
     * not yet generated are not included.
     */
    @Override
    public int available() throws IOException {
        int result = (this.bufferLength - this.bufferPos) + this.source.available();
        if (result > 0) {
            return result;
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    // State 0 emits the opening boundary, state 1 passes the content through,
    // state 3 appends the detached signature part and the closing boundary.
    private void fillBuffer() throws IOException {
        this.bufferPos = 0;
        this.bufferLength = 0;
        switch (this.state) {
            case 0:
                // The opening delimiter is the first buffer returned, before any content bytes.
                this.buffer = ByteUtil.getBytes(this.boundary + "\r\n");
                this.bufferLength = this.buffer.length;
                this.state = 1;
                return;
            case 1:
                this.buffer = new byte[65536];
                this.bufferLength = this.source.read(this.buffer);
                // When the source has no more data, control falls into case 3, so this same call
                // returns the signature part rather than an empty buffer that read would take as
                // end of stream.
                if (this.bufferLength <= 0) {
                    this.state = 3;
                } else {
                    return;
                }
            case 3:
                ByteBuilder mimeBuilder = new ByteBuilder();
                mimeBuilder.append(MimeConstants.CRLF);
                mimeBuilder.append(this.boundary);
                mimeBuilder.append(MimeConstants.CRLF);
                // The transfer encoding header follows binaryEncoding, which also decides below
                // whether the signature bytes are base64-encoded.
                mimeBuilder.append("Content-Type: application/pkcs7-signature;  \tname=\"smime.p7s\"\r\n");
                mimeBuilder.append("Content-Disposition: attachment; filename=\"smime.p7s\"\r\n");
                if (this.binaryEncoding) {
                    mimeBuilder.append("Content-Transfer-Encoding: binary\r\n\r\n");
                } else {
                    mimeBuilder.append("Content-Transfer-Encoding: base64\r\n\r\n");
                }
                byte[] hash = null;
                // The source's digest is taken only when a hash algorithm is set; otherwise sign
                // gets null.
                if (this.hashAlgorithm != 0) {
                    hash = this.source.getDigest();
                }
                byte[] output = sign(hash);
                mimeBuilder.append(this.binaryEncoding ? output : ByteUtil.encodeBase64(output, 0, output.length, true));
                // The part break followed by boundary plus "--" closes the multipart body.
                mimeBuilder.append(MimeConstants.PART_BREAK);
                mimeBuilder.append(this.boundary + "--");
                mimeBuilder.append(MimeConstants.CRLF);
                this.buffer = mimeBuilder.toByteArray();
                this.bufferLength = this.buffer.length;
                this.state = 4;
                return;
            default:
                return;
        }
    }

    /**
     * Signs with the certificates and flags given to the constructor; public, so a signature can
     * also be made without reading the stream.
     */
    public byte[] sign(byte[] hash) throws AuthenticationException {
        return createSignedData(hash, this.signingCert, this.hashAlgorithm, this.includeAttributes, this.includeCertificates, this.includeChain, this.encryptionCert);
    }

    /**
     * Builds and DER-encodes a complete PKCS#7 ContentInfo of type signedData. Exceptions other
     * than AuthenticationException are wrapped with code 220.
     */
    public static byte[] createSignedData(byte[] hash, Certificate inSigningCert, int inHashAlgorithm, boolean inIncludeAuthenticatedAttrs, boolean inIncludeCertificates, boolean inIncludeCertChain, Certificate inEncryptionCert) throws AuthenticationException {
        try {
            IssuerAndSerial issuer1Info = parseCertificate(inSigningCert);
            IssuerAndSerial issuer2Info = null;
            if (inEncryptionCert != null) {
                issuer2Info = parseCertificate(inEncryptionCert);
            }
            DigestAlgorithmId digestAlgorithm = hashAlgorithmId(inHashAlgorithm);
            SignerInfo signerInfo1 = createSignerInfo(hash, digestAlgorithm, inIncludeAuthenticatedAttrs, issuer1Info, inSigningCert);
            SignerInfo signerInfo2 = null;
            if (inEncryptionCert != null) {
                signerInfo2 = createSignerInfo(hash, digestAlgorithm, inIncludeAuthenticatedAttrs, issuer2Info, inEncryptionCert);
            }
            SignedData signedData = new SignedData();
            signedData.version.value = 1;
            signedData.digestAlgorithms.add(digestAlgorithm);
            // id-data content type; the content itself is marked absent, which makes the signature
            // detached from the MIME content.
            signedData.contentInfo.version.value = "1.2.840.113549.1.7.1";
            signedData.contentInfo.content.setPresent(false);
            if (inIncludeCertificates) {
                CertificateSet certSet = new CertificateSet();
                addCertificates(certSet, inSigningCert, issuer1Info, inIncludeCertChain);
                if (inEncryptionCert != null) {
                    addCertificates(certSet, inEncryptionCert, issuer2Info, inIncludeCertChain);
                }
                signedData.certificates = certSet;
            }
            signedData.certificates.setImplicit(inIncludeCertificates);
            signedData.signerInfos.add(signerInfo1);
            if (inEncryptionCert != null) {
                signedData.signerInfos.add(signerInfo2);
            }
            Pkcs7Parser parser = new Pkcs7Parser();
            // The outer ContentInfo is typed signedData and wraps the SignedData built above.
            parser.transactionParser.value = "1.2.840.113549.1.7.2";
            parser.contentReader.innerStream = signedData;
            return parser.toBytes();
        } catch (Exception e) {
            if (e instanceof AuthenticationException) {
                throw ((AuthenticationException) e);
            }
            throw new AuthenticationException(220, "Unable to prepare signature: " + AuthenticationException.messageOf(e));
        }
    }

    /**
     * Without authenticated attributes, the given hash is signed as is. With them, contentType,
     * signingTime (the current time) and messageDigest (carrying the hash) are added, and the
     * digest of their DER encoding is signed instead.
     */
    public static SignerInfo createSignerInfo(byte[] hash, DigestAlgorithmId digestAlgorithm, boolean includeAuthenticatedAttrs, IssuerAndSerial issuerInfo, Certificate certificate) {
        byte[] digest = hash;
        SignerInfo signerInfo = new SignerInfo();
        if (includeAuthenticatedAttrs) {
            signerInfo.signedAttrs.setImplicit(true);
            Attribute att = new Attribute();
            att.type.value = "1.2.840.113549.1.9.3";
            OidValue attrContentType = new OidValue();
            attrContentType.value = "1.2.840.113549.1.7.1";
            att.values.add(attrContentType);
            signerInfo.signedAttrs.add(att);
            Attribute att2 = new Attribute();
            att2.type.value = "1.2.840.113549.1.9.5";
            SigningTime attrSigningTime = new SigningTime();
            attrSigningTime.setCurrentTime();
            att2.values.add(attrSigningTime);
            signerInfo.signedAttrs.add(att2);
            Attribute att3 = new Attribute();
            att3.type.value = "1.2.840.113549.1.9.4";
            RawBytesBlock contentBytes = new RawBytesBlock();
            contentBytes.data = digest;
            att3.values.add(contentBytes);
            signerInfo.signedAttrs.add(att3);
            byte[] attrData = signerInfo.signedAttrs.toBytes();
            // The attributes are hashed with the SET tag instead of the implicit tag
            attrData[0] = 49;
            digest = computeDigest(attrData, digestAlgorithm.oid.value);
        }
        // The digest is wrapped in a DigestInfo with the algorithm OID and signed with the
        // certificate's private key through RsaSigner.
        DigestInfo digestInfo = new DigestInfo();
        digestInfo.algorithm.oid = digestAlgorithm.oid;
        digestInfo.digest.data = digest;
        byte[] signedValue = RsaSigner.sign(digestInfo.toBytes(), certificate.getPrivateKey(), certificate.getProvider(), true);
        signerInfo.version.value = 1;
        signerInfo.sid.issuer = issuerInfo.data.issuer;
        signerInfo.sid.serial = issuerInfo.data.serial;
        signerInfo.digestAlgorithm = digestAlgorithm;
        // rsaEncryption is the signature algorithm OID, whatever digest was chosen.
        signerInfo.signatureAlgorithm.oid.value = "1.2.840.113549.1.1.1";
        signerInfo.signature.data = signedValue;
        return signerInfo;
    }

    /**
     * 1 is SHA-1, 2 MD5, 3 SHA-224, 4 SHA-256, 5 SHA-384 and 6 SHA-512; any other value, including
     * 0, fails with 194.
     */
    public static DigestAlgorithmId hashAlgorithmId(int algorithm) {
        DigestAlgorithmId digestAlgorithm = new DigestAlgorithmId();
        if (algorithm == 1) {
            digestAlgorithm.oid.value = "1.3.14.3.2.26";
        } else if (algorithm == 2) {
            digestAlgorithm.oid.value = "1.2.840.113549.2.5";
        } else if (algorithm == 4) {
            digestAlgorithm.oid.value = "2.16.840.1.101.3.4.2.1";
        } else if (algorithm == 5) {
            digestAlgorithm.oid.value = "2.16.840.1.101.3.4.2.2";
        } else if (algorithm == 6) {
            digestAlgorithm.oid.value = "2.16.840.1.101.3.4.2.3";
        } else if (algorithm == 3) {
            digestAlgorithm.oid.value = "2.16.840.1.101.3.4.2.4";
        } else {
            throw new AuthenticationException(194, "Unrecognized hash algorithm.");
        }
        return digestAlgorithm;
    }

    /**
     * Parses the encoded certificate into issuer and serial; any failure becomes 10280, naming the
     * certificate's issuer and serial number.
     */
    public static IssuerAndSerial parseCertificate(Certificate certificate) {
        IssuerAndSerial issuerInfo = new IssuerAndSerial();
        try {
            issuerInfo.parseFrom(certificate.getEncoded());
            return issuerInfo;
        } catch (Exception e) {
            throw new AuthenticationException(10280, "Unable to parse certificate." + "(Issuer=" + certificate.getIssuerName() + ", SerialNum=" + certificate.getSerialNumber() + ")");
        }
    }

    /**
     * Adds the signer's own entry first; when includeCertChain is set and getChain is not null,
     * the chain entries are added from index 1, so element 0 of the chain is skipped.
     */
    public static void addCertificates(CertificateSet certificateSet, Certificate certificate, IssuerAndSerial signerIssuerAndSerial, boolean includeCertChain) {
        CertificateChoice choice = new CertificateChoice();
        choice.certificate = signerIssuerAndSerial;
        certificateSet.add(choice);
        Certificate[] certChain = null;
        if (includeCertChain) {
            certChain = certificate.getChain();
        }
        if (certChain != null) {
            for (int i = 1; i < certChain.length; i++) {
                CertificateChoice c = new CertificateChoice();
                c.certificate = parseCertificate(certChain[i]);
                certificateSet.add(c);
            }
        }
    }

    /**
     * Maps the digest OID back to a Digester name using the same table as hashAlgorithmId; an
     * unknown OID gives 220, and a Digester failure is wrapped.
     */
    private static byte[] computeDigest(byte[] data, String oidString) throws AuthenticationException {
        String algorithm = "";
        if (oidString.equals("1.2.840.113549.2.5")) {
            algorithm = "md5";
        } else if (oidString.equals("1.3.14.3.2.26")) {
            algorithm = "sha1";
        } else if (oidString.equals("2.16.840.1.101.3.4.2.1")) {
            algorithm = "sha-256";
        } else if (oidString.equals("2.16.840.1.101.3.4.2.2")) {
            algorithm = "sha-384";
        } else if (oidString.equals("2.16.840.1.101.3.4.2.3")) {
            algorithm = "sha-512";
        } else if (oidString.equals("2.16.840.1.101.3.4.2.4")) {
            algorithm = "sha-224";
        } else {
            throw new AuthenticationException(220, "Unable to compute message digest.");
        }
        try {
            return new Digester(algorithm).computeHash(data);
        } catch (CryptoException ce) {
            throw new AuthenticationException(ce);
        }
    }
}
