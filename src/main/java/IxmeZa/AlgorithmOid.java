/*
 * Maps algorithm names to dotted OID strings using a fixed static table. oidFor returns its input
 * unchanged when it is null, empty or not in the table, so callers get back either a known OID or
 * whatever they passed in.
 */
package IxmeZa;

class AlgorithmOid
{
    // Attributes. 
    
    public String name = "";
    public String oid = "";

    // Members. 
    
    public AlgorithmOid(String algorithmName, String algorithmOid)
    {
        name = algorithmName;
        oid = algorithmOid;
    }

    // Helpers. 
    
    static String oidFor(String name)
    {
        // Validate argument. 
        
        if (name == null || name.length() <= 0)
            return name;
            
        // Search known algorithms. 
        
        else {
	        // The scan runs in table order and returns the first exact match. Several names share
	        // one entry value; for example, both "SHA256" and "SHA-256" give
	        // 2.16.840.1.101.3.4.2.1, and the RC2 variants all map to the same OID.
	        for (int i = 0; i < knownAlgorithms.length; i++)
	        {
	            // String.equals is case-sensitive, so "sha256" finds no entry and comes back as
	            // "sha256".
	            if (name.equals(knownAlgorithms[i].name))
	                return knownAlgorithms[i].oid;
	        }

	        // Return original string as no match was found. 
	        
	        return name;
        }
    }

    // Known algorithms. 
    
    private static final AlgorithmOid[] knownAlgorithms = new AlgorithmOid[] {
        new AlgorithmOid("RC2", "1.2.840.113549.3.2"),
        new AlgorithmOid("RC2CBC40", "1.2.840.113549.3.2"),
        new AlgorithmOid("RC2CBC64", "1.2.840.113549.3.2"),
        new AlgorithmOid("RC2CBC128", "1.2.840.113549.3.2"),
        new AlgorithmOid("SHA1", "1.3.14.3.2.26"),
        new AlgorithmOid("MD2", "1.2.840.113549.2.2"),
        new AlgorithmOid("MD5", "1.2.840.113549.2.5"),
        new AlgorithmOid("MD2RSA", "1.2.840.113549.1.1.2"),
        new AlgorithmOid("MD4RSA", "1.2.840.113549.1.1.3"),
        new AlgorithmOid("MD5RSA", "1.2.840.113549.1.1.4"),
        new AlgorithmOid("SHA1RSA", "1.2.840.113549.1.1.5"),
        new AlgorithmOid("RC2CBC", "1.2.840.113549.3.2"),
        new AlgorithmOid("RC4", "1.2.840.113549.3.4"),
        new AlgorithmOid("DES", "1.3.14.3.2.7"),
        new AlgorithmOid("3DES", "1.2.840.113549.3.7"),
        new AlgorithmOid("DESCBC", "1.3.14.3.2.7"),
        new AlgorithmOid("3DESCBC", "1.2.840.113549.3.7"),
        new AlgorithmOid("DES_EDE3_CBC", "1.2.840.113549.3.7"),
        new AlgorithmOid("AES", "2.16.840.1.101.3.4.1.2"),
        new AlgorithmOid("AESCBC128", "2.16.840.1.101.3.4.1.2"),
        new AlgorithmOid("AESCBC192", "2.16.840.1.101.3.4.1.22"),
        new AlgorithmOid("AESCBC256", "2.16.840.1.101.3.4.1.42"),
        new AlgorithmOid("SHA256", "2.16.840.1.101.3.4.2.1"),
        new AlgorithmOid("SHA-256", "2.16.840.1.101.3.4.2.1"),
        new AlgorithmOid("SHA384", "2.16.840.1.101.3.4.2.2"),
        new AlgorithmOid("SHA-384", "2.16.840.1.101.3.4.2.2"),
        new AlgorithmOid("SHA512", "2.16.840.1.101.3.4.2.3"),
        new AlgorithmOid("SHA-512", "2.16.840.1.101.3.4.2.3"),
        new AlgorithmOid("SHA224", "2.16.840.1.101.3.4.2.4"),
        new AlgorithmOid("SHA-224", "2.16.840.1.101.3.4.2.4")
    };
}
