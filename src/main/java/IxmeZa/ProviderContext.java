package IxmeZa;

/**
 * The provider whose life a LifecycleHandler follows.
 */
interface ProviderContext
{
}
