package IxmeZa;

/**
 * The object type the driver's ObjectFactory creates.
 */
public class ObjectType implements Type2
{
}
