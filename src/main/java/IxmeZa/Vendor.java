/*
 * Describes a vendor record as a fixed array of typed field objects stored in the inherited fields
 * array. initFields builds all 37 fields in a set order and then attaches filters and marks. The
 * constructor calls initFields last, so every accessor relies on it having run. Getters and
 * setters hand off to the field objects. buildRequest handles named requests for the ship address,
 * prefill accounts and additional contacts itself and passes every other name to the base. The
 * eligibleFor1099 flag controls both checkFieldWritable and getFieldUsage, which ties the address
 * and tax identity fields to it.
 */
package IxmeZa;

public class Vendor extends NameQueryRequest {
	
	   @Override
	   String getTypeName() {
	        return "Vendor";
	    }

	@Override
	protected void initFields() {
		// The array size and fieldCount must both equal the number of slots filled below: 36
		// through idx plus notes at slot 23. Adding a field means raising both numbers.
		fields=new FieldBase[37];
		fieldCount=37;
		{
			// idx is the next free slot, and every assignment below depends on this running order.
			// getFieldUsage refers to slot 11 (vendorAddress) and slot 27 (taxIdentity) by number,
			// so inserting or moving a field shifts those positions.
			int idx=0;
			final String outflt="";
			final String inflt="";
			listId=new OtherField(this,inflt,"Id","ListID",2,0,2);
			fields[idx++]=listId;
			timeCreated=new OtherField(this,inflt,"TimeCreated","TimeCreated",2,2,0);
			
			fields[idx++]=timeCreated;
			timeModified=new OtherField(this,inflt,"TimeModified","TimeModified",2,2,0);
			
			fields[idx++]=timeModified;
			editSequence=new OtherField(this,inflt,"EditSequence","EditSequence",2,0,2,16);
			
			fields[idx++]=editSequence;
			name=new OtherField(this,outflt,"VendorName","Name",0,1,2,41);
			
			fields[idx++]=name;
			active=new BooleanValue(this,true,"IsActive","IsActive",1,1,2);
			
			fields[idx++]=active;
			companyName=new OtherField(this,outflt,"CompanyName","CompanyName",1,1,2,41);
			
			fields[idx++]=companyName;
			salutation=new OtherField(this,outflt,"Salutation","Salutation",1,1,2,15);
			
			fields[idx++]=salutation;
			firstName=new OtherField(this,outflt,"FirstName","FirstName",1,1,2,25);
			
			fields[idx++]=firstName;
			middleInitial=new OtherField(this,outflt,"MiddleInitial","MiddleName",1,1,2,5);
			
			fields[idx++]=middleInitial;
			lastName=new OtherField(this,outflt,"LastName","LastName",1,1,2,25);
			
			fields[idx++]=lastName;
			vendorAddress=new PostalAddress(this,outflt,"Address","VendorAddress",3,1,2);
			
			fields[idx++]=vendorAddress;
			shipAddress=new PostalAddress(this,inflt,"Address","ShipAddress",1,1,2);
			
			fields[idx++]=shipAddress;
			phone=new OtherField(this,outflt,"Phone","Phone",1,1,2,21);
			
			fields[idx++]=phone;
			altPhone=new OtherField(this,outflt,"AltPhone","AltPhone",1,1,2,21);
			
			fields[idx++]=altPhone;
			fax=new OtherField(this,outflt,"Fax","Fax",1,1,2,21);
			
			fields[idx++]=fax;
			email=new OtherField(this,outflt,"Email","Email",1,1,2,99);
			
			fields[idx++]=email;
			cc=new OtherField(this,outflt,"Cc","Cc",1,1,2,99);
			
			fields[idx++]=cc;
			contact=new OtherField(this,"","SeparateContact","Contact",1,1,2,41);
			
			fields[idx++]=contact;
			altContact=new OtherField(this,"","AltContactName","AltContact",1,1,2,41);
			fields[idx++]=altContact;
			additionalContactRef=new AdditionalContactList(this,"AdditionalContactRef","","AdditionalContactRef","",1,1,2);
			
			fields[idx++]=additionalContactRef;
			nameOnCheck=new OtherField(this,outflt,"NameOnCheck","NameOnCheck",1,1,2,41);
			
			fields[idx++]=nameOnCheck;
			accountNumber=new OtherField(this,outflt,"AccountNumber","AccountNumber",1,1,2,99);
			
			fields[idx++]=accountNumber;
			// Slot 23 stays null until notes is stored near the end of this block, so nothing in
			// between may read the array by that position.
			idx++; // index 23 holds notes, created below
			vendorType=new RefDataField(this,inflt,"VendorType","VendorTypeRef",1,1,2);
			fields[idx++]=vendorType;
			
			terms=new RefDataField(this,inflt,"Terms","TermsRef",1,1,2);
			fields[idx++]=terms;
			
			creditLimit=new DollarAmount(this,inflt,"CreditLimit","CreditLimit",1,1,2);
			fields[idx++]=creditLimit;
			
			taxIdentity=new TaxIdentityField(this,outflt,"TaxIdentity","VendorTaxIdent",3,1,2);
			fields[idx++]=taxIdentity;
			eligibleFor1099=new BooleanValue(this,false,"EligibleFor1099","IsVendorEligibleFor1099",1,1,2);
			fields[idx++]=eligibleFor1099;
			balance=new DollarAmount(this,inflt,"Balance","Balance",2,2,2);
			
			fields[idx++]=balance;
			openingBalance=new DollarAmount(this,inflt,"OpeningBalance","OpenBalance",1,2,2);
			
			fields[idx++]=openingBalance;
			openingBalanceDate=new DateField(this,inflt,"OpeningBalanceDate","OpenBalanceDate",1,2,2);
			
			fields[idx++]=openingBalanceDate;
			notes=new OtherField(this,outflt,"Notes","Notes",1,1,2);
			// Fills the slot reserved after accountNumber, so the array places notes before
			// vendorType even though notes is built last among the stored fields.
			fields[23]=notes;
			// This must come after contact and the four name parts are built, because it takes
			// those objects. It is not stored in fields, so it is not part of the count of 37.
			contactName=new DisplayNameBuilder(contact,salutation,firstName,middleInitial,lastName);
			billingRate=new RefDataField(this,inflt,"BillingRate","BillingRateRef",1,1,2);
			
			fields[idx++]=billingRate;
			externalGuid=new OtherField(this,outflt,"ExternalGUID","ExternalGUID",1,1,2);
			
			fields[idx++]=externalGuid;
			salesTaxCountry=new OtherField(this,outflt,"SalesTaxCountry","SalesTaxCountry",1,1,2);
			
			fields[idx++]=salesTaxCountry;
			prefillAccount=new PrefillAccountList(this,"PrefillAccount","","","PrefillAccountRef","PrefillAccountRef",1,1,2);
			
			fields[idx++]=prefillAccount;
			
			currency=new RefDataField(this,inflt,"Currency","CurrencyRef",1,1,2);
			fields[idx++]=currency;
			
		}{
			// Every call here dereferences a field built in the block above, so this block must
			// run after it. Only the later fields get include filters, and they fall into groups
			// by value: billingRate and salesTaxCountry share one, and externalGuid,
			// prefillAccount and currency share another.
			billingRate.setIncludeFilter("6.0");
			salesTaxCountry.setIncludeFilter("6.0");
			externalGuid.setIncludeFilter("8.0");
			prefillAccount.setIncludeFilter("8.0");
			currency.setIncludeFilter("8.0");
			
			// These six fields share one optional filter value; eligibleFor1099 also gets a filter
			// mode just below.
			active.setOptionalFilter("3.0");
			vendorType.setOptionalFilter("3.0");
			terms.setOptionalFilter("3.0");
			creditLimit.setOptionalFilter("3.0");
			taxIdentity.setOptionalFilter("3.0");
			eligibleFor1099.setOptionalFilter("3.0");
			
			
			eligibleFor1099.setFilterMode("IsVendorEligibleForT4A"); 	
			
			shipAddress.setIncludeFilter("11.0");		
			
			cc.setIncludeFilter("12.0");
			// additionalContactRef is the only field given both an include filter and an optional
			// filter, and both use the same value as cc's include filter.
			additionalContactRef.setIncludeFilter("12.0");
			additionalContactRef.setOptionalFilter("12.0");
			// mark is called on eleven fields: notes, contact, altContact, active, vendorType,
			// creditLimit, and the five fields with the later include filters.
			notes.mark();
			contact.mark();
			altContact.mark();
			active.mark();
			vendorType.mark();
			creditLimit.mark();
			billingRate.mark();
			externalGuid.mark();
			salesTaxCountry.mark();
			prefillAccount.mark();
			currency.mark();
		}
	}
	    /**
	     * Groups contact, salutation, firstName, middleInitial and lastName for getContactName and
	     * setContactName; it is kept outside the fields array.
	     */
	    DisplayNameBuilder contactName;
	    // Fields
	    OtherField listId;
	    OtherField timeCreated;
	    OtherField timeModified;
	    OtherField editSequence;
	    OtherField name;
	    BooleanValue active;
	    OtherField companyName;
	    OtherField salutation;
	    OtherField firstName;
	    OtherField middleInitial;
	    OtherField lastName;
	    PostalAddress vendorAddress;
	    PostalAddress shipAddress;
	    OtherField phone;
	    OtherField altPhone;
	    OtherField fax;
	    OtherField email;
	    OtherField cc;
	    OtherField contact;
	    OtherField altContact;
	    AdditionalContactList additionalContactRef;
	    OtherField nameOnCheck;
	    OtherField accountNumber;
	    OtherField notes;
	    RefDataField vendorType;
	    RefDataField terms;
	    DollarAmount creditLimit;
	    TaxIdentityField taxIdentity;
	    BooleanValue eligibleFor1099;
	    DollarAmount balance;
	    DollarAmount openingBalance;
	    DateField openingBalanceDate;
	    RefDataField billingRate;
	    OtherField externalGuid;
	    OtherField salesTaxCountry;
	    PrefillAccountList prefillAccount;
	    RefDataField currency;
	    /**
	     * Only a SessionContext passed as obj is stored in session; any other value, null
	     * included, leaves session as inherited. initFields runs after super and the session
	     * assignment, and every field reference is null until it returns.
	     */
	    public Vendor(Object obj,Object source) {
	        super(source);
	        if (obj instanceof IxmeZa.QbSessionContext) {
	            this.messageListener = (IxmeZa.QbSessionContext) obj;
	        }
	        initFields();
	    }
	    // Getters
	    public String getListId() {
	        return listId.getValue();
	    }
	    public String getName() {
	        return name.getValue();
	    }
	    public boolean isActive() {
	        return active.getValue();
	    }
	    public String getCompanyName() {
	        return companyName.getValue();
	    }

