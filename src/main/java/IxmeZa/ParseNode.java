package IxmeZa;

/**
 * A parsed node that a ParseEntry may hold.
 */
interface ParseNode
{
}
