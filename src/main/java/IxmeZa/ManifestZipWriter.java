/*
 * Zip writer that makes sure META-INF/ and META-INF/MANIFEST.MF entries exist, inserting any that
 * are missing at the front, and supplies its own content for them. ensureManifestEntries inserts
 * the entries and sets the pending flags. writeEntry then writes the folder, and a default
 * manifest when its text is empty, at most once each. readEntry returns manifestText for the
 * manifest when that text is set. manifestText is shared state used by loadManifestText,
 * setManifestText, readEntry and reset.
 */
package IxmeZa;

import java.io.IOException;

public class ManifestZipWriter
      extends ZipArchive
{
   private String manifestText = "";
   private boolean folderPending;
   private boolean manifestPending;
   private byte[] extraHeader;

   /**
    * Four-byte extra field that writeEntry attaches only to the META-INF/ folder entry.
    */
   private void initExtraHeader()
   {
      extraHeader = new byte[4];
      extraHeader[0] = (byte)0xFE;
      extraHeader[1] = (byte)0xCA;
      extraHeader[2] = 0x00;
      extraHeader[3] = 0x00;
   }

   public ManifestZipWriter(Object source, Object target)
   {
      super(source, target);
      initExtraHeader();
      setEncoding("UTF-8");
      // A DataSource source is also kept as dataSource; any other source type is only passed to
      // the superclass.
      if (source instanceof DataSource)
         dataSource = (DataSource)source;
   }

   /**
    * Fixed minimal manifest, written only when the manifest entry's own text is empty;
    * manifestText is not used here.
    */
   private byte[] manifestBytes()
   {
      String manifest="Manifest-Version: 1.0\n\n";
      return ByteEncoder.toBytes(manifest);
   }

   public String getManifestText()
   {
      return manifestText;
   }

   public void setManifestText(String value) throws ProviderException
   {
      // Changes are refused with error 125 while state is 2.
      if (state == 2)
         raiseError(125, "Component is busy.");
      value = normalizeValue(value);
      manifestText = value;
   }

   @Override
   protected void initEntries()
   {
      entries.add(new ZipEntry2());
   }

   @Override
   public void ensureManifestEntries() throws ProviderException
   {
      if (isBusy())
         raiseError(125, "Component is busy.");
      int folderIndex = -1;
      int manifestIndex = -1;
      // Names are compared upper-cased, with and without a leading slash, and the loop stops once
      // both entries are found.
      for (int i = 0; i < entries.size() &&
           (folderIndex == -1 || manifestIndex == -1); i++)
      {
         String entryName = ((ZipEntry2)entries.elementAt(i)).getEntryName();
         if (entryName.toUpperCase().equals("META-INF/"))
            folderIndex = i;
         else if (entryName.toUpperCase().equals("/META-INF/"))
            folderIndex = i;
         else if (entryName.toUpperCase().equals("META-INF/MANIFEST.MF") ||
            entryName.toUpperCase().equals("/META-INF/MANIFEST.MF"))
            manifestIndex = i;
      }

      if (manifestIndex == -1)
      {
         entries.add(0, new ZipEntry2());
         ((ZipEntry2)entries.elementAt(0)).setEntryName("META-INF/MANIFEST.MF");
         ((ZipEntry2)entries.elementAt(0)).setText(manifestText);
         ((ZipEntry2)entries.elementAt(0)).setAttributes(0x20);
         ((ZipEntry2)entries.elementAt(0)).setComment("");
         manifestIndex = 0;
      }

      // The folder is inserted at index 0 after the manifest, so it ends up first, and the insert
      // shifts the manifest down by one. For example, entries [a.txt] become [META-INF/,
      // META-INF/MANIFEST.MF, a.txt] and manifestIndex goes from 0 to 1.
      if (folderIndex == -1)
      {
         entries.add(0, new ZipEntry2());
         ((ZipEntry2)entries.elementAt(0)).setEntryName("META-INF/");
         ((ZipEntry2)entries.elementAt(0)).setText("");
         ((ZipEntry2)entries.elementAt(0)).setAttributes(0x10);
         ((ZipEntry2)entries.elementAt(0)).setComment("");
         manifestIndex++;
      }

      // A non-empty manifestText replaces whatever text an existing manifest entry had.
      if (!manifestText.equals(""))
         ((ZipEntry2)entries.elementAt(manifestIndex)).setText(manifestText);

      //make sure that the manifest and folder entries are added in
      //the right order
      folderPending = true;
      // The default manifest is written only when the entry still has no text; otherwise the
      // superclass writes the entry.
      manifestPending = ( (ZipEntry2) entries.elementAt(manifestIndex)).getText().
         equals("");

      super.ensureManifestEntries();
   }

   @Override
   public void loadManifestText() throws ProviderException
   {
      super.loadManifestText();
      manifestText = "";
      // The first manifest entry found supplies the text; if there is none, manifestText stays
      // empty.
      for (int i = 0; i < entries.size(); i++)
      {
         String rEntryName = ((ZipEntry2)entries.elementAt(i)).getEntryName().toUpperCase();
         if (rEntryName.equals("META-INF/MANIFEST.MF") ||
             rEntryName.equals("/META-INF/MANIFEST.MF"))
         {
            manifestText = ((ZipEntry2)entries.elementAt(i)).getText();
            return;
         }
      }
   }

   @Override
   protected void writeEntry(int index, ZipOutput zipOutput) throws
      IOException, ProviderException
   {
      String entryName = ((ZipEntry2)entries.elementAt(index)).getEntryName().
         toUpperCase();

      // Each flag is cleared on first use, so a later entry with the same name goes to the
      // superclass. The folder matches only the exact name META-INF/ and is written with no data,
      // method 8 (deflate) and external attributes 16.
      if (folderPending && entryName.equals("META-INF/"))
      {
         fireBeginFile(index, new boolean[]{false});
         folderPending = false;

         LocalZipEntry entry = new LocalZipEntry("META-INF/");
         entry.setExtra(extraHeader);
         entry.setMethod(8);
         entry.initHeader();
         entry.setExternalAttributes(16);
         zipOutput.putNextEntry(entry);
         zipOutput.closeEntry();
         fireEndFile(index);
      }
      else if (manifestPending && entryName.equals("META-INF/MANIFEST.MF"))
      {
         fireBeginFile(index, new boolean[]{false});
         manifestPending = false;

         LocalZipEntry entry = new LocalZipEntry("META-INF/MANIFEST.MF");
         entry.setMethod(8);
         entry.initHeader();
         zipOutput.putNextEntry(entry);
         byte[] data = manifestBytes();
         zipOutput.write(data, 0, data.length);
         zipOutput.closeEntry();

         fireEndFile(index);
      }
      else
         super.writeEntry(index, zipOutput);
   }

   @Override
   protected void readEntry(int index)
      throws ProviderException
   {
      String rEntryName = ((ZipEntry2)entries.elementAt(index)).getEntryName().toUpperCase();
      // The archive's own manifest data is read only when manifestText is empty or rawMode is set.
      // Otherwise manifestText is stored as the entry text, using the entry's offset and
      // timestamp.
      if (!(rEntryName.equals("META-INF/MANIFEST.MF") || rEntryName.equals(
         "/META-INF/MANIFEST.MF")) ||
         manifestText.equals("") || rawMode == true)
         super.readEntry(index);
      else
      {
         try
         {
            storeEntryText(manifestText, manifestText,
                        zipReader.getEntryOffset(index), zipReader.getEntry(index).getTimestamp(),
                        index);
         }
         catch (IOException e)
         {
            handleIOException(e);
         }
      }
   }

   @Override
   public void reset() throws ProviderException
   {
      super.reset();
      setManifestText("");
      setEncoding("UTF-8");

   }

}
