/*
 * Wraps one ListQueryRequest and exposes its query criteria and results as plain getters and
 * setters. Every checked QbException from a setter or an action is rethrown as an unchecked
 * RuntimeWrapper. The constructor hands this adapter to the request and gives every criterion a
 * starting value, so a fresh instance has list type NOT_SET, online mode ONLINE, active true,
 * taxable false, empty strings and zero days. Two int enumerations, list type and online mode,
 * also have name-based accessors that translate to and from the constant names. The notify methods
 * pass codes, data, text and messages on to an optional RequestListener, which can be replaced at
 * any time.
 */
package IxmeZa;

/**
 * This class wraps a list query request for QBPOS.
 * <p>
 * Use the setters of this class to specify the criteria of the request and
 * the getters to read the values that the request holds. Call finishLoad()
 * on this class when the request is complete to release the resources held
 * by the request.
 */
public class PreferencesAdapter implements QbPosConnector{
   /** The specified list-type isn't set. */
   public static final int NOT_SET = 0;
   /** The specified list-type is a class. */
   public static final int CLASS = 1;
   /** The specified list-type is a customer type. */
   public static final int CUSTOMER_TYPE = 2;
   /** The specified list-type is a job type. */
   public static final int JOB_TYPE = 3;
   /** The specified list-type is a payment method. */
   public static final int PAYMENT_METHOD = 4;
   /** The specified list-type is a pay roll item. */
   public static final int PAYROLL_ITEM_WAGE = 5;
   /** The specified list-type is a sales-tax-code. */
   public static final int SALES_TAX_CODE = 6;
   /** The specified list-type is a ship method. */
   public static final int SHIP_METHOD = 7;
   /** The specified list-type is a sales representative. */
   public static final int SALES_REP = 8;
   /** The specified list-type is a vendor type. */
   public static final int VENDOR_TYPE = 9;
   /** The specified list-type is a vehicle list. */
   public static final int VEHICLE = 10;
   /** The specified list-type is a standard terms. */
   public static final int STANDARD_TERMS = 11;
   /** The specified list-type is a date-driven terms. */
   public static final int DATE_DRIVEN_TERMS = 12;
   /** Online mode. */
   public static final int ONLINE = 0;
   /** Offline mode. */
   public static final int OFFLINE = 1;

   /**
    * The single request that every accessor reads and writes. It is created in the constructor and
    * never reassigned, so the adapter holds no criteria of its own: its state is the request's
    * state.
    */
   private ListQueryRequest request = null;
   /**
    * Receiver of forwarded events; null means events are dropped. Each notify call reads it
    * afresh, so a listener set later receives only events that arrive after it is set.
    */
   private RequestListener listener = null;

   /**
    * Constructor.
    */
   public PreferencesAdapter() {
      // Delegates with a null listener, so nothing is forwarded until setListener supplies one.
      this(null);
   }

   /**
    * Constructor.
    *
    * @param _listener The listener to receive request events, or null.
    */
   public PreferencesAdapter(RequestListener _listener) {
      // Stored before the request is built, so the listener is already in place when the request
      // receives this adapter.
      listener = _listener;
      try {
         // The request receives this adapter, a QbPosConnector, for both of its constructor
         // arguments.
         request = new ListQueryRequest(this, this);
         // Initialize all properties for the request.
         request.initializing = true;
         // These defaults run while request.initializing is raised. The catch below swallows a
         // QbException, so if one default fails, the defaults after it are not applied and the
         // constructor still returns normally.
         request.setShowAll(false);
         request.setActive(true);
         request.setTaxable(false);
         // NOT_SET is 0, so getListTypeName returns "NOT_SET" until another list type is chosen.
         request.setListType(NOT_SET);
         request.setParentListId("");
         request.setParentFullName("");
         request.setExpenseAccountListId("");
         request.setExpenseAccountFullName("");
         request.setWageType("");
         request.setIdQueryEnd("");
         request.setNameAndInitial("");
         // ONLINE and OFFLINE reuse the values 0 and 1 of NOT_SET and CLASS. Only the method a
         // value is passed to tells which group it belongs to.
         request.setOnlineMode(ONLINE);
         request.setSalesRepListId("");
         request.setSalesRepFullName("");
         request.setDescription("");
         // The discount and due days start at 0. The discount percent is held as a string and
         // starts empty.
         request.setDiscountDay(0);
         request.setDiscountPercent("");
         request.setDueDay(0);
      }
      catch (QbException ex) {
         // Ignore.
      }
      // This sits outside the try, so the flag is cleared whether or not a default threw. Every
      // later setter call runs with it false.
      request.initializing = false;
   }

