/*
 * Validates an installed product license and derives a runtime key from it. The license text, in
 * registry-export form, is looked for next to the driver jar, then in a hidden folder under the
 * user's home directory, then as a classpath resource. loadLicense parses one section, decodes the
 * key and checks its class, node signature and expiration, returning a numeric status.
 * validateLicenseSlot adds a per-instance rule for single-control licenses, and checkMachineKey
 * either throws a license error for a nonzero status or returns a display string or runtime key.
 * The resolved file path and the recovered license key are cached in static fields shared by all
 * callers.
 */
package IxmeZa;

import cdata.jdbc.quickbookspos.quickbookspos2015LicenseInstaller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

public class LicenseChecker extends LicenseBase {

  /**
   * License key string recorded by checkRuntimeKey after a machine check succeeds; it stays empty
   * until then and is not replaced once it holds a non-empty value.
   */
  private static String machineKey  = "";
  /**
   * Section name searched for in the license text; loadLicense wraps it in a bracketed
   * HKEY_LOCAL_MACHINE header, and validateLicenseSlot appends a backslash and the instance number
   * for per-instance sections.
   */
  private static final String registryPath = "SOFTWARE\\CData\\RT\\DRRAV";
  /**
   * Path of the last license file found by resolveLicensePath; it is reused only while that file
   * still exists and is reset to null when no file is found.
   */
  private static String licensePath = null; 

  /**
   * Writes 16 fixed bytes into k from index 0, so k must hold at least 16 bytes; any nonzero
   * keyType then passes the buffer through scrambleKey with two fixed byte arguments.
   */
  static void fillPrimaryKeyBytes(byte[] k, int keyType) {
    int i = 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    if (keyType != 0) {
      scrambleKey(k, (byte)82, (byte)86);
    }
  }

  /**
   * Always passes keyType 1, so the scrambled form is produced.
   */
  static void fillPrimaryKeyBytesDefault(byte[] k) {
    fillPrimaryKeyBytes(k, 1);
  }

  /**
   * Same layout as fillPrimaryKeyBytes but fills the secondary key, which verifyRuntimeKey and the
   * runtime-key branch of checkMachineKey use.
   */
  static void fillSecondaryKeyBytes(byte[] k, int keyType) {
    int i = 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    k[i++] = (byte) 0;
    if (keyType != 0) {
      scrambleKey(k, (byte)82, (byte)86);
    }
  }

  static void fillSecondaryKeyBytesDefault(byte[] k) {
    fillSecondaryKeyBytes(k, 1);
  }

  /**
   * Maps status 9 and 8 to bracketed placeholder texts; every other status, including 0, yields
   * null.
   */
  static String statusMessage(int status) {
    if (status == 9)
      return "<EXPIRED TRIAL KEY>";
	if (status == 8)
      return "<LICENSE ACTIVATION REQUIRED>";
    return null;
  }

  /**
   * Returns the cached key, which is empty until checkRuntimeKey has completed a machine check.
   */
  public static String GetMachineKey() {
    return machineKey;
  }

  /**
   * Appends a NUL terminator before converting to bytes; a null key stays null, which
   * verifyRuntimeKey reports as 18.
   */
  public static void checkRuntimeKey(int instance, Class licenseClass, String rtKey, int[] status) {
    byte[] rtKeyBytes = null;
    if (rtKey != null) {
      rtKeyBytes = getBytes(rtKey + (char)0);
    }
    checkRuntimeKey(instance, licenseClass, rtKeyBytes, status);
  }

  /**
   * A runtime key that verifies with result 0 ends the check with status untouched; any other
   * result falls back to the installed machine license, whose failures arrive as exceptions from
   * checkMachineKey.
   */
  public static void checkRuntimeKey(int instance, Class licenseClass, byte[] rtKey, int[] status) {
    if (verifyRuntimeKey(instance, licenseClass, rtKey) != 0) {
      try {
        String[] mkOut = {""};
        checkMachineKey(instance, licenseClass, new int[1], mkOut, true, status);
        // Records the license key returned through mkOut only while the cache is still empty, so
        // later calls keep the first value.
        if (machineKey.equals("")) {
          machineKey = mkOut[0];
        }
      } catch (Exception e) {
        // On Dalvik the machine key check is not supported: report status 10 instead of throwing.
        String vm = System.getProperty("java.vm.name");
        if (vm != null & vm.equalsIgnoreCase("Dalvik")) {
          status[0] = 10;
        } else {
          // Outside Dalvik the license error is rethrown unchecked, keeping only its message.
          throw new RuntimeException(e.getMessage());
        }
      }
    }
  }

