/*
 * Package-private FilterBase subclass that adds nothing beyond a no-argument constructor.
 */
package IxmeZa;

class BaseHolder extends FilterBase {

  BaseHolder() {
    super();
  }

}
