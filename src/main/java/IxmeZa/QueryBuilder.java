/*
 * Builds an XML document from path-and-value pairs, one path at a time. It keeps a list of root
 * PathNodes and a cursor, current, that addPathValue moves down the tree. Each path segment may
 * carry a zero-based [n] index choosing a repeated element and an @name suffix naming an
 * attribute. Elements missing on the way are created, including placeholder repeats that were
 * skipped. Row mode changes how repeated roots and Row children are merged. toString writes each
 * root in order, optionally after an XML declaration.
 */
package IxmeZa;

import java.util.Vector;

/**
 *  The QueryBuilder is a builder that is used by a caller to
 *  programatically build a query one xpath at a time.
 *
 *  Example:
 *      QueryBuilder qb = new QueryBuilder();
 *      qb.addPathValue( "/a/b/c/d", "Test");
 *      qb.addPathValue( "/a/b/c/e@attr", "Test");
 *      qb.addPathValue( "/a/b/c/f/g", "Test");
 */

public class QueryBuilder {
    
    public QueryBuilder() {    
    }
    
    /**
     *  Adds each xpath with the value at the same position. Paths that
     *  cannot be added are skipped.
     */
    
    public QueryBuilder( Vector paths, Vector values ) {
        // error
        if ( paths.size() != values.size() ) { 
            // With mismatched sizes no pair is added and the builder stays empty.
            return;
        }
        
        for ( int i = 0; i < paths.size(); i++ ) {
            try {
                // Each entry is cast to String and passed through StringUtils.valueOrDefault with
                // an empty default; an exception from one pair is caught so later pairs are still
                // added.
                addPathValue(
                    StringUtils.valueOrDefault( (String)paths.get(i), "" ),
                    StringUtils.valueOrDefault( (String)values.get(i), "" )
                );
            }
            catch( Exception e ) {
            }
        }
    }
    /**
     *  Add a valueless xpath to the query. This xpath will be created with no
     *  value (no nodes will be created for the last node in the xpath).
     *
     *  @param path is an xpath.
     *  @throws FunctionException if an error occurs.
     */

    public void addPath( String path ) throws FunctionException {
        // Delegates with an empty value, so the final element or attribute is created with empty
        // content.
        addPathValue( path, "" );
    }

    /**
     *  Add an xpath and its associated value to the query.
     *
     *  @param path is an xpath.
     *  @param value of the last node in the xpath.
     *  @throws FunctionException if an error occurs.
     */

