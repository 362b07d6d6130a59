/*
 * Holds one account-style record as flat string and int fields that begin as empty strings or
 * zero, are filled through setters and are read back through getters. Some setters store their
 * input as given, others pass it through a date field or an amount field for normalization, and
 * the int setters reject values outside fixed ranges. Phone and fax, and likewise email and
 * website, are kept mutually exclusive because setting one clears its partner. getAccountTypeName
 * turns the stored type code into a name.
 */
package IxmeZa;

public class AccountRecord2 implements Cloneable {

    private String timeCreated;
    private String timeModified;
    /**
     * Kept within 0 to 3 by setActiveStatus; reset puts it back to 0.
     */
    private int activeStatus;
    private String name;
    private String description;
    private String accountNumber;
    private String parentName;
    private String fullName;
    private String taxLineInfo;
    private String taxLineDescription;
    private String taxLineId;
    private String accountSubtype;
    private String openingNote;
    private String currency;
    private String memo;
    private String countryCode;
    private String serviceId;
    private String extraId;
    private String phone;
    private String fax;
    private String email;
    private String website;
    private String notes;
    private String dueDate;
    private String terms;
    private String secondaryPhone;
    private String mobilePhone;
    /**
     * 0 means no type and maps to an empty name; setAccountTypeCode accepts 0 to 16.
     */
    private int accountTypeCode = 0;
    private int paidStatus;
    /**
     * setItemType accepts 0 to 11.
     */
    private int itemType = 0;

    /**
     * Calling reset here makes every string field start as "" rather than null, so getters return
     * "" until a setter stores something else; plain setters such as setName store null if they
     * are given null.
     */
    public AccountRecord2() {
        reset();
    }

    /**
     * Object.clone copies each field, and every field is a String or an int, so the copy can be
     * changed through its setters without affecting the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Restores every field to its initial empty or zero value, so one instance can be reused for
     * another record; it is also all the constructor does.
     */
    public void reset() {
        timeCreated = "";
        timeModified = "";
        this.activeStatus = 0;
        this.name = "";
        this.description = "";

        this.accountNumber = "";
        this.parentName = "";
        this.fullName = "";
        this.taxLineInfo = "";
        this.taxLineDescription = "";
        this.taxLineId = "";

        this.paidStatus = 0;
        this.currency = "";
        this.memo = "";
        this.serviceId = "";
        this.extraId = "";
        this.itemType = 0;

        this.notes = "";

        this.countryCode = "";

        this.accountTypeCode = 0;
        this.phone = "";
        this.fax = "";
        this.email = "";
        this.website = "";

        this.openingNote = "";
        this.accountSubtype = "";

        this.dueDate = "";
        this.terms = "";
        this.secondaryPhone = "";
        this.mobilePhone = "";
    }

    public void setTerms(String terms) throws FieldValueException {
        this.terms = terms;
    }

    /**
     * Input already shaped like a date-time is stored unchanged: either 19 characters with 'T' at
     * index 10, or 25 characters that also have ':' at index 22 as a zone offset would. Anything
     * else is normalized by sanitizeText. Passing null fails at the length() call.
     */
    public void setDueDate(String dueDate) throws FieldValueException {
        if ((dueDate.length() == 19 && dueDate.charAt(10) == 'T')
                || (dueDate.length() == 25 && dueDate.charAt(10) == 'T'
                && dueDate.charAt(22) == ':')) {
            this.dueDate = dueDate;
        } else {
            this.dueDate = (sanitizeText(dueDate));
        }

    }

    /**
     * Same shape test and sanitizeText fallback as setDueDate.
     */
    public void setTimeCreated(String timeCreated)
            throws FieldValueException {
        if ((timeCreated.length() == 19 && timeCreated.charAt(10) == 'T')
                || (timeCreated.length() == 25 && timeCreated.charAt(10) == 'T'
                && timeCreated.charAt(22) == ':')) {
            this.timeCreated = timeCreated;
        } else {
            this.timeCreated = sanitizeText(timeCreated);
        }
    }

    public void setTimeModified(String timeModified)
            throws FieldValueException {
        if ((timeModified.length() == 19
                && timeModified.charAt(10) == 'T')
                || (timeModified.length() == 25
                && timeModified.charAt(10) == 'T'
                && timeModified.charAt(22) == ':')) {
            this.timeModified = timeModified;
        } else {
            this.timeModified = sanitizeText(timeModified);
        }
    }

    /**
     * Normalized through sanitizeText, whereas setOpeningNoteRaw stores the same field with no
     * normalization.
     */
    public void setOpeningNote(String openingNote) throws FieldValueException {
        this.openingNote = sanitizeText(openingNote);
    }

    public void setAccountSubtype(String accountSubtype) throws FieldValueException {
        this.accountSubtype = sanitizeText(accountSubtype);
    }

    /**
     * Stores the value exactly as given, unlike setOpeningNote.
     */
    public void setOpeningNoteRaw(String openingNote)
            throws FieldValueException {
        this.openingNote = openingNote;
    }

