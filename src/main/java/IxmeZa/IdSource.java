package IxmeZa;

/**
 * An object whose identity seeds the ids that Ids.generateId makes.
 */
interface IdSource
{
}
