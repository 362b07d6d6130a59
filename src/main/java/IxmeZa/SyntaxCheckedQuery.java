package IxmeZa;

/**
 * Syntax checked query.
 *
 * <p>Reports a syntax error if the parsed clause is empty.</p>
 *
 */
class SyntaxCheckedQuery extends QueryClause {
    /**
     * @param tokenReader stream tokenizer
     */
    public SyntaxCheckedQuery(TokenReader tokenReader)
            throws Exception {
        clause = SqlParser.parse(tokenReader, true);
        if (clause == null || clause.equals("")) {
            throw ErrorFactory.create("sqlSyntaxException", "Syntax error.");
        }
    }
}
