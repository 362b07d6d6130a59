package IxmeZa;

public class UpsertOperation extends ModifyStatement{
    public UpsertOperation(){
        statementType="UPSERT";
    }
    public UpsertOperation(ParserContext para) throws Exception{
        super(para);
        statementType="UPSERT";
    }
    
    @Override
    protected QueryClause newClause(){
        return new UpsertOperation();
    }
}
