/*
 * Exposes an InvoiceTxn as a flat set of getters and setters: header fields, indexed invoice
 * lines, and read-only linked payments. The constructor builds the InvoiceTxn with this object as
 * its ProcessContext and seeds each field with an empty, false or zero default. The notify methods
 * at the end relay the txn's events to an optional PreferencesListener. Every call that can raise
 * the checked ValidationException rethrows it inside RuntimeWrapper, so callers only ever see
 * unchecked exceptions. The integer finance-charge and status codes also have string-name forms,
 * converted with switch statements and case-insensitive matching.
 */
package IxmeZa;

public class PreferencesWrapper implements ProcessContext {
	/**
	 * Finance-charge codes 0, 1 and 2, translated to and from the names "NOT_SET",
	 * "IS_FINANCE_CHARGE" and "NOT_FINANCE_CHARGE" by the *TypeName methods.
	 */
	public final static int FINANCE_CHARGE_NOT_SET = 0;
	public final static int FINANCE_CHARGE_IS = 1;
	public final static int FINANCE_CHARGE_NOT = 2;

	/**
	 * Status codes 0 and 1, matching the names "ONLINE" and "OFFLINE" in getStatusName and
	 * setStatusName.
	 */
	public final static int STATUS_ONLINE = 0;
	public final static int STATUS_OFFLINE = 1;
	/**
	 * The single InvoiceTxn that every accessor reads or writes. It is created once in the
	 * constructor and never replaced, so all state lives there rather than in this wrapper.
	 */
	private InvoiceTxn preferences = null;
	/**
	 * Receiver for relayed events; may be null, in which case every notify method drops the event.
	 */
	private PreferencesListener listener = null;

	/**
	 * Creates a new <code>PreferencesWrapper</code> instance.
	 */
	public PreferencesWrapper() {
		// Delegates with a null listener, so events are discarded until setListener supplies one.
		this(null);
	}

	/**
	 * Creates a new <code>PreferencesWrapper</code> instance.
	 */
	public PreferencesWrapper(final PreferencesListener listener) {
		this.listener = listener;
		try {
			// This wrapper is passed as both constructor arguments; as a ProcessContext, its
			// notify methods below are where the txn's callbacks arrive.
			preferences = new InvoiceTxn(this, this);
			// defaults are applied while the initializing flag is set
			preferences.initializing = true;
			preferences.setEnabled(false);
			preferences.setAddressLine1("");
			preferences.setAddressLine2("");
			preferences.setCity("");
			preferences.setState("");
			preferences.setPostalCode("");
			preferences.setPhone("");
			preferences.setFax("");
			preferences.setEmail("");
			// The finance charge starts as FINANCE_CHARGE_NOT_SET (0), so getFinanceChargeTypeName
			// returns "NOT_SET" on a fresh instance.
			preferences.setFinanceCharge(FINANCE_CHARGE_NOT_SET);
			preferences.setActive(false);
			preferences.setTaxable(false);
			preferences.setSyncEnabled(false);
			preferences.setLinkToTxnId("");
			preferences.setTimeZone("");
			preferences.setCurrency("");
			preferences.setLanguage("");
			// Status starts as STATUS_ONLINE (0), so a fresh instance reports "ONLINE".
			preferences.setStatus(STATUS_ONLINE);
			preferences.setToken("");
			preferences.setHost("");
			preferences.setPort("");
			preferences.setPassword("");
			preferences.setDomain("");
			preferences.setPath("");
			preferences.setProtocol("");
			preferences.setMode("");
			preferences.setTitle("");
			preferences.setTemplateName("");
			preferences.setTemplateRefId("");
			preferences.setHint("");
			preferences.setTooltip("");
			preferences.setIcon("");
		} catch (final ValidationException e) {
		}
		// The flag is cleared after the try block, so it ends up false whether every default was
		// applied or a ValidationException stopped the sequence part way. Setter calls made after
		// construction therefore always run with it off.
		preferences.initializing = false;
	}

	/**
	 * Can be called at any time; the notify methods read the field on each event, so the new
	 * listener receives the next event.
	 */
	public void setListener(final PreferencesListener listener) {
		this.listener = listener;
	}

	public String getAddressLine1() {
		return preferences.getAppliedAmount();
	}

	public String getAddressLine2() {
		return preferences.getAddressLine2();
	}

