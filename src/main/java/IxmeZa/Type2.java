package IxmeZa;

/**
 * A type created by a registered factory (FactoryBase).
 */
public interface Type2
{
}
