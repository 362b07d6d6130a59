/*
 * Concrete Part subclass that adds no members of its own to Part.
 */
package IxmeZa;

public class DefaultPart extends Part {
}
