/*
 * Wraps an EmployeeComponent behind a plain property API. Every getter reads straight from the
 * component. Every setter passes its value on and rethrows the checked ComponentException inside a
 * RuntimeWrapper, so callers need no throws clause. Integer codes for type, gender, frequency,
 * status, schedule, pay period and time-data mode each get a Name pair that maps codes to
 * upper-case strings and back. Schedule and pay-period fields live on separate settings objects
 * held by the component, which addDefaultRecord and addDefaultSchedule replace. Notifications go
 * to a replaceable RecordListener and are dropped when none is set.
 */
package IxmeZa;

public class EmployeeRecord implements ComponentEvents {
    /**
     * Codes read by getType and written by setType. getTypeName and setTypeName translate exactly
     * these five values, 0 to 4, and throw for anything else.
     */
    public static final int TYPE_UNSPECIFIED = 0;
    public static final int TYPE_REGULAR = 1;
    public static final int TYPE_OFFICER = 2;
    public static final int TYPE_STATUTORY = 3;
    public static final int TYPE_OWNER = 4;
    /**
     * Gender codes 0 to 2, translated by getGenderName and setGenderName. The constructor stores
     * 0, so a new record reads back as UNSPECIFIED.
     */
    public static final int GENDER_UNSPECIFIED = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    /**
     * Frequency codes 0 to 7 in the order the name methods test them. NOT_SET (0) is the
     * constructor default.
     */
    public static final int FREQUENCY_NOT_SET = 0;
    public static final int FREQUENCY_DAILY = 1;
    public static final int FREQUENCY_WEEKLY = 2;
    public static final int FREQUENCY_BIWEEKLY = 3;
    public static final int FREQUENCY_SEMIMONTHLY = 4;
    public static final int FREQUENCY_MONTHLY = 5;
    public static final int FREQUENCY_QUARTERLY = 6;
    public static final int FREQUENCY_YEARLY = 7;
    /**
     * Status codes. getStatusName and setStatusName use the literals 0 and 1 rather than these
     * names, so the two places must agree if either changes.
     */
    public static final int STATUS_ONLINE = 0;
    public static final int STATUS_OFFLINE = 1;
    /**
     * Schedule codes. The schedule and pay-period name methods also accept 3 (EVERY_PAYCHECK),
     * which has no constant here.
     */
    public static final int SCHEDULE_NONE = 0;
    public static final int SCHEDULE_BEGINNING_OF_YEAR = 1;
    public static final int SCHEDULE_EVERY_HOUR_ON_PAYCHECK = 2;
    /**
     * Holds all of the record's state. The constructor creates it and passes this record for both
     * of its constructor arguments.
     */
    private EmployeeComponent component = null;
    /**
     * Receiver for the notify methods. It may be null, and then notifications are discarded.
     * setListener can replace it at any time.
     */
    private RecordListener listener = null;

    /**
     * Builds a record with no listener, so every notify call does nothing until setListener
     * supplies one.
     */
    public EmployeeRecord() {
        this(null);
    }

    /**
     * Creates the component and fills in defaults. Text fields get empty strings and active is set
     * to true. Every integer code gets 0, which reads back as UNSPECIFIED type and gender, NOT_SET
     * frequency and time-data mode, and ONLINE status. Title, fax, SSN, date of birth and note are
     * not set here, so they keep whatever the component starts with.
     */
    public EmployeeRecord(RecordListener listener) {
        this.listener = listener;
        try {
            this.component = new EmployeeComponent(this, this);
            // defaults are applied while the component is flagged as initializing
            this.component.initializing = true;
            // The dirty state is cleared first, before any default value is written.
            this.component.setDirty(false);
            this.component.setAddress("");
            this.component.setCity("");
            this.component.setZip("");
            this.component.setPhone("");
            this.component.setEmail("");
            this.component.setType(0);
            this.component.setGender(0);
            this.component.setMiddleName("");
            this.component.setActive(true);
            this.component.setLastName("");
            this.component.setFrequency(0);
            this.component.setFirstName("");
            this.component.setSuffix("");
            this.component.setNickname("");
            this.component.setAddress2("");
            this.component.setStatus(0);
            this.component.setCompany("");
            this.component.setRegion("");
            this.component.setTimeDataMode(0);
        } catch (ComponentException e) {
        }
        // Runs outside the try, so the flag is reset even when a default setter throws and the
        // remaining defaults are skipped.
        this.component.initializing = false;
    }