	    /**
	     * Reads through NameFields rather than a single field, so the result comes from the
	     * contact and the four name parts together.
	     */
	    public String getContactName() {
	        return contactName.getFullName();
	    }

	    public String getAltContact() {
	        return altContact.getValue();
	    }
	    
	    public String getNameOnCheck() {
	        return nameOnCheck.getValue();
	    }

	    /**
	     * Both addresses are read here, and written by their setters, as XML text through
	     * PostalAddress.
	     */
	    public String getVendorAddress() {
	        return vendorAddress.getXmlText();
	    }

	    public String getShipAddress() {
	        return shipAddress.getXmlText();
	    }
	    public String getPhone() {
	        return phone.getValue();
	    }

	    public String getAltPhone() {
	        return altPhone.getValue();
	    }

	    public String getFax() {
	        return fax.getValue();
	    }

	    public String getEmail() {
	        return email.getValue();
	    }
	    /**
	     * Amounts come back as text from DollarAmount; setCreditLimit likewise takes text and
	     * parses it.
	     */
	    public String getBalance() {
	        return balance.getValueText();
	    }
	    public String getTaxIdentity() {
	        return taxIdentity.getValue();
	    }
	    public boolean isEligibleFor1099() {
	        return eligibleFor1099.getValue();
	    }
	    public String getAccountNumber() {
	        return accountNumber.getValue();
	    }

