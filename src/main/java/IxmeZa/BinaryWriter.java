package IxmeZa;

/**
 * The blob writer under the name its callers use; see {@link BlockWriter}.
 */
class BinaryWriter extends BlockWriter
{
}
