/*
 * Holds a name and an OID string as plain public fields, with no behaviour.
 */
package IxmeZa;

class NameOidPair
{
    public String name;
    public String oid;
}