    /**
     * Replaces the current listener. Passing null silences all later notifications.
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public String getAddress() {
        return this.component.getAddress();
    }

    /**
     * Every plain setter follows this pattern: the value reaches the component unchanged, and any
     * ComponentException it raises is rethrown wrapped in RuntimeWrapper.
     */
    public void setAddress(String address) {
        try {
            this.component.setAddress(address);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getCity() {
        return this.component.getCity();
    }

    public void setCity(String city) {
        try {
            this.component.setCity(city);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getZip() {
        return this.component.getZip();
    }

    public void setZip(String zip) {
        try {
            this.component.setZip(zip);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Item methods index the component's item list directly with a zero-based index. Valid
     * positions run from 0 to getItemCount() minus 1.
     */
    public void removeItem(int index) {
        this.component.getItems().removeElementAt(index);
    }

    public void clearItems() {
        this.component.getItems().clear();
    }

    /**
     * Appends a blank ListItem at the end. Its fields are then filled through the setItem methods
     * at index getItemCount() minus 1. For example, after two adds, the new item is at index 1.
     */
    public void addItem() {
        this.component.getItems().add(new ListItem());
    }

    public int getItemCount() {
        return this.component.getItems().size();
    }

    /**
     * Each item accessor casts the list element to ListItem, so any other object placed in the
     * list makes the call fail with a ClassCastException.
     */
    public String getItemName(int index) {
        return ((ListItem) this.component.getItems().elementAt(index)).getName();
    }

    /**
     * ListItem setters can raise ComponentException themselves; it is wrapped the same way as for
     * the record's own setters.
     */
    public void setItemName(int index, String name) {
        try {
            ((ListItem) this.component.getItems().elementAt(index)).setName(name);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getItemValue(int index) {
        return ((ListItem) this.component.getItems().elementAt(index)).getValue();
    }

    public void setItemValue(int index, String value) {
        try {
            ((ListItem) this.component.getItems().elementAt(index)).setValue(value);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getItemLabel(int index) {
        return ((ListItem) this.component.getItems().elementAt(index)).getLabel();
    }

    public void setItemLabel(int index, String label) {
        try {
            ((ListItem) this.component.getItems().elementAt(index)).setLabel(label);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getItemNote(int index) {
        return ((ListItem) this.component.getItems().elementAt(index)).getNote();
    }

    public void setItemNote(int index, String note) {
        try {
            ((ListItem) this.component.getItems().elementAt(index)).setNote(note);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getPhone() {
        return this.component.getPhone();
    }

    public void setPhone(String phone) {
        try {
            this.component.setPhone(phone);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getEmail() {
        return this.component.getEmail();
    }

    public void setEmail(String email) {
        try {
            this.component.setEmail(email);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public int getType() {
        return this.component.getType();
    }

    /**
     * Maps the stored type code to its name. A stored code outside 0 to 4 raises a
     * ComponentException, which the surrounding catch immediately turns into a RuntimeWrapper.
     */
    public String getTypeName() {
        try {
            int type = getType();
            switch (type) {
                case TYPE_UNSPECIFIED:
                    return "UNSPECIFIED";
                case TYPE_REGULAR:
                    return "REGULAR";
                case TYPE_OFFICER:
                    return "OFFICER";
                case TYPE_STATUTORY:
                    return "STATUTORY";
                case TYPE_OWNER:
                    return "OWNER";
                default:
                    throw new ComponentException("The Enum value '" + type + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Passes the code through without comparing it to the constants. For example, setType(9)
     * succeeds if the component accepts it, and getTypeName then throws.
     */
    public void setType(int type) {
        try {
            this.component.setType(type);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Matches the name ignoring case. For example, "officer" sets code 2, and getTypeName then
     * returns "OFFICER". Null or an unknown name throws. Component errors arrive already wrapped
     * by setType.
     */
    public void setTypeName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("UNSPECIFIED")) {
                setType(TYPE_UNSPECIFIED);
            } else if (name.equalsIgnoreCase("REGULAR")) {
                setType(TYPE_REGULAR);
            } else if (name.equalsIgnoreCase("OFFICER")) {
                setType(TYPE_OFFICER);
            } else if (name.equalsIgnoreCase("STATUTORY")) {
                setType(TYPE_STATUTORY);
            } else if (name.equalsIgnoreCase("OWNER")) {
                setType(TYPE_OWNER);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public int getGender() {
        return this.component.getGender();
    }

    /**
     * Same lookup as getTypeName over the three gender codes. For example, a stored 2 returns
     * "FEMALE".
     */
    public String getGenderName() {
        try {
            int gender = getGender();
            switch (gender) {
                case GENDER_UNSPECIFIED:
                    return "UNSPECIFIED";
                case GENDER_MALE:
                    return "MALE";
                case GENDER_FEMALE:
                    return "FEMALE";
                default:
                    throw new ComponentException("The Enum value '" + gender + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setGender(int gender) {
        try {
            this.component.setGender(gender);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Case-insensitive like setTypeName. For example, "Male" becomes 1, while "X" raises an
     * exception that ends up inside a RuntimeWrapper.
     */
    public void setGenderName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("UNSPECIFIED")) {
                setGender(GENDER_UNSPECIFIED);
            } else if (name.equalsIgnoreCase("MALE")) {
                setGender(GENDER_MALE);
            } else if (name.equalsIgnoreCase("FEMALE")) {
                setGender(GENDER_FEMALE);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getMiddleName() {
        return this.component.getMiddleName();
    }

    public void setMiddleName(String middleName) {
        try {
            this.component.setMiddleName(middleName);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public boolean isActive() {
        return this.component.isActive();
    }

    public void setActive(boolean active) {
        try {
            this.component.setActive(active);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getLastName() {
        return this.component.getLastName();
    }

    public void setLastName(String lastName) {
        try {
            this.component.setLastName(lastName);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public int getFrequency() {
        return this.component.getFrequency();
    }

    /**
     * Eight-way lookup over codes 0 to 7. For example, a stored 4 reads back as "SEMIMONTHLY" and
     * a stored 8 throws.
     */
    public String getFrequencyName() {
        try {
            int frequency = getFrequency();
            switch (frequency) {
                case FREQUENCY_NOT_SET:
                    return "NOT_SET";
                case FREQUENCY_DAILY:
                    return "DAILY";
                case FREQUENCY_WEEKLY:
                    return "WEEKLY";
                case FREQUENCY_BIWEEKLY:
                    return "BIWEEKLY";
                case FREQUENCY_SEMIMONTHLY:
                    return "SEMIMONTHLY";
                case FREQUENCY_MONTHLY:
                    return "MONTHLY";
                case FREQUENCY_QUARTERLY:
                    return "QUARTERLY";
                case FREQUENCY_YEARLY:
                    return "YEARLY";
                default:
                    throw new ComponentException("The Enum value '" + frequency + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setFrequency(int frequency) {
        try {
            this.component.setFrequency(frequency);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Each of the eight names maps to its code in declaration order. Matching stops at the first
     * equal name, and null is rejected before any comparison.
     */
    public void setFrequencyName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("NOT_SET")) {
                setFrequency(FREQUENCY_NOT_SET);
            } else if (name.equalsIgnoreCase("DAILY")) {
                setFrequency(FREQUENCY_DAILY);
            } else if (name.equalsIgnoreCase("WEEKLY")) {
                setFrequency(FREQUENCY_WEEKLY);
            } else if (name.equalsIgnoreCase("BIWEEKLY")) {
                setFrequency(FREQUENCY_BIWEEKLY);
            } else if (name.equalsIgnoreCase("SEMIMONTHLY")) {
                setFrequency(FREQUENCY_SEMIMONTHLY);
            } else if (name.equalsIgnoreCase("MONTHLY")) {
                setFrequency(FREQUENCY_MONTHLY);
            } else if (name.equalsIgnoreCase("QUARTERLY")) {
                setFrequency(FREQUENCY_QUARTERLY);
            } else if (name.equalsIgnoreCase("YEARLY")) {
                setFrequency(FREQUENCY_YEARLY);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getFirstName() {
        return this.component.getFirstName();
    }

    public void setFirstName(String firstName) {
        try {
            this.component.setFirstName(firstName);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getSuffix() {
        return this.component.getSuffix();
    }

    public void setSuffix(String suffix) {
        try {
            this.component.setSuffix(suffix);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getNickname() {
        return this.component.getNickname();
    }

    public void setNickname(String nickName) {
        try {
            this.component.setNickname(nickName);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getAddress2() {
        return this.component.getAddress2();
    }

    public void setAddress2(String address2) {
        try {
            this.component.setAddress2(address2);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getTitle() {
        return this.component.getTitle();
    }

    public void setTitle(String title) {
        try {
            this.component.setTitle(title);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getFax() {
        return this.component.getFax();
    }

    public void setFax(String fax) {
        try {
            this.component.setFax(fax);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public int getStatus() {
        return this.component.getStatus();
    }

    /**
     * Uses literal codes 0 and 1, the same values as STATUS_ONLINE and STATUS_OFFLINE. Any other
     * stored value throws.
     */
    public String getStatusName() {
        try {
            int status = getStatus();
            switch (status) {
                case 0:
                    return "ONLINE";
                case 1:
                    return "OFFLINE";
                default:
                    throw new ComponentException("The Enum value '" + status + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setStatus(int status) {
        try {
            this.component.setStatus(status);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * "online" in any case stores 0 and "OFFLINE" stores 1. Every other string, and null, throws.
     */
    public void setStatusName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("ONLINE")) {
                setStatus(0);
            } else if (name.equalsIgnoreCase("OFFLINE")) {
                setStatus(1);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getSsn() {
        return this.component.getSsn();
    }

    public void setSsn(String ssn) {
        try {
            this.component.setSsn(ssn);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getDateOfBirth() {
        return this.component.getDateOfBirth();
    }

    public void setDateOfBirth(String dateOfBirth) {
        try {
            this.component.setDateOfBirth(dateOfBirth);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getNote() {
        return this.component.getNote();
    }

    public void setNote(String note) {
        try {
            this.component.setNote(note);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getCompany() {
        return this.component.getCompany();
    }

    public void setCompany(String company) {
        try {
            this.component.setCompany(company);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Delegates the reset to the component. Which fields it touches is decided there, not here.
     */
    public void resetState() {
        try {
            this.component.resetState();
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Replaces the schedule settings with a fresh EmployeeTimeOff. Every Schedule getter and
     * setter below acts on whatever object the component returns after this.
     */
    public void addDefaultRecord() {
        try {
            this.component.setScheduleSettings(new EmployeeTimeOff());
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Reads the type from the component's current schedule settings object, so it depends on that
     * object being present.
     */
    public int getSchedule() {
        return this.component.getScheduleSettings().getType();
    }

    /**
     * Four names for codes 0 to 3. Code 3 has no SCHEDULE_ constant but is still translated. For
     * example, a stored 3 returns "EVERY_PAYCHECK".
     */
    public String getScheduleName() {
        try {
            int schedule = getSchedule();
            switch (schedule) {
                case 0:
                    return "NONE";
                case 1:
                    return "BEGINNING_OF_YEAR";
                case 2:
                    return "EVERY_HOUR_ON_PAYCHECK";
                case 3:
                    return "EVERY_PAYCHECK";
                default:
                    throw new ComponentException("The Enum value '" + schedule + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setSchedule(int schedule) {
        try {
            this.component.getScheduleSettings().setType(schedule);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * For example, "every_paycheck" matches ignoring case and stores 3 on the schedule settings
     * through setSchedule.
     */
    public void setScheduleName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("NONE")) {
                setSchedule(0);
            } else if (name.equalsIgnoreCase("BEGINNING_OF_YEAR")) {
                setSchedule(1);
            } else if (name.equalsIgnoreCase("EVERY_HOUR_ON_PAYCHECK")) {
                setSchedule(2);
            } else if (name.equalsIgnoreCase("EVERY_PAYCHECK")) {
                setSchedule(3);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * The remaining Schedule accessors read and write fields of the same settings object that
     * getSchedule uses, so replacing it through addDefaultRecord affects them all together.
     */
    public String getScheduleCode() {
        return this.component.getScheduleSettings().getCode();
    }

    public void setScheduleCode(String code) {
        try {
            this.component.getScheduleSettings().setCode(code);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getScheduleLabel() {
        return this.component.getScheduleSettings().getLabel();
    }

    public void setScheduleLabel(String label) {
        try {
            this.component.getScheduleSettings().setLabel(label);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getScheduleDescription() {
        return this.component.getScheduleSettings().getDescription();
    }

    public void setScheduleDescription(String description) {
        try {
            this.component.getScheduleSettings().setDescription(description);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getScheduleMemo() {
        return this.component.getScheduleSettings().getMemo();
    }

    public void setScheduleMemo(String memo) {
        try {
            this.component.getScheduleSettings().setMemo(memo);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Returns the enabled flag of the current schedule settings object.
     */
    public boolean isScheduleEnabled() {
        return this.component.getScheduleSettings().isEnabled();
    }

    public void setScheduleEnabled(boolean enabled) {
        try {
            this.component.getScheduleSettings().setEnabled(enabled);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getScheduleNote() {
        return this.component.getScheduleSettings().getNote();
    }

    public void setScheduleNote(String note) {
        try {
            this.component.getScheduleSettings().setNote(note);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Region is one of the fields the constructor sets to an empty string.
     */
    public String getRegion() {
        return this.component.getRegion();
    }

    public void setRegion(String region) {
        try {
            this.component.setRegion(region);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public int getTimeDataMode() {
        return this.component.getTimeDataMode();
    }

    /**
     * Codes 0 to 2 have no named constants. 0 is the constructor default and reads as "NOT_SET",
     * and 2 reads as "DO_NOT_USE_TIME_DATA".
     */
    public String getTimeDataModeName() {
        try {
            int mode = getTimeDataMode();
            switch (mode) {
                case 0:
                    return "NOT_SET";
                case 1:
                    return "USE_TIME_DATA";
                case 2:
                    return "DO_NOT_USE_TIME_DATA";
                default:
                    throw new ComponentException("The Enum value '" + mode + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setTimeDataMode(int mode) {
        try {
            this.component.setTimeDataMode(mode);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Case-insensitive match onto codes 0 to 2. Null or any other string throws, wrapped in
     * RuntimeWrapper.
     */
    public void setTimeDataModeName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("NOT_SET")) {
                setTimeDataMode(0);
            } else if (name.equalsIgnoreCase("USE_TIME_DATA")) {
                setTimeDataMode(1);
            } else if (name.equalsIgnoreCase("DO_NOT_USE_TIME_DATA")) {
                setTimeDataMode(2);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Installs a new EmployeeTimeOff as the pay-period settings, the object every PayPeriod
     * accessor below reads and writes. addDefaultRecord does the same for the schedule settings.
     */
    public void addDefaultSchedule() {
        try {
            this.component.setPayPeriodSettings(new EmployeeTimeOff());
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Reads from the pay-period settings object, which is separate from the one getSchedule uses.
     */
    public int getPayPeriod() {
        return this.component.getPayPeriodSettings().getType();
    }

    /**
     * Uses the same four names and codes 0 to 3 as getScheduleName, but reads them from the
     * pay-period settings.
     */
    public String getPayPeriodName() {
        try {
            int period = getPayPeriod();
            switch (period) {
                case 0:
                    return "NONE";
                case 1:
                    return "BEGINNING_OF_YEAR";
                case 2:
                    return "EVERY_HOUR_ON_PAYCHECK";
                case 3:
                    return "EVERY_PAYCHECK";
                default:
                    throw new ComponentException("The Enum value '" + period + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setPayPeriod(int period) {
        try {
            this.component.getPayPeriodSettings().setType(period);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * For example, "beginning_of_year" stores 1 on the pay-period settings. Null or an unknown
     * name throws.
     */
    public void setPayPeriodName(String name) {
        try {
            if (name == null) {
                throw new ComponentException("The Enum string value can't be null.");
            } else if (name.equalsIgnoreCase("NONE")) {
                setPayPeriod(0);
            } else if (name.equalsIgnoreCase("BEGINNING_OF_YEAR")) {
                setPayPeriod(1);
            } else if (name.equalsIgnoreCase("EVERY_HOUR_ON_PAYCHECK")) {
                setPayPeriod(2);
            } else if (name.equalsIgnoreCase("EVERY_PAYCHECK")) {
                setPayPeriod(3);
            } else {
                throw new ComponentException("The Enum string value '" + name + "' is invalid.");
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Pay-period code, label, description, memo, enabled and note all live on the same settings
     * object as getPayPeriod.
     */
    public String getPayPeriodCode() {
        return this.component.getPayPeriodSettings().getCode();
    }

    public void setPayPeriodCode(String code) {
        try {
            this.component.getPayPeriodSettings().setCode(code);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getPayPeriodLabel() {
        return this.component.getPayPeriodSettings().getLabel();
    }

    public void setPayPeriodLabel(String label) {
        try {
            this.component.getPayPeriodSettings().setLabel(label);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getPayPeriodDescription() {
        return this.component.getPayPeriodSettings().getDescription();
    }

    public void setPayPeriodDescription(String description) {
        try {
            this.component.getPayPeriodSettings().setDescription(description);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getPayPeriodMemo() {
        return this.component.getPayPeriodSettings().getMemo();
    }

    public void setPayPeriodMemo(String memo) {
        try {
            this.component.getPayPeriodSettings().setMemo(memo);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public boolean isPayPeriodEnabled() {
        return this.component.getPayPeriodSettings().isEnabled();
    }

    public void setPayPeriodEnabled(boolean enabled) {
        try {
            this.component.getPayPeriodSettings().setEnabled(enabled);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String getPayPeriodNote() {
        return this.component.getPayPeriodSettings().getNote();
    }

    public void setPayPeriodNote(String note) {
        try {
            this.component.getPayPeriodSettings().setNote(note);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Unlike the other delegating methods, this one checks for a null component first and does
     * nothing in that case.
     */
    public void release() {
        try {
            if (this.component != null) {
                this.component.release();
            }
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Forwards to the component's reload and adds only the RuntimeWrapper conversion.
     */
    public void reload() {
        try {
            this.component.reload();
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Forwards to the component's update and adds only the RuntimeWrapper conversion.
     */
    public void update() {
        try {
            this.component.update();
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Forwards to the component's flush and adds only the RuntimeWrapper conversion.
     */
    public void flush() {
        try {
            this.component.flush();
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Returns the component's result for the given table unchanged. The three lookup methods
     * differ only in which component method they call.
     */
    public String lookupCode(String table) {
        try {
            return this.component.lookupCode(table);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String lookupName(String table) {
        try {
            return this.component.lookupName(table);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public String lookupLabel(String table) {
        try {
            return this.component.lookupLabel(table);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Forwards to the component's close. Errors come back as a RuntimeWrapper.
     */
    public void close() {
        try {
            this.component.close();
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Passes the flag string through unchanged. setFlagName and setEntry follow the same
     * delegation.
     */
    public void setFlag(String flag) {
        try {
            this.component.setFlag(flag);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setFlagName(String name) {
        try {
            this.component.setFlagName(name);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    public void setEntry(String table, String flag) {
        try {
            this.component.setEntry(table, flag);
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Delegates to the component's clearValidation with the usual exception wrapping.
     */
    public void clearValidation() {
        try {
            this.component.clearValidation();
        } catch (ComponentException e) {
            throw new RuntimeWrapper(e);
        }
    }

    /**
     * Forwards the arguments unchanged. Arrays are passed by reference, so a listener that writes
     * into flags or data changes the caller's arrays.
     */
    public void notifyFileData(byte[] data, String name, String label, String value, boolean[] flags) {
        if (this.listener != null) {
            this.listener.onFileData(data, name, label, value, flags);
        }
    }

    /**
     * Reports an item change with its index and field name. Nothing happens when no listener is
     * set.
     */
    public void notifyItemChanged(int index, String fieldName) {
        if (this.listener != null) {
            this.listener.onItemChanged(index, fieldName);
        }
    }

    /**
     * Same forwarding as notifyItemChanged, but to the listener's onIndexedChange.
     */
    public void notifyIndexedChange(int index, String fieldName) {
        if (this.listener != null) {
            this.listener.onIndexedChange(index, fieldName);
        }
    }

    /**
     * Passes the message to the listener's onError. With no listener, the message is lost rather
     * than thrown.
     */
    public void notifyError(String msg) {
        if (this.listener != null) {
            this.listener.onError(msg);
        }
    }

    /**
     * Passes the message to the listener's onEvent, or drops it when no listener is set.
     */
    public void notifyEvent(String msg) {
        if (this.listener != null) {
            this.listener.onEvent(msg);
        }
    }
}
