/*
 * Adapts a FormatterInfo into an SqlFunction. Execution hands the string arguments and their type
 * names straight to the formatter. Construction derives the function's return type and argument
 * bounds from the formatter's own description. init must run after formatterInfo is assigned,
 * because it reads that field.
 */
package IxmeZa;

import java.util.Vector;

/**
 * A wrapped function.
 * 
 */
class FunctionAdapter
   extends SqlFunction {

   protected FormatterInfo formatterInfo;

   /**
    * Construct a wrapped function.
    * @param _name The name of the function.
    * @param _formatterInfo The wrapped formatter.
    */
   public FunctionAdapter(String _name, FormatterInfo _formatterInfo) {
      super(_name);
      formatterInfo = _formatterInfo;
      name = _name;
      init();
   }

   /**
    * Execute the <code>WrappedFunction</code> with the specified
    * parameters.
    *
    * @param params the request parameters for the function.
    * @param call The function call.
    *
    * @param args The list of arguments to apply to
    * the wrapped function.
    * @param argtypes The type name for each of the arguments.
    * @return The result from evaluating the wrapped function with the
    * provided arguments.
    */
   @Override
   public String execute(ConnectionSettings2 params, FunctionCall call,
                         String[] args, String[] argtypes)
      throws ProtocolException {
      // params and call are not used; only args and argtypes reach the formatter.
      return formatterInfo.evaluate(args, argtypes);
   }

   /**
    * Set up the return type and argument counts of the wrapped function.
    */
   private void init() {
      FormatX fmtInfo = new FormatX(FormatterTypes.typeOf(formatterInfo));
      fmtInfo.load(formatterInfo.getInfo());
      returnType = "string";
      Vector params = fmtInfo.getResults();
      // The first result entry replaces the default "string" return type, but only when its type
      // name is non-empty.
      if (params.size() > 0) {
         XEntry info = (XEntry)params.get(0);
         if (info.typeName != null &&
             info.typeName.length() > 0) {
            returnType = info.typeName;
         }
      }
      Vector outputs = fmtInfo.getArguments();
      maxArgs = outputs.size();
      minArgs = 0;
      boolean hasGroup = false;
      // Each required entry raises minArgs by one; for example, three entries with two required
      // give minArgs 2 and maxArgs 3.
      for (int _k = 0; _k < outputs.size(); _k++) {
         XEntry info = (XEntry)outputs.get(_k);
         if (info.required == true) {
            minArgs++;
         }
         // Check for the '*' entry.
         if (info.name.equals("*")) {
            hasGroup = true;
         }
      }
      // An OptionalArgumentFormatter adds one optional slot, while a DirectoryFormatterBase adds
      // one required slot and so raises both bounds. Because of the else-if, only the first
      // matching case applies.
      if (formatterInfo instanceof OptionalArgumentFormatter) {
         maxArgs += 1;
      }
      else if (formatterInfo instanceof DirectoryFormatterBase) {
         maxArgs += 1;
         minArgs += 1;
      }
      // A '*' entry lifts the argument limit.
      if (hasGroup == true) {
         // 255 replaces whatever the loop and the formatter checks produced, while minArgs stays
         // as counted.
         maxArgs = 255;
      }
   }
}
