package IxmeZa;

/**
 * A value spread over several fields of a component (a contact name over its whole-name and
 * name-part fields). It is read and written as one text.
 */
abstract class FieldGroup
{
    abstract String getFullName();

    abstract void setFullName(String fullName) throws ValidationException;

    String getText()
    {
        return getFullName();
    }

    void setText(String text) throws ValidationException
    {
        setFullName(text);
    }
}
