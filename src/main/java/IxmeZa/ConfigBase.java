package IxmeZa;

/** BaseRecord2 under the name its subclasses use. */
public class ConfigBase extends BaseRecord2
{
}
