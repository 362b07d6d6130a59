/*
 * Package-private BaseSource subtype that adds no members of its own.
 */
package IxmeZa;

class DefaultSource extends BaseSource 
{
    
}