	    public String getCreditLimit() {
	        return creditLimit.getValueText();
	    }
	    public String getVendorTypeFullName() {
	        return vendorType.getFullName();
	    }
	    public String getVendorTypeListId() {
	        return vendorType.getListId();
	    }
	    public String getTermsFullName() {
	        return terms.getFullName();
	    }
	    public String getTermsListId() {
	        return terms.getListId();
	    }
	    public String getNotes() {
	        return notes.getValue();
	    }
	    
	    /**
	     * These three pass the index straight to the list with no range check. buildRequest checks
	     * the bounds itself before it calls the name and value accessors.
	     */
	    public int getAdditionalContactCount() {
	        return additionalContactRef.getCount();
	    }
	    public String getAdditionalContactName(int index) {
	        return additionalContactRef.getName(index);
	    }
	    public String getAdditionalContactValue(int index) {
	        return additionalContactRef.getValue(index);
	    }

	    // Setters
	    public void setVendorName(String n) throws QbException {
	        name.setValue(n);
	    }

	    public void setActive(boolean b) throws QbException {
	        active.assignValue(b);
	    }

	    public void setCompanyName(String n) throws QbException {
	        companyName.setValue(n);
	    }

	    /**
	     * Writes through NameFields.setNameAndLock rather than the contact field alone, matching
	     * getContactName, which reads through the same object.
	     */
	    public void setContactName(String cn) throws QbException {
	    	contactName.setNameAndLock(cn);	
	    }