  static int verifyRuntimeKey(int instance, Class licenseClass, String rtKey) {
    byte[] rtKeyBytes = null;
    if (rtKey != null) {
      rtKeyBytes = getBytes(rtKey + (char)0);
    }
    return verifyRuntimeKey(instance, licenseClass, rtKeyBytes);
  }

  /**
   * A null key returns 18 without touching the key material; otherwise the default secondary key
   * bytes are filled and LIC_VERIFY_RTKEY decides, with 0 treated as accepted by checkRuntimeKey.
   */
  static int verifyRuntimeKey(int instance, Class licenseClass, byte[] rtKey) {
    if (rtKey == null) {
      return 18;
    }
    byte[] kkk = new byte[17];
    fillSecondaryKeyBytesDefault(kkk);
    return LIC_VERIFY_RTKEY(rtKey, kkk, instance);
  }

  /**
   * Last-resort source used by loadLicense when no license file resolves: reads the license as a
   * classpath resource through the installer class's loader with the platform default charset,
   * returning null when the loader or resource is absent, which loadLicense reports as 6.
   */
  private static Reader openLicenseReader() {
    ClassLoader temp = new quickbookspos2015LicenseInstaller().getClass().getClassLoader();
    if (temp == null) return null;
    InputStream is = temp.getResourceAsStream("cdata.jdbc.quickbookspos.lic");
    if (is == null) return null;
    return new InputStreamReader(is);
  }
  
  /**
   * Builds the expected jar-side license path for error messages only; unlike resolveLicensePath
   * it does not check that the file exists or turn backslashes into slashes, and any exception
   * yields an empty string.
   */
  private static String findJarLicensePath() {
    String licPath = "";
    try {

      // get the code source of the bundled jar to locate the license file
      Class parentClassObject = new quickbookspos2015LicenseInstaller().getClass();
      // The leading slash makes getResource use the absolute resource name, so a class a.b.C is
      // looked up as /a/b/C.class.
      String parentFqcn = "/" + parentClassObject.getName().replace('.', '/') + ".class";
      String parentFilePath = parentClassObject.getResource(parentFqcn).getFile();

      // strip off the embedded path info
      int startIndex = 0;
      if ( parentFilePath.startsWith("file:") ) {
        startIndex = 5;
      }

      // For a URL file part like file:/opt/lib/<driver jar>!/a/B.class, the 'file:' prefix is
      // skipped and the jar-name search stops at the '!', so /opt/lib is the directory kept.
      int endIndex = parentFilePath.indexOf("!");
      if ( endIndex < 0 ) endIndex = parentFilePath.length();

      // locate the bundled jar name within the full path
      int jarIndex = parentFilePath.lastIndexOf("cdata.jdbc.quickbookspos.jar", endIndex);
      if ( jarIndex < 0 ) {
        jarIndex = parentFilePath.lastIndexOf("deploy.jar", parentFilePath.length());
      }

      // if the jar is not found fall back to the folder of the class file
      if ( jarIndex < 0 ) {
        jarIndex = parentFilePath.lastIndexOf(parentFqcn, parentFilePath.length());
      }

      if ( jarIndex < 0 ) {
        jarIndex = parentFilePath.length();
      }

      // Cuts at the last slash at or before the matched position; with no slash the method gives
      // up with an empty string.
      int slashIndex = parentFilePath.lastIndexOf("/", jarIndex);
      if ( slashIndex < 0 ) return licPath;

      // build the path of the license file at the same location as the bundled jar
      String relativeLicPath = parentFilePath.substring(startIndex, slashIndex);
      String licFilePath = relativeLicPath + "/cdata.jdbc.quickbookspos.lic";
      licPath = URLDecoder.decode(licFilePath);
    } catch ( Exception ee ) {
    }
    return licPath;
  }
  
