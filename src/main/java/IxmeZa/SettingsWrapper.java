/*
 * Holds one SalesOrder as a settings record and exposes its fields through getters and setters.
 * Setters and actions turn a QbException from the record into a RuntimeWrapper. The constructor
 * fills the record with empty or zero defaults while its initializing flag is raised. Indexed
 * methods read and edit the record's line list as LineItem entries and read its linked list as
 * ContactEntry files. Integer mode codes are mapped to and from their constant names. As a
 * QbSession, the wrapper forwards each notification to an optional listener.
 */
package IxmeZa;

public class SettingsWrapper implements QbSession {

    /**
     * Codes for the manually-closed property, stored through setPollMode. The value 0 is shared
     * with DONT_CARE and ONLINE, so a code only has meaning next to the property it belongs to.
     */
    public static final int NOT_SET = 0;
    public static final int MANUALLY_CLOSED = 1;
    public static final int NOT_MANUALLY_CLOSED = 2;

    /**
     * Codes for the user-mode property; getUserModeName names only these three and rejects any
     * other stored value.
     */
    public static final int DONT_CARE = 0;
    public static final int SINGLE_USER_MODE = 1;
    public static final int MULTI_USER_MODE = 2;

    /**
     * Codes for the online-mode property; 0 and 1 are the only values getOnlineModeName accepts.
     */
    public static final int ONLINE = 0;
    public static final int OFFLINE = 1;

    /**
     * The record that every getter, setter and action delegates to; it is assigned only in the
     * constructor and never replaced afterwards.
     */
    private SalesOrder settings = null;
    /**
     * Receiver of forwarded notifications; when it is null, the notify methods drop each event.
     */
    private SalesOrderListener listener = null;

    /**
     * Creates a wrapper with no listener; setListener can attach one later without rebuilding the
     * record.
     */
    public SettingsWrapper()
	{
        this(null);
    }

    public SettingsWrapper(SalesOrderListener listener)
	{
        this.listener = listener;
        try {
            // The wrapper is passed as both constructor arguments, so the record is bound to this
            // instance for its whole life.
            settings = new SalesOrder(this, this);
            // The initializing flag is raised before any default is written and lowered after the
            // catch, and the dirty mark is cleared before the defaults begin.
            settings.initializing = true;
            settings.setDirty(false);
            
            // Defaults are empty strings for text fields, false for the two flags, and the zero
            // code of each mode group (NOT_SET, DONT_CARE, ONLINE). All of them share one try, so
            // if any setter throws, the defaults after it are left unapplied rather than skipped
            // one by one.
            settings.setCompanyFile("");
            settings.setAppName("");
            settings.setAppId("");
            settings.setCompanyId("");
            settings.setUserName("");
            settings.setPassword("");
            settings.setEnabled(false);
            settings.setLogged(false);
            settings.setManuallyClosed(NOT_SET);
            settings.setSyncToken("");
            settings.setSyncTime("");
            settings.setPoNumber("");
            settings.setUserMode(SettingsWrapper.DONT_CARE);
            settings.setRealmId("");
            settings.setOnlineMode(ONLINE);
            settings.setCountry("");
            settings.setVersion("");
            settings.setBuild("");
            settings.setSessionId("");
            settings.setAuthToken("");
            settings.setRefreshToken("");
            settings.setExpiry("");
            settings.setState("");
            settings.setMode("");
            settings.setTerms("");
            settings.setTermsRef("");
            settings.setNote("");
        } catch (QbException ex) {
            // defaults that cannot be applied are ignored
        }
        // Sits outside the try, so the flag is lowered whether every default was applied or the
        // catch ended the sequence early.
        settings.initializing = false;
    }

    /**
     * Replaces the current listener; passing null stops forwarding from then on.
     */
    public void setListener(SalesOrderListener listener)
	{
        this.listener = listener;
    }

    public String getCompanyFile()
	{
        return settings.getCompanyFile();
    }

    public String getAppName()
	{
        return settings.getAppName();
    }

