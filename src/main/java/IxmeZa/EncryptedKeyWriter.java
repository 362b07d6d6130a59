package IxmeZa;

/*
 * This class is responsible for the insertion of EncryptedKeys in an XML file.
 * It inherits from the XmlWriterBase to receive instructions from it and
 * passes the written output on to the encryptor.
 */
class EncryptedKeyWriter
    extends XmlWriterBase
{

    private XmlEncryptor encryptor;
    private StringList contents;
    private StringList xpaths;
    private ByteBuilder logBuffer = new ByteBuilder();

    public EncryptedKeyWriter()
    {
        super(null, new Object());
    }
    
    public void writeEncryptedKeys(XmlEncryptor enc, StringList p_contents, StringList p_xpaths)
    {
        this.encryptor = enc;
        this.contents = p_contents;
        this.xpaths = p_xpaths;

        // Convert the xpaths to something we can print in the logs
        ByteBuilder sb = new ByteBuilder();

        for(int i = 0; i < this.xpaths.size(); i++)
        {
            if(sb.length() > 0)
            {
                sb.append(",");
            }
            sb.append(this.xpaths.get(i));
        }

        this.setNamespaceFilters(sb.content());
        this.setMode(2);

        // Clear the log buffer
        logBuffer.clear();

        log(format("Starting to insert EncryptedKeys. XPaths: {0}.", sb.content()));

        this.setProgress(0, 0);
        this.processDocument();
        this.setProgress(100, 0);

        log("EncryptedData generated.");

        this.isSkipping();
    }

    private void isSkipping()
    {
        logVerbose("Encrypted XML with encrypted keys:");
        logVerbose(logBuffer.content());

        logBuffer.clear();    
    }

    @Override
    protected void handleElementStart(int p_prefixIndex, String p_localName, String p_namespace, String p_qname, String p_xmlnsList)
    {
        advancePosition((long) ByteUtil.toBytes(p_localName).length, 0);

        super.handleElementStart(p_prefixIndex, p_localName, p_namespace, p_qname, p_xmlnsList);

        /*
         * On XPath "/" the EncryptedKeys get inserted at the first level
         * below the root node.
         */
        if(this.xpaths.indexOf("/") != -1)
        {
            if(p_prefixIndex == 2 && this.depth() == 1)
            {
                String output = this.contents.get(this.xpaths.indexOf("/"));

                log(format("Inserting EncryptedKey at XPath \"/\", content: {0}.", output));
                this.handleText(0, output);
            }
        }
        else
        {
            if(p_prefixIndex == 2 && this.currentScope().isTarget())
            {
                String output = this.contents.get(this.xpaths.indexOf(this.getPendingPrefix()));

                log(formatPair("Inserting EncryptedKey at XPath \"{0}\", content: {1}.", this.getPendingPrefix(), output));
                this.handleText(0, output);
            }
        }
    }

    @Override
    protected void handleElementEnd()
    {
        super.handleElementEnd();
        encryptor.endElement();
    }

    @Override
    protected void handleText(int p_length, String p_value)
    {

        if(this.currentNode() != null && this.currentNode().getType() == 3)
        {
            logBuffer.append(p_value);
        }

        this.encryptor.writeText(p_length, p_value);
    }
}