  /**
  * <p>Finds the path to the potential license file in the user's home directory. </p>
  *  <p>The license file is expected in a hidden folder within the home directory. </p>
  *
  * @return The path of the potential license file as a String, or an empty String if the home directory is unknown. 
  */
  private static String findUserLicensePath() {
    String userHomePath = System.getProperty("user.home");
    String licFilePath = "";
 	try{

    // attempt to use a license file in the hidden folder of the user's home directory
    if (userHomePath != null) {
      // Adds a trailing separator only when missing, so a home of /home/u and /home/u/ give the
      // same hidden-folder path.
      if (!userHomePath.endsWith(File.separator)) { userHomePath += File.separator; }
      licFilePath = userHomePath + ".CData" + File.separator + "cdata.jdbc.quickbookspos.lic";
      licFilePath = URLDecoder.decode(licFilePath);
      }
    }catch(Exception e) {}
    return licFilePath;
  }

  /**
   * Returns the absolute path of an existing license file, trying the cached path, then the driver
   * jar's directory, then the hidden folder under user.home; null when none exists, which sends
   * loadLicense to the classpath resource.
   */
  private static String resolveLicensePath() {
    if ( licensePath != null ) {
      File licenseFile = new File(licensePath);
      if ( licenseFile.exists() ) {
        return licensePath;
      }
    }


    // find the fully qualified name of the license installer class and transform to filesystem path
    Class parentClassObject = new quickbookspos2015LicenseInstaller().getClass();
    String parentFqcn = "/" + parentClassObject.getName().replace('.', '/') + ".class";
    URL parentFilePath = parentClassObject.getResource(parentFqcn);
    // A class that cannot be found as a resource clears the cache and reports no file.
    if ( parentFilePath == null ) {
      licensePath = null;
      return null;
    }

    String path = parentFilePath.getFile();
    if ( File.separator.equals("\\") ) {
      // on windows, replace backslashes with forward slashes.
      path = path.replace('\\','/');
    }

    int startIndex = 0;
    if ( path.startsWith("file:") ) {
      startIndex = 5;
    }

    int jarEndIndex = path.indexOf("!");
    if ( jarEndIndex < 0 ) {
      jarEndIndex = path.length();
    }

    // attempt to find license file in the same location as the bundled jar
    int jarIndex = path.lastIndexOf("cdata.jdbc.quickbookspos.jar", jarEndIndex);
    if ( jarIndex < 0 ) {
      // Falls back to a second jar name, then to the class file's own location, then to the end of
      // the string.
      jarIndex = path.lastIndexOf("deploy.jar", path.length());    }

    // if the jar is not found fall back to the folder of the class file
    if ( jarIndex < 0 ) {
      jarIndex = path.lastIndexOf(parentFqcn, path.length());
    }

    if ( jarIndex < 0 ) {
      jarIndex = path.length();
    }

    int slashIndex = path.lastIndexOf("/", jarIndex);
    if ( slashIndex < 0 ) {
      licensePath = null;
      return null;
    }

    // check for a license file at this location
    String licFilePath = path.substring(startIndex, slashIndex) + "/cdata.jdbc.quickbookspos.lic";
    // URL-decoding turns escapes such as %20 back into the literal characters the file system
    // expects.
    File licenseFile = new File(URLDecoder.decode(licFilePath));
    if ( licenseFile.exists() ) {
      licensePath = licenseFile.getAbsolutePath();
      return licensePath;
    }

    String userHomePath = System.getProperty("user.home");
    if ( userHomePath != null ) {
      if ( !userHomePath.endsWith(File.separator) ) {
        userHomePath += File.separator;
      }

      // attempt to use a license file in the hidden folder of the user's home directory
      licFilePath = userHomePath + ".CData" + File.separator + "cdata.jdbc.quickbookspos.lic";
      licenseFile = new File(URLDecoder.decode(licFilePath));
      if ( licenseFile.exists() ) {
        licensePath = licenseFile.getAbsolutePath();
        return licensePath;
      }
    }

    licensePath = null;
    return null;
  }

