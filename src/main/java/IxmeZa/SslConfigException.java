/*
 * A QueryClause subclass whose constructor calls only QueryClause's no-argument constructor.
 */
package IxmeZa;

class SslConfigException extends QueryClause
{  
	public SslConfigException(String msg) throws Exception
	{
		super();
	}
}
