package IxmeZa;

/**
 * Base of the entity classes (AbstractEntity).
 */
abstract class EntityBase
{
}
