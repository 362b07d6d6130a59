package IxmeZa;

/** Computes the result a TDS procedure call answers with. */
interface QueryExecutor
{
	DataTable execute(TdsRequest request) throws Exception;
}
