/*
 * Declares an AdapterBase subclass that adds no members of its own.
 */
package IxmeZa;

class QbxmlRequestAdapter extends ItemAdapterBase {

}
