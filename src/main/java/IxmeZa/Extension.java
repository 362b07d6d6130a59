package IxmeZa;

/** An X.509 Extension, the element of {@link ExtensionsNode}; see {@link ExtensionBase}. */
class Extension extends ExtensionBase
{
}
