package IxmeZa;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Runs stubs/RemoteConnectorStub.java in a child JVM on a free local port for the qbXML tests,
 * and gives the connection string that reaches it.
 */
class RemoteConnectorStubProcess implements AutoCloseable
{
	private final Process process;
	final int port;

	RemoteConnectorStubProcess() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		process = new ProcessBuilder(java, "stubs/RemoteConnectorStub.java", String.valueOf(port)).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.contains("listening on"))
		{
		}
		if (line == null)
		{
			throw new IllegalStateException("the remote-connector stand-in did not start");
		}
	}

	String connectionString(String companyFile)
	{
		return "URL='http://127.0.0.1:" + port + "' CompanyFile='" + companyFile + "' ApplicationName='Wrapper test'";
	}

	@Override
	public void close()
	{
		process.destroy();
	}
}
