/*
 * Command that lists the tables or views of a data source. getInfo describes its inputs and output
 * as an rsb:info block, and execute hands the connection input and the context to
 * TableLister.list.
 */
package IxmeZa;

public class TableListCommand extends OperationBase
        implements ItemReference {
    /**
     * The tableorview input defaults to ALL; execute itself reads only the connection input.
     */
    public String getInfo() {
        return "<rsb:info desc='Gets the tables available in the provider.'>"
                + "<input name='connection' desc='The connection string to connect to the data source. This syntax of the connection string is same as the SQL syntax.' req='true' source='provider_conn'/>"
                + "<input name='tableorview' desc='The types (tables or views) that should be listed.' def='ALL' values='ALL, TABLES, VIEWS'/>"
                + "<output name='*:*' desc='The table listing.'/>"
                + "</rsb:info>";
    }

    public void execute(ProcessContext2 context)
            throws ProtocolException {
        TableLister.list(this, context, context.getInput("connection"));
    }
}
