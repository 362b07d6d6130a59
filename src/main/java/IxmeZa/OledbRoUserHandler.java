package IxmeZa;

/*
 * This class augments the base RpcHandler and handles RO connections.
 */
class OledbRoUserHandler extends RpcHandler {
	private DbContext dbContext;

	/** 
	 * Creates a new handler linked to the specified context.
	 * 
	 * @param dbContext The shared database context instance
	 */
	public OledbRoUserHandler(DbContext dbContext) {
		this.dbContext = dbContext;
	}

	/** @exclude */
	@Override
	public void process(TdsRequest request, ProcedureArgs spArgs,
			Object[] results) throws TdsException {
		ParameterToken tableP = spArgs.getFirstParameter();
		ParameterValue parm = null;
		try {
			parm = ProcedureArgs.parseParameter(tableP.value);
		} catch (Exception e) {
			throw new TdsException(16, ProviderException
					.messageOf(e));
		}
		QueryExecutor qexec = null;
		// use the read-only executor when sp_oledb_ro_usrname is called
		if (parm.text
				.equalsIgnoreCase("sp_oledb_ro_usrname"))
		{
			qexec = ExecutorFactory.readOnly();
		}
		TokenBuffer content = new TokenBuffer();
		int xlateError = 0; // okay
		if (qexec != null)
			xlateError = executeQuery(request, qexec, content, true);
		if (request.isClosed() == true)
			return; // session already closed
		writeErrorPacket(request, content, (short) 224,
				xlateError);
	}

	/*
	 * Constructs the TDS packet returned to the client.
	 */
	@Override
	protected void writeErrorPacket(TdsRequest request, TokenBuffer content,
			short errorNumber, int xlateError) throws TdsException {
		if (xlateError != 0) {
			sendPacket(request, (short) 4, content, false);
			TokenWriter.writeError(content, dbContext.version,
					(short) 17, (short) 193,
					xlateError);
		}
		TokenWriter.writeInt(content,
				0);
		TokenWriter.writeFinalDone(content, dbContext.version, (short) 0,
				(short) 224, 0L);
		sendPacket(request, (short) 4, content, true);
	}
}