    public void addPathValue( String path, String value )
            throws FunctionException
    {
        try {
            // Every call starts from the roots; current is reset here and again after the loop, so
            // a call never resumes where the last one stopped.
            current = null;
            String [] nodes = StringUtils.split( path, false, '/' );
            
            for( int i = 0; i < nodes.length; i++ ) {
                String node = nodes[i];
                
                if( node.equals( "" )) {
                    continue;
                }
                
                // For f[1]@id, getElementName gives f, getIndex gives 1 and getAttributeName gives
                // id; without brackets the index stays 0, the first occurrence.
                String element = getElementName( node );
                int index = 0;
                
                if( node.indexOf( '[' ) > -1 ) {
                    index = getIndex( node );
                }
                String attribute = getAttributeName( node );
                
                if( current == null ) {
                    // We are at the beginning of the path.
                    int k = 0;
                    int rootOccurrence = 0;
                    
                    for( k = 0; k < rootNodes.size(); k++ ) {
                        PathNode rootNode = (PathNode) rootNodes.get( k );
                        
                        // rootOccurrence advances only on same-named roots because of the &&, so
                        // index picks the nth same-named root: with roots a, b, a and segment
                        // a[1], the first a fails (0 != 1) and the third root is chosen.
                        if( rootNode.getName().equals( element ) && index == rootOccurrence++ ) {
                            current = rootNode;
                            break; 
                        }
                        else if( ( rowMode 
                                    && rootNode.getChildren().size() > 0
                                    && rootNode.getChild( 0 ).getName().equals( "Row" ) ) )
                        {
                            // In row mode the loop also stops at the first non-matching root whose
                            // first child is named Row, whatever its name or the requested index.
                            current = rootNode;
                            break;
                        }
                    }
                    
                    // If the index specified is beyond the next index, create
                    // the current index and any roots to access it.
                    
                    if( !rowMode ) {
                        // Outside row mode, empty same-named placeholders are added until the root
                        // list holds index entries, counting roots of every name; for a[2] on an
                        // empty list two are added and the new node below becomes the third root.
                        while( rootNodes.size() < index ) {
                            rootNodes.add( new PathNode( element, "", "", null ) );
                        }
                    }
                    // If they don't exist in the root of the xml tree, add
                    // them.
                   
                    if( current == null ) {
                        // A new root takes value only when this is the last segment; otherwise its
                        // content is empty.
                        current = new PathNode( element, ( i == nodes.length - 1 ? value : "" ), attribute, null );
                        rootNodes.add( current );
                    }
                    else {
                        // On an existing root an attribute segment sets the attribute to value
                        // even if more segments follow.
                        if( !StringUtils.isNullOrEmpty( attribute ) ) {
                            current.setAttribute( attribute, value );
                        }
                        else if( rowMode && index > 0 
                                && current.getChild( 0 ).getName().equals( "Row" ) ) 
                        {
                            // In row mode with index above 0, a new Row child carrying value is
                            // appended to the root and becomes current.
                            PathNode rowNode = new PathNode( "Row", value, attribute, null );
                            current.addChild( rowNode );
                            current = rowNode;
                        }
                    }
                }
                else {
                    // We are in the middle of the path
                    boolean foundElement = false;
                    int occurrence = -1;
                    int qbXmlElementIndex = -1;
                    
                    // The loop stops once occurrence reaches index: for children b, c, b and
                    // segment b[1], occurrence is 0 at position 0 and 1 at position 2, leaving
                    // qbXmlElementIndex at 2.
                    for( int k = 0; k < current.getChildren().size() && occurrence < index; k++ ) 
                    {
                        PathNode pathNode = current.getChild(k);
                        
                        if( pathNode.getName().equals( element ) ) {
                            foundElement = true;
                            occurrence++;
                            qbXmlElementIndex = k;
                        }
                    }
        
                    if( !foundElement ) {
                        // Create the element.
                        // Handle the case where we are in rowMode and 
                        // we have existing repeated rows in our root.
                        
                        if( rowMode 
                            && rootNodes.size() == index 
                            && element.equals( "Row" )) 
                        {
                            // Row-mode merge: when the number of roots equals index and the
                            // segment is Row, each root named like current is turned into a Row
                            // child of the first root, carrying that root's content.
                            for( int k = 0; k < rootNodes.size(); k++ ) {
                                PathNode rootNode = (PathNode) rootNodes.get( k );
                                
                                if( rootNode.getName().equals(current.getName())) {
                                    PathNode rowNode = 
                                        new PathNode( "Row", rootNode.getContent() );
                                    PathNode firstRoot = 
                                        (PathNode) rootNodes.get(0);
                                    firstRoot.addChild(rowNode);
                                    occurrence++;
                                }
                            }
                            // Roots after the first are discarded once their contents have been
                            // copied into Row children.
                            rootNodes.setSize(1);
                        }
                        
                        // Pads with empty same-named siblings so the new node lands at the
                        // requested index; for b[2] with no b yet (occurrence -1), two empty b
                        // nodes are added first.
                        while( occurrence < index - 1 ) {
                            // Need to create preceding nodes
                            PathNode precedingNode = 
                                new PathNode( element, "", "", null );
                            current.addChild(precedingNode);
                            occurrence++;
                        }
                        // The new node takes value as content only when it is the last segment and
                        // has no attribute; an attribute segment puts value in the attribute
                        // instead.
                        PathNode pathNode = new PathNode( element, 
                            ( StringUtils.isNullOrEmpty( attribute ) && i == nodes.length - 1 ? value : "" ), null, null );
                        pathNode.setAttribute( attribute, 
                            ( !StringUtils.isNullOrEmpty( attribute ) ? value : "" ) );
                        current.addChild( pathNode );
                        current = pathNode;
                    }
                    else if ( occurrence == index ) {
                        if( i == nodes.length - 1 ) {
                            current = current.getChild( qbXmlElementIndex );
                            if( !StringUtils.isNullOrEmpty( attribute ) ) {
                                current.setAttribute( attribute, value );
                            }
                            else {
                                current.setValue( value );
                            }
                        }
                        else {
                            current = current.getChild( qbXmlElementIndex );
                        }
                    }
                    else if ( occurrence >= index ) {
                        throw new FunctionException( "Invalid Xpath",
                            "XPath index is invalid.  " +
                            "You have skipped a repeated element.");
                    }
                    else if ( rowMode && element.equals( "Row" )) {
                        // This deals with the use case where
                        // /XXX/XXX[1]/Row and then the rows
                        // /XXX/XXX[2]/Row, etc. are specified.
                        
                        PathNode rowNode = 
                            new PathNode( element, value, attribute, null );
                        // The Row is always appended, never matched, and becomes current only when
                        // more segments follow.
                        current.addChild( rowNode );
                        if( i != nodes.length - 1) {
                            current = rowNode;
                        }
                    } 
                    else if ( rowMode && index > 0 
                                && current.getChild( 0 ).getChildren().size() > 0 
                                && current.getChild( 0 ).getChild( 0 ).getName().equals( "Row" )) 
                    {
                        // This deals with the use case where
                        // /XXX/XXX[1]/Row[1] and then the rows
                        // /XXX/XXX[1]/Row[2], etc. are specified.

                        current = current.getChild( qbXmlElementIndex );
                        // current has first moved to the last same-named child found; a new Row
                        // carrying value is appended under it and becomes current.
                        PathNode rowNode = new PathNode( "Row", value, attribute, null );
                        current.addChild( rowNode );
                        current = rowNode;
                    }
                    else {
                        // Fewer than index occurrences exist, so the gap is padded before
                        // appending; for b[3] with one b (occurrence 0), two empty b nodes precede
                        // the new one.
                        while( occurrence < index - 1 ) {
                            // Need to create preceding nodes
                            PathNode precedingNode = 
                                new PathNode( element, "", "", null );
                            current.addChild(precedingNode);
                            occurrence++;
                        }
                        PathNode pathNode = new PathNode( element, ( i == nodes.length - 1 ? value : "" ), attribute, null );
                        current.addChild( pathNode );
                        current = pathNode;
                    } 
                }
            }
            current = null;

        }
        catch (FunctionException e) {
            // FunctionException from index parsing is rethrown as ConnectorException with its
            // description; other exceptions pass through unchanged.
            throw new ConnectorException( "Error adding XPath: " +
                e.getDescription() );
        }            
    }
    
