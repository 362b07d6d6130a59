package IxmeZa;

/**
 * One additional note: its id and date come from the reply; the text is what the user sets.
 * On add it is written as the list's element (AdditionalNotes) holding the text, on modify as
 * that element with "Mod" appended, holding the note id and the text.
 */
class AdditionalNote extends Element implements Cloneable
{
    private OtherField noteId;
    private OtherField date;
    private OtherField note;

    AdditionalNote()
    {
        this("AdditionalNotes");
    }

    AdditionalNote(String tag)
    {
        super(null, tag, tag, 1, 1, 2);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    protected void initFields()
    {
        noteId = new OtherField(null, "", "NoteID", "NoteID", 2, 0, 2);
        date = new OtherField(null, "", "Date", "Date", 2, 2, 0);
        note = new OtherField(null, "", "Note", "Note", 0, 0, 2, 4095);
        fields = new FieldBase[3];
        fieldCount = 0;
        fields[fieldCount++] = noteId;
        fields[fieldCount++] = date;
        fields[fieldCount++] = note;
    }

    @Override
    public String openTagDefault()
    {
        return "<" + getDisplayName() + "Mod>";
    }

    @Override
    public String closeTagDefault()
    {
        return "</" + getDisplayName() + "Mod>";
    }

    String getNoteId() { return noteId.getValue(); }
    String getDate() { return date.getValue(); }
    public String getText() { return note.getValue(); }

    void setText(String value) throws ValidationException
    {
        note.setContext(value);
    }

    /** A changed note is written on modify; an unchanged one is left out. */
    void setDirty(boolean dirty)
    {
        note.setSelected(dirty);
    }
}
