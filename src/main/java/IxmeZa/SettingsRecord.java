/*
 * Mutable record of text fields, a byte array, an int, a flag and a Vector of items, each starting
 * empty, zero or false and read and written through plain accessors.
 */
package IxmeZa;

import java.util.Vector;

public class SettingsRecord {

    /**
     * setData stores whatever ArrayUtil.copy returns, while getData hands out the stored array
     * itself, so a caller that changes it changes this record.
     */
    private byte []      data        = ByteConstants.EMPTY;

    /**
     * Read and written by getMode and setMode, although the field itself is named count.
     */
    private int              count             = 0;
    private String           name          = "";
    private String             title          = "";
    private String             code            = "";
    /**
     * label, note and notes are separate fields, each with its own accessors.
     */
    private String label         = "";
    private String             note    = "";
    private String             email       = "";
    private String phone       = "";
    private String             street     = "";
    private String             city     = "";
    private String             state        = "";
    private String             zip       = "";
    private String notes        = "";
    private String             country  = "";
    private    boolean        active   = false;
    /**
     * getItems returns this Vector itself and setItems keeps the caller's reference, so both sides
     * share one list; null is accepted.
     */
    private    Vector items    = new Vector();

    /**
     * Package-private, so only code in this package can create records.
     */
    SettingsRecord() {

    }

    public   byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = ArrayUtil.copy(data);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // Setters store the value as given, null included, replacing the empty-string default; the
        // getters then return it.
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Vector getItems() {
        return items;
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMode() {
        return count;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setMode(int mode) {
        this.count = mode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