	    public void setAltContact(String cn) throws QbException {
	        altContact.setValue(cn);
	    }
	    public void setNameOnCheck(String n) throws QbException {
	        nameOnCheck.setValue(n);
	    }

	    public void setVendorAddress(String sb) throws QbException {
	    	vendorAddress.setFromXml(sb);
	    }

	    public void setShipAddress(String sb) throws QbException {
	    	shipAddress.setFromXml(sb);
	    }
	    public void setPhone(String p) throws QbException {
	        phone.setValue(p);
	    }
	    public void setAltPhone(String p) throws QbException {
	        altPhone.setValue(p);
	    }
	    public void setFax(String f) throws QbException {
	        fax.setValue(f);
	    }
	    public void setEmail(String e) throws QbException {
	        email.setValue(e);
	    }
	    public void setTaxIdentity(String n) throws QbException {
	        taxIdentity.setValue(n);
	    }
	    public void setEligibleFor1099(boolean b) throws QbException {
	        eligibleFor1099.assignValue(b);
	    }
	    public void setAccountNumber(String n) throws QbException {
	        accountNumber.setValue(n);
	    }
	    public void setCreditLimit(String n) throws QbException {
	        creditLimit.parseAmount(n);
	    }
	    public void setVendorTypeListId(String vt) throws QbException {
	        vendorType.setListId(vt);
	    }
	    public void setVendorTypeFullName(String vt) throws QbException {
	        vendorType.setFullName(vt);
	    }
	    public void setTermsListId(String t) throws QbException {
	        terms.setListId(t);
	    }
	    public void setTermsFullName(String t) throws QbException {
	        terms.setFullName(t);
	    }
	    public void setNotes(String n) throws QbException {
	        notes.setValue(n);
	    }
	    public void setAdditionalContactCount(int count) {
	        additionalContactRef.setCount(count);
	    }
	    public void setAdditionalContactName(int index, String name) {
	        additionalContactRef.setName(index, name);
	    }
	    public void setAdditionalContactValue(int index, String value) {
	    	additionalContactRef.setValue(index, value);
	    }

	    @Override
	    protected void prepareOperation(int index) throws QbException {
	        // If it is a vendor with eligibleFor1099=true, then it must have Address records
	        if (eligibleFor1099.getValue() && !vendorAddress.isUsable() && supportsVersion("7.9")) {
	            throw new QuickBooksException(109);
	        }
	    }

