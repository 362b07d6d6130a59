package IxmeZa;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Test helper: a Jetty server whose one servlet hands each SOAP POST to a QbwcSoapHandler, with a
 * small delegate that accepts one user, sends one qbXML request per session and keeps the
 * responses it receives. Run it by hand with: main PORT USER PASSWORD.
 */
public class QbwcTestServer
{
	/** The qbXML request sent to the Web Connector once per session. */
	public static final String QBXML_REQUEST = "<?xml version=\"1.0\"?><?qbxml version=\"13.0\"?>"
		+ "<QBXML><QBXMLMsgsRq onError=\"stopOnError\"><CustomerQueryRq requestID=\"1\"><MaxReturned>10</MaxReturned>"
		+ "</CustomerQueryRq></QBXMLMsgsRq></QBXML>";

	/** Accepts one user name and password; tracks the tickets it issued. */
	public static class DemoDelegate implements QbwcDelegate
	{
		private final String user;
		private final String password;
		final Set<String> openTickets = Collections.synchronizedSet(new HashSet<String>());
		final Set<String> sentTickets = Collections.synchronizedSet(new HashSet<String>());
		final Vector<String> responses = new Vector<String>();
		final Vector<String> errors = new Vector<String>();

		public DemoDelegate(String user, String password)
		{
			this.user = user;
			this.password = password;
		}

		public void delegateError(int errorCode, String errorMessage)
		{
			errors.add(errorCode + ": " + errorMessage);
		}

		public void delegateAuthenticate(String strUserName, String strPassword, boolean[] validUser, boolean[] busy,
				boolean[] noFileSelected, String[] ticket, String[] filename, int[] majorversion, int[] minorversion)
		{
			validUser[0] = user.equals(strUserName) && password.equals(strPassword);
			if (validUser[0])
				openTickets.add(ticket[0]);
		}

		public void delegateClientVersion(String strVersion, String[] okMsg, String[] errorMsg, String[] warningMsg)
		{
			if (strVersion.startsWith("1."))
				errorMsg[0] = "Web Connector " + strVersion + " is too old.";
		}

		public void delegateCloseConnection(String ticket, String[] outResult)
		{
			outResult[0] = openTickets.remove(ticket) ? "OK" : "Unknown ticket";
		}

		public void delegateConnectionError(String ticket, String hresult, String message, String[] outResult)
		{
			errors.add(hresult + ": " + message);
		}

		public void delegateGetInteractiveUrl(String wcTicket, String[] url)
		{
		}

		public void delegateGetLastError(String ticket, boolean[] noOp, boolean[] interactiveMode, String[] outResult)
		{
			outResult[0] = errors.isEmpty() ? "" : errors.lastElement();
		}

		public void delegateInteractiveDone(String wcTicket, String[] outResult)
		{
		}

		public void delegateInteractiveRejected(String wcTicket, String reason, String[] outResult)
		{
		}

		public void delegateReceiveResponseXml(String ticket, String response, String hresult, String message,
				boolean strReceivedIsEmpty, int[] result)
		{
			if (!strReceivedIsEmpty) {
				errors.add(hresult + ": " + message);
				result[0] = -1;
				return;
			}
			responses.add(response);
		}

		public void delegateSendRequestXml(String ticket, String companyRet, String hostRet, String preferencesRet,
				String strCompanyFileName, String qbXMLCountry, int qbXMLMajorVers, int qbXMLMinorVers, String[] result)
		{
			if (openTickets.contains(ticket) && sentTickets.add(ticket))
				result[0] = QBXML_REQUEST;
		}

		public void delegateServerVersion(String[] outResult)
		{
			outResult[0] = "1.0";
		}
	}

	/** Hands each POST to a new handler over the shared delegate. */
	public static class QbwcServlet extends HttpServlet
	{
		private final QbwcDelegate delegate;

		public QbwcServlet(QbwcDelegate delegate)
		{
			this.delegate = delegate;
		}

		@Override
		protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
		{
			QbwcSoapHandler handler = new QbwcSoapHandler(delegate, null);
			try {
				handler.readRequest(request);
				handler.processRequest();
			} catch (RuntimeException e) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
				return;
			}
			handler.writeResponse(response);
		}
	}

	/** Starts Jetty on the port (0 picks a free one) with the servlet at /qbwc. */
	public static Server start(int port, QbwcDelegate delegate) throws Exception
	{
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new QbwcServlet(delegate)), "/qbwc");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static int portOf(Server server)
	{
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String user = args.length > 1 ? args[1] : "qbwc";
		String password = args.length > 2 ? args[2] : "secret";
		Server server = start(port, new DemoDelegate(user, password));
		System.out.println("Web Connector endpoint: http://127.0.0.1:" + portOf(server) + "/qbwc");
		server.join();
	}
}
