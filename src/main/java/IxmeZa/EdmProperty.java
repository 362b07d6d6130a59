/*
 * Builds a property descriptor from a schema's attributes. The constructor walks every attribute
 * once, joins them into one name="value" string, and picks out Type and Nullable for the getters
 * to expose.
 */
package IxmeZa;

/**
 * This class has as attribute string a list of the attributes associated with
 * the property.
 */

public class EdmProperty extends ObjectDescriptor {
    public EdmProperty() {
        super();
    }

    public String getAttributes() 
    {
        return attributes;
    }
    
    public boolean isNullable()
    {
        return nullable;
    }
    
    public String getType()
    {
        return type;
    }
    
    /**
     * A type outside the "Edm." namespace is a complex type.
     */
    public boolean isComplexType() {
        // With the default empty type this also returns true.
        return !type.startsWith( "Edm." );
    }
    
    public EdmProperty( String name, Schema schema ) {
        super( name, schema );
        
        int numAtts = schema.getAttributeCount();
        
        for( int i = 0; i < numAtts; i++ ) {
            String att = schema.getAttributeName( i );
            String val = schema.getAttributeValue( i );
            
            // Pairs are separated by single spaces with none after the last, e.g.
            // Type="Edm.String" Nullable="false".
            attributes = attributes + att + "=\"" + val + "\""
                + ( i < numAtts - 1 ? " " : "" );
            
            if( TextUtil.isSame( att, "Type" )) {
                type = val;
            }
            else if( TextUtil.isSame( att, "Nullable" )) {
                // Any value that isSame does not match to true makes the property non-nullable;
                // with no Nullable attribute it stays nullable.
                nullable = TextUtil.isSame( val, "true" );
            }
        }
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    private String attributes = "";
    private boolean nullable = true;
    private String type = "";
}
