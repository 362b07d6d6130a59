/*
 * Implements the rsb:set script action, which writes an attribute, a namespace or copied content
 * onto an item of a feed request. The element constructor reads the item, attr, value, ns and
 * copyfrom attributes and rejects any other name. Both constructors compile these into Expression
 * objects through setExpressions. At run time, execute starts a step, records the location and
 * delegates to applyTo. applyTo picks the target item, sets the attribute from evaluateValue, adds
 * the namespace and finally copies another item's contents.
 */
package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class SetNode implements ScriptHandler {
    protected XmlElement element;
    /**
     * Each expression stays null when its attribute is absent, and applyTo and evaluateValue then
     * skip the matching step.
     */
    protected Expression valueExpr;
    private Expression itemExpr;
    private Expression attrExpr;
    private Expression nsExpr;
    private Expression copyFromExpr;
    
    public SetNode( XmlElement e ) throws SetNodeException {
        element = e;
        String item = null;
        String attr = null;
        String value = null;
        String ns = null;
        String copyFrom = null;
        XmlAttribute attribute = null;
        int cnt = 0;
        for ( Enumeration it = element.attributes.elements() ; it.hasMoreElements() ; ) {
            attribute = (XmlAttribute) it.nextElement();
            String name = attribute.getName();
            String value1 = attribute.getValue();
            if ( name.equals( "item" ) ) {
                item = value1;
            }
            else if ( name.equals( "attr" ) ) {
                attr = value1;
            }
            else if ( name.equals( "value" ) ) {
                value = value1;
            }
            else if ( name.equals( "ns" ) ) {
                ns = value1;
            }
            else if ( name.equals( "copyfrom" ) ) {
                copyFrom = value1;
            }
            else {
                throw new SetNodeException(
                    getElementName(),
                    "Unknown attribute \"" + name + "\".",
                    element
                );
            }
            cnt++;
        }
        setExpressions( item, attr, value, ns, copyFrom );
    }
    
    /**
     * Built without an XML element, so element stays null; each Expression receives a null
     * element, and evaluateValue returns an empty string when no value is given.
     */
    public SetNode(
        String item,
        String attr,
        String value,
        String ns,
        String copyFrom ) throws SetNodeException {
        setExpressions( item, attr, value, ns, copyFrom );
    }
    
    private void setExpressions(
        String item,
        String attr,
        String value,
        String ns,
        String copyFrom ) throws SetNodeException {
        if ( item != null ) {
            itemExpr = new Expression( item, element );
        }
        if ( attr != null ) {
            attrExpr = new Expression( attr, element );
        }
        if ( value != null ) {
            valueExpr = new Expression( value, element );
        }
        if ( ns != null ) {
            nsExpr = new Expression( ns, element );
        }
        if ( copyFrom != null ) {
            copyFromExpr = new Expression( copyFrom, element );
        }
        // At least one of attr or item is required; with item alone the action can still add a
        // namespace or copy into that item.
        if ( ( attrExpr == null ) && ( itemExpr == null ) )
		{
			
            throw new SetNodeException(
                getElementName(),
                "The 'attr' or the 'item' parameter  must be specified.",
                element
            );
			
        }
		
        // Together with the previous check, this means copyfrom can only be used with item and
        // without attr.
        if ( ( copyFromExpr != null ) && ( attrExpr != null ) )
		{
			
            throw new SetNodeException(
                getElementName(),
                "You cannot copy an item into an attribute.",
                element
            );
			
        }
		
    }
    
    @Override
    public void execute( FeedRequest feedRequest ) throws FunctionException {
        feedRequest.beginStep();
        feedRequest.setLocation( element.tag );
        applyTo( this, feedRequest );
    }
    
    public static void applyTo( SetNode action, FeedRequest feedRequest )
	throws FunctionException {
        // The target is the item named by the item expression, or else the request's current item.
        ConnectionSettings2 feedParams = null;
        if ( action.itemExpr != null ) {
            feedParams = feedRequest.getItem( action.itemExpr.evaluate( feedRequest ) );
        }
        else {
            feedParams = feedRequest.getCurrentItem();
        }
        String attr = null;
        if ( action.attrExpr != null ) {
            attr = action.attrExpr.evaluate( feedRequest );
        }
        if ( attr != null ) {
            // The value is computed before the dot check, so child actions in the element body run
            // even if the check below then throws.
            String value = action.evaluateValue( feedRequest );
            // attr may take the form item.attr, split at the first dot: order.id sets attribute id
            // on the item named order and ignores feedParams.
            int dot = attr.indexOf( '.' );
            if ( ( action.itemExpr != null ) && ( dot != -1 ) ) {
                throw new SetNodeException(
                    action.getElementName(),
                    "You can either specify an item name using the "
                        + "item parameter or as part of the attr not both. "
                        + "Item parameter specified is " +
                        action.itemExpr.evaluate( feedRequest )
                        + " and attr parameter specified is "
                        + attr + ".",
                    action.element
                );
            }
            if ( dot != -1 ) {
                // "item.attr" form: the item name precedes the dot
                feedRequest.getItem( attr.substring( 0, dot ) ).setAttribute(
                    attr.substring( dot + 1 ),
                    value
                );
            }
            else {
                feedParams.setAttribute( attr, value );
            }
        }
        if ( action.nsExpr != null ) {
            Namespace ns = new Namespace( action.nsExpr.evaluate( feedRequest ) );
            if ( ns == null ) {
                throw new SetNodeException(
                    action.getElementName(),
                    "Invalid namespace: " +
                    action.nsExpr.evaluate( feedRequest ),
                    action.element
                );
            }
            // The prefix and uri are registered on the target item chosen above, not on an item
            // named inside attr.
            feedParams.addNamespace( ns.prefix, ns.uri );
        }
        // Copying runs after the attribute and namespace steps; findItem's null result for an
        // unknown name is reported as a missing item.
        if ( action.copyFromExpr != null ) {
            ConnectionSettings2 feedParamsCopy =
                feedRequest.findItem(
                    action.copyFromExpr.evaluate( feedRequest )
                );
            if ( feedParamsCopy == null ) {
                throw new SetNodeException(
                    action.getElementName(),
                    "The item " +
                    action.copyFromExpr.evaluate( feedRequest )
                        + " does not exist.",
                    action.element
                );
            }
            feedParams.copyFrom(
                feedParamsCopy,
                true
            );
        }
    }
    
    /**
     * Name used in error messages; subclasses can override it to report their own element name.
     */
    protected String getElementName() {
        return "rsb:set";
    }
    
    
    /**
     * Returns the value expression, or, when none is given, the output
     * produced by running the child actions of the element.
     */
    protected String evaluateValue( FeedRequest feedRequest )
	throws FunctionException {
        String value = "";
        // Without a value expression the value is whatever the element's child actions write,
        // captured by redirecting the request's output into a byte buffer while they run.
        if ( ( valueExpr == null ) && ( element != null ) ) {
            OutputStream streamWas = null;
            try {
                ByteArrayOutputStream baaos = new ByteArrayOutputStream();
                streamWas = feedRequest.getOutputStream();
                feedRequest.setOutputStream( baaos );
                for (
                    Enumeration it = element.getChildren().elements() ;
                    it.hasMoreElements() ;
                     ) {
                    XmlElement node = (XmlElement) it.nextElement();
                    // Children with no attached rule are skipped and contribute nothing to the
                    // value.
                    ScriptHandler action = (ScriptHandler) node.rule;
                    if ( action != null ) {
                        action.execute( feedRequest );
                    }
                }
                value = ByteEncoder.bytesToString( baaos.toByteArray() );
            }
            finally {
                // Restoring the original stream in finally keeps a failing child action from
                // leaving the request writing into the buffer.
                feedRequest.setOutputStream( streamWas );
            }
        }
        else if ( valueExpr != null ) {
            value = valueExpr.evaluate( feedRequest );
        }
        return value;
    }
}