  /**
   * Strips any characters of chars from both ends; for value "abc" wrapped in double quotes with
   * chars set to a quote, start is 1 and the end is 4, giving abc. A string made only of such
   * characters becomes empty, and an untouched string is returned as the same instance.
   */
  private static String trimChars(String value, String chars) {
    char[] vc = value.toCharArray();
    int start = 0;
    int i = 0, n = vc.length;
    while (i < n && chars.indexOf(vc[i]) > -1) {
      i++;
    }

    start = i;
    n--;
    while (i < n && chars.indexOf(vc[n]) > -1) {
      n--;
    }

    n++;
    if (start <= 0 && n >= vc.length) {
      return value;
    }
    return value.substring(start, n);
  }

  /**
   * Reads and verifies one license section. It returns 6 when no source, section or '@' entry
   * exists, 7 when the decoded key's first byte is 0, 10 for an invalid class byte, 8 when the
   * node entry is missing or its signature fails, and otherwise the result of
   * LIC_CHECK_EXPIRATION. keyOut and keyBytesOut are filled as soon as the '@' entry is read, so
   * callers can still inspect the class byte after a later failure.
   */
  private static int loadLicense(
    String registryPath,
    byte[] rtKeyBytes,
    String[] keyOut,
    byte[][] keyBytesOut) throws IOException {
    int result;
    // Byte 42 is ASCII '*', the wildcard node ID used for licenses that need no activation.
    byte[] nodeId = new byte[20];
    nodeId[0] = 42;
    nodeId[1] = 0;

    String resolvedPath = resolveLicensePath();
    Reader registry;

    if ( resolvedPath == null ) {
      registry = openLicenseReader();
    } else {
      // A failure to open the file propagates as IOException rather than a status.
      registry = new FileReader(resolvedPath);
    }

    if ( registry == null ) {
      return 6;
    }

    // read the 'registry' contents
    Hashtable cont = new Hashtable();

    BufferedReader reader = new BufferedReader(registry);
    try {
      String line;
      String fqRegPath = "[HKEY_LOCAL_MACHINE\\" + registryPath + "]";

      // read until the section for the license is found
      while ((line = reader.readLine()) != null) {
        if (line.equalsIgnoreCase(fqRegPath)) {
          break;
        }
      }
      // Returns inside the try still pass through the finally block, so the reader is closed on
      // every exit once it is open.
      if (line == null) {
	    /* Did not find license key */
		  return 6;
	    }

      // read key/value pairs until a blank line is found
      while( (line = reader.readLine()) != null ) {
        if ( line.length() == 0 ) break;

        // parse out the key and value from the line
        int kvDelimiter = line.indexOf("=");
        String lKey = line.substring(0,kvDelimiter);
        String lVal = line.substring(kvDelimiter+1);

        // trim quotes
        String quote = "\"";
        lKey = trimChars(lKey, quote);
        lVal = trimChars(lVal, quote);
        cont.put(lKey, lVal);
      }
    } finally {
      reader.close();
    }

    if ( !cont.containsKey("@") ) {
      /* Did not find license key */
      return 6;
    }

    keyOut[0] = (String)cont.get("@");
    // Convert string to byte array
    keyBytesOut[0] = getBytes(keyOut[0] + (char)0);
    decodeLicenseKey(keyBytesOut[0], 0);
    if (keyBytesOut[0][0] == 0) {
      /* Verification of license key failed */
      return 7;
    }

    // Byte 5 of the decoded key holds the license class that this and every later class test, here
    // and in the callers, reads.
    if (!LIC_CLASS_VALID(keyBytesOut[0][5])) {
      /* Corrupt license key */
      return 10;
    }

    // Licenses needing no activation keep the wildcard node; others use this machine's node ID,
    // whose first eight characters select the signature entry.
    if( LIC_CLASS_NOACTIVATION(keyBytesOut[0][5]) ) {
      nodeId[0] = 42;
      nodeId[1] = 0;
    } else {
      nodeId = getBytes(LIC_GETNODEID());
    }

    String entry = null;
    byte[] sigBytes;
    try {
      // Any exception while building the lookup key or the signature bytes is reported as 8, the
      // same as a missing entry.
      String nodeIdString = getString(nodeId, 0, 8);

      // A node ID starting with '*' is looked up under the single key '*', whatever follows it.
      if (nodeIdString.charAt(0) == '*') {
        nodeIdString = "*";
      }

      entry = null;
      if (cont != null) {
        entry = (String)cont.get(nodeIdString);
      }
      if (entry == null) {
        /* Verification of node ID failed */
        result = 8;
        return result;
      }
      sigBytes = getBytes(entry + (char)0);
    } catch (Exception e) {
      /* Verification of node ID failed */
      result = 8;
      return result;
    }

    // Wildcard nodes are verified with a null node ID; any nonzero signature result becomes 8, and
    // only a valid signature reaches the expiration check.
    if (nodeId[0] == 42) {
      result = LIC_VERSIG(keyBytesOut[0], null, sigBytes, rtKeyBytes);
    } else {
      result = LIC_VERSIG(keyBytesOut[0], nodeId, sigBytes, rtKeyBytes);
    }
    if (result != 0) {
      /* Verification of node ID failed */
      result = 8;
      return result;
    }
    return LIC_CHECK_EXPIRATION(keyBytesOut[0]);
  }

