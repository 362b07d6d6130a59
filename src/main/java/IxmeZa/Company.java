package IxmeZa;

import java.util.Vector;

public class Company extends LineGroupBase {
    /**
     * User-defined company name.
     */
    OtherField companyName = null;
    /**
     * Legal company name.
     */
    OtherField legalName = null;
    /**
     * Company address.
     */
    PostalAddress address = null;
    /**
     * Company legal address.
     */
    PostalAddress legalAddress = null;
    /**
     * Company address for customers.
     */
    PostalAddress shipToAddress = null;
    /**
     * Main phone of the company.
     */
    OtherField phone = null;
    /**
     * Company main fax.
     */
    OtherField fax = null;
    /**
     * Company main e-mail address.
     */
    OtherField email = null;
    /**
     * Company website address.
     */
    OtherField website = null;
    /**
     * First month in the fiscal year.
     */
    OtherField firstMonthFiscal = null;
    /**
     * First month in the income tax year.
     */
    OtherField firstMonthTax = null;
    /**
     * Type of company.
     */
    OtherField companyType = null;
    /**
     * Company EIN (Employer Identification Number).
     */
    OtherField ein = null;
    /**
     * Company SSN (Social Security Number).
     */
    OtherField ssn = null;
    /**
     * Tax form type.
     */
    OtherField taxForm = null;
    /**
     * Is this a sample company.
     */
    BooleanValue isSampleCompany = null;

    PostalAddress addressBlock = null;

    PostalAddress shipToAddressBlock = null;

    SubscribedServices subscribedServices = null;

    String ownerId = "";

    String fileId = "";

    /**
     * Get the name of the wrapper.
     *
     * @return String
     */
    @Override
    String getTypeName() {
        return "Company";
    }

    /**
     * Get the name of the macro for use in Adds.
     *
     * @return String
     */
    @Override
    String getIdQueryStart() {
        return "";
    }

    /**
     * Get the name of the macro for use in Updates.
     *
     * @return String
     */
    @Override
    String getIdQueryEnd() {
        return "";
    }

    /**
     * Get the name of the macro for use in Deletes.
     *
     * @return String
     */
    @Override
    String getDeleteStart() {
        return "";
    }

    /**
     * Get the name of the macro for use in Queries.
     *
     * @return String
     */
    @Override
    String getDeleteEnd() {
        return "";
    }

    /**
     * Build the fields used in this wrapper.
     */
    @Override
    protected void initFields() {
        fields = new FieldBase[19];

        isSampleCompany = new BooleanValue(this, false, "IsSampleCompany", "IsSampleCompany",
                2, 2, 0);
        companyName = new OtherField(this, "", "CompanyName", "CompanyName",
                2, 2, 0);
        legalName = new OtherField(this, "", "LegalName", "LegalCompanyName",
                2, 2, 0);
        address = new PostalAddress(this, "", "Address", "Address",
                2, 2, 0);
        legalAddress = new PostalAddress(this, "", "LegalAddress", "LegalAddress",
                2, 2, 0);
        shipToAddress = new PostalAddress(this, "", "ShipToAddress", "CompanyAddressForCustomer",
                2, 2, 0);
        phone = new OtherField(this, "", "Phone", "Phone",
                2, 2, 0);
        fax = new OtherField(this, "", "Fax", "Fax",
                2, 2, 0);
        email = new OtherField(this, "", "Email", "Email",
                2, 2, 0);
        website = new OtherField(this, "", "Website", "CompanyWebSite",
                2, 2, 0);
        firstMonthFiscal = new OtherField(this, "", "FirstMonthFiscal", "FirstMonthFiscalYear",
                2, 2, 0);
        firstMonthTax = new OtherField(this, "", "FirstMonthTax", "FirstMonthIncomeTaxYear",
                2, 2, 0);
        companyType = new OtherField(this, "", "CompanyType", "CompanyType",
                2, 2, 0);
        ssn = new OtherField(this, "", "SSN", "SSN",
                2, 2, 0);
        ein = new OtherField(this, "", "EIN", "EIN",
                2, 2, 0);
        taxForm = new OtherField(this, "", "TaxForm", "TaxForm",
                2, 2, 0);
        addressBlock = new PostalAddress(this, "", "AddressBlock", "AddressBlock", 2,
                2, 0);
        shipToAddressBlock = new PostalAddress(this, "", "ShipToAddressBlock", "CompanyAddressBlockForCustomer", 2,
                2, 0);
        subscribedServices = new SubscribedServices(this, "SubscribedServices", "SubscribedServices",
                2, 2, 0);

        shipToAddressBlock.setCompact(true);
        addressBlock.setCompact(true);

        fieldCount = 0;
        fields[fieldCount++] = isSampleCompany;
        fields[fieldCount++] = companyName;
        fields[fieldCount++] = legalName;
        fields[fieldCount++] = address;
        fields[fieldCount++] = legalAddress;
        fields[fieldCount++] = shipToAddress;
        fields[fieldCount++] = phone;
        fields[fieldCount++] = fax;
        fields[fieldCount++] = email;
        fields[fieldCount++] = website;
        fields[fieldCount++] = firstMonthFiscal;
        fields[fieldCount++] = firstMonthTax;
        fields[fieldCount++] = companyType;
        fields[fieldCount++] = ein;
        fields[fieldCount++] = ssn;
        fields[fieldCount++] = taxForm;
        fields[fieldCount++] = addressBlock;
        fields[fieldCount++] = shipToAddressBlock;
        fields[fieldCount++] = subscribedServices;
    }

