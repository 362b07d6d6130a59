/*
 * DER SEQUENCE (tag 48) of a version, a digest algorithm set, content info, optional certificates
 * tagged [0], optional CRLs tagged [1] and signer infos. encode writes each present child into a
 * nested stream, wraps it with the tag and appends it. decodeContent reads the children in the
 * same order and returns early at the first one not yet decoded. The checked flags keep each
 * optional element's presence decision from being repeated on a later call.
 */
package IxmeZa;

class RecordCodec extends DerElement {
  
  VersionField version = new VersionField();
  AlgorithmIdentifierSet digestAlgorithms = new AlgorithmIdentifierSet();
  ContentInfo contentInfo = new ContentInfo();
  CertificateSet certificates = new CertificateSet();
  CrlSet crls = new CrlSet();
  SignerInfoSet signerInfos = new SignerInfoSet();
  private boolean certificatesChecked;
  private boolean crlsChecked;
  
  public RecordCodec() {
    tag = 48;
    certificates.tag = 160;
    // CRLs start absent, so encode writes none unless they are marked present.
    crls.setPresent(false);
  }
  
  public RecordCodec(ByteWriter2 dataType) {
    contentInfo = new ContentInfo(dataType);
    tag = 48;
    certificates.tag = 160;
    crls.setPresent(false);
  }
  
  @Override
  public void encode(DerStream derOutputStream) throws QuickBooksException {
    DerOutputStream derOutputStream2 = new DerOutputStream();
    // The version is forced to 1 on every encode, replacing any decoded value.
    version.value = 1;
    version.encode(derOutputStream2);
    digestAlgorithms.encode(derOutputStream2);
    contentInfo.encode(derOutputStream2);
    if (certificates.isPresent()) {
      // 160 and 161 are 0xa0 and 0xa1, the tags that detectCertificates and detectCrls look for.
      certificates.setExplicitTag(160);
      certificates.encode(derOutputStream2);
    }
    if (crls.isPresent()) {
      crls.setExplicitTag(161);
      crls.encode(derOutputStream2);
    }
    signerInfos.encode(derOutputStream2);
    derOutputStream2.wrap(tag);
    derOutputStream.write(derOutputStream2.toByteArray());
  }
  
  @Override
  protected int decodeContent(byte[] data, int offset) {
    offset = version.decodeAt(data, offset);
    if (!version.decoded) {
      return offset;
    }
    offset = digestAlgorithms.decodeAt(data, offset);
    if (!digestAlgorithms.decoded) {
      return offset;
    }
    offset = contentInfo.decodeAt(data, offset);
    if (!contentInfo.decoded) {
      return offset;
    }
    if (!certificatesChecked) {
      // With no bytes after the content info, return before deciding whether certificates are
      // present.
      if (offset >= data.length) {
        return offset;
      }
      detectCertificates(data, offset);
    }
    if (certificates.isPresent()) {
      offset = certificates.decodeAt(data, offset);
    }
    if (!crlsChecked) {
      if (offset >= data.length) {
        return offset;
      }
      detectCrls(data, offset);
    }
    if (crls.isPresent()) {
      offset = crls.decodeAt(data, offset);
    }
    offset = signerInfos.decodeAt(data, offset);
    if (!signerInfos.decoded) {
      return offset;
    }
    return endDecode(data, offset);
  }
  
  // Optional [0] element: present when the next tag is 0xa0
  private void detectCertificates(byte[] data, int offset) {
    if (peekTag(data, offset) == 0xa0) {
      certificates.setPresent(true);
    } else {
      certificates.setPresent(false);
    }
    certificatesChecked = true;
  }
  
  // Optional [1] element: present when the next tag is 0xa1
  private void detectCrls(byte[] data, int offset) {
    if (peekTag(data, offset) == 0xa1) {
      crls.setPresent(true);
    } else {
      crls.setPresent(false);
    }
    crlsChecked = true;
  }
}
