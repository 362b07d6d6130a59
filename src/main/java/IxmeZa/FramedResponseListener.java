package IxmeZa;

/**
 * Events of the Telnet client FramedResponseParser, under the short names that client calls:
 * <ul>
 * <li>a(int, String): an error (code, description)</li>
 * <li>a(String, int, String): a status line of the connection (event, code, description)</li>
 * <li>b(int, String): the connection is up (code 0) or failed</li>
 * <li>c(int, String): the connection closed</li>
 * <li>m(byte[]): data from the server, with the IAC commands removed</li>
 * <li>n(byte[]): the body of a subnegotiation (IAC SB ... IAC SE)</li>
 * <li>r(int): a two-byte command (IAC cmd) other than an option request</li>
 * <li>s(int): the server sent DO option</li>
 * <li>t(int): the server sent DONT option</li>
 * <li>u(int): the server sent WILL option</li>
 * <li>v(int): the server sent WONT option</li>
 * <li>aZ(): the client may send again</li>
 * </ul>
 */
public interface FramedResponseListener
{
	void a(int code, String description);

	void a(String event, int code, String description);

	void b(int code, String description);

	void c(int code, String description);

	void m(byte[] data);

	void n(byte[] data);

	void r(int command);

	void s(int option);

	void t(int option);

	void u(int option);

	void v(int option);

	void aZ();
}
