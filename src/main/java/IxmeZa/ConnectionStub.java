package IxmeZa;

public class ConnectionStub extends ConnectionBase {

    //
    // Public Constructor
    //

    public ConnectionStub(Object parent, Object context) {
        super(parent, context);
    }

}
