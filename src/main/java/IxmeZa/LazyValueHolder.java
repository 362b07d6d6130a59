package IxmeZa;

/**
 * Abstract base whose subclasses decide how getValue produces a ValueItem.
 */
abstract class LazyValueHolder {
   public abstract ValueItem getValue();
}
