/*
 * Declares an interface exposing three untyped Object values through separate getters.
 */
package IxmeZa;

public abstract interface ValueTriple
{
  public abstract Object getFirst();
  
  public abstract Object getSecond();
  
  public abstract Object getThird();
}
