/*
 * Factory whose create returns a new ObjectType on each call.
 */
package IxmeZa;

class ObjectFactory extends FactoryBase
{

	@Override
	public Type2 create()
	{
		Type2 t = new ObjectType();
		return t;
	}
}
