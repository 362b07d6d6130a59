/*
 * An UPSERT statement that reuses the modify-statement parsing and only sets its statement type.
 */
package IxmeZa;

public class UpsertOperation extends ModifyStatement{
    public UpsertOperation(){
        statementType="UPSERT";
    }
    public UpsertOperation(TokenReader para) throws Exception{
        super(para);
        statementType="UPSERT";
    }
    
    /**
     * Copies come back as UpsertOperation, so the UPSERT type is kept.
     */
    @Override
    protected QueryClause newInstance(){
        return new UpsertOperation();
    }
}
