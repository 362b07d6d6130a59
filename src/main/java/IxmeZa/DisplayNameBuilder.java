/*
 * Keeps a whole-name field and four part fields (prefix, first, middle, last) consistent. Reading
 * prefers the stored whole name and otherwise joins the parts. Writing parses the full name into
 * all five fields and then sets a shared state code on the part fields, depending on whether a
 * whole name was stored.
 */
package IxmeZa;

/**
 * Internal use only.
 * 
 */
class DisplayNameBuilder extends FieldGroup {
    SimpleField wholeName; 
    SimpleField first; 
    SimpleField middle; 
    SimpleField last; 
    SimpleField prefix; 

    /**
     * The constructor takes prefix before first, which is not the order the fields are declared
     * in.
     */
    DisplayNameBuilder(SimpleField wholeName, SimpleField prefix, SimpleField first, SimpleField middle, SimpleField last) {
        this.wholeName = wholeName; 
        this.first = first; 
        this.middle = middle; 
        this.last = last; 
        this.prefix = prefix; 
    }
    
    /*
     * Gets the full name from separate name fields
     */
    String getFullName() {
    	// A non-empty whole name wins outright. Otherwise the prefix, first and middle names are
    	// joined with one trailing space each, then the last name is added: "Dr", "Ann", "", "Lee"
    	// gives "Dr Ann Lee".
    	if (!wholeName.getText().equals("")) {
    		return wholeName.getText(); 
    	} 
    	String fullName = ""; 
		if (!prefix.getText().equals("")) {
	        fullName += prefix.getText() + " "; 
		}
		if (!first.getText().equals("")) {
	        fullName += first.getText() + " "; 
		}
		if (!middle.getText().equals("")) {
	        fullName += middle.getText() + " "; 
		}
		fullName += last.getText(); 
    	return fullName; 
    }
    
    /*
     * Sets the full name by separating it into its respective parts.
     */
    void setFullName(String fullName) throws ValidationException {
        PersonNameParser parser = new PersonNameParser(); 
        // Null or empty input clears all five fields instead of calling the parser.
        if (fullName == null || fullName.length() == 0) {
            wholeName.setText(""); 
            prefix.setText(""); 
            first.setText(""); 
            middle.setText(""); 
            last.setText(""); 
        }
        else {
	        parser.parse(fullName);
	        wholeName.setText(parser.getFullName());
	        prefix.setText(parser.getTitle());
	        first.setText(parser.getFirstName());
	        middle.setText(parser.getMiddleName());
	        last.setText(parser.getLastName());
        } 
        // State code 2 is applied to the parts when a whole name is present and first already has
        // a non-zero code; with no whole name the code is 1; otherwise the codes stay as they
        // were.
        if (wholeName.hasData() && first.getStateCode() != 0 ) {
        	setMaxLength(2); 
        } else if (!wholeName.hasData()) {
        	setMaxLength(1); 
        }
    }    
    
    /**
     * Marks all five fields as selected before they are filled, so even cleared fields end up
     * selected.
     */
    void setNameAndLock(String fullName) throws ValidationException {
    	wholeName.setSelected(true); 
        first.setSelected(true); 
        middle.setSelected(true); 
        last.setSelected(true); 
        prefix.setSelected(true); 
        setFullName(fullName); 
    }
    
    /**
     * Applies the value as the state code of the four part fields, leaving wholeName untouched.
     */
    public void setMaxLength(int length) {
    	first.setStateCode(length); 
    	middle.setStateCode(length); 
    	last.setStateCode(length); 
    	prefix.setStateCode(length); 
    }
}