    /** 
     *  Returns the attribute, if any, that appears in a node value.
     */

    private String getAttributeName( String node ) {
        // Everything after the first '@' is the attribute, so e@attr gives attr; with no '@' the
        // result is an empty string.
        int atSign = node.indexOf( '@' );
        
        if( atSign == -1 ) {
            return "";
        }
        else {
            return node.substring( atSign + 1 );
        }
    }

    /**
     *  Returns the index of a repeated element (indexes are zero based).
     */

    private int getIndex( String path ) throws FunctionException {
        int openBracket = path.indexOf( '[' );
        int closeBracket = path.indexOf( ']' );
        String index = "0";
        
        // Without both brackets the default 0 is parsed; otherwise the text between the first '['
        // and first ']' is parsed, so b[2] gives 2, and any failure becomes a FunctionException
        // naming the path.
        if ( openBracket >= 0 && closeBracket >= 0 ) {        
            index = path.substring( openBracket + 1, closeBracket );
        }
        try {
            return StringUtils.parseInt( index );
        }
        catch( Exception e ) {
            throw new FunctionException( "RSBXmlWriter Error", 
                "Illegal XPath, predicate only supports indicies. XPath=" +
                    path);
        }
    }
    
    /**
     *  Returns the element name from an xpath node.
     */
    
