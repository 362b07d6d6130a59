/*
 * Wraps a PriceLevel model and exposes its properties and operations, turning each checked
 * QbException from the model into an unchecked RuntimeWrapper. The constructor builds the model
 * and passes this object to it as both constructor arguments, then applies defaults. Integer calc
 * type and mode values are mapped to and from their names through the CALC_ and MODE_ constants.
 * Line items are reached by position in the model's item collection. The fire methods forward
 * events to an optional EventListener and do nothing when none is set.
 */
package IxmeZa;

public class SalesTaxGroup implements SettingsContract
{
public static final int CALC_UNSPECIFIED            = 0;
public static final int CALC_FIXED_PERCENTAGE       = 1;
public static final int CALC_PER_ITEM               = 2;

public static final int MODE_ONLINE                 = 0;
public static final int MODE_OFFLINE                = 1;

/**
 * Holds all of the group's state; every accessor and operation delegates here, and it is created
 * only in the constructor.
 */
private PriceLevel model            = null;
/**
 * May be null, in which case every fire method drops its event; setListener can replace it at any
 * time.
 */
private EventListener listener      = null;

/**
 * Starts with no listener, so events are dropped until setListener is called.
 */
public SalesTaxGroup()
{
    this(null);
}

public SalesTaxGroup(EventListener listener)
{
    this.listener = listener;

    // Defaults are applied while the model is flagged as initializing
    try
    {
        // The same instance is passed for both constructor arguments.
        model = new PriceLevel(this, this);
        // The flag is raised before the default setters run and cleared after the catch block, so
        // it is cleared even when a setter throws partway through.
        model.initializing = true;
        model.setModified(false);
        // Defaults are an empty label, memo and source, enabled set to true, calc type 0
        // (CALC_UNSPECIFIED) and mode 0 (MODE_ONLINE).
        model.setLabel("");
        model.setEnabled(true);
        model.setMemo("");
        model.setCalcType(0);
        model.setSource("");
        model.setMode(0);
    }
    catch(QbException e)
    {
    }

    // Runs after the try/catch, so a swallowed QbException still leaves the flag cleared.
    model.initializing = false;
}

public void setListener(EventListener listener)
{
    this.listener = listener;
}

public String getLabel()
{
    return model.getLabel();
}

public void setLabel(String value)
{
    // Wrapping the checked QbException in RuntimeWrapper lets callers use every setter without a
    // throws clause; the same pattern repeats through the class.
    try
    {
        model.setLabel(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public boolean isEnabled()
{
    return model.isEnabled();
}

public void setEnabled(boolean enabled)
{
    try
    {
        model.setEnabled(enabled);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

/**
 * Item methods take a position in the model's item collection and do no range check of their own.
 */
public void removeItem(int index)
{
    model.getItems().removeElementAt(index);
}

public void clearItems()
{
    model.getItems().clear();
}

public void addItem()
{
    // Adds a fresh PriceLevelItem whose fields are filled in afterwards through the setItem
    // methods by index.
    model.getItems().add(new PriceLevelItem());
}

public int getItemCount()
{
    return model.getItems().size();
}

public String getItemName(int index)
{
    // Each element is cast to PriceLevelItem, so an element of another type raises
    // ClassCastException.
    return ((PriceLevelItem)model.getItems().elementAt(index)).getName();
}

public void setItemName(int index, String value)
{
    try
    {
        ((PriceLevelItem)model.getItems().elementAt(index)).setName(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public int getItemValue(int index)
{
    return ((PriceLevelItem)model.getItems().elementAt(index)).getValue();
}

public void setItemValue(int index, int value)
{
    try
    {
        ((PriceLevelItem)model.getItems().elementAt(index)).setValue(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getItemCode(int index)
{
    return ((PriceLevelItem)model.getItems().elementAt(index)).getCode();
}

public void setItemCode(int index, String value)
{
    try
    {
        ((PriceLevelItem)model.getItems().elementAt(index)).setCode(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getItemDescription(int index)
{
    return ((PriceLevelItem)model.getItems().elementAt(index)).getDescription();
}

public void setItemDescription(int index, String value)
{
    try
    {
        ((PriceLevelItem)model.getItems().elementAt(index)).setDescription(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getItemUnit(int index)
{
    return ((PriceLevelItem)model.getItems().elementAt(index)).getUnit();
}

public void setItemUnit(int index, String value)
{
    try
    {
        ((PriceLevelItem)model.getItems().elementAt(index)).setUnit(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getItemTag(int index)
{
    return ((PriceLevelItem)model.getItems().elementAt(index)).getTag();
}

public void setItemTag(int index, String value)
{
    try
    {
        ((PriceLevelItem)model.getItems().elementAt(index)).setTag(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getMemo()
{
    return model.getMemo();
}

public void setMemo(String value)
{
    try
    {
        model.setMemo(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public int getCalcType()
{
    return model.getCalcType();
}

public String getCalcTypeName()
{
    try
    {
        // Maps the stored number to its name, for example 1 gives "FIXED_PERCENTAGE" and 2 gives
        // "PER_ITEM".
        int v = getCalcType();

        switch(v)
        {
        case CALC_UNSPECIFIED:
            return "UNSPECIFIED";
        case CALC_FIXED_PERCENTAGE:
            return "FIXED_PERCENTAGE";
        case CALC_PER_ITEM:
            return "PER_ITEM";
        }

        // Reached only for a value outside 0 to 2; it is thrown and caught in this same method, so
        // the caller sees a RuntimeWrapper.
        throw new QbException("The Enum value '" + v + "' is invalid.");
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void setCalcType(int value)
{
    try
    {
        model.setCalcType(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void setCalcTypeName(String value)
{
    try
    {
        // Null is rejected first because equalsIgnoreCase is called on value; matching ignores
        // case, so "per_item" sets 2.
        if (value == null)
        {
            throw new QbException("The Enum string value can't be null.");
        }
        else if (value.equalsIgnoreCase("UNSPECIFIED"))
        {
            setCalcType(CALC_UNSPECIFIED);
        }
        else if (value.equalsIgnoreCase("FIXED_PERCENTAGE"))
        {
            setCalcType(CALC_FIXED_PERCENTAGE);
        }
        else if (value.equalsIgnoreCase("PER_ITEM"))
        {
            setCalcType(CALC_PER_ITEM);
        }
        else
        {
            throw new QbException("The Enum string value '" + value + "' is invalid.");
        }
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getSource()
{
    return model.getSource();
}

public void setSource(String value)
{
    try
    {
        model.setSource(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getTarget()
{
    return model.getTarget();
}

public void setTarget(String value)
{
    try
    {
        model.setTarget(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getNote()
{
    return model.getNote();
}

public void setNote(String value)
{
    try
    {
        model.setNote(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public int getMode()
{
    return model.getMode();
}

public String getModeName()
{
    try
    {
        // Only 0 ("ONLINE") and 1 ("OFFLINE") are named; any other stored value, such as 2, ends
        // in the wrapped exception below.
        int v = getMode();

        switch(v)
        {
        case MODE_ONLINE:
            return "ONLINE";
        case MODE_OFFLINE:
            return "OFFLINE";
        }

        throw new QbException("The Enum value '" + v + "' is invalid.");
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void setMode(int value)
{
    try
    {
        model.setMode(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void setModeName(String value)
{
    try
    {
        // Null is rejected before the case-insensitive comparisons; "offline" sets MODE_OFFLINE
        // (1) and any other text is an error.
        if (value == null)
        {
            throw new QbException("The Enum string value can't be null.");
        }
        else if (value.equalsIgnoreCase("ONLINE"))
        {
            setMode(MODE_ONLINE);
        }
        else if (value.equalsIgnoreCase("OFFLINE"))
        {
            setMode(MODE_OFFLINE);
        }
        else
        {
            throw new QbException("The Enum string value '" + value + "' is invalid.");
        }
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getTitle()
{
    return model.getTitle();
}

public void setTitle(String value)
{
    try
    {
        model.setTitle(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String getCode()
{
    return model.getCode();
}

public void setCode(String value)
{
    try
    {
        model.setCode(value);
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

/**
 * Read only here: the class offers no setter for the id.
 */
public String getId()
{
    return model.getId();
}

public void reset()
{
    try
    {
        model.reset();
    }
    catch (QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

/**
 * Returns the model's result for the name unchanged; a model failure reaches the caller as
 * RuntimeWrapper.
 */
public String resolveValue(String name)
{
    try
    {
        return model.resolveValue(name);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void flush()
{
    try
    {
        // Like the other model operations here, this adds no logic of its own beyond converting
        // QbException.
        model.flush();
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String translate(String code)
{
    try
    {
        return model.translate(code);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void refresh()
{
    try
    {
        model.refresh();
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void setRegion(String locale)
{
    try
    {
        model.setRegion(locale);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void removeEntry(String id)
{
    try
    {
        model.removeEntry(id);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public String lookupEntry(String code)
{
    try
    {
        return model.lookupEntry(code);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void applyValue(String id)
{
    try
    {
        model.applyValue(id);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void save()
{
    try
    {
        // Failures reach the caller as RuntimeWrapper rather than as a checked exception.
        model.save();
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void validate()
{
    try
    {
        model.validate();
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void putValue(String name, String val)
{
    try
    {
        model.putValue(name, val);
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void close()
{
    try
    {
        // Unlike dispose, this calls the model without a null check.
        model.close();
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void dispose()
{
    try
    {
        // Guards against a null model, the only delegating method here that does so.
        if (model != null)
            model.dispose();
    }
    catch(QbException e)
    {
        throw new RuntimeWrapper(e);
    }
}

public void fireItemChanged(int idx, String id)
{
    // The event reaches the listener only when one is set; otherwise it is dropped silently.
    if (listener != null)
    {
        listener.onItemChanged(idx, id);
    }
}

public void fireDataReceived(byte data[], String format, String id, String sid, boolean completed[])
{
    if (listener != null)
    {
        // The data and completed arrays are passed by reference, so any element the listener
        // writes into completed is visible to whoever fired the event.
        listener.onDataReceived(data, format, id, sid, completed);
    }
}

public void fireNotice(String evt)
{
    if (listener != null)
    {
        listener.onNotice(evt);
    }
}

public void fireError(String evt)
{
    // An error arrives here as a string event rather than an exception, and nothing is reported
    // when no listener is set.
    if (listener != null)
    {
        listener.onError(evt);
    }
}

public void fireItemRemoved(int idx, String id)
{
    if (listener != null)
    {
        // Gives the listener the index and id together, as fireItemChanged does.
        listener.onItemRemoved(idx, id);
    }
}

}
