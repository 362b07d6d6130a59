package IxmeZa;

/**
 * An operation of the script engine (see ExecutableOperation), under the name the item-producing
 * operations implement.
 */
public interface ItemReference extends ExecutableOperation
{
}
