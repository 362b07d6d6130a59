package IxmeZa;

import java.util.Vector;

/**
 * Item lines and item group lines of a transaction line group; also the debit and credit lines
 * of a journal entry (JournalDebitLine and JournalCreditLine, each a JournalLineEntry).
 */
class LineListField extends AggregateList
{
    LineListField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    /** The lines of a journal entry. */
    LineListField(Object owner, int minValue, int maxValue, int length)
    {
        this(owner, "JournalLine", "", "JournalDebitLine", "JournalCreditLine", minValue, maxValue, length);
    }

    Vector getValue()
    {
        return parts;
    }

    /** A journal line parses its whole element (see ModAddTag.setValue), so the content is wrapped. */
    @Override
    Object newItem(String xml) throws ValidationException
    {
        Object item = createItem();
        if (item instanceof ModAddTag) {
            ((FieldBase) item).setValue("<" + getItemTag() + ">" + xml + "</" + getItemTag() + ">");
            return item;
        }
        ((FieldBase) item).setValue(xml);
        return item;
    }

    /** A journal line read from JournalCreditLine is a credit, one from JournalDebitLine a debit. */
    @Override
    void itemRead(Object item, String elementName)
    {
        if (item instanceof JournalLineEntry) {
            ((JournalLineEntry) item).setDebitCredit(elementName.equals(alias) ? 1 : 0);
        } else {
            super.itemRead(item, elementName);
        }
    }
}