   /**
    * Set the interface to receive events from the request.
    *
    * @param _listener The listener to receive request events, or null.
    */
   public void setListener(RequestListener _listener) {
      // Can be called at any time, including with null to stop forwarding. Nothing is buffered, so
      // no earlier event reaches the new listener.
      listener = _listener;
   }

   /**
    * 
    * Is the PreferencesEntry Active or not?
    * 
    * @return  If true it is active, false is not active
    */
   public boolean isActive() {
      // Getters read the request directly and have no try block, since the request getters they
      // call declare no checked exception.
      return request.isActive();
   }

   /**
    *Set the flag that indicates whether the PreferencesEntry is Active
    * 
    * @param val If true it is active, false is not active
    */
   public void setActive(boolean val) {
      try {
         request.setActive(val);
      }
      catch (QbException ex) {
         // Setters rethrow QbException as RuntimeWrapper, so none of them needs a throws clause
         // and callers deal only with an unchecked exception.
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get if the PreferencesEntry taxable
    * 
    * @return  True or False based on whether PreferencesEntry is taxable
    */
   public boolean isTaxable() {
      // False until set otherwise, because the constructor defaults taxable to false.
      return request.isTaxable();
   }

   /**
    * Set the taxable flag for the request.
    *
    * @param _taxable true if taxable, false otherwise.
    */
   public void setTaxable(boolean _taxable) {
      try {
         request.setTaxable(_taxable);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the integer value of the PreferencesEntry list type.
    * 
    * @return  listType: This is the enum value of type of PreferencesEntry
    * @see PreferencesAdapter#NOT_SET
    * @see PreferencesAdapter#CLASS
    * @see PreferencesAdapter#CUSTOMER_TYPE
    * @see PreferencesAdapter#JOB_TYPE
    * @see PreferencesAdapter#PAYMENT_METHOD
    * @see PreferencesAdapter#PAYROLL_ITEM_WAGE
    * @see PreferencesAdapter#SALES_TAX_CODE
    * @see PreferencesAdapter#SHIP_METHOD
    * @see PreferencesAdapter#SALES_REP
    * @see PreferencesAdapter#VENDOR_TYPE
    * @see PreferencesAdapter#VEHICLE
    * @see PreferencesAdapter#STANDARD_TERMS
    * @see PreferencesAdapter#DATE_DRIVEN_TERMS
    */
   public int getListType() {
      // Returns the raw int the request holds. Only getListTypeName rejects a value outside 0 to
      // 12.
      return request.getListType();
   }

   /**
    * Get the text of the PreferencesEntry list type.
    *
    * @return  The name of the PreferencesEntry list type.
    * @see PreferencesAdapter#NOT_SET
    * @see PreferencesAdapter#CLASS
    * @see PreferencesAdapter#CUSTOMER_TYPE
    * @see PreferencesAdapter#JOB_TYPE
    * @see PreferencesAdapter#PAYMENT_METHOD
    * @see PreferencesAdapter#PAYROLL_ITEM_WAGE
    * @see PreferencesAdapter#SALES_TAX_CODE
    * @see PreferencesAdapter#SHIP_METHOD
    * @see PreferencesAdapter#SALES_REP
    * @see PreferencesAdapter#VENDOR_TYPE
    * @see PreferencesAdapter#VEHICLE
    * @see PreferencesAdapter#STANDARD_TERMS
    * @see PreferencesAdapter#DATE_DRIVEN_TERMS
    */
   public String getListTypeName() {
      try {
         // Reads through getListType, so the name always reflects the request's current value; for
         // example, a stored 6 returns "SALES_TAX_CODE".
         int val = getListType();
         switch (val) {
            case NOT_SET:
               return "NOT_SET";
            case CLASS:
               return "CLASS";
            case CUSTOMER_TYPE:
               return "CUSTOMER_TYPE";
            case JOB_TYPE:
               return "JOB_TYPE";
            case PAYMENT_METHOD:
               return "PAYMENT_METHOD";
            case PAYROLL_ITEM_WAGE:
               return "PAYROLL_ITEM_WAGE";
            case SALES_TAX_CODE:
               return "SALES_TAX_CODE";
            case SHIP_METHOD:
               return "SHIP_METHOD";
            case SALES_REP:
               return "SALES_REP";
            case VENDOR_TYPE:
               return "VENDOR_TYPE";
            case VEHICLE:
               return "VEHICLE";
            case STANDARD_TERMS:
               return "STANDARD_TERMS";
            case DATE_DRIVEN_TERMS:
               return "DATE_DRIVEN_TERMS";
         }
         // Reached only when no case returned, for example for a stored 13 or -1. The QbException
         // is caught just below and rethrown as RuntimeWrapper, so callers never see the checked
         // type.
         throw new QbException("The Enum value '" +
                               val + "' is invalid.");
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Sets the list type for the PreferencesEntry.
    * 
    * @param listType
    *    This is the enum value listType to want to set.
    * @see PreferencesAdapter#NOT_SET
    * @see PreferencesAdapter#CLASS
    * @see PreferencesAdapter#CUSTOMER_TYPE
    * @see PreferencesAdapter#JOB_TYPE
    * @see PreferencesAdapter#PAYMENT_METHOD
    * @see PreferencesAdapter#PAYROLL_ITEM_WAGE
    * @see PreferencesAdapter#SALES_TAX_CODE
    * @see PreferencesAdapter#SHIP_METHOD
    * @see PreferencesAdapter#SALES_REP
    * @see PreferencesAdapter#VENDOR_TYPE
    * @see PreferencesAdapter#VEHICLE
    * @see PreferencesAdapter#STANDARD_TERMS
    * @see PreferencesAdapter#DATE_DRIVEN_TERMS
    */
   public void setListType(int listType) {
      try {
         // The int goes to the request as is; this method does no range check against the
         // constants.
         request.setListType(listType);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Sets the list type for the PreferencesEntry by its name.
    * The string is not case sensitive.
    * @param listTypeName The name of the list type to be set.
    * @see PreferencesAdapter#NOT_SET
    * @see PreferencesAdapter#CLASS
    * @see PreferencesAdapter#CUSTOMER_TYPE
    * @see PreferencesAdapter#JOB_TYPE
    * @see PreferencesAdapter#PAYMENT_METHOD
    * @see PreferencesAdapter#PAYROLL_ITEM_WAGE
    * @see PreferencesAdapter#SALES_TAX_CODE
    * @see PreferencesAdapter#SHIP_METHOD
    * @see PreferencesAdapter#SALES_REP
    * @see PreferencesAdapter#VENDOR_TYPE
    * @see PreferencesAdapter#VEHICLE
    * @see PreferencesAdapter#STANDARD_TERMS
    * @see PreferencesAdapter#DATE_DRIVEN_TERMS
    */
   public void setListTypeName(String listTypeName) {
      try {
         // Null is rejected before any comparison. The caller therefore gets a RuntimeWrapper
         // rather than a NullPointerException from equalsIgnoreCase.
         if(listTypeName==null){
            throw new QbException(
               "The Enum string value can't be null.");
         }
         // Matching ignores case, so "sales_rep" selects SALES_REP (8). The value is applied
         // through setListType, whose own RuntimeWrapper passes straight through the catch below
         // because it is not a QbException.
         if (listTypeName.equalsIgnoreCase("NOT_SET")) {
            setListType(NOT_SET);
         }
         else if (listTypeName.equalsIgnoreCase("CLASS")) {
            setListType(CLASS);
         }
         else if (listTypeName.equalsIgnoreCase("CUSTOMER_TYPE")) {
            setListType(CUSTOMER_TYPE);
         }
         else if (listTypeName.equalsIgnoreCase("JOB_TYPE")) {
            setListType(JOB_TYPE);
         }
         else if (listTypeName.equalsIgnoreCase("PAYMENT_METHOD")) {
            setListType(PAYMENT_METHOD);
         }
         else if (listTypeName.equalsIgnoreCase("PAYROLL_ITEM_WAGE")) {
            setListType(PAYROLL_ITEM_WAGE);
         }
         else if (listTypeName.equalsIgnoreCase("SALES_TAX_CODE")) {
            setListType(SALES_TAX_CODE);
         }
         else if (listTypeName.equalsIgnoreCase("SHIP_METHOD")) {
            setListType(SHIP_METHOD);
         }
         else if (listTypeName.equalsIgnoreCase("SALES_REP")) {
            setListType(SALES_REP);
         }
         else if (listTypeName.equalsIgnoreCase("VENDOR_TYPE")) {
            setListType(VENDOR_TYPE);
         }
         else if (listTypeName.equalsIgnoreCase("VEHICLE")) {
            setListType(VEHICLE);
         }
         else if (listTypeName.equalsIgnoreCase("STANDARD_TERMS")) {
            setListType(STANDARD_TERMS);
         }
         else if (listTypeName.equalsIgnoreCase("DATE_DRIVEN_TERMS")) {
            setListType(DATE_DRIVEN_TERMS);
         }
         else {
            // Any name not in the table ends here, including an empty string or a padded one such
            // as " CLASS". The current list type is then left unchanged.
            throw new QbException("The Enum string value '" +
                                  listTypeName + "' is invalid.");
         }
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the listId of the parent PreferencesEntry
    *
    * @return The listId of the parent PreferencesEntry.
    */
   public String getParentListId() {
      // The parent is given as a pair, list id and full name, and each half is set independently.
      // The constructor starts both empty.
      return request.getParentListId();
   }

   /**
    * Set the listId of the parent list member.
    *
    * @param _listId The listId of the parent.
    */
   public void setParentListId(String _listId) {
      try {
         // Stored without checking that it matches the parent full name; the two fields are not
         // kept in step here.
         request.setParentListId(_listId);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the full name of the parent.
    *
    * @return The full name of the parent.
    */
   public String getParentFullName() {
      // Empty until set, because of the constructor default.
      return request.getParentFullName();
   }

   /**
    * Set the full name of the parent.
    *  
    * @param partialName  This is the equivalent full-name for the parent.
    */
   public void setParentFullName(String partialName) {
      try {
         request.setParentFullName(partialName);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the list Id of the expense account.
    * 
    * @return  The listId of the expense account
    */
   public String getExpenseAccountListId() {
      // Like the parent, the expense account has separate list id and full name fields, both
      // defaulted to empty.
      return request.getExpenseAccountListId();
   }

   /**
    * Set the list Id of the expense account.
    * @param listId This is the listId of the expense account.
    */
   public void setExpenseAccountListId(String listId) {
      try {
         request.setExpenseAccountListId(listId);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the full name of the expense account.
    * @return The full name of the expense account.
    */
   public String getExpenseAccountFullName() {
      return request.getExpenseAccountFullName();
   }

   /**
    * Set the full name of the expense account.
    * @param val The full name of the expense account.
    */
   public void setExpenseAccountFullName(String val) {
      try {
         request.setExpenseAccountFullName(val);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the wage type of this PreferencesEntry.
    * @return The Wage type of this PreferencesEntry.
    */
   public String getWageType() {
      // Held as a string and empty until set.
      return request.getWageType();
   }

   /**
    * Set the wage type of this PreferencesEntry
    * @param idWageType This is the wage type of this PreferencesEntry.
    */
   public void setWageType(String idWageType) {
      try {
         request.setWageType(idWageType);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the identifier of the PreferencesEntry.
    *
    * @return The string representing the identifier of this PreferencesEntry.
    */
   public String getIdentifier() {
      // Holds the value set by setIdentifier further down. setIdQueryEnd calls a different request
      // setter.
      return request.getIdentifier();
   }

   /**
    * Set the query end for the id of the PreferencesEntry.
    * @param queryEnd The query end.
    */
   public void setIdQueryEnd(String queryEnd) {
      try {
         // The query end is defaulted to empty in the constructor. The identifier is not among the
         // constructor defaults.
         request.setIdQueryEnd(queryEnd);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * This is name of the PreferencesEntry
    * @return The string representing the display name of 
    * the PreferencesEntry.
    */
   public String getDisplayName() {
      // Read-only through this adapter.
      return request.getDisplayName();
   }

   /**
    * Set the name and initial of the PreferencesEntry.
    * @param name The string representing the name and 
    * initial of the PreferencesEntry.
    */
   public void setNameAndInitial(String name) {
      try {
         request.setNameAndInitial(name);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the PreferencesEntry name and initial
    * @return The string representing the name and initial of the PreferencesEntry.
    */
   public String getNameAndInitial() {
      return request.getNameAndInitial();
   }

   /**
    * Set the sublevel of the PreferencesEntry.
    * @param name  The sublevel of the PreferencesEntry.
    */
   public void setSublevel(String name) {
      try {
         // The sublevel is passed as a string, not an int, and it is not among the constructor
         // defaults.
         request.setSublevel(name);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * This is Sublevel of the PreferencesEntry in a hierarchy of
    * list(sublevel(sub-sublevel)) i.e. 0-n
    * @return The string representing the sublevel of the PreferencesEntry.
    */
   public String getSublevel() {
      // Returned as the string the request holds; no conversion to a number happens here.
      return request.getSublevel();
   }

   /**
    * Set the identifier of the PreferencesEntry.
    * @param identifier The string representing the identifier of the PreferencesEntry.
    */
   public void setIdentifier(String identifier) {
      try {
         request.setIdentifier(identifier);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the online mode.
    * @return  The enum value of the online mode.
    * @see PreferencesAdapter#ONLINE
    * @see PreferencesAdapter#OFFLINE
    */
   public int getOnlineMode() {
      // Returns the raw int, 0 for ONLINE and 1 for OFFLINE when the mode was set through this
      // class.
      return request.getOnlineMode();
   }

   /**
    * Get the online mode text.
    *
    * @return   The enum value name of the online mode.
    * @see PreferencesAdapter#ONLINE
    * @see PreferencesAdapter#OFFLINE
    */
   public String getOnlineModeName() {
      try {
         // Same pattern as getListTypeName: 0 gives "ONLINE", 1 gives "OFFLINE", and any other
         // stored value ends in a RuntimeWrapper.
         int val = getOnlineMode();
         switch (val) {
            case ONLINE:
               return "ONLINE";
            case OFFLINE:
               return "OFFLINE";
         }
         throw new QbException("The Enum value '" +
                               val + "' is invalid.");
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Set the online mode.
    * @param mode  Online or Offline.
    * @see PreferencesAdapter#ONLINE
    * @see PreferencesAdapter#OFFLINE
    */
   public void setOnlineMode(int mode) {
      try {
         // No check against ONLINE and OFFLINE happens here; setOnlineModeName is the form that
         // rejects unknown names.
         request.setOnlineMode(mode);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Set the online mode by its name.
    * @param mode The name of the online mode to apply. This should be one of:
    *  <UL>
    *  <LI>ONLINE</LI>
    *  <LI>OFFLINE</LI>
    *  </UL>
    * The string is not case sensitive.
    * @see PreferencesAdapter#ONLINE
    * @see PreferencesAdapter#OFFLINE
    */
   public void setOnlineModeName(String mode) {
      try {
         // As with list type names, null is rejected up front and matching ignores case, so
         // "Offline" selects OFFLINE (1).
         if(mode==null){
            throw new QbException(
               "The Enum string value can't be null.");
         }
         if (mode.equalsIgnoreCase("ONLINE")) {
            setOnlineMode(ONLINE);
         }
         else if (mode.equalsIgnoreCase("OFFLINE")) {
            setOnlineMode(OFFLINE);
         }
         else {
            // An unrecognised name leaves the current mode unchanged.
            throw new QbException("The Enum string value '" +
                                  mode + "' is invalid.");
         }
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the sales tax mode for this <code>PreferencesAdapter</code> instance.
    * @return  The sales tax mode.
    */
   public String getSalesTaxMode() {
      // The sales tax mode is a free string with no constant table and no constructor default.
      return request.getSalesTaxMode();
   }

   /**
    * Set the sales tax mode for this <code>PreferencesAdapter</code> instance.
    * @param val   The sales tax mode to apply.
    */
   public void setSalesTaxMode(String val) {
      try {
         // The value goes to the request unchecked; any validation is the request's.
         request.setSalesTaxMode(val);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the custom name of the PreferencesEntry.
    * @return The string representing the custom name of the PreferencesEntry.
    */
   public String getCustomName() {
      // Read-only through this adapter.
      return request.getCustomName();
   }

   /**
    * Set the type of the PreferencesEntry list as text.
    * @param type This is type of the PreferencesEntry list.
    */
   public void setListTypeRaw(String type) {
      try {
         // Sends the text to setListTypeText, bypassing the name table of setListTypeName. Any
         // string reaches the request, with no null check and no case-insensitive matching done
         // here.
         request.setListTypeText(type);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * This is list Id of the PreferencesEntry.
    * @return The list Id of the PreferencesEntry.
    */
   public String getListId() {
      return request.getListId();
   }

   /**
    * Get the listId of the sales rep.
    *
    * @return The listId of the sales rep.
    */
   public String getSalesRepListId() {
      // The sales rep uses the same list id and full name pair as the parent and the expense
      // account, both empty by default.
      return request.getSalesRepListId();
   }

   /**
    * Set the listId of the sales rep.
    *
    * @param name The listId of the sales rep.
    */
   public void setSalesRepListId(String name) {
      try {
         // The parameter carries a list id despite being named name.
         request.setSalesRepListId(name);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the sales rep full name.
    *
    * @return The sales rep full name.
    */
   public String getSalesRepFullName() {
      return request.getSalesRepFullName();
   }

   /**
    * Set the sales rep full name.
    * @param partialName The sales rep full name.
    */
   public void setSalesRepFullName(String partialName) {
      try {
         request.setSalesRepFullName(partialName);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the description.
    *
    * @return The description.
    */
   public String getDescription() {
      return request.getDescription();
   }

   /**
    * Set the description.
    *
    * @param desc The description.
    */
   public void setDescription(String desc) {
      try {
         // Starts empty through the constructor default.
         request.setDescription(desc);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the discount day.
    *
    * @return The discount day.
    */
   public int getDiscountDay() {
      // The days are ints starting at 0, while the discount percent next to them is a string.
      return request.getDiscountDay();
   }

   /**
    * Set the discount day.
    *
    * @param discountDay The discount day.
    */
   public void setDiscountDay(int discountDay) {
      try {
         // Passed through as is; this adapter sets no range on the day number, including zero or
         // negative values.
         request.setDiscountDay(discountDay);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the discount percent.
    *
    * @return The discount percent.
    */
   public String getDiscountPercent() {
      return request.getDiscountPercent();
   }

   /**
    * Set the discount percent.
    *
    * @param discountPercent The discount percent.
    */
   public void setDiscountPercent(String discountPercent) {
      try {
         // Kept as text, so no numeric parsing or range check happens in this adapter.
         request.setDiscountPercent(discountPercent);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the due day.
    *
    * @return The due day.
    */
   public int getDueDay() {
      return request.getDueDay();
   }

   /**
    * Set the due day.
    *
    * @param dueDay The due day.
    */
   public void setDueDay(int dueDay) {
      try {
         // Passed through unchanged, like the discount day.
         request.setDueDay(dueDay);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Clear the values of the request.
    */
   public void clearValues() {
      try {
         // clearValues, clearAllFields, resetValues, resetAll and reset each call the request
         // method of the same name with the usual wrapping. The listener field is never touched by
         // any of them, so forwarding continues afterwards.
         request.clearValues();
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Get the listId given the list name.
    * @param name The name of the entity for which to find a listId.
    * @return The listId that corresponds to the name.
    */
   public String getListIdByName(String name) {
      try {
         // The result is returned as the request gives it; a failed lookup surfaces as
         // RuntimeWrapper.
         return request.getListIdByName(name);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Apply default values to the request.
    */
   public void applyDefaults() {
      try {
         // Runs after the constructor has lowered request.initializing, unlike the constructor's
         // own defaults.
         request.applyDefaults();
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Lookup the full name of an entity.
    *
    * @param listId This is the list Id to lookup.
    * @return The full-name of the entity corresponding to the list Id.
    */
   public String lookupFullName(String listId) {
      try {
         // The reverse of getListIdByName: a list id goes in and a full name comes out.
         return request.lookupFullName(listId);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Clear all fields in the request.
    */
   public void clearAllFields() {
      try {
         request.clearAllFields();
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Set the name associated with the value to retrieve.
    *
    * @param name This is actually the name of the entity which to fetch.
    */
   public void setNamedValue(String name) {
      try {
         // setNamedValue supplies the entity name and sendGetByName then issues the request under
         // the caller's requestId. The same kind of id string comes back through notifyCode and
         // notifyBytes.
         request.setNamedValue(name);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Send the request to retrieve the corresponding entity.
    *
    * @param requestId This is a request number that can be used to mark the
    * request.
    */
   public void sendGetByName(String requestId) {
      try {
         // The requestId is passed through unchanged; this adapter does not generate or track ids.
         request.sendGetByName(requestId);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * get a single named field from the entry.
    *
    * @param name This is actually the name of the field to get.
    *
    * @return The value of the specified field.
    */
   public String getFieldByName(String name) {
      try {
         // Reads one field by name from the request; the field name is not checked here.
         return request.getFieldByName(name);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Set the status text of the request.
    *
    * @param statusText The status text.
    */
   public void setStatusText(String statusText) {
      try {
         // Writes the request's status text; no listener is notified by this call.
         request.setStatusText(statusText);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Reset the values of the request.
    */
   public void resetValues() {
      try {
         request.resetValues();
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Reset all fields of the request.
    */
   public void resetAll() {
      try {
         request.resetAll();
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Set a named pair in the object.
    *
    * @param name the name.
    * @param value the value.
    */
   public void setNamedPair(String name, String value) {
      try {
         // The name and value reach the request together in one call.
         request.setNamedPair(name, value);
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Reset the request.
    */
   public void reset() {
      try {
         request.reset();
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Release the resources held by the request, if there is one.
    */
   public void finishLoad() {
      try {
         // The only method that checks request for null; every other method assumes the request
         // exists.
         if (request != null) {
            request.finishLoad();
         }
      }
      catch (QbException ex) {
         throw new RuntimeWrapper(ex);
      }
   }

   /**
    * Forward a result code to the listener, if one is set.
    *
    * @param code The result code.
    * @param requestId The request Id string for the result code.
    */
   public void notifyCode(int code, String requestId) {
      // Each notify method returns silently when no listener is set. An exception thrown by the
      // listener is not caught here and reaches whoever called notify.
      if (listener != null) {
         listener.onCode(code, requestId);
      }
   }

   /**
    * Forward data to the listener, if one is set.
    *
    * @param data The data received.
    * @param listId The list Id.
    * @param contentType The content type.
    * @param requestId The request Id.
    * @param isService The flags passed along with the data.
    */
   public void notifyBytes(byte[] data, String listId, String contentType,
                           String requestId, boolean[] isService) {
      if (listener != null) {
         // The array references are handed over without copying, so the listener sees the very
         // arrays the caller passed.
         listener.onBytes(data, listId, contentType, requestId,
                               isService);
      }
   }

   /**
    * Forward text data to the listener, if one is set.
    *
    * @param data The text data.
    */
   public void notifyText(String data) {
      if (listener != null) {
         // Text is forwarded unchanged, null included.
         listener.onText(data);
      }
   }

   /**
    * Forward a message to the listener, if one is set.
    *
    * @param notifyMessage The message.
    */
   public void notifyMessage(String notifyMessage) {
      if (listener != null) {
         // Forwarded as is; no formatting or filtering happens here.
         listener.onMessage(notifyMessage);
      }
   }

   /**
    * Forward a code and its text to the listener, if one is set.
    *
    * @param pct The code.
    * @param text The text associated with the code.
    */
   public void notifyCodeText(int pct, String text) {
      if (listener != null) {
         // The code is forwarded unchanged; this method places no range on it.
         listener.onCodeText(pct, text);
      }
   }

}
