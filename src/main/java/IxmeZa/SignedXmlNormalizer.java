/*
 * Scans an XML document and collects the text of each Signature element in the xmldsig namespace.
 * findSignatureElements resets state, drives scanDocument and copies the results to the caller.
 * scanDocument feeds handleElement, which uses inSignature to move between outside and inside a
 * signature. On entry, the start tag is rebuilt by normalizeElement with namespaces from
 * ancestors. Event text is then appended to buffer until the matching event of type 2, when the
 * buffer is saved as one signature and cleared.
 */
package IxmeZa;

class SignedXmlNormalizer extends XmlScanner {
   private StringList signatures = new StringList();
   private ByteBuilder buffer = new ByteBuilder();
   /**
    * True from a Signature start event until its end event; selects whether event text is
    * buffered.
    */
   private boolean inSignature;

   public SignedXmlNormalizer() {
      super(null, new Object());
   }

   public void findSignatureElements(StringList results) {
      this.logInfo("Finding all signature elements.");
      this.buffer.clear();
      this.signatures.clear();
      this.inSignature = false;
      results.clear();
      // Progress runs from 0 to 100 around the scan, with handleElement reporting the byte length
      // of each event's text in between.
      this.reportProgress(0L, 0L);
      this.scanDocument();
      this.reportProgress(100L, 0L);
      this.logInfo(this.formatNumber("{0} signature elements found.", this.signatures.size()));

      // Copies the found signatures into the caller's list, which was cleared above, logging each
      // one at debug level.
      for(int index = 0; index < this.signatures.size(); ++index) {
         results.add(this.signatures.get(index));
         this.logDebug(this.formatNumber("Signarue {0}:", index));
         this.logDebug(this.signatures.get(index));
      }

      this.logInfo("Finished finding signature elements.");
   }

   @Override
   protected void handleElement(int eventType, String text, String prefix, String name, String namespace) {
      this.reportProgress((long)TextEncoding.toBytes(text).length, 0L);
      // The end check comes before the inSignature check so the closing tag is appended and the
      // whole element saved, rather than only buffered.
      if(eventType == 2 && this.isElement(name, "Signature", "http://www.w3.org/2000/09/xmldsig#")) {
         this.inSignature = false;
         this.buffer.append(text);
         this.signatures.add(this.buffer.getText());
         this.buffer.clear();
      } else if(this.inSignature) {
         this.buffer.append(text);
      } else if(eventType == 1 && this.isElement(name, "Signature", "http://www.w3.org/2000/09/xmldsig#")) {
         this.inSignature = true;
         ByteBuilder normalized = new ByteBuilder();
         this.logDebug("Found Signature element, starting to normalize");
         this.normalizeElement(name, normalized);
         this.buffer.append(normalized.getText());
         this.logDebug("Normalize succeeded.");
         this.logTrace(this.formatText("Signature value with ancestor namespace: {0}", normalized.getText()));
      }

   }

   // Rebuilds the start tag with the namespaces inherited from its ancestors.
   private void normalizeElement(String name, ByteBuilder output) {
      StringList attributeNames = new StringList();
      StringList attributeValues = new StringList();
      StringList namespaceNames = new StringList();
      StringList namespaceValues = new StringList();
      StringList parentNamespaceNames = new StringList();
      StringList parentNamespaceValues = new StringList();
      ElementInfo element = this.currentElement();
      element.getAttributeNames(attributeNames);
      element.getNamespaceNames(namespaceNames);
      // applyToParents fills in namespace prefixes from the ancestors, and each is resolved to its
      // URI through findUri.
      this.applyToParents(parentNamespaceNames);

      for(int index = 0; index < parentNamespaceNames.size(); ++index) {
         parentNamespaceValues.add(this.findUri(parentNamespaceNames.get(index), false));
      }

      ByteBuilder value = new ByteBuilder();

      int index;
      for(index = 0; index < attributeNames.size(); ++index) {
         value.clear();
         if(element.getAttributeValue(attributeNames.get(index), value)) {
            attributeValues.add(value.getText());
         } else {
            // A missing value becomes an empty string, so names and values stay aligned by index.
            attributeValues.add("");
         }
      }

      for(index = 0; index < namespaceNames.size(); ++index) {
         value.clear();
         if(element.getNamespaceValue(namespaceNames.get(index), value)) {
            namespaceValues.add(value.getText());
         } else {
            namespaceValues.add("");
         }
      }

      // Output order: the element's own namespace declarations, then the ancestors' namespaces,
      // then its attributes, inside one start tag.
      output.append("<");
      output.append(name);
      this.appendAttributes(namespaceNames, namespaceValues, output);
      this.appendAttributes(parentNamespaceNames, parentNamespaceValues, output);
      this.appendAttributes(attributeNames, attributeValues, output);
      output.append(">");
   }

   private void appendAttributes(StringList names, StringList values, ByteBuilder output) {
      for(int index = 0; index < names.size(); ++index) {
         // Entries that namesEqual reports equal to the empty string are skipped; each other entry
         // is written as name="value".
         if(!this.namesEqual(names.get(index), "")) {
            output.append(" ");
            output.append(names.get(index));
            output.append("=\"");
            output.append(values.get(index));
            output.append("\"");
         }
      }

   }
}