  /**
   * Adds the per-instance rule for single-control licenses: bytes 6 and 7 of the key are two ASCII
   * digits naming the bound instance, so '0','3' gives 3. On a mismatch the section suffixed with
   * a backslash and the instance number is loaded instead; licenses that are not single-control
   * keep the first status.
   */
  private static int validateLicenseSlot(String registryPath, byte[] rtKeyBytes, int instanceNum, String[] keyOut, byte[][] keyBytesOut) throws IOException {
    int status = loadLicense(registryPath, rtKeyBytes, keyOut, keyBytesOut);
    if (status != 0) {
      return status;
    }

    if (keyBytesOut[0] == null) {
      return status;
    }
    if (!LIC_CLASS_SINGLECONTROL(keyBytesOut[0][5])) {
      return status;
    }

    if (instanceNum == (keyBytesOut[0][6]-'0')*10 + (keyBytesOut[0][7]-'0') ) {
      return 0;
    }
    // Only a zero status gets this far, so result is 0 and a 5 from the per-instance load returns
    // 0; any other failure is passed on.
    int result = status;

    status = loadLicense(registryPath + "\\" + instanceNum, rtKeyBytes, keyOut, keyBytesOut);
    if (status != 0) {
      if (status == 5) {
        return result;
      } else {
        return status;
      }
    }
    // The per-instance section must itself be single-control, else 10, and carry the requested
    // instance, else 11.
    if (!LIC_CLASS_SINGLECONTROL(keyBytesOut[0][5])) {
      status = 10;
      return status;
    }

    if (instanceNum == (keyBytesOut[0][6]-'0')*10 + (keyBytesOut[0][7]-'0') ) {
      return 0;
    } else {
      status = 11;
      return status;
    }
  }

  /**
   * Asks for the runtime-key result with isEBD true and discards the license key and expiration
   * outputs.
   */
  public static String checkMachineKey(int instance, Class licenseClass, int[] status) throws Exception {
    int[] expirationDate = new int[1];
    return checkMachineKey(instance, licenseClass, status, new String[1], true, expirationDate);
  }

