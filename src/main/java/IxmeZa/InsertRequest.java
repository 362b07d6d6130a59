package IxmeZa;

public class InsertRequest extends BaseRequest {
    public InsertRequest() {
        operation = "INSERT";
    }
    
    public InsertRequest(TokenReader source) throws Exception {
        super(source);
        operation = "INSERT";
    }
    
    @Override
    protected QueryClause createEmpty() {
        return new InsertRequest();
    }
    
}
