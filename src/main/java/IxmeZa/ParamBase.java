package IxmeZa;

/**
 * Base of the parameter classes (BinaryParam).
 */
abstract class ParamBase
{
}
