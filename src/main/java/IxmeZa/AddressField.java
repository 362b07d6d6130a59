/*
 * Keeps one postal address as separate string parts, plus an optional name and default-ship-to
 * flag, and converts it to and from a run of XML elements. Loading runs loadFromXml, then
 * resetAndLoad, then parseAddressXml, which clears every part before copying matching elements in.
 * Output goes through buildXml, whose element set depends on the context's supported versions, the
 * filtered state and the employee, allowCountry and compact flags. getXmlOrEmpty and fetchValue
 * both call buildXml: the first swallows its exceptions, the second wraps the result in a tag
 * named by getDisplayName. isUsable and isValidZip check whether the parts form a complete
 * address.
 */
package IxmeZa;

import java.util.Vector;

public class AddressField
    extends FieldBase
{
    /**
     * Address lines one to five; buildXml emits Addr4 and Addr5 only for newer versions, and
     * isUsable looks only at the first three.
     */
    private String addr1;
    private String addr2;
    private String addr3;
    private String addr4;
    private String addr5;

    private String city;
    /**
     * Holds the value written under State, Province or County; parseAddressXml maps all three tags
     * here and buildXml picks the tag on output.
     */
    private String state;
    private String postalCode;
    private String country;
    private String note;
    private String lastValue;

    /**
     * These flags are read by buildXml and isUsable. An employee address without allowCountry
     * omits Addr3 to Addr5 and Country, and throws if addr3 or country is non-empty.
     */
    boolean employee = false;
    boolean allowCountry = false;
    boolean compact = false;

    private String name;
    /**
     * hasName and defaultShipToSet record that a value was given, even an empty name or a false
     * flag, so buildXml and hasData can tell an explicit value from the default.
     */
    private boolean hasName;
    private boolean defaultShipTo;
    private boolean defaultShipToSet;

    Object parent = null;
    public boolean strict;

    /**
     * Starts with every part empty, no name, no ship-to flag and all three layout flags off;
     * parent is the given addr object.
     */
    public AddressField(Object quickBooks, Object addr)
    {
        this.parent = addr;

        lastValue = "";

        clearFields();

        employee = false;
        compact = false;
        allowCountry = false;
    }

    private void clearFields()
    {
        addr1 = "";
        addr2 = "";
        addr3 = "";
        addr4 = "";
        addr5 = "";

        city = "";
        state = "";
        postalCode = "";
        country = "";
        note = "";

        name = "";
        hasName = false;
        defaultShipTo = false;
        defaultShipToSet = false;
    }

    /**
     * Seeds every address part, the note and lastValue with initialValue, but leaves the name
     * empty and both set-flags false, so an empty initialValue gives an address for which hasData
     * is false.
     */
    AddressField(Object quickBooks, String initialValue, String title, String name, int minLength, int maxLength, int maxDisplay)
    {
        super(quickBooks, title, name, minLength, maxLength, maxDisplay);

        addr1 = initialValue;
        addr2 = initialValue;
        addr3 = initialValue;
        addr4 = initialValue;
        addr5 = initialValue;
        note = initialValue;

        city = initialValue;
        state = initialValue;
        postalCode = initialValue;
        country = initialValue;
        lastValue = initialValue;

        parent = null;

        this.name = "";
        hasName = false;
        defaultShipTo = false;
        defaultShipToSet = false;
    }

    public void setIgnored(boolean newIgnored) throws ValidationException
    {
    }

    /**
     * Each setter stores the value before validateXml runs, so a rejected string stays in the
     * field when the ValidationException propagates.
     */
    public void setAddr1(String pString) throws ValidationException
    {
        addr1 = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getAddr1()
    {
        return addr1;
    }

    public void setAddr2(String pString) throws ValidationException
    {
        addr2 = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getAddr2()
    {
        return addr2;
    }

    public void setAddr3(String pString) throws ValidationException
    {
        addr3 = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getAddr3()
    {
        return addr3;
    }

    public void setAddr4(String pString) throws ValidationException
    {
        addr4 = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getAddr4()
    {
        return addr4;
    }

    public void setAddr5(String pString) throws ValidationException
    {
        addr5 = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getAddr5()
    {
        return addr5;
    }

    public void setCity(String pString) throws ValidationException
    {
        city = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getCity()
    {
        return city;
    }

    public void setState(String pString) throws ValidationException
    {
        state = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getState()
    {
        return state;
    }

    public void setPostalCode(String pString) throws ValidationException
    {
        postalCode = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setCountry(String pString) throws ValidationException
    {
        country = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getCountry()
    {
        return country;
    }

    public void setNote(String pString) throws ValidationException
    {
        note = pString;

        XmlEscaper.validateXml(pString);
    }

    public String getNote()
    {
        return note;
    }

    public void setEmployee(boolean pEmployee)
    {
        employee = pEmployee;
    }

    /** An employee's address: two address lines, no country, no note. */
    void setComposite(boolean composite)
    {
        setEmployee(composite);
    }

    public void setAllowCountry(boolean pAllow)
    {
        allowCountry = pAllow;
    }

    public void setCompact(boolean pCompact)
    {
        compact = pCompact;
    }

    public boolean isAllowCountry()
    {
        return allowCountry;
    }

    public boolean isCompact()
    {
        return compact;
    }

    /**
     * validateXml runs before hasName is set, so on failure the name is stored but not flagged. On
     * success even an empty name makes buildXml emit an empty Name element and hasData return
     * true.
     */
    public void setName(String pName) throws ValidationException
    {
        name = pName;

        XmlEscaper.validateXml(pName);

        hasName = true;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Even setDefaultShipTo(false) counts as set: buildXml then writes DefaultShipTo as false and
     * hasData returns true.
     */
    public void setDefaultShipTo(boolean pValue)
    {
        defaultShipTo = pValue;
        defaultShipToSet = true;
    }

    public boolean isDefaultShipTo()
    {
        return defaultShipTo;
    }

    public void loadFromXml(String xml) throws ValidationException
    {
        resetAndLoad(xml, true);
    }

    /**
     * Clearing first means any part absent from the new XML ends up empty rather than keeping its
     * old value; isOutput selects how parseAddressXml roots the text.
     */
    public void resetAndLoad(String xml, boolean isOutput) throws ValidationException
    {
        clearFields();

        parseAddressXml(xml, isOutput);
    }

    /**
     * Any exception from buildXml, such as the rejection of an employee's addr3 or country, yields
     * an empty string instead of reaching the caller.
     */
    public String getXmlOrEmpty()
    {
        String r = "";

        try
        {
            r = buildXml();
        }
        catch(Exception e)
        {
        }

        return r;
    }

    @Override
    void setValue(String value) throws ValidationException
    {
        loadFromXml(value);
    }

    @Override
    String getValueString()
    {
        return getXmlOrEmpty();
    }

    void setFromXml(String xml)
        throws ValidationException
    {
        loadFromXml(xml);
    }

    String getXmlText()
    {
        return getXmlOrEmpty();
    }

    /** Same as getXmlText / setFromXml: the address as the XML of its elements. */
    String getAddress()
    {
        return getXmlText();
    }

    void setAddress(String xml) throws ValidationException
    {
        setFromXml(xml);
    }

    void loadXml(String xml)
        throws ValidationException
    {
        loadFromXml(xml);
    }

    /**
     * Parses the text with a strict XmlEscaper, walks the element list and copies each known tag
     * into its field; unknown tags are ignored and a tag seen twice keeps its last value.
     */
    private void parseAddressXml(String xml, boolean output) throws ValidationException
    {
        XmlEscaper e = new XmlEscaper();
        Vector elems;
        int i;
        int n;
        XmlElement elem;

        try
        {
            e.begin();
            e.setStrict(true);

            // Text produced by buildXml is a run of sibling elements with no root, so it is
            // wrapped to form one document; the other path parses the text as given.
            if(output)
            {
                // Wrap in a single root element
                e.parseXml("<Dummy>" + xml + "</Dummy>");
                e.closeTag("/Dummy");
            }
            else
            {
                e.parseXml(xml);
                e.closeTag("/[1]");
            }

            elems = e.getElements();
            n = elems.size();

            for(i = 0; i < n; ++i)
            {
                elem = (XmlElement)elems.get(i);
                String name = elem.getName();

                if(name.equals("Addr1"))
                {
                    addr1 = elem.getValue();
                }
                else if(name.equals("Addr2"))
                {
                    addr2 = elem.getValue();
                }
                else if(name.equals("Addr3"))
                {
                    addr3 = elem.getValue();
                }
                else if(name.equals("Addr4"))
                {
                    addr4 = elem.getValue();
                }
                else if(name.equals("Addr5"))
                {
                    addr5 = elem.getValue();
                }
                else if(name.equals("Note"))
                {
                    note = elem.getValue();
                }
                else if(name.equals("City"))
                {
                    city = elem.getValue();
                }
                else if(name.equals("State"))
                {
                    state = elem.getValue();
                }
                else if(name.equals("Province"))
                {
                    // State, Province and County all land in state, so for input holding both
                    // State and County the later element wins.
                    state = elem.getValue();
                }
                else if(name.equals("County"))
                {
                    state = elem.getValue();
                }
                else if(name.equals("PostalCode"))
                {
                    postalCode = elem.getValue();
                }
                else if(name.equals("Country"))
                {
                    country = elem.getValue();
                }
                else if(name.equals("Name"))
                {
                    setName(elem.getValue());
                }
                else if (name.equals("DefaultShipTo"))
                {
                    // The comparison is case-insensitive: "TRUE" or "True" gives true, any other
                    // text gives false, and either way the flag is marked as set.
                    setDefaultShipTo(elem.getValue().toLowerCase().equals("true"));
                }
            }
        }
        catch(ValidationException ex)
        {
            // Validation failures, including one from setName, are rethrown as error 901 carrying
            // the XML that was being parsed.
            throw new QuickBooksException(901, "Error parsing XML in Address: " + ex.getMessage(), xml);
        }
    }

    /**
     * True as soon as any text part is non-empty or a name or ship-to flag was explicitly given;
     * whitespace counts as data because values are not trimmed here.
     */
    @Override
    boolean hasData()
    {
        if(!addr1.equals(""))
        {
            return true;
        }
        if(!addr2.equals(""))
        {
            return true;
        }
        if(!addr3.equals(""))
        {
            return true;
        }
        if(!addr4.equals(""))
        {
            return true;
        }
        if(!addr5.equals(""))
        {
            return true;
        }
        if(!note.equals(""))
        {
            return true;
        }
        if(!city.equals(""))
        {
            return true;
        }
        if(!state.equals(""))
        {
            return true;
        }
        if(!postalCode.equals(""))
        {
            return true;
        }
        if(!country.equals(""))
        {
            return true;
        }
        if(hasName)
        {
            return true;
        }
        if (defaultShipToSet)
        {
            return true;
        }
        return false;
    }

    /**
     * After trimming, accepts exactly 5 or 9 ASCII digits, or 10 characters with a hyphen at index
     * 5 and digits elsewhere. "12345" and "12345-6789" pass; "1234-56789" fails because index 4 is
     * not a digit; an empty code fails on length.
     */
    boolean isValidZip()
    {
        int i;
        int n;

        String s = postalCode.trim();
        n = s.length();

        if(n != 5 && n != 9 && n != 10)
        {
            return false;
        }

        if(n == 10)
        {
            for(i = 0; i < n; ++i)
            {
                if(i == 5)
                {
                    if(s.charAt(i) != '-')
                    {
                        return false;
                    }
                }
                else
                {
                    if(s.charAt(i) < '0' || s.charAt(i) > '9')
                    {
                        return false;
                    }
                }
            }
        }
        else
        {
            for(i = 0; i < n; ++i)
            {
                if(s.charAt(i) < '0' || s.charAt(i) > '9')
                {
                    return false;
                }
            }
        }

        return true;
    }

    boolean hasState()
    {
        return state.length() > 0;
    }

    /**
     * A filtered field, or one with allowCountry set, passes without any checks. Otherwise it
     * needs a non-empty line among Addr1 to Addr3, a city, a state and a zip that isValidZip
     * accepts, so Addr4 and Addr5 alone never suffice.
     */
    boolean isUsable()
    {
        if(isFiltered())
        {
            return true;
        }

        if(isAllowCountry())
        {
            return true;
        }

        if(addr1.equals("") && addr2.equals("") && addr3.equals(""))
        {
            return false;
        }

        if(city.equals(""))
        {
            return false;
        }

        if(!hasState())
        {
            return false;
        }

        if(!isValidZip())
        {
            return false;
        }

        return true;
    }

    String xmlElement(String element, String value)
    {
        return xmlElementOpt(element, value, true);
    }

    /**
     * With showOnEmpty false an empty value produces no element at all. Otherwise an empty value
     * still yields an open and close tag pair, and non-empty text is escaped first.
     */
    String xmlElementOpt(String element, String value, boolean showOnEmpty)
    {
        if(value.length() == 0 && !showOnEmpty)
        {
            return "";
        }

        return "<" + element + ">" + XmlEscaper.escapeXml(value) + "</" + element + ">";
    }

    /**
     * With no context every version counts as supported, so buildXml then produces its fullest
     * layout and skips the filtered tag choice.
     */
    boolean supportsVersion(String version)
    {
        if(getContext() == null)
        {
            return true;
        }

        return getContext().isVersionSupported(version);
    }

    /**
     * Example with no context and no flags: an address with only addr1 and city set comes out as
     * Addr1, Addr2, Addr3, Addr4, City, State, PostalCode and Country, the empty ones as empty
     * pairs. Addr5 and Note are dropped because they are empty.
     */
    String buildXml() throws ValidationException
    {
        String r = "";

        String stateParam = "State";

        // This branch runs only with a context, because supportsVersion returns true when there is
        // none, so getContext() is not null inside it.
        if(!supportsVersion("7.0"))
        {
            if(isFiltered())
            {
                // A qbxmlVersion starting with "CA" writes the state as Province. Otherwise
                // employee addresses may not carry a state at all, and other addresses write it as
                // County.
                if(getContext().qbxmlVersion.startsWith("CA"))
                {
                    stateParam = "Province";
                }
                else
                {
                    if(employee)
                    {
                        if(state.length() > 0)
                        {
                            throw new QuickBooksException(211, "Address state/county is not allowed in UK, AU, or OZ Employee addresses.");
                        }
                    }
                    else
                    {
                        stateParam = "County";
                    }
                }
            }
        }

        // Compact mode on version 6.0 or later returns only the five address lines, skipping the
        // name, city, state, postal code, the employee checks and the ship-to flag.
        if(supportsVersion("6.0") && isCompact())
        {
            r += xmlElement("Addr1", addr1);
            r += xmlElement("Addr2", addr2);
            r += xmlElement("Addr3", addr3);
            r += xmlElement("Addr4", addr4);
            r += xmlElement("Addr5", addr5);
            return r;
        }

        // Both checks run before any element is appended, so a rejected employee address produces
        // no partial output.
        if(addr3.length() > 0)
        {
            if (employee && !allowCountry)
            {
                throw new QuickBooksException(211, "Address line 3 is not allowed for this operation.");
            }
        }

        if(country.length() > 0 && employee && !isAllowCountry())
        {
            throw new QuickBooksException(211, "Address country is not allowed for this operation.");
        }

        if(hasName)
        {
            r += xmlElement("Name", name);
        }

        r += xmlElement("Addr1", addr1);
        r += xmlElement("Addr2", addr2);

        // Employee addresses without allowCountry stop at two lines. Addr4 needs version 2.0;
        // Addr5 needs 6.0 and is left out when empty.
        if(!employee || allowCountry)
        {
            r += xmlElement("Addr3", addr3);

            if(supportsVersion("2.0"))
            {
                r += xmlElement("Addr4", addr4);
            }

            if(supportsVersion("6.0"))
            {
                r += xmlElementOpt("Addr5", addr5, false);
            }
        }

        r += xmlElement("City", city);
        r += xmlElement(stateParam, state);
        r += xmlElement("PostalCode", postalCode);

        if(!employee || allowCountry)
        {
            r += xmlElement("Country", country);
        }

        // Note is written only for non-employees on 6.0 or later, and only when non-empty.
        if(supportsVersion("6.0") && !employee)
        {
            r += xmlElementOpt("Note", note, false);
        }
        if (defaultShipToSet)
        {
            r += xmlElement("DefaultShipTo", defaultShipTo ? "true" : "false");
        }

        return r;
    }

    /**
     * Wraps buildXml's elements in a tag named by getDisplayName; unlike getXmlOrEmpty, exceptions
     * from buildXml reach the caller.
     */
    @Override
    String fetchValue()
        throws ValidationException
    {
        String tag = getDisplayName();
        String value = "";

        value += "<" + tag + ">";
        value += buildXml();
        value += "</" + tag + ">";

        return value;
    }

    /**
     * Supports only Name and DefaultShipTo. When path.isRoot() holds, the current value is
     * returned ("true" or "false" for the flag); otherwise the request's value is stored and an
     * empty string is returned. Any other name throws error 202.
     */
    public String configProperty(String name)
        throws ValidationException
    {
        String val = "";

        FieldRequest path = new FieldRequest(name);

        if(path.matches("Name"))
        {
            if(path.isRoot())
            {
                return getName();
            }

            setName(path.getStringValue());
        }
        else if (path.matches("DefaultShipTo"))
        {
            if (path.isRoot())
            {
                return isDefaultShipTo() + "";
            }

            setDefaultShipTo(path.getBooleanValue());
        }
        else
        {
            throw new ValidationException(202, "Unknown config property name.");
        }

        return val;
    }

    public void markDirty()
    {
        setDirty(true);
    }

    public void setDirty(boolean dirty)
    {
    }
}
