package IxmeZa;

/**
 * Abstract base for entities.
 */
public abstract class AbstractEntity extends EntityBase {
}
