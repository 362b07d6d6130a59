package IxmeZa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

public class KeyStoreEntry extends KeyStoreEntryBase
{
    /**
     * --------------------------------------------------------------------
     *                              ARRAY VALUES
     * --------------------------------------------------------------------
     */

    /**
     * This array specifies the bit values to compare X.509 Key Usage bits against.  If a bit
     * matches here, then the KEY_USAGE_NAMES array defines the matching description.
     */
    protected static final int[] KEY_USAGE_BITS =
    {
        128,
        64,
        32,
        16,
        8,
        4,
        2,
        1,
    };

    /**
     * This array maps the X.509 Key Usage bit values specified in KEY_USAGE_BITS to
     * string values that describe the usages.
     */
    protected static final String[] KEY_USAGE_NAMES =
    {
        "Digital Signatures",
        "Key Authentication",
        "Key Encryption",
        "Data Encryption",
        "Key Agreement",
        "Certificate Signing",
        "Key Signing",
        "Encryption Only",
    };

    /**
     * --------------------------------------------------------------------
     *                           PRIVATE VARIABLES
     * --------------------------------------------------------------------
     */

    private byte[] certificateBytes = EMPTY_BYTES;
    private byte[] storeBytes = StringUtil.toBytes("MY");
    private String alias = "";
    private String lastSubjectDn = "";
    private String storeName = "";
    private String subjectDn = "";
    private int keyAlgorithm = -1;
    private int storeType = 0;

    // Standard key store access objects.
    //
    private CertificateEntry entry = null;
    private Vector chain = null;
    private KeyStoreAccess store = null;
    private boolean newEmpty = false;
    private boolean loaded = false;
    
    /**
     * --------------------------------------------------------------------
     *                              CONSTRUCTORS
     * --------------------------------------------------------------------
     */

    /**
     * Create a new, empty key entry.  This can be used to create a KeyStoreEntry from a certificate.
     * It is an error to call most of the other functions on this object before using setCertificate
     * to initialize it with a valid entry.
     */
    public KeyStoreEntry()
    {
        newEmpty = true;
        entry = new CertificateEntry();
    }

    /**
     * Create a new key entry with the specified parameters.
     */
    public KeyStoreEntry(int storeType, byte[] storeBytes, String storeName, String subjectDn, byte[] passwordBytes)
    {
        this(); newEmpty = false;
        load(storeType, storeBytes, storeName, subjectDn, passwordBytes);
    }

    /**
     * Create a new key entry with the specified parameters and empty password bytes.
     */
    public KeyStoreEntry(int storeType, byte[] storeBytes, String storeName, String subjectDn)
    {
        this(storeType, storeBytes, storeName, subjectDn, EMPTY_BYTES);
    }

    /**
     * Create a new key store entry from the given store data.
     */
    public KeyStoreEntry(byte[] data)
    {
        this(9, data, "", "*", EMPTY_BYTES);
    }

    /**
     * --------------------------------------------------------------------
     *                               FUNCTIONS
     * --------------------------------------------------------------------
     */

    /**
     * Initializes the key store entry class.
     */
    private void load(int storeType, byte[] storeBytes, String storeName, String subjectDn, byte[] passwordBytes)
    {
        this.storeType = storeType;
        this.storeBytes = StringUtil.copy(storeBytes);
        this.storeName = storeName;
        this.subjectDn = subjectDn;
        this.certificateBytes = StringUtil.copy(passwordBytes);
        alias = storeName;

        // Create the key store.
        //
        createStore();
        entry = store.findEntry(subjectDn, passwordBytes);
        lastSubjectDn = subjectDn;
        loaded = true;
    }

    /**
     * Create a store object.
     */
    private void createStore()
    {
        if (storeType == 11 || storeType == 12)
        {
            store = new SystemKeyStoreAccess();
        }
        else if (PlatformSettings.useDefaultKeyStore || storeType == 5 || storeType == 4)
        {
            store = new DefaultKeyStoreAccess();
        }
        else if (storeType >= 6)
        {
            store = new ExtendedKeyStoreAccess();
            if (storeBytes.length > 0 && storeType != 6
                                && storeType != 8)
            {
                certificateBytes = StringUtil.copy(storeBytes);
            }
        }
        else if (storeType == 3 || storeType == 2)
        {
            store = new BasicKeyStoreAccess();
        }
        else
        {
            throw new ValidationException(271, "Store type not supported.");
        }

        // Load the object with the appropriate store.
        //
        store.open(storeType, storeBytes, storeName);
    }

