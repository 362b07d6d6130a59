/*
 * Socket connection whose middle constructor argument is always null.
 */
package IxmeZa;

public class ConnectionStub extends SocketConnection {

    //
    // Public Constructor
    //

    public ConnectionStub(Object parent, Object context) {
        super(parent, null, context);
    }

}
