package IxmeZa;

class FormField
{
  // Field label.
  String label = "";

  // Field value.
  String value = "";

  ColumnInfo source = null;

  boolean enabled = false;
}