    /**
     * Setters share one pattern: a QbException from the record is rethrown as RuntimeWrapper,
     * which these methods can throw without a throws clause.
     */
    public void setCompanyFile(String value)
	{
        try {
            settings.setCompanyFile(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getAppId()
	{
        return settings.getAppId();
    }

    public void setAppName(String value)
	{
        try {
            settings.setAppName(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getCompanyId()
	{
        return settings.getCompanyId();
    }

    public void setAppId(String value)
	{
        try {
            settings.setAppId(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getUserName()
	{
        return settings.getUserName();
    }

    public void setCompanyId(String value)
	{
        try {
            settings.setCompanyId(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getPassword()
	{
        return settings.getPassword();
    }

    public void setUserName(String value)
	{
        try {
            settings.setUserName(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getHost()
	{
        return settings.getHost();
    }

    public void setPassword(String value)
	{
        try {
            settings.setPassword(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public boolean isEnabled()
	{
        return settings.isEnabled();
    }

    /**
     * Passes the flag to the record; a rejected value reaches the caller as RuntimeWrapper rather
     * than being ignored.
     */
    public void setEnabled(boolean value)
	{
        try {
            settings.setEnabled(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }
    public boolean isOnline()
	{
        return settings.isFullyInvoiced();
    }

    public boolean isLogged()
	{
        return settings.isLogged();
    }

    public void setLogged(boolean value)
	{
        try {
            settings.setLogged(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Entries are the record's line list, addressed by position. An index outside 0 to
     * getEntryCount()-1 fails inside the list's removeElementAt or elementAt, not in this wrapper.
     */
    public void removeEntry(int index)
	{
        settings.getLines().removeElementAt(index);
    }

    /**
     * Empties the line list only; the linked list behind the file accessors is not touched.
     */
    public void clearEntries()
	{
        settings.getLines().clear();
    }

    /**
     * Appends a blank LineItem at the end, so the new entry's index is getEntryCount()-1
     * afterwards. For example, it is 3 when the list held three entries before the call.
     */
    public void addEntry() {
        settings.getLines().add(new LineItem());
    }

    public int getEntryCount() 
	{
        return settings.getLines().size();
    }

    /**
     * Each entry accessor casts the element to LineItem, so an element of any other type in the
     * line list fails with ClassCastException.
     */
    public String getEntryName(int index)
	{
        return ((LineItem)settings.getLines().elementAt(index)).getName();
    }

    /**
     * Entry setters wrap the LineItem's QbException in RuntimeWrapper, the same way the top-level
     * setters wrap the record's.
     */
    public void setEntryName(int index, String value)
	{
        try {
            ((LineItem)settings.getLines().elementAt(index)).setName(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryValue(int index)
	{
        return ((LineItem)settings.getLines().elementAt(index)).getValue();
    }

    public void setEntryValue(int index, String value)
	{
        try {
            ((LineItem)settings.getLines().elementAt(index)).setValue(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryType(int index)
	{
        return ((LineItem)settings.getLines().elementAt(index)).getType();
    }

    public void setEntryType(int index, String value)
	{
        try {
            ((LineItem)settings.getLines().elementAt(index)).setType(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryLabel(int index)
	{
        return ((LineItem)settings.getLines().elementAt(index)).getLabel();
    }

    public void setEntryLabel(int index, String value)
	{
        try {
            ((LineItem)settings.getLines().elementAt(index)).setLabel(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryCode(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getCode();
    }

    public void setEntryCode(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setCode(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryAddress(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getAddress();
    }

    public void setEntryAddress(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setAddress(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryPhone(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getPhone();
    }

    public void setEntryPhone(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setPhone(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryEmail(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getEmail();
    }

    public void setEntryEmail(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setEmail(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryNote(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getNote();
    }

    public void setEntryNote(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setNote(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryStatus(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getStatus();
    }

    public void setEntryStatus(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setStatus(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryOwner(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getOwner();
    }

    public void setEntryOwner(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setOwner(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryGroup(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getGroup();
    }

    public void setEntryGroup(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setGroup(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryRole(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getRole();
    }

    public void setEntryRole(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setRole(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryTitle(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getTitle();
    }

    public void setEntryTitle(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setTitle(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryDesc(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getDesc();
    }

    public void setEntryDesc(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setDesc(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryUrl(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getUrl();
    }

    public void setEntryUrl(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setUrl(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryKey(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getKey();
    }

    public void setEntryKey(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setKey(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryFlag(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getFlag();
    }

    public void setEntryFlag(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setFlag(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryData(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getData();
    }

    public void setEntryData(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setData(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryMeta(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getMeta();
    }

    public void setEntryMeta(int index, String value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setMeta(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getEntryExtra(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getExtra();
    }

    /**
     * Returns the int stored in the LineItem itself, which is separate from the list position used
     * to find that entry.
     */
    public int getEntryIndex(int index) {
        return ((LineItem)settings.getLines().elementAt(index)).getIndex();
    }

    /**
     * Stores the value on the entry only; it does not move the entry within the line list.
     */
    public void setEntryIndex(int index, int value) {
        try {
            ((LineItem)settings.getLines().elementAt(index)).setIndex(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Files come from the record's linked list, read as ContactEntry elements. Each file accessor
     * takes a position from 0 to getFileCount()-1, and this wrapper exposes no setters for them.
     */
    public int getFileCount() {
        return settings.getLinkedTxns().size();
    }

    public String getFileName(int index) {
        return ((ContactEntry)settings.getLinkedTxns().elementAt(index)).getFileName();
    }

    public String getFilePath(int index) {
        return ((ContactEntry)settings.getLinkedTxns().elementAt(index)).getFilePath();
    }

    public String getFileSize(int index) {
        return ((ContactEntry)settings.getLinkedTxns().elementAt(index)).getFileSize();
    }

    public String getFileDate(int index) {
        return ((ContactEntry)settings.getLinkedTxns().elementAt(index)).getFileDate();
    }

    public String getFileOwner(int index) {
        return ((ContactEntry)settings.getLinkedTxns().elementAt(index)).getFileOwner();
    }

    public String getFileType(int index) {
        return ((ContactEntry)settings.getLinkedTxns().elementAt(index)).getFileType();
    }

    /**
     * Returns the raw stored code without checking it; getPollModeName is the variant that rejects
     * codes outside 0 to 2.
     */
    public int getPollMode() {
        return settings.getManuallyClosedCode();
    }

    /**
     * Maps the code to its constant name, for example 1 gives "MANUALLY_CLOSED". A code such as 7
     * throws QbException inside the try, where the method's own catch rewraps it, so callers see
     * RuntimeWrapper.
     */
    public String getPollModeName() {
        try {
            int value = getPollMode();
            switch (value) {
                case NOT_SET: {
                    return "NOT_SET";
                }
                case MANUALLY_CLOSED: {
                    return "MANUALLY_CLOSED";
                }
                case NOT_MANUALLY_CLOSED: {
                    return "NOT_MANUALLY_CLOSED";
                }
                default: {
                    throw new QbException("The Enum value '" + value + "' is invalid.");
                }
            }
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Passes the code to the record with no range check of its own; a code outside 0 to 2 is
     * accepted here unless the record's setter throws.
     */
    public void setPollMode(int value) {
        try {
            settings.setManuallyClosed(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Matches names ignoring case, so "not_set" stores 0. Null is rejected first because
     * equalsIgnoreCase would otherwise throw NullPointerException. Null and unknown names both
     * leave as RuntimeWrapper.
     */
    public void setPollModeName(String value) {
        try {
            if (value == null) throw new QbException("The Enum string value can't be null.");
            if (value.equalsIgnoreCase("NOT_SET")) {
                setPollMode(NOT_SET);
            } else if (value.equalsIgnoreCase("MANUALLY_CLOSED")) {
                setPollMode(MANUALLY_CLOSED);
            } else if (value.equalsIgnoreCase("NOT_MANUALLY_CLOSED")) {
                setPollMode(NOT_MANUALLY_CLOSED);
            } else {
                throw new QbException("The Enum string value '" + value + "' is invalid.");
            }
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getSyncToken() {
        return settings.getSyncToken();
    }

    public void setSyncToken(String value) {
        try {
            settings.setSyncToken(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getSyncTime() {
        return settings.getOther();
    }

    public void setSyncTime(String value) {
        try {
            settings.setSyncTime(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getServerUrl() {
        return settings.getPoNumber();
    }

    public void setServerUrl(String value) {
        try {
            settings.setPoNumber(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Uses the same code and name pairing as the poll mode, over DONT_CARE, SINGLE_USER_MODE and
     * MULTI_USER_MODE.
     */
    public int getUserMode() {
        return settings.getUserMode();
    }

    /**
     * For example, a stored 2 gives "MULTI_USER_MODE", while 3 falls to the default branch and
     * reaches the caller as RuntimeWrapper.
     */
    public String getUserModeName() {
        try {
            int value = getUserMode();
            switch (value) {
                case DONT_CARE: {
                    return "DONT_CARE";
                }
                case SINGLE_USER_MODE: {
                    return "SINGLE_USER_MODE";
                }
                case MULTI_USER_MODE: {
                    return "MULTI_USER_MODE";
                }
                default: {
                    throw new QbException("The Enum value '" + value + "' is invalid.");
                }
            }
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void setUserMode(int value) {
        try {
            settings.setUserMode(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Comparison ignores case, so "Single_User_Mode" stores 1; any string outside the three names
     * is rejected before setUserMode is reached.
     */
    public void setUserModeName(String value) {
        try {
            if (value == null) throw new QbException("The Enum string value can't be null.");
            if (value.equalsIgnoreCase("DONT_CARE")) {
                setUserMode(DONT_CARE);
            } else if (value.equalsIgnoreCase("SINGLE_USER_MODE")) {
                setUserMode(SINGLE_USER_MODE);
            } else if (value.equalsIgnoreCase("MULTI_USER_MODE")) {
                setUserMode(MULTI_USER_MODE);
            } else {
                throw new QbException("The Enum string value '" + value + "' is invalid.");
            }
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getRealmId() {
        return settings.getRealmId();
    }

    public void setRealmId(String value) {
        try {
            settings.setRealmId(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getTokenSecret() {
        return settings.getTokenSecret();
    }

    public String getTokenKey() {
        return settings.getTokenKey();
    }

    public void setTokenKey(String value) {
        try {
            settings.setTokenKey(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getCallbackUrl() {
        return settings.getCallbackUrl();
    }

    public void setCallbackUrl(String value) {
        try {
            settings.setCallbackUrl(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public int getOnlineMode() {
        return settings.getOnlineMode();
    }

    /**
     * Only 0 and 1 have names here, so any other stored online code makes this getter throw
     * RuntimeWrapper.
     */
    public String getOnlineModeName() {
        try {
            int value = getOnlineMode();
            switch (value) {
                case ONLINE: {
                    return "ONLINE";
                }
                case OFFLINE: {
                    return "OFFLINE";
                }
                default: {
                    throw new QbException("The Enum value '" + value + "' is invalid.");
                }
            }
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void setOnlineMode(int value) {
        try {
            settings.setOnlineMode(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * "offline" in any letter case stores 1 through setOnlineMode. Null is checked before the
     * comparisons, and unknown text raises QbException, which is wrapped on the way out.
     */
    public void setOnlineModeName(String value) {
        try {
            if (value == null) throw new QbException("The Enum string value can't be null.");
            if (value.equalsIgnoreCase("ONLINE")) {
                setOnlineMode(ONLINE);
            } else if (value.equalsIgnoreCase("OFFLINE")) {
                setOnlineMode(OFFLINE);
            } else {
                throw new QbException("The Enum string value '" + value + "' is invalid.");
            }
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getLocale() {
        return settings.getLocale();
    }

    public void setLocale(String value) {
        try {
            settings.setLocale(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getTimeZone() {
        return settings.getTimeZone();
    }

    public void setTimeZone(String value) {
        try {
            settings.setQbxmlVersion(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getCurrency() {
        return settings.getCurrency();
    }

    public String getCountry() {
        return settings.getCountry();
    }

    public void setCountry(String value) {
        try {
            settings.setCountry(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getVersion() {
        return settings.getVersionText();
    }

    public void setVersion(String value) {
        try {
            settings.setVersion(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getBuild() {
        return settings.getBuild();
    }

    public void setBuild(String value) {
        try {
            settings.setBuild(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getDeviceId() {
        return settings.getDeviceId();
    }

    public String getSessionId() {
        return settings.getSessionId();
    }

    public void setSessionId(String value) {
        try {
            settings.setSessionId(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getAuthToken() {
        return settings.getAuthToken();
    }

    public void setAuthToken(String value) {
        try {
            settings.setAuthToken(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getRefreshToken() {
        return settings.getRefreshToken();
    }

    public void setRefreshToken(String value) {
        try {
            settings.setRefreshToken(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getExpiry() {
        return settings.getExpiry();
    }

    public void setExpiry(String value) {
        try {
            settings.setExpiry(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getScope() {
        return settings.getScope();
    }

    public String getState() {
        return settings.getState();
    }

    public void setState(String value) {
        try {
            settings.setState(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getMode() {
        return settings.getMode();
    }

    public void setMode(String value) {
        try {
            settings.setMode(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getStatus() {
        return settings.getTermsName();
    }

    public void setStatus(String value) {
        try {
            settings.setTerms(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getLabel() {
        return settings.getTermsRefId();
    }

    public void setLabel(String value) {
        try {
            settings.setTermsRef(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String getReference() {
        return settings.getReference();
    }

    public void setNote(String value) {
        try {
            settings.setNote(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Action methods like this one pass straight to the record and only translate the exception;
     * the wrapper keeps no state of its own about their progress.
     */
    public void startSync() {
        try {
            settings.startSync();
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void resetSync() {
        try {
            settings.resetSync();
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Returns the record's result for the name unchanged; only a QbException is turned into
     * RuntimeWrapper.
     */
    public String findEntry(String name) {
        try {
            return settings.findEntry(name);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void commitSync() {
        try {
            settings.commitSync();
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String lookupEntry(String value) {
        try {
            return settings.lookupEntry(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void flushSync() {
        try {
            settings.flushSync();
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void setBaseUrl(String value) {
        try {
            settings.setBaseUrl(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public String resolveEntry(String value) {
        try {
            return settings.resolveEntry(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void setTarget(String value) {
        try {
            settings.setTarget(value);
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * beginBatch and endBatch are independent calls here; the wrapper does not track whether a
     * batch is open, so pairing them is up to the caller.
     */
    public void beginBatch() {
        try {
            settings.beginBatch();
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    public void endBatch() 
	{
        try {
            settings.endBatch();
        } catch (QbException ex) {
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * Hands both values to the record in one call instead of going through setUserName and
     * setPassword separately.
     */
    public void setCredentials(String userName, String password) 
	{
        try {
            settings.setCredentials(userName, password);
        } catch (QbException ex) 
		{
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * A failure while saving reaches the caller as RuntimeWrapper, so a caller that catches
     * nothing sees it as an unchecked exception.
     */
    public void saveSettings() 
	{
        try {
            settings.saveSettings();
        } catch (QbException ex) 
		{
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * The null check means the method does nothing when no record exists; otherwise a QbException
     * from closing is wrapped like the other actions.
     */
    public void closeSettings() 
	{
        try {
            if (settings != null) {
                settings.closeSettings();
            }
        } catch (QbException ex) 
		{
            throw new RuntimeWrapper(ex);
        }
    }

    /**
     * QbSession callbacks; each one forwards its arguments unchanged to the listener when one is
     * set and otherwise drops the event.
     */
    @Override
    public void notifyEntry(int index, String value) 
	{
        if (listener != null) listener.notifyEntry(index, value);
    }

    @Override
    public void notifyData(byte[] data, String fileName, String filePath, String contentType, boolean[] retCode) {
        if (listener != null) listener.notifyData(data, fileName, filePath, contentType, retCode);
    }

    @Override
    public void notifyStatus(String value) {
        if (listener != null) listener.notifyStatus(value);
    }

    @Override
    public void notifyError(String value)
	{
        if (listener != null) listener.notifyError(value);
    }

    @Override
    public void notifyIndexed(int index, String value)
	{
        if (listener != null) listener.notifyIndexed(index, value);
    }

}
