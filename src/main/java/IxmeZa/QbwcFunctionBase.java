/*
 * Adds no members of its own and only declares a package-private subclass of FunctionBase.
 */
package IxmeZa;

class QbwcFunctionBase extends FunctionBase {

}
