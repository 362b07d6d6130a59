/*
 * Builds an entity type from a Schema document positioned at its node. The constructor collects
 * key property names from each Key/PropertyRef and a RelationshipDef for each NavigationProperty,
 * stopping at the first index selectNode cannot find.
 */
package IxmeZa;

import java.util.Vector;

class EntityType extends ObjectDescriptor {
	
	private String[] _keyNames = null;
	private Vector _navigationProperties = new Vector();

	public String[] getKeyNames() {
		return _keyNames;
	}

	public Vector getNavigationProperties() {
		return _navigationProperties;
	}
	
	public EntityType(String name, Schema doc) {
		super(name, doc);
		String sPrefix = doc.getCurrentPath();
		Vector L = new Vector();

		for (int i = 1; doc.selectNode(sPrefix + "/Key/PropertyRef[" + i + "]"); i++)
			L.add(doc.getAttribute("Name"));
		// When there is no PropertyRef, getKeyNames returns null rather than an empty array.
		if (L.size() > 0) {
			_keyNames = new String[L.size()];
			for (int i = 0; i < L.size(); i++)
				_keyNames[i] = (String)L.get(i);
		}
		
		for (int i = 1; doc.selectNode(sPrefix + "/NavigationProperty[" + i + "]"); i++)
			_navigationProperties.add(new RelationshipDef(getName(), doc));
		// Puts the document back on the entity path saved at the start, after the child selections
		// above.
		doc.setCurrentPath(sPrefix);
	}

}
