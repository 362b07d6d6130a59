/*
 * A modify statement fixed to type INSERT, built empty or parsed from a token reader.
 */
package IxmeZa;

public class InsertRequest extends ModifyStatement {
    public InsertRequest() {
        statementType = "INSERT";
    }
    
    public InsertRequest(TokenReader source) throws Exception {
        super(source);
        statementType = "INSERT";
    }
    
    @Override
    protected QueryClause newInstance() {
        return new InsertRequest();
    }
    
}
