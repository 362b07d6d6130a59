package IxmeZa;

/**
 * Concrete subclass of HandlerBase that adds no members.
 */
public class EmptyHandler extends HandlerBase{

}