    /**
     * Retrieve the certificate chain from the key store entry.
     */
    public Certificate[] getCertificateChain()
    {
        if (store == null) return null;
        return store.getCertificateChain(entry.getHandle());
    }

    /**
     * Builds and returns the encoded certificate from the key store entry.
     */
    public byte[] getEncodedCertificate()
    {
        if (certificateBytes == null || certificateBytes.length == 0)
        {
            byte[] encoded = getCertificateBytes();
            if (storeType == 13
                    || storeType == 10)
            {
                certificateBytes = encoded;
            }
            else if (encoded.length > 0)
            {
                certificateBytes = StringUtil.toPem(encoded, "CERTIFICATE");
            }
        }

        return certificateBytes;
    }

    /**
     * Builds and returns the ASN.1 encoded certificate from the key store entry.
     */
    public byte[] getCertificateBytes()
    {
        if (entry == null) return EMPTY_BYTES;
        return entry.getEncoded();
    }

    /**
     * Retrieve the friendly name associated with the key store entry.
     */
    public String getFriendlyName()
    {
        if (entry == null) return subjectDn;
        return entry.getFriendlyName();
    }

    /**
     * Retrieves the subject of the key store entry.
     */
    public String getSubject()
    {
        if (entry == null) return "";
        return entry.getSubject();
    }

    /**
     * Retrieve the alias of the key store entry.
     */
    public String getKeyAlias()
    {
        if (store == null) return "";
        return store.getAlias(entry.getHandle());
    }

    /**
     * Determine whether or not this entry has a stored private key.
     */
    public boolean hasPrivateKey()
    {
        if (store == null) return false;
        return store.hasPrivateKey(entry.getHandle());
    }
    
    /**
     * Retrieve the alias associated with the specified subject DN.
     */
    public String getAliasForSubject()
    {
        if (store == null) return "";
        return store.findAlias(subjectDn, certificateBytes);
    }

    /**
     * Retrieves the cipher algorithm associated with the key store entry.
     */
    public int getKeyAlgorithm()
    {
        if (store == null) return 0;

        // Attempt to use the accelerated algorithm type.
        //
        if (keyAlgorithm == -1)
        {
            keyAlgorithm = store.getKeyAlgorithm();
            if (keyAlgorithm == -1)
            {
                String algorithm = getPublicKeyAlgorithm();
                if (algorithm == null || algorithm.length() == 0) keyAlgorithm = 0;
                else if (algorithm.equals("RSA")) keyAlgorithm = 1;
                else if (algorithm.equals("DSA")) keyAlgorithm = 2;
                else keyAlgorithm = 255;
            }
        }

        return keyAlgorithm;
    }

    /**
     * Retrieve the public key algorithm of the certificate.
     */
    public String getPublicKeyAlgorithm()
    {
        if (entry == null) return "";
        return entry.getPublicKeyAlgorithm();
    }

    /**
     * Retrieve the issuer of the certificate.
     */
    public String getIssuer()
    {
        if (entry == null) return "";
        return entry.getIssuer();
    }

    /**
     * Return the serial number string associated with the certificate.
     */
    public String getSerialNumber()
    {
        return entry.getSerialNumber();
    }

    /**
     * Retrieves the private key associated with the certificate.
     */
    public PrivateKey getPrivateKey()
    {
        if (store == null) return null;
        return store.getPrivateKey(entry.getHandle(), alias);
    }

    /**
     * Retrieves the public key associated with the certificate.
     */
    public PublicKey getPublicKey()
    {
        if (store == null) return null;
        return store.getPublicKey(subjectDn, certificateBytes);
    }
    
    /**
     * Set the certificate that will be converted.
     */
    public void setCertificate(X509Certificate cert)
    {
        if (store == null) store = new DefaultKeyStoreAccess();
        store.addCertificate(cert);
        entry = store.findEntry(cert.getSubjectDN().getName(), EMPTY_BYTES);
    }

    /**
     * Clones this entry.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