    public void setAccountSubtypeRaw(String accountSubtype)
            throws FieldValueException {
        this.accountSubtype = accountSubtype;
    }

    /**
     * Accepts only 0 to 3; any other value throws a QuickBooksException with code 104 and leaves
     * the current value unchanged.
     */
    public void setActiveStatus(int value) throws FieldValueException {
        if (value >= 0 && value <= 3) {
            this.activeStatus = value;
        } else {
            throw new QuickBooksException(
                    104,
                    "Illegal value for ActiveStatus");
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAccountNumber(String number) {
        this.accountNumber = number;
    }

    public void setParentName(String name) {
        this.parentName = name;
    }

    public void setFullName(String name) {
        this.fullName = name;
    }

    /**
     * Each tax-line field is passed through sanitizeCode, which round-trips it through an
     * AmountDataField.
     */
    public void setTaxLineInfo(String taxLineInfo) {
        this.taxLineInfo = sanitizeCode(taxLineInfo);
    }

    public void setTaxLineDescription(String taxLineDescription) {
        this.taxLineDescription = sanitizeCode(taxLineDescription);
    }

    public void setTaxLineId(String taxLineId) {
        this.taxLineId = sanitizeCode(taxLineId);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    /**
     * Fax is cleared first, and setFax clears phone the same way, so at most one of the two ever
     * holds a non-empty value.
     */
    public void setPhone(String phone) {
        this.fax = "";
        this.phone = phone;
    }

    public void setFax(String fax) {
        this.phone = "";
        this.fax = fax;
    }

    /**
     * Same pairing for email and website: setting either one clears the other.
     */
    public void setEmail(String email) {
        this.email = email;
        this.website = "";
    }

    public void setWebsite(String website) {
        this.email = "";
        this.website = website;
    }

    /**
     * Same 0-to-3 rule and code 104 as setActiveStatus.
     */
    public void setPaidStatus(int value) throws FieldValueException {
        if (value >= 0 && value <= 3) {
            this.paidStatus = value;
        } else {
            throw new QuickBooksException(
                    104,
                    "Illegal value for PaidStatus");
        }
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Accepts 0 to 11; unlike the other range checks it throws FieldValueException, still with
     * code 104.
     */
    public void setItemType(int value) throws FieldValueException {
        if (value >= 0 && value < 12) {
            this.itemType = value;
        } else {
            throw new FieldValueException(104,
                    "Illegal value for ItemType.");
        }
    }

    public void setSecondaryPhone(String secondaryPhone) {
        this.secondaryPhone = secondaryPhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Accepts 0 to 16, which are the codes getAccountTypeName names (1 to 16) plus 0 for none; for
     * example, 17 or -1 throws with code 104.
     */
    public void setAccountTypeCode(int value) {
        if (value >= 0 && value < 17) {
            this.accountTypeCode = value;
        } else {
            throw new QuickBooksException(
                    104,
                    "Illegal value for this AccountType");
        }
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getTimeModified() {
        return timeModified;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getParentName() {
        return parentName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTaxLineInfo() {
        return taxLineInfo;
    }

    public String getTaxLineDescription() {
        return taxLineDescription;
    }

    public String getTaxLineId() {
        return taxLineId;
    }

    public String getAccountSubtype() {
        return accountSubtype;
    }

    public String getOpeningNote() {
        return openingNote;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMemo() {
        return memo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public int getPaidStatus() {
        return paidStatus;
    }

    public String getNotes() {
        return notes;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTerms() {
        return terms;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getAccountTypeCode() {
        return accountTypeCode;
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Normalizes text by storing it in a DateField and reading it back, so that field's own
     * setValue and getValue rules decide the result, and any FieldValueException they raise
     * propagates to the setter's caller.
     */
    private String sanitizeText(String text) throws FieldValueException {
        DateField adfc = new DateField();
        adfc.setValue(text);
        return adfc.getValue();
    }

    /**
     * Same round trip as sanitizeText, but through an AmountDataField.
     */
    private String sanitizeCode(String value) throws FieldValueException {
        AmountDataField adfc = new AmountDataField();
        adfc.setValue(value);
        return adfc.getValue();
    }

    /**
     * Maps codes 1 to 16 to fixed names; for example, 3 gives "Bank" and 16 gives "NonPosting",
     * while 0 and any other code give "".
     */
    public String getAccountTypeName() {
        switch (getAccountTypeCode()) {
            case 1:
                return "AccountsPayable";

            case 2:
                return "AccountsReceivable";

            case 3:
                return "Bank";

            case 4:
                return "CostOfGoodsSold";

            case 5:
                return "CreditCard";

            case 6:
                return "Equity";

            case 7:
                return "Expense";

            case 8:
                return "FixedAsset";

            case 9:
                return "Income";

            case 10:
                return "LongTermLiability";

            case 11:
                return "OtherAsset";

            case 12:
                return "OtherCurrentAsset";

            case 13:
                return "OtherCurrentLiability";

            case 14:
                return "OtherExpense";

            case 15:
                return "OtherIncome";

            case 16:
                return "NonPosting";

            default:
                return "";
        }
    }
}