    /**
     * Create a new Company object.
     *
     * @param qbID   Context to attach, if it is a RecordContext.
     * @param parent Object passed on to the base wrapper.
     */
    public Company(Object qbID, Object parent) {
        super(parent);
        if (qbID instanceof RecordContext) {
            this.messageListener = (RecordContext) qbID;
        }
        initFields();
    }

    /**
     * Perform the root-level query for the object.
     *
     * @throws ValidationException Required field is missing, or Vector type
     *                             is invalid.
     */
    public void query() throws ValidationException {
        beginRequest();
        sendRequest(requestHeader(3) + buildQuery() + requestFooter(), 3);
        endRequest();
    }

    /**
     * Get the company name.
     *
     * @return String
     */
    public String getCompanyName() {
        return companyName.getValue();
    }

    /**
     * Get the legal name.
     *
     * @return String
     */
    public String getLegalName() {
        return legalName.getValue();
    }

    /**
     * Get the address.
     *
     * @return String
     */
    public String getAddress() {
        return address.toText();
    }

    /**
     * Get the legal address.
     *
     * @return String
     */
    public String getLegalAddress() {
        return legalAddress.toText();
    }

    /**
     * Get the ship to address.
     *
     * @return String
     */
    public String getShipToAddress() {
        return shipToAddress.toText();
    }

    /**
     * Get the phone.
     *
     * @return String
     */
    public String getPhone() {
        return phone.getValue();
    }

    /**
     * Get the fax.
     *
     * @return String
     */
    public String getFax() {
        return fax.getValue();
    }

    /**
     * Get the e-mail.
     *
     * @return String
     */
    public String getEmail() {
        return email.getValue();
    }

    /**
     * Get the website.
     *
     * @return String
     */
    public String getWebsite() {
        return website.getValue();
    }

    /**
     * Get the first month in the fiscal year.
     *
     * @return String
     */
    public String getFirstMonthFiscal() {
        return firstMonthFiscal.getValue();
    }

    /**
     * Get the first month in the income tax year.
     *
     * @return String
     */
    public String getFirstMonthTax() {
        return firstMonthTax.getValue();
    }

    /**
     * Get the company type.
     *
     * @return String
     */
    public String getCompanyType() {
        return companyType.getValue();
    }

    /**
     * Get the EIN.
     *
     * @return String
     */
    public String getEin() {
        return ein.getValue();
    }

    /**
     * Get the SSN.
     *
     * @return String
     */
    public String getSsn() {
        return ssn.getValue();
    }

    /**
     * Get the tax form.
     *
     * @return String
     */
    public String getTaxForm() {
        return taxForm.getValue();
    }

    /**
     * Get a vector of subscribed services.
     *
     * @return Vector
     */
    public Vector getServices() {
        return subscribedServices.getServices();
    }

    /**
     * Get FileID value
     *
     * @return String
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * Get Owner id
     *
     * @return String
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Set Owner id
     *
     * @param ownerId
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Build the query needed to return this node.
     *
     * @return String
     */
    private String buildQuery() {
        String body = buildIncludeElements();

        if (ownerId == null || ownerId.length() == 0) {
            return countElements(body) > 0 ? "<CompanyQueryRq>" + body + "</CompanyQueryRq>"
                    : "<CompanyQueryRq />";
        }

        return "<CompanyQueryRq>" + body + "<OwnerID>" + ownerId
                + "</OwnerID></CompanyQueryRq>";
    }

    /**
     * Handle the return code and build any return wrappers.
     *
     * @param qbxml Response reader.
     */
    @Override
    protected void afterParse(XmlEscaper qbxml) throws ValidationException {
        ownerId = "";
        fileId = "";

        if (qbxml.hasPath("/[1]/DataExtRet/OwnerID")) {
            qbxml.moveTo("/[1]/DataExtRet/OwnerID");
            ownerId = qbxml.getText();
        }

        // The file id is only looked up when an owner id was returned.
        if (ownerId != null && ownerId.length() > 0) {
            fileId = resolveValue("FileID");
        }
    }

}