	public void setAddressLine1(final String s) {
		try {
			preferences.setAddressLine1(s);
		} catch (final ValidationException e) {
			// RuntimeWrapper is thrown from a method that declares no exceptions, so by
			// Java's rules it is unchecked. The original ValidationException is handed to its
			// constructor. Every setter and action below uses this same catch-and-wrap pattern.
			throw new RuntimeWrapper(e);
		}
	}

	public String getCity() {
		return preferences.getCity();
	}

	public void setAddressLine2(final String s) {
		try {
			preferences.setAddressLine2(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getState() {
		return preferences.getBalanceRemaining();
	}

	public String getPostalCode() {
		return preferences.getPostalCode();
	}

	public void setCity(final String s) {
		try {
			preferences.setCity(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getPhone() {
		return preferences.getPhone();
	}

	public void setState(final String s) {
		try {
			preferences.setState(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getFax() {
		return preferences.getFax();
	}

	public void setPostalCode(final String s) {
		try {
			preferences.setPostalCode(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getEmail() {
		return preferences.getEmail();
	}

	public void setPhone(final String s) {
		try {
			preferences.setPhone(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getWebsite() {
		return preferences.getWebsite();
	}

	public void setFax(final String s) {
		try {
			preferences.setFax(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getContactName() {
		return preferences.getContactName();
	}

	public void setEmail(final String s) {
		try {
			preferences.setEmail(s);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * Returns the stored integer as is, with no range check; only getFinanceChargeTypeName rejects
	 * values outside 0 to 2.
	 */
	public int getFinanceChargeType() {
		return preferences.getFinanceCharge();
	}

	/**
	 * Maps the stored code to its name. For example, a stored 2 matches FINANCE_CHARGE_NOT and
	 * returns "NOT_FINANCE_CHARGE".
	 */
	public String getFinanceChargeTypeName() {
		try {
			final int type = getFinanceChargeType();
			switch (type) {
				case FINANCE_CHARGE_NOT_SET:
					return "NOT_SET";
				case FINANCE_CHARGE_IS:
					return "IS_FINANCE_CHARGE";
				case FINANCE_CHARGE_NOT:
					return "NOT_FINANCE_CHARGE";
				default:
					// Any other stored value, such as 7, raises a ValidationException here, which
					// the catch just below turns into a RuntimeWrapper.
					throw new ValidationException("The Enum value '" + type + "' is invalid.");
			}
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * This method checks no range itself; n goes straight to setFinanceCharge, and only a
	 * ValidationException raised there is wrapped.
	 */
	public void setFinanceChargeType(final int n) {
		try {
			preferences.setFinanceCharge(n);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setFinanceChargeTypeName(final String type) {
		try {
			// The null check must come first, since calling equalsIgnoreCase on a null receiver
			// would throw a NullPointerException instead of a ValidationException.
			if (type == null) {
				throw new ValidationException("The Enum string value can't be null.");
			}
			// Matching ignores case, so "is_finance_charge" and "IS_FINANCE_CHARGE" both reach
			// setFinanceChargeType(1).
			if (type.equalsIgnoreCase("NOT_SET")) {
				// setFinanceChargeType already wraps its own ValidationException. A
				// RuntimeWrapper from it is not caught by the catch below, which handles only
				// ValidationException, so it propagates unchanged.
				setFinanceChargeType(FINANCE_CHARGE_NOT_SET);
			} else if (type.equalsIgnoreCase("IS_FINANCE_CHARGE")) {
				setFinanceChargeType(FINANCE_CHARGE_IS);
			} else if (type.equalsIgnoreCase("NOT_FINANCE_CHARGE")) {
				setFinanceChargeType(FINANCE_CHARGE_NOT);
			} else {
				throw new ValidationException("The Enum string value '" + type + "' is invalid.");
			}
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public boolean isActive() {
		return preferences.isActive();
	}

	/**
	 * Booleans are passed straight to the txn; the only failure path is a ValidationException from
	 * the txn's setter.
	 */
	public void setActive(final boolean b) {
		try {
			preferences.setActive(b);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public boolean isTaxable() {
		return preferences.isPaid();
	}

	public boolean isPrimaryContact() {
		return preferences.isPrimaryContact();
	}

	public void setTaxable(final boolean b) {
		try {
			preferences.setTaxable(b);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public boolean isSyncEnabled() {
		return preferences.isSyncEnabled();
	}

	public void setSyncEnabled(final boolean b) {
		try {
			preferences.setSyncEnabled(b);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * n is a position in the invoice-lines list and is not checked here. After a removal, any
	 * index a caller kept for a later item may no longer point at the same line.
	 */
	public void removeItem(final int n) {
		preferences.getInvoiceLines().removeElementAt(n);
	}

	/**
	 * Removes all invoice lines, so getItemCount returns 0 afterwards and every indexed item
	 * accessor needs a fresh addItem first.
	 */
	public void clearItems() {
		preferences.getInvoiceLines().clear();
	}

	/**
	 * Adds one empty InvoiceLineElement. To fill it in, add first and then set fields at
	 * getItemCount() - 1; with two existing lines, the new one is at index 2.
	 */
	public void addItem() {
		preferences.getInvoiceLines().add(new InvoiceLineElement());
	}

	/**
	 * Upper bound for every indexed item accessor: valid indexes run from 0 to this value minus 1.
	 */
	public int getItemCount() {
		return preferences.getInvoiceLines().size();
	}

	/**
	 * Each item getter fetches the element at the given index and casts it to InvoiceLineElement.
	 * addItem only ever inserts that type, so the cast holds for lines added through this wrapper.
	 */
	public String getItemName(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemName();
	}

	public void setItemName(final int index, final String name) {
		// Writes go directly into the stored element, so the change is visible through the
		// matching getter with no separate save step. An out-of-range index fails in elementAt
		// before the setter runs.
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemName(name);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemDescription(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemDescription();
	}

	public void setItemDescription(final int index, final String description) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemDescription(description);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemSku(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemSku();
	}

	public void setItemSku(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemSku(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * Prices, like the other item values, travel as strings; this wrapper neither parses nor
	 * formats them.
	 */
	public String getItemPrice(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemPrice();
	}

	/**
	 * Any check on the price text happens in the element's setter; a ValidationException from it
	 * is rethrown as RuntimeWrapper.
	 */
	public void setItemPrice(final int index, final String price) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemPrice(price);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemCost(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemCost();
	}

	public void setItemCost(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemCost(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemTax(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemTax();
	}

	public void setItemTax(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemTax(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemAccount(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemAccount();
	}

	public void setItemAccount(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemAccount(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemType(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemType();
	}

	public void setItemType(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemType(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemCode(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemCode();
	}

	public void setItemCode(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemCode(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemGroup(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemGroup();
	}

	public void setItemGroup(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemGroup(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemClass(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemClass();
	}

	public void setItemClass(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemClass(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * Quantity is a String here too, so any arithmetic on it has to parse the value outside this
	 * class.
	 */
	public String getItemQuantity(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemQuantity();
	}

	public void setItemQuantity(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemQuantity(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemUnitPrice(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemUnitPrice();
	}

	public void setItemUnitPrice(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemUnitPrice(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * All item getters share this shape: no bounds check, no conversion, just the value held by
	 * the element at that index.
	 */
	public String getItemDiscount(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemDiscount();
	}

	public void setItemDiscount(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemDiscount(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemTaxCode(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemTaxCode();
	}

	public void setItemTaxCode(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemTaxCode(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemStatus(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemStatus();
	}

	public void setItemStatus(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemStatus(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemSource(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemSource();
	}

	public void setItemSource(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemSource(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemNote(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemNote();
	}

	public void setItemNote(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemNote(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemBarcode(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemBarcode();
	}

	public void setItemBarcode(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemBarcode(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemVendor(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemVendor();
	}

	public void setItemVendor(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemVendor(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemLocation(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemLocation();
	}

	public void setItemLocation(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemLocation(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemExpiry(final int index) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).getItemExpiry();
	}

	public void setItemExpiry(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemExpiry(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemLot(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemLot();
	}

	public void setItemLot(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemLot(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemImage(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemImage();
	}

	public void setItemImage(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemImage(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getItemUrl(final int n) {
		return ((InvoiceLineElement)preferences.getInvoiceLines().elementAt(n)).getItemUrl();
	}

	public void setItemUrl(final int index, final String value) {
		try {
			((InvoiceLineElement)preferences.getInvoiceLines().elementAt(index)).setItemUrl(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * Linked payments are read-only through this class, which has no add, remove or set methods
	 * for them. The count comes straight from the txn's linked-transaction list.
	 */
	public int getPaymentCount() {
		return preferences.getLinkedTxns().size();
	}

	/**
	 * Each payment getter casts the element at n to JSONEntry, so valid indexes run from 0 to
	 * getPaymentCount() minus 1.
	 */
	public String getPaymentMethod(final int n) {
		return ((JSONEntry)preferences.getLinkedTxns().elementAt(n)).getPaymentMethod();
	}

	public String getPaymentNumber(final int n) {
		return ((JSONEntry)preferences.getLinkedTxns().elementAt(n)).getPaymentNumber();
	}

	public String getPaymentDate(final int n) {
		return ((JSONEntry)preferences.getLinkedTxns().elementAt(n)).getPaymentDate();
	}

	public String getPaymentAmount(final int n) {
		return ((JSONEntry)preferences.getLinkedTxns().elementAt(n)).getPaymentAmount();
	}

	public String getPaymentNote(final int n) {
		return ((JSONEntry)preferences.getLinkedTxns().elementAt(n)).getPaymentNote();
	}

	public String getPaymentReference(final int n) {
		return ((JSONEntry)preferences.getLinkedTxns().elementAt(n)).getPaymentReference();
	}

	/**
	 * The default memo is stored in the txn's LinkToTxnId property, which the constructor seeds
	 * with an empty string. setDefaultMemo writes the same property.
	 */
	public String getDefaultMemo() {
		return preferences.getLinkToTxnId();
	}

	public void setDefaultMemo(final String memo) {
		try {
			preferences.setLinkToTxnId(memo);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getTimeZone() {
		return preferences.getTimeZone();
	}

	public void setTimeZone(final String value) {
		try {
			preferences.setTimeZone(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getCurrency() {
		return preferences.getCurrency();
	}

	public void setCurrency(final String value) {
		try {
			preferences.setCurrency(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getLanguage() {
		return preferences.getLanguage();
	}

	public void setLanguage(final String value) {
		try {
			preferences.setLanguage(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getCountry() {
		return preferences.getCountry();
	}

	public void setCountry(final String value) {
		try {
			preferences.setCountry(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getRegion() {
		return preferences.getRegion();
	}

	public void setRegion(final String value) {
		try {
			preferences.setRegion(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * Raw status code, returned unvalidated; getStatusName is where an unknown value becomes an
	 * error.
	 */
	public int getStatus() {
		return preferences.getStatus();
	}

	/**
	 * For example, a stored 1 matches STATUS_OFFLINE and returns "OFFLINE". Any other value apart
	 * from 0 throws and is wrapped.
	 */
	public String getStatusName() {
		try {
			final int status = getStatus();
			switch (status) {
				case STATUS_ONLINE:
					return "ONLINE";
				case STATUS_OFFLINE:
					return "OFFLINE";
				default:
					throw new ValidationException("The Enum value '" + status + "' is invalid.");
			}
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setStatus(final int n) {
		try {
			preferences.setStatus(n);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setStatusName(final String status) {
		try {
			// Null is rejected before any equalsIgnoreCase call; an unrecognised string such as
			// "idle" also ends in a RuntimeWrapper.
			if (status == null) {
				throw new ValidationException("The Enum string value can't be null.");
			}
			// Case-insensitive, so "Online" maps to setStatus(0).
			if (status.equalsIgnoreCase("ONLINE")) {
				setStatus(STATUS_ONLINE);
			} else if (status.equalsIgnoreCase("OFFLINE")) {
				setStatus(STATUS_OFFLINE);
			} else {
				throw new ValidationException("The Enum string value '" + status + "' is invalid.");
			}
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getCompanyId() {
		return preferences.getCompanyId();
	}

	public void setCompanyId(final String value) {
		try {
			preferences.setCompanyId(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getCompanyCode() {
		return preferences.getCompanyCode();
	}

	public void setCompanyCode(final String value) {
		try {
			preferences.setCompanyCode(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getSecret() {
		return preferences.getSecret();
	}

	public void setToken(final String value) {
		try {
			preferences.setToken(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getToken() {
		return preferences.getToken();
	}

	public void setHost(final String service) {
		try {
			preferences.setHost(service);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getHost() {
		return preferences.getHost();
	}

	public void setPort(final String value) {
		try {
			preferences.setPort(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getPort() {
		return preferences.getPort();
	}

	public String getUserName() {
		return preferences.getUserName();
	}

	public void setPassword(final String value) {
		try {
			preferences.setPassword(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getPassword() {
		return preferences.getPassword();
	}

	public void setDomain(final String value) {
		try {
			preferences.setDomain(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getDomain() {
		return preferences.getDomain();
	}

	public void setPath(final String value) {
		try {
			preferences.setPath(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getPath() {
		return preferences.getPath();
	}

	public void setProtocol(final String value) {
		try {
			preferences.setProtocol(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getProtocol() {
		return preferences.getProtocol();
	}

	public void setMode(final String value) {
		try {
			preferences.setMode(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getMode() {
		return preferences.getMode();
	}

	public String getSubmode() {
		return preferences.getSubmode();
	}

	public void setTitle(final String value) {
		try {
			preferences.setTitle(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getTitle() {
		return preferences.getTitle();
	}

	/**
	 * The description is held in the txn's template-name property, and getDescription reads that
	 * same property back.
	 */
	public void setDescription(final String value) {
		try {
			preferences.setTemplateName(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getDescription() {
		return preferences.getTemplateName();
	}

	/**
	 * The label is held in the template-ref-id property and read back by getLabel.
	 */
	public void setLabel(final String value) {
		try {
			preferences.setTemplateRefId(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getLabel() {
		return preferences.getTemplateRefId();
	}

	public void setHint(final String value) {
		try {
			preferences.setHint(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getHint() {
		return preferences.getHint();
	}

	public void setTooltip(final String value) {
		try {
			preferences.setTooltip(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getTooltip() {
		return preferences.getTooltip();
	}

	public void setIcon(final String value) {
		try {
			preferences.setIcon(value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String getIcon() {
		return preferences.getIcon();
	}

	/**
	 * Like the other action methods below, flush adds no ordering checks or state of its own. It
	 * delegates once and wraps any ValidationException.
	 */
	public void flush() {
		try {
			preferences.flush();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void commit() {
		try {
			preferences.commit();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * The lookup result is returned exactly as the txn gives it; this wrapper adds no caching or
	 * default.
	 */
	public String lookupValue(final String name) {
		try {
			return preferences.lookupValue(name);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void reset() {
		try {
			preferences.reset();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String lookupKey(final String key) {
		try {
			return preferences.lookupKey(key);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void sync() {
		try {
			preferences.sync();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setLockKey(final String memo) {
		try {
			preferences.setLockKey(memo);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public String lookupAlias(final String key) {
		try {
			return preferences.lookupAlias(key);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void setAlias(final String memo) {
		try {
			preferences.setAlias(memo);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void clear2() {
		try {
			preferences.clear2();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void close() {
		try {
			preferences.close();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void putPair(final String name, final String value) {
		try {
			preferences.putPair(name, value);
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	public void open() {
		try {
			preferences.open();
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	/**
	 * Of all the actions, only dispose checks that preferences is non-null before delegating.
	 */
	public void dispose() {
		try {
			if (preferences != null) {
				preferences.dispose();
			}
		} catch (final ValidationException e) {
			throw new RuntimeWrapper(e);
		}
	}

	@Override
	public void notifyIndexedChange(final int index, final String result) {
		// The field is read on every event, so after setListener(null) events are silently dropped
		// rather than raising an error.
		if (listener != null) {
			listener.notifyIndexedChange(index, result);
		}
	}

	@Override
	public void notifyBinaryChange(final byte[] content, final String media, final String type, final String name, final boolean[] status) {
		if (listener != null) {
			listener.notifyBinaryChange(content, media, type, name, status);
		}
	}

	@Override
	public void notifyStatusChange(final String result) {
		if (listener != null) {
			listener.notifyStatusChange(result);
		}
	}

	@Override
	public void notifyErrorChange(final String result) {
		if (listener != null) {
			listener.notifyErrorChange(result);
		}
	}

	@Override
	public void notifyItemChange(final int index, final String result) {
		// Forwards the item index and result unchanged; the index is not checked against
		// getItemCount here.
		if (listener != null) {
			listener.notifyItemChange(index, result);
		}
	}
}
