package IxmeZa;

/**
 * A reference to a value that a RequestContext carries (its primary and secondary value); the
 * request's handler knows what it refers to.
 */
interface ValueRef
{
}