    private String getElementName( String node ) {
        // A bracket takes precedence, so f[1]@id gives f; otherwise the name ends at '@', and a
        // plain segment is returned whole.
        int openBracket = node.indexOf( '[' );
        
        if ( openBracket >= 0 ) {
            return node.substring( 0, openBracket );
        }
        else if( node.indexOf( '@' ) >= 0 ) {
            return node.substring( 0, node.indexOf( '@' ));
        }
        else {
            return node;
        }
    }

    /**
     * Controls only whether toString prepends the XML declaration; it is on by default.
     */
    public void setDeclaration( boolean b )
    {
        declaration = b;
    }

    /**
     * rowMode is read while each path is added, so it affects only paths added after it is set.
     */
    public void setRowMode( boolean rm )
    {
        rowMode = rm;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        String path = "";
        
        if( declaration ) {
            buf.append( "<?xml version=\"1.0\" encoding=\"utf-8\"?>" );
        }
        for( int i = 0; i < rootNodes.size(); i++ ) {
            ((PathNode)rootNodes.get(i)).appendTo( path, buf );
        }
        return buf.toString();
    }
    
    /**
     * Demonstrates attribute segments, valueless paths, overwriting a repeated path and indexed
     * repeats, then prints the resulting XML.
     */
    public static void main( String[] args ) {
        try {
            QueryBuilder qb = new QueryBuilder();
            qb.addPathValue( "/soap:Envelope@xmlns:soap",
                "http://schemas.xmlsoap.org/soap/envelope/" );
            qb.addPathValue( "/soap:Envelope@xmlns:xsi",
                "http://www.w3.org/2001/XMLSchema-instance" );
            qb.addPathValue( "/soap:Envelope@xmlns:xsd",
                "http://www.w3.org/2001/XMLSchema" );
            qb.addPath( "/soap:Envelope/soap:Header" );
            qb.addPathValue( "/soap:Envelope/soap:Header/RequestHeader@xmlns",
                "https://adwords.google.com/api/adwords/cm/v201109_1");
            qb.addPathValue( "/soap:Envelope/soap:Header/RequestHeader/authToken@xmlns",
                "https://adwords.google.com/api/adwords/cm/v201109_1");
            qb.addPathValue( "/soap:Envelope/soap:Header/RequestHeader/authToken",
                "******");
            qb.addPath( "/a/b/c" );
            qb.addPathValue( "/a/b/d", "TestD" );
            qb.addPathValue( "/a/b/e", "TestE" );
            qb.addPathValue( "/a/b/f/a", "TestFA" );
            qb.addPathValue( "/a/b/f/b", "TestFB" );
            // The same path again finds the existing b at index 0 and changes its content to
            // TestFC instead of adding a second b.
            qb.addPathValue( "/a/b/f/b", "TestFC" );
            // b[1] does not exist yet under the first f, so a second b is appended.
            qb.addPathValue( "/a/b/f/b[1]", "TestFC" );
            qb.addPathValue( "/a/b/f[1]/a", "TestFA" );
            qb.addPathValue( "/a/b/f[1]/b", "TestFB" );
            qb.addPathValue( "/a/b/f[1]/b", "TestFC" );
            qb.addPathValue( "/a/b/f[1]/b[1]", "TestFC" );
            qb.addPathValue( "/a/b/f[1]/b[2]", "TestFC" );
            // The index defaults to 0, so this overwrites the first f's first b with TestFZ.
            qb.addPathValue( "/a/b/f/b", "TestFZ" );
            qb.addPathValue( "/a/b/g", "TestG" );
            
            System.out.println( qb.toString() );
        }
        catch (FunctionException fe ) {
            System.out.println( fe.getDescription() );
        }
    }

    /**
     * Top-level nodes in insertion order; placeholder padding and row-mode merging also add or
     * remove entries.
     */
    private Vector rootNodes = new Vector();  // of PathNode
    private boolean declaration = true;
    private boolean rowMode = false;
    /**
     * Walk cursor for one addPathValue call; null between calls.
     */
    private PathNode current;
}