	    /** Prefill accounts, and the tax identity rule tied to them, came with qbXML 8.0. */
	    private boolean isPrefillSupported() {
	        return supportsVersion("8.0");
	    }

	    @Override
	    protected int rejectSpecialField(int index, int usage) throws QbException {
	        // Only two slots have a computed usage, and the usage argument is ignored. With
	        // eligibleFor1099 true, slot 11 gives 0, and slot 27 gives 0 only if
	        // isPrefillSupported also holds. With the flag false, both give 1.
	        switch (index) {
	        case 11: /* Address */
	            return (eligibleFor1099.getValue()) ? 0 : 1;
	        case 27: /* TaxIdentity */
	            return (eligibleFor1099.getValue() && isPrefillSupported()) ? 0 : 1;
	        }
	        // Any other index raises 904, so a new field that reaches this method needs its own
	        // case.
	        throw new QuickBooksException(904, "Internal error: Unknown usage for field "+index);
	    }

	    @Override
	    protected void afterParse(XmlEscaper xo) throws QbException {
	        // The prefill list count is reset to 0 before its defaults are applied. Additional
	        // contacts come next, and the base class runs last for the remaining fields.
	        prefillAccount.setCount(0);
	        prefillAccount.applyDefaults(xo);
	        additionalContactRef.applyDefaults(xo);
	        super.afterParse(xo);
	    }
	    @Override
	    protected String getOrSetProperty(FieldRequest req) throws QbException {
	        // Each branch handles one request name: reads return the value as a string and writes
	        // return an empty string. Names not listed here go to the base implementation in the
	        // final else.
	        if (req.matches("ShipAddress")) {
	        	if (!req.isRead()) {
	                // ShipAddress is read and written as XML text through the same accessors the
	                // public API uses.
	                setShipAddress(req.getValue());
	                return "";
	            } else {
	                return getShipAddress();
	            }
	        } else if (req.matches("PrefillAccountCount")) {
	            if (req.isRead()) {
	                // Counts are returned as decimal text built by string concatenation; for
	                // example, 3 becomes "3".
	                return ""+prefillAccount.getCount();
	            } else {
	                prefillAccount.setCount(req.getIntValue());
	                return "";
	            }
	        } else if (req.matches("PrefillAccountId")) {
	            // Prefill indices are passed to the list without a check, unlike the
	            // additional-contact branches below.
	            final int index = req.getIndex();
	            if (req.isRead()) {
	                return prefillAccount.getId(index);
	            } else {
	                prefillAccount.setId(index, req.getValue());
	                return "";
	            }
	        } else if (req.matches("PrefillAccountName")) {
	            final int index = req.getIndex();
	            if (req.isRead()) {
	                return prefillAccount.getName(index);
	            } else {
	                prefillAccount.setName(index, req.getValue());
	                return "";
	            }
	        } else if (req.matches("AdditionalContactRefCount")) {
	            if (req.isRead()) {
	                return ""+getAdditionalContactCount();
	            } else {
	                setAdditionalContactCount(req.getIntValue());
	                return "";
	            }
	        } else if (req.matches("AdditionalContactRefContactName")) {
	            final int index = req.getIndex();
	            // An out-of-range index returns an empty string for a read and drops a write
	            // without error. For example, with a count of 2, index 2 or -1 yields "" and
	            // changes nothing.
	            if (index >= 0 && index < getAdditionalContactCount()) {
	                if (req.isRead()) {
	                    return getAdditionalContactName(index);
	                } else {
	                    setAdditionalContactName(index, req.getValue());
	                    return "";
	                }
	            } else {
	                return "";
	            }
	            
	        } else if (req.matches("AdditionalContactRefContactValue")) {
	            final int index = req.getIndex();
	            if (index >= 0 && index < getAdditionalContactCount()) {
	                if (req.isRead()) {
	                    return getAdditionalContactValue(index);
	                } else {
	                    setAdditionalContactValue(index, req.getValue());
	                    return "";
	                }
	            } else {
	                return "";
	            }
	        } else {
	            return super.getOrSetProperty(req);
	        }
	    }
}
