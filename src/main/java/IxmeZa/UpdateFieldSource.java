package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the values of the fields of a RecordSet for an update.
 */

class UpdateFieldSource implements UpdateSource {

    private RecordSet recordSet = null;
    private List<FieldValue> fieldValues = null;

    /**
     * Constructs a new UpdateFieldSource instance for the specified RecordSet and list of FieldValues to be used.
     * @param rs the RecordSet whose fields are described.
     * @param fv a list of FieldValues used to resolve variable fields.
     */
    public UpdateFieldSource(RecordSet rs, List<FieldValue> fv) {
        recordSet = rs;
        fieldValues = fv;
    }

    /**
     * Returns the name of this source.
     * @return the name of this source.
     */
    public String getName() {
        return "_update";
    }

    /**
     * Returns the list of input names that can be used on the source.
     * @return the list of input names that can be used on the source.
     */
    public String[] getInputNames() {
    	if (recordSet.getTable() == null && recordSet.getSource() == null) {
            return new String[0];
        }

        List<String> l = new ArrayList<String>();
        for (FieldDescriptor fld: recordSet.getSource().columns) {
            l.add(fld.name);
            
            if (fld.value.type == ValueType.Null) {
            	l.add("null:" + fld.name);
            }            
        }

        return l.toArray(new String[0]);
    }

    /**
     * Always returns null.
     * @param col the name of the column.
     * @param key the key.
     * @return null.
     */
    public String getExtraValue(String col, String key) {
        return null;
    }

    /**
     * Returns a field value from the list of RecordSet fields.
     *
     * @param name the name of the field to return
     * @return the field value or null if the field does not exist.
     */
    public String getFieldValue(String name) {
        if ((recordSet.getTable() == null) && (recordSet.getSource() == null)) {
            return null;
        }
	if ((name != null) && (name.length() > 0)) {
            for (FieldDescriptor fld: recordSet.getSource().columns) {
		// now check name
                if (fld.name.toLowerCase().equals(name.toLowerCase())) {
                    if (fld.value.isVariable()) {
                    	FieldValue fv = ValueLookup.findByName(fieldValues, fld.value.text);
                    	if ((fv != null) && (fv.value != null)) {
                            return fv.value.toString();
                        }
                    } else if (fld.value.type == ValueType.Null) {
                    	return null;
                    } else {
                    	return fld.value.text;
                    }
            	}
            }

            return null;
     	}
        return null;
    }
}