  /**
   * Validates the main section with the primary key bytes, throws a license error for any nonzero
   * status, and otherwise writes the days to expiration into expirationDate[0] and returns a value
   * chosen by isEBD.
   */
  public static String checkMachineKey(int instance, Class licenseClass, int[] status, String[] keyOut, boolean isEBD, int[] expirationDate) throws Exception {
    String mk = "";
    byte[] kkk = new byte[16];
    fillPrimaryKeyBytesDefault(kkk);
    // 0xFFFFFFFF is -1 as an int and stays there whenever validation fails and an error is thrown.
    expirationDate[0] = 0xFFFFFFFF;
    byte[][] keyBytesOut = new byte[1][];
    status[0] = validateLicenseSlot(registryPath, kkk, instance, keyOut, keyBytesOut);

    // Status 8 is only produced after the key bytes are filled, so byte 5 is readable; an expiring
    // license whose node check failed is accepted when the App Engine URL fetch class loads.
    if (status[0] == 8) {
      if (LIC_CLASS_EXPIRING(keyBytesOut[0][5])) {
        try {
          if (Class.forName("com.google.appengine.api.urlfetch.URLFetchService") != null) {
            status[0] = 0;
          }
        } catch (Exception e) {}
      }
    }
    if (status[0] != 0) {
      String errorMessage;
      switch (status[0]) {
        case 9:
          errorMessage = "This system contains a trial license for {0} that has expired.  Please visit {1} or email {2} for information on purchasing a license or extending your trial [code: {3} nodeid: {4}].";
          break;
        case 8:
          errorMessage = "This system contains a license for {0} that has been installed but not activated.  You must run setup in order to activate the license on this system [code: {3} nodeid: {4}].";
          break;
        default:
        {
          String jarfileName = findJarLicensePath();
          String homeFileName = findUserLicensePath();
          errorMessage = "Could not find a valid license for using {0} on this system.  To obtain a trial license, please visit {1} or email {2} [code: {3} nodeid: {4}].";
          if (!"".equals(jarfileName) || !"".equals(homeFileName))
            errorMessage = "Could not find a valid license for using {0} on this system.  To obtain a trial license, please visit {1} or email {2} [code: {3} nodeid: {4}]." +
            "If you believe you already have a license, please check the following path(s):" + "{5}, {6}.";
          break;
        }
      }
      // The status becomes a letter code in the error: 6 gives G, 8 gives I, 9 gives J.
      char letter = (char)('A'+status[0]);
      String nodeID = LIC_GETNODEID();
      String PRODUCT_NAME = "Acme JDBC Driver for QuickBooks POS 2015";
      String PRODUCT_URL = "www.acme.example";
      String PRODUCT_EMAIL = "sales@acme.example";
      // The candidate paths are recomputed for the arguments; the {5} and {6} placeholders appear
      // only when one path is non-empty, matching the longer argument array.
      String jarfileName = findJarLicensePath();
      String homeFileName = findUserLicensePath();
       if (!"".equals(jarfileName) || !"".equals(homeFileName))
       throw ErrorFactory.create("LicenseException:" + letter, 
                errorMessage, 
                new Object[]{PRODUCT_NAME, PRODUCT_URL, PRODUCT_EMAIL, Character.valueOf(letter), nodeID, jarfileName, homeFileName});
        else    
       throw ErrorFactory.create("LicenseException:" + letter, 
                errorMessage, 
                new Object[]{PRODUCT_NAME, PRODUCT_URL, PRODUCT_EMAIL, Character.valueOf(letter), nodeID});

    }

    expirationDate[0] = LIC_DAYS_TO_EXPIRATION(keyBytesOut[0]);
    // Without isEBD the caller gets readable text: a days-left notice for expiring licenses or the
    // license key itself.
    if (!isEBD) {
      if (LIC_CLASS_EXPIRING(keyBytesOut[0][5])) {
        mk = "EXPIRING TRIAL [" + LIC_DAYS_TO_EXPIRATION(keyBytesOut[0]) + " DAYS LEFT]";
      } else {
        mk = keyOut[0];
      }
      return mk;
    } else {
      // With isEBD only non-expiring, embeddable licenses yield a runtime key; the others return
      // null without an error.
      if (LIC_CLASS_EXPIRING(keyBytesOut[0][5])) {
        return null;
      }
      if (!LIC_CLASS_EMBEDDABLE(keyBytesOut[0][5])) {
        return null;
      }
      byte[] kkk2 = new byte[16];
      fillSecondaryKeyBytesDefault(kkk2);
      byte[] mkBytes = new byte[129];
      // Convert string to byte array
      byte[] keyBytesOut0 = getBytes(keyOut[0] + "                                           " + (char)0);
      LIC_MAKE_RTKEY(mkBytes, keyBytesOut0, kkk2);
      return getString(mkBytes, 0, 128);
    }
  }

  /**
   * Reports whether an expiring-class license is installed for the instance; the validation status
   * is ignored, so a key that decoded but then failed node or expiration checks still counts,
   * while a missing license leaves keyBytesOut[0] null and returns false.
   */
  public static boolean checkTrial(int instance) throws IOException {
    byte[] kkk = new byte[16];
    fillPrimaryKeyBytesDefault(kkk);
    byte[][] keyBytesOut = new byte[1][];
    validateLicenseSlot(registryPath, kkk, instance, new String[1], keyBytesOut);
    if ((keyBytesOut[0] != null)
      && (keyBytesOut[0].length > 5)
      && LIC_CLASS_EXPIRING(keyBytesOut[0][5])) {
      return true;
    }
    return false;
  }

}
