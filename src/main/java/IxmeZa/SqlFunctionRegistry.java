/*
 * Resolves SQL function calls by name to SqlFunction objects and evaluates them. A static table is
 * filled once when the class loads. It maps upper-case names of string, JSON/XML, date and math
 * functions to adapters around shared function objects, plus the aggregates the driver registry
 * lists. A per-instance table holds aggregates from registerAggregates, functions added by
 * callers, and functions fetched lazily from a lookup service when the allowcustomfunctions
 * property is true. getFunction is the single resolver: it builds a fresh CastType for CAST and
 * otherwise consults both tables, and isDeterministic, isNullable and isAggregate all go through
 * it.
 */
package IxmeZa;

import java.util.Hashtable;

class SqlFunctionRegistry
    implements FunctionProvider {

    /**
     * Names walked by registerAggregates; a name only registers something if that method has a
     * branch for it.
     */
    private static final String[] aggregateNames = {
        "SUM", "COUNT", "AVG", "MIN", "MAX", "TOTAL"
    };

    public static final int MAX_PARAMS = 255;

    /**
     * Shared by every registry instance and filled by the static block; keys are the upper-case
     * names getFunction looks up, and Hashtable synchronizes each put and get.
     */
    private static final Hashtable<String, SqlFunction> builtinFunctions = new Hashtable<>();
    /**
     * Per-instance entries: aggregates from registerAggregates, functions from addCustomFunction
     * and functions cached by loadCustomFunction.
     */
    private Hashtable<String, SqlFunction> customFunctions = new Hashtable<>();
    /**
     * Set once from the allowcustomfunctions property; while false, loadCustomFunction never
     * contacts the lookup service.
     */
    private boolean allowCustomFunctions = false;
    /**
     * Created on the first lookup that needs it and reused afterwards; stays null if creation
     * throws, so the next lookup tries again.
     */
    private FeedRequest lookupService;

    /**
     * Each function object is created once per class and shared by every registry and by every
     * name that maps to it.
     */
    private static final AsciiFunction asciiFunction = new AsciiFunction();
    private static final CharFunction charFunction = new CharFunction();
    private static final CharIndexFunction charIndexFunction = new CharIndexFunction();
    private static final IndexOfFunction indexOfFunction = new IndexOfFunction();
    private static final ContainsFunction containsFunction = new ContainsFunction();
    private static final LenFunction lenFunction = new LenFunction();
    private static final LtrimFunction ltrimFunction = new LtrimFunction();
    private static final NcharFunction ncharFunction = new NcharFunction();
    private static final RtrimFunction rtrimFunction = new RtrimFunction();
    private static final TrimFunction trimFunction = new TrimFunction();
    private static final SoundexFunction soundexFunction = new SoundexFunction();
    private static final SpaceFunction spaceFunction = new SpaceFunction();
    private static final UnicodeFunction unicodeFunction = new UnicodeFunction();
    private static final ConcatFunction concatFunction = new ConcatFunction();
    private static final PatIndexFunction patIndexFunction = new PatIndexFunction();
    private static final StrFunction strFunction = new StrFunction();
    private static final QuoteNameFunction quoteNameFunction = new QuoteNameFunction();
    private static final StuffFunction stuffFunction = new StuffFunction();
    private static final ReplaceFunction replaceFunction = new ReplaceFunction();
    private static final SubstringFunction substringFunction = new SubstringFunction();
    private static final FormatFunction formatFunction = new FormatFunction();
    private static final ReplicateFunction replicateFunction = new ReplicateFunction();
    private static final LeftFunction leftFunction = new LeftFunction();
    private static final ReverseFunction reverseFunction = new ReverseFunction();
    private static final UpperFunction upperFunction = new UpperFunction();
    private static final RightFunction rightFunction = new RightFunction();
    private static final LowerFunction lowerFunction = new LowerFunction();
    private static final StartsWithFunction startsWithFunction = new StartsWithFunction();
    private static final EndsWithFunction endsWithFunction = new EndsWithFunction();
    private static final IsNullFunction isNullFunction = new IsNullFunction();

    private static final JsonExtractFunction jsonExtractFunction = new JsonExtractFunction();
    private static final JsonSumFunction jsonSumFunction = new JsonSumFunction();
    private static final JsonAvgFunction jsonAvgFunction = new JsonAvgFunction();
    private static final JsonMinFunction jsonMinFunction = new JsonMinFunction();
    private static final JsonMaxFunction jsonMaxFunction = new JsonMaxFunction();
    private static final JsonCountFunction jsonCountFunction = new JsonCountFunction();
    private static final XmlExtractFunction xmlExtractFunction = new XmlExtractFunction();

    private static final ToStringFunction toStringFunction = new ToStringFunction();

    private static final CurrentTimestampFunction currentTimestampFunction = new CurrentTimestampFunction();
    private static final DateFromPartsFunction dateFromPartsFunction = new DateFromPartsFunction();
    private static final DateNameFunction dateNameFunction = new DateNameFunction();
    private static final DatePartFunction datePartFunction = new DatePartFunction();
    private static final DateTime2FromPartsFunction dateTime2FromPartsFunction = new DateTime2FromPartsFunction();
    private static final DateTimeFromPartsFunction dateTimeFromPartsFunction = new DateTimeFromPartsFunction();
    private static final EomonthFunction eomonthFunction = new EomonthFunction();
    private static final GetDateFunction getDateFunction = new GetDateFunction();
    private static final GetUtcDateFunction getUtcDateFunction = new GetUtcDateFunction();
    private static final IsDateFunction isDateFunction = new IsDateFunction();
    private static final SmallDateTimeFromPartsFunction smallDateTimeFromPartsFunction = new SmallDateTimeFromPartsFunction();
    private static final SysDateTimeFunction sysDateTimeFunction = new SysDateTimeFunction();
    private static final SystemDateTimeFunction sysUtcDateTimeFunction = new SystemDateTimeFunction();
    private static final TimeFromPartsFunction timeFromPartsFunction = new TimeFromPartsFunction();
    private static final YearFunction yearFunction = new YearFunction();
    private static final MonthFunction monthFunction = new MonthFunction();
    private static final DayFunction dayFunction = new DayFunction();
    private static final DateDiffFunction dateDiffFunction = new DateDiffFunction();
    private static final DateAddFunction dateAddFunction = new DateAddFunction();
    private static final FromUnixTimeFunction fromUnixTimeFunction = new FromUnixTimeFunction();

    private static final AbsFunction absFunction = new AbsFunction();
    private static final AcosFunction acosFunction = new AcosFunction();
    private static final AsinFunction asinFunction = new AsinFunction();
    private static final AtanFunction atanFunction = new AtanFunction();
    private static final Atan2Function atn2Function = new Atan2Function();
    private static final CeilingFunction ceilingFunction = new CeilingFunction();
    private static final CosFunction cosFunction = new CosFunction();
    private static final CotFunction cotFunction = new CotFunction();
    private static final DegreesFunction degreesFunction = new DegreesFunction();
    private static final ExpFunction expFunction = new ExpFunction();
    private static final ExprFunction exprFunction = new ExprFunction();
    private static final FloorFunction floorFunction = new FloorFunction();
    private static final LogFunction logFunction = new LogFunction();
    private static final Log10Function log10Function = new Log10Function();
    private static final PiFunction piFunction = new PiFunction();
    private static final PowerFunction powerFunction = new PowerFunction();
    private static final RadiansFunction radiansFunction = new RadiansFunction();
    private static final RandFunction randFunction = new RandFunction();
    private static final RoundFunction roundFunction = new RoundFunction();
    private static final SignFunction signFunction = new SignFunction();
    private static final SinFunction sinFunction = new SinFunction();
    private static final SqrtFunction sqrtFunction = new SqrtFunction();
    private static final SquareFunction squareFunction = new SquareFunction();
    private static final TanFunction tanFunction = new TanFunction();
    private static final CurrentDateFunction currentDateFunction = new CurrentDateFunction();

    static {
        // Each entry wraps a shared function in a FunctionAdapter carrying its SQL name; keys are
        // upper case because getFunction upper-cases the call name, so ascii, Ascii and ASCII all
        // resolve here.
        builtinFunctions.put("ASCII", new FunctionAdapter("ASCII", asciiFunction));
        builtinFunctions.put("CHAR", new FunctionAdapter("CHAR", charFunction));
        builtinFunctions.put("CHARINDEX", new FunctionAdapter("CHARINDEX", charIndexFunction));
        builtinFunctions.put("INDEXOF", new FunctionAdapter("INDEXOF", indexOfFunction));
        builtinFunctions.put("CONTAINS", new FunctionAdapter("CONTAINS", containsFunction));
        builtinFunctions.put("LEN", new FunctionAdapter("LEN", lenFunction));
        // LENGTH is an alias: it reuses lenFunction, and its adapter is named LEN, not LENGTH.
        builtinFunctions.put("LENGTH", new FunctionAdapter("LEN", lenFunction));
        builtinFunctions.put("LTRIM", new FunctionAdapter("LTRIM", ltrimFunction));
        builtinFunctions.put("NCHAR", new FunctionAdapter("NCHAR", ncharFunction));
        builtinFunctions.put("RTRIM", new FunctionAdapter("RTRIM", rtrimFunction));
        builtinFunctions.put("TRIM", new FunctionAdapter("TRIM", trimFunction));
        builtinFunctions.put("SOUNDEX", new FunctionAdapter("SOUNDEX", soundexFunction));
        builtinFunctions.put("SPACE", new FunctionAdapter("SPACE", spaceFunction));
        builtinFunctions.put("UNICODE", new FunctionAdapter("UNICODE", unicodeFunction));
        builtinFunctions.put("CONCATENATE", new FunctionAdapter("CONCATENATE", concatFunction)); // keep support for concatenate
        // CONCAT shares the same concatFunction object as CONCATENATE above.
        builtinFunctions.put("CONCAT", new FunctionAdapter("CONCAT", concatFunction));
        builtinFunctions.put("PATINDEX", new FunctionAdapter("PATINDEX", patIndexFunction));
        builtinFunctions.put("STR", new FunctionAdapter("STR", strFunction));
        builtinFunctions.put("QUOTENAME", new FunctionAdapter("QUOTENAME", quoteNameFunction));
        builtinFunctions.put("STUFF", new FunctionAdapter("STUFF", stuffFunction));
        builtinFunctions.put("REPLACE", new FunctionAdapter("REPLACE", replaceFunction));
        builtinFunctions.put("SUBSTRING", new FunctionAdapter("SUBSTRING", substringFunction));
        builtinFunctions.put("FORMAT", new FunctionAdapter("FORMAT", formatFunction));
        builtinFunctions.put("REPLICATE", new FunctionAdapter("REPLICATE", replicateFunction));
        builtinFunctions.put("LEFT", new FunctionAdapter("LEFT", leftFunction));
        builtinFunctions.put("REVERSE", new FunctionAdapter("REVERSE", reverseFunction));
        builtinFunctions.put("UPPER", new FunctionAdapter("UPPER", upperFunction));
        builtinFunctions.put("RIGHT", new FunctionAdapter("RIGHT", rightFunction));
        builtinFunctions.put("LOWER", new FunctionAdapter("LOWER", lowerFunction));
        builtinFunctions.put("STARTSWITH", new FunctionAdapter("STARTSWITH", startsWithFunction));
        builtinFunctions.put("ENDSWITH", new FunctionAdapter("ENDSWITH", endsWithFunction));

        builtinFunctions.put("XML_EXTRACT", new FunctionAdapter("XML_EXTRACT", xmlExtractFunction));
        builtinFunctions.put("JSON_EXTRACT", new FunctionAdapter("JSON_EXTRACT", jsonExtractFunction));
        builtinFunctions.put("JSON_SUM", new FunctionAdapter("JSON_SUM", jsonSumFunction));
        builtinFunctions.put("JSON_AVG", new FunctionAdapter("JSON_AVG", jsonAvgFunction));
        builtinFunctions.put("JSON_MIN", new FunctionAdapter("JSON_MIN", jsonMinFunction));
        builtinFunctions.put("JSON_MAX", new FunctionAdapter("JSON_MAX", jsonMaxFunction));
        builtinFunctions.put("JSON_COUNT", new FunctionAdapter("JSON_COUNT", jsonCountFunction));

        builtinFunctions.put("ISNULL", new FunctionAdapter("ISNULL", isNullFunction));
        
        builtinFunctions.put("TOSTRING", new FunctionAdapter("TOSTRING", toStringFunction));
        
        builtinFunctions.put("CURRENT_TIMESTAMP", new FunctionAdapter("CURRENT_TIMESTAMP", currentTimestampFunction));
        builtinFunctions.put("DATEFROMPARTS", new FunctionAdapter("DATEFROMPARTS", dateFromPartsFunction));
        builtinFunctions.put("DATENAME", new FunctionAdapter("DATENAME", dateNameFunction));
        builtinFunctions.put("DATEPART", new FunctionAdapter("DATEPART", datePartFunction));
        builtinFunctions.put("DATETIME2FROMPARTS", new FunctionAdapter("DATETIME2FROMPARTS", dateTime2FromPartsFunction));
        builtinFunctions.put("DATETIMEFROMPARTS", new FunctionAdapter("DATETIMEFROMPARTS", dateTimeFromPartsFunction));
        builtinFunctions.put("EOMONTH", new FunctionAdapter("EOMONTH", eomonthFunction));
        builtinFunctions.put("GETDATE", new FunctionAdapter("GETDATE", getDateFunction));
        builtinFunctions.put("GETUTCDATE", new FunctionAdapter("GETUTCDATE", getUtcDateFunction));
        builtinFunctions.put("ISDATE", new FunctionAdapter("ISDATE", isDateFunction));
        builtinFunctions.put("SMALLDATETIMEFROMPARTS", new FunctionAdapter("SMALLDATETIMEFROMPARTS", smallDateTimeFromPartsFunction));
        builtinFunctions.put("SYSDATETIME", new FunctionAdapter("SYSDATETIME", sysDateTimeFunction));
        // SYSUTCDATETIME is backed by SystemDateTimeFunction, a different class from the
        // SysDateTimeFunction behind SYSDATETIME.
        builtinFunctions.put("SYSUTCDATETIME", new FunctionAdapter("SYSUTCDATETIME", sysUtcDateTimeFunction));
        builtinFunctions.put("TIMEFROMPARTS", new FunctionAdapter("TIMEFROMPARTS", timeFromPartsFunction));
        builtinFunctions.put("YEAR", new FunctionAdapter("YEAR", yearFunction));
        builtinFunctions.put("MONTH", new FunctionAdapter("MONTH", monthFunction));
        builtinFunctions.put("DAY", new FunctionAdapter("DAY", dayFunction));
        builtinFunctions.put("DATEDIFF", new FunctionAdapter("DATEDIFF", dateDiffFunction));
        builtinFunctions.put("DATEADD", new FunctionAdapter("DATEADD", dateAddFunction));
        builtinFunctions.put("FROM_UNIXTIME", new FunctionAdapter("FROM_UNIXTIME", fromUnixTimeFunction));
        
        builtinFunctions.put("ABS", new FunctionAdapter("ABS", absFunction));
        builtinFunctions.put("ACOS", new FunctionAdapter("ACOS", acosFunction));
        builtinFunctions.put("ASIN", new FunctionAdapter("ASIN", asinFunction));
        builtinFunctions.put("ATAN", new FunctionAdapter("ATAN", atanFunction));
        builtinFunctions.put("ATN2", new FunctionAdapter("ATN2", atn2Function));
        builtinFunctions.put("CEILING", new FunctionAdapter("CEILING", ceilingFunction));
        builtinFunctions.put("COS", new FunctionAdapter("COS", cosFunction));
        builtinFunctions.put("COT", new FunctionAdapter("COT", cotFunction));
        builtinFunctions.put("DEGREES", new FunctionAdapter("DEGREES", degreesFunction));
        builtinFunctions.put("EXP", new FunctionAdapter("EXP", expFunction));
        builtinFunctions.put("EXPR", new FunctionAdapter("EXPR", exprFunction));
        builtinFunctions.put("FLOOR", new FunctionAdapter("FLOOR", floorFunction));
        builtinFunctions.put("LOG", new FunctionAdapter("LOG", logFunction));
        builtinFunctions.put("LOG10", new FunctionAdapter("LOG10", log10Function));
        builtinFunctions.put("PI", new FunctionAdapter("PI", piFunction));
        builtinFunctions.put("POWER", new FunctionAdapter("POWER", powerFunction));
        builtinFunctions.put("RADIANS", new FunctionAdapter("RADIANS", radiansFunction));
        builtinFunctions.put("RAND", new FunctionAdapter("RAND", randFunction));
        builtinFunctions.put("ROUND", new FunctionAdapter("ROUND", roundFunction));
        builtinFunctions.put("SIGN", new FunctionAdapter("SIGN", signFunction));
        builtinFunctions.put("SIN", new FunctionAdapter("SIN", sinFunction));
        builtinFunctions.put("SQRT", new FunctionAdapter("SQRT", sqrtFunction));
        builtinFunctions.put("SQUARE", new FunctionAdapter("SQUARE", squareFunction));
        builtinFunctions.put("TAN", new FunctionAdapter("TAN", tanFunction));
        
        // Placed after the math group; order in this block matters only when two puts share a key,
        // where the later one replaces the earlier.
        builtinFunctions.put("CURRENT_DATE", new FunctionAdapter("CURRENT_DATE", currentDateFunction));

        // Registers aggregate functions for the aggregate names listed in the driver registry.
        String[] driverAggregates = AggregateFunction.driverAggregateNames();
        // A null array from the driver registry leaves only the fixed functions above. Names are
        // upper-cased, so sum or Sum registers SUM, and names outside these six branches are
        // skipped.
        if (driverAggregates != null) {
            for (int i = 0; i < driverAggregates.length; i++) {
                String name = driverAggregates[i].toUpperCase();

                if (name.equals("SUM")) {
                    // Aggregates are stored directly, not through FunctionAdapter. SUM, AVG, MIN
                    // and MAX return double with arguments 1, 1, while COUNT returns int and
                    // passes 0 as its last argument.
                    builtinFunctions.put("SUM", new AggregateFunction("SUM", "double", 1, 1));
                } else if (name.equals("AVG")) {
                    builtinFunctions.put("AVG", new AggregateFunction("AVG", "double", 1, 1));
                } else if (name.equals("MIN")) {
                    builtinFunctions.put("MIN", new AggregateFunction("MIN", "double", 1, 1));
                } else if (name.equals("MAX")) {
                    builtinFunctions.put("MAX", new AggregateFunction("MAX", "double", 1, 1));
                } else if (name.equals("COUNT")) {
                    builtinFunctions.put("COUNT", new AggregateFunction("COUNT", "int", 1, 0));
                } else if (name.equals("COUNT_DISTINCT")) {
                    // COUNT_DISTINCT is registered only from the driver list; registerAggregates
                    // has no branch for it.
                    builtinFunctions.put("COUNT_DISTINCT", new AggregateFunction("COUNT_DISTINCT", "int", 1, 1));
                }
            }
        }
    }

    /**
     * Settings given to the constructor, kept public; this class reads them only once, in the
     * constructor.
     */
    public ConnectionSettings properties;

    /**
     * Reads allowcustomfunctions once, defaulting to false, so later changes to properties do not
     * affect this registry. A null properties argument fails with NullPointerException on that
     * read.
     */
    public SqlFunctionRegistry(ConnectionSettings properties)
        throws FunctionException {
        this.properties = properties;

        this.allowCustomFunctions = properties.getBooleanProperty("allowcustomfunctions", false);
    }

    /**
     * Registers the standard aggregates as instance functions.
     */
    public void registerAggregates() {
        // Each of the six names is put into customFunctions, replacing any earlier entry under
        // that name. A name the driver list already put into builtinFunctions, such as SUM, still
        // resolves to the builtin, because getFunction checks that table first. TOTAL has no
        // driver counterpart and returns int rather than double.
        for (int i = 0; i < aggregateNames.length; i++) {
            String name = aggregateNames[i];
            if (name.equals("SUM")) {
                customFunctions.put("SUM", new AggregateFunction("SUM", "double", 1, 1));
            } else if (name.equals("AVG")) {
                customFunctions.put("AVG", new AggregateFunction("AVG", "double", 1, 1));
            } else if (name.equals("MIN")) {
                customFunctions.put("MIN", new AggregateFunction("MIN", "double", 1, 1));
            } else if (name.equals("MAX")) {
                customFunctions.put("MAX", new AggregateFunction("MAX", "double", 1, 1));
            } else if (name.equals("COUNT")) {
                customFunctions.put("COUNT", new AggregateFunction("COUNT", "int", 1, 0));
            } else if (name.equals("TOTAL")) {
                customFunctions.put("TOTAL", new AggregateFunction("TOTAL", "int", 1, 1));
            }
        }
    }

    /**
     * Adds or replaces an entry seen by every registry instance. The key is function.name as
     * given, while getFunction looks up the upper-cased call name, so the name must already be
     * upper case to be found.
     */
    public static void addBuiltinFunction(SqlFunction function) {
        // Hashtable already locks each single put; this block additionally excludes any other code
        // that synchronizes on the same table.
        synchronized(builtinFunctions) {
            builtinFunctions.put(function.name, function);
        }
    }

    /**
     * Upper-cases the key so lookups match in any case, and replaces an earlier entry under that
     * key, including one cached by loadCustomFunction.
     */
    public void addCustomFunction(String name, SqlFunction function) {
        customFunctions.put(name.toUpperCase(), function);
    }

    /**
     * An unresolved name is an error here, raised with the name as written in the call.
     */
    public boolean isDeterministic(FunctionCall fc) throws FunctionException {
        SqlFunction function = getFunction(fc);
        if (function == null) {
            throw ErrorFactory.create("rsb:function", "Unknown function: {0}", new Object[] {fc.name});
        }
        return function.isDeterministic();
    }

    /**
     * Same resolution and unknown-name error as isDeterministic.
     */
    public boolean isNullable(FunctionCall fc) throws FunctionException {
        SqlFunction function = getFunction(fc);
        if (function == null) {
            throw ErrorFactory.create("rsb:function", "Unknown function: {0}", new Object[] {fc.name});
        }
        return function.isNullable();
    }

    /**
     * Returns null when nothing matches; matching is case-insensitive because both the load step
     * and the table lookups upper-case the name.
     */
    public SqlFunction getFunction(FunctionCall fc) throws FunctionException {
        if (fc.name.toUpperCase().equals("CAST")) {
            // CAST gets a new CastType per call because its target type, size and scale come from
            // the call itself. Arguments 1, 2 and 3 must be Tokens holding the type name and two
            // integers; a non-numeric size or scale throws NumberFormatException.
            CastType function = new CastType();

            function.type = ((Token)fc.arguments.get(1)).text;
            function.size = Integer.parseInt(((Token)fc.arguments.get(2)).text);
            function.scale = Integer.parseInt(((Token)fc.arguments.get(3)).text);

            // The type name is compared in lower case and rewritten to an internal name. For
            // example, VARCHAR becomes string, INTEGER becomes int through its int prefix, and
            // DATE and DATETIME2 become datetime through the date prefix. SMALLINT matches no
            // branch and raises Unknown datatype.
            String type = function.type.toLowerCase();
            if (type.equals("varchar") || type.equals("string")) {
                function.type = "string";
            }
            else if (type.startsWith("int")) {
                function.type = "int";
            }
            else if (type.equals("long")) {
                function.type = "long";
            }
            else if (type.equals("double")) {
                function.type = "double";
            }
            else if (type.equals("decimal")) {
                function.type = "decimal";
            }
            else if (type.equals("bool") || type.equals("boolean")) {
                function.type = "boolean";
            }
            else if (type.startsWith("date") || type.equals("timestamp")) {
                function.type = "datetime";
            }
            else if (type.equals("time")) {
                function.type = "time";
            }
            else {
                // The message shows the type as the caller wrote it, before lower-casing.
                throw ErrorFactory.create("sql:function", "Unknown datatype: {0}.", new Object[] {function.type});
            }

            // Returned before any table or lookup is consulted, so no registered function named
            // CAST can take its place.
            return function;
        }

        // Attempts to load a custom function.
        loadCustomFunction(fc.name);

        String name = fc.name.toUpperCase();
        // Builtins are checked first, so a custom or instance-registered function cannot override
        // a builtin of the same name.
        if (builtinFunctions.containsKey(name)) {
            return builtinFunctions.get(name);
        } else if (customFunctions.containsKey(name)) {
            return customFunctions.get(name);
        }
        // Null means unknown; each caller decides whether that is an error.
        return null;
    }

    /**
     * Returns false for an unknown name instead of throwing; an Unknown datatype error from the
     * CAST branch still propagates.
     */
    public boolean isAggregate(FunctionCall fc) throws FunctionException {
        SqlFunction function = getFunction(fc);
        if (function != null) {
            return function.aggregate;
        }
        return false;
    }

    /**
     * Builds an evaluator for the whole call, with this registry resolving nested names, then
     * evaluates it with a null argument. When create returns null, the result is null.
     */
    public String evaluate(FunctionCall fc) throws Exception {
        FunctionEvaluator expression = FunctionEvaluator.create(fc, this, "", null);
        if (expression != null) {
            return expression.evaluate(null);
        }
        return null;
    }

    /**
     * Fetches a function from the lookup service and caches it in customFunctions under its
     * upper-case name. It returns early for builtin names, when custom functions are disabled, or
     * when the name is already cached, so a found function is fetched only once per registry.
     */
    private void loadCustomFunction(String function) {
        String name = function.toUpperCase();

        if (builtinFunctions.containsKey(name)) {
            return;
        }
        else if (!this.allowCustomFunctions || customFunctions.containsKey(name)) {
            return;
        }

        // Any exception from creating the service or from the lookup is swallowed, leaving the
        // name unresolved, so getFunction returns null for it.
        try {
            // Attempts to load a custom function from the lookup service.
            if (lookupService == null) {
                ProviderConnection connection = new ProviderConnection(null, null);
                ProviderOperations operations = connection.operations;
                lookupService = operations.getContext();
            }

            // The service is queried with the name in its original case, while the cache key is
            // upper case. A null result caches nothing, so an unknown name is looked up again on
            // every call.
            FormatterInfo formatter = lookupService.findFormatter(function);
            if (formatter != null) {
                customFunctions.put(name, new FunctionAdapter(name, formatter));
            }
        } catch (Exception e) {
            // [do nothing...]
        }
    }
}
