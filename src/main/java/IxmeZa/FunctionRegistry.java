/*
 * Registers the COLLATIONNAME and SERVERPROPERTY built-ins both with SqlFunctionRegistry and in a
 * static lookup table. An instance wraps a parsed function call tree, rewrites sysname cast types
 * when it is constructed, and evaluates the tree in connect() using a fresh SqlFunctionRegistry.
 * Any failure during evaluation becomes a TdsException with code 16.
 */
package IxmeZa;

import java.util.Hashtable;

public class FunctionRegistry {

  private FunctionCall root;
  /**
   * Shared by all instances; isRegistered and getFunction return nothing until registerFunctions
   * has run, and a second run replaces the entries.
   */
  private static Hashtable<String, FunctionDefinition> functions = new Hashtable();

  public static void registerFunctions() {
    FunctionDefinition function = new FunctionDefinition("COLLATIONNAME", "string", 1, 1, DataType.ofSizeAndCollation((short)128, Collation.fromValue(38735446068L)), new CollationNameFunction());
    SqlFunctionRegistry.addBuiltinFunction(function);
    functions.put("COLLATIONNAME", function);

    function = new FunctionDefinition("SERVERPROPERTY", "string", 1, 1, DataType.ofSizeAndCollation((short)200, Collation.fromValue(38735446068L)), new ServerPropertyFunction());
    SqlFunctionRegistry.addBuiltinFunction(function);
    functions.put("SERVERPROPERTY", function);
  }

  public static boolean isRegistered(String name) {
    return functions.containsKey(name);
  }

  public static FunctionDefinition getFunction(String name) {
    return functions.get(name);
  }

  public FunctionRegistry(FunctionCall root) {
    this.root = root;
    fixCastTypes(this.root);
  }

  public Object connect() throws TdsException {
    try {
      ConnectionSettings settings = new ConnectionSettings("TDS Remoting JDBC");
      SqlFunctionRegistry registry = new SqlFunctionRegistry(settings);
      FunctionEvaluator evaluator = FunctionEvaluator.create(this.root, registry, "", null);
      return evaluator.evaluate(null);
    } catch (Exception e) {
      // Every exception, whether from setup or evaluation, is rewrapped with code 16.
      throw new TdsException(16, FirewallException.messageOf(e));
    }
  }

  // Maps the sysname type of CAST expressions to string.
  private static void fixCastTypes(FunctionCall root) {
    String fn = root.name;

    // A cast's second argument is taken as its type token. Calls nested inside a cast are not
    // visited; other calls recurse into every FunctionCall argument.
    if(fn != null && fn.equalsIgnoreCase("cast")) {
      Token typeToken = (Token)root.arguments.get(1);
      if(typeToken.equals("sysname")) {
        typeToken.text = "string";
      }
    } else {

      for(int index = 0; index < root.arguments.size(); ++index) {
        Object arg = root.arguments.get(index);
        if(arg instanceof FunctionCall) {
          fixCastTypes((FunctionCall)arg);
        }
      }

    }
  }
}
