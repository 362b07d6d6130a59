package IxmeZa;

public class SimpleField extends SimpleFieldBase
{
}
