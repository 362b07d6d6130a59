/*
 * Splits incoming bytes into plain data, framed blocks and two-byte escape commands, and writes
 * the same encodings outbound. processBytes runs a state machine whose state field persists across
 * calls, so an escape split between two chunks resumes correctly. Plain bytes gather in buffer and
 * are flushed to onPayload when a command starts or a chunk ends. Each decoded event goes to the
 * optional listener passed as the first constructor argument. While active is set, escape handling
 * stops and the rest of each chunk passes through as payload.
 */
package IxmeZa;

public class FramedResponseParser extends StreamClientBase
{
    /**
     * The state values mean: 1 plain data, 2 after an escape byte, 3 inside a framed block, 4 an
     * escape inside a block, and 5 to 8 waiting for the value byte of one of the four command
     * types.
     */
    private int state = 1;
    private boolean active = false;
    private ByteAccumulator buffer = new ByteAccumulator();
    private FramedResponseListener listener = null;

    public FramedResponseParser(Object o1, Object o2)
    {
        super(o1, o2);

        if((o1 instanceof FramedResponseListener)) {
            listener = (FramedResponseListener)o1;
        }

        try
        {
            // The port is 992 when implicitSsl is set and 23 otherwise. A CodecException from
            // setPort is swallowed, and defaultPort ends up 23 either way.
            int i = 23;
            if (implicitSsl) {
                i = 992;
            }
            setPort(i);
        }
        catch (CodecException e) {
        }
        defaultPort = 23;
    }
	
    public void sendString(String text) throws CodecException {
        queueText(text);

        // The text is queued and then sent at once, rather than left waiting in the queue.
        sendQueued(true);
    }

    @Override
    void reset() {
        super.reset();
        // Besides the superclass reset, any queued outbound data is dropped.
        dropQueued();
    }

    @Override
    void initSequence() {
        sessionNumber = localPort();
        // The session number is taken from the local port, and 0 is replaced by 1 so it is never
        // zero.
        if (sessionNumber == 0)
            sessionNumber = 1;
    }

    public void writeBytes(byte[] data, int start, int count)
            throws CodecException
    {
        sendBytes(data, start, count);
    }

    public void writeEscape(byte b1, byte b2)
            throws CodecException
    {
        // Sends three bytes: the escape byte -1 (0xFF) followed by b1 and b2.
        send(new byte[] { -1, b1, b2 });
    }

    public void setActive(boolean b) {
        active = b;
    }

    public boolean isActive() {
        return active;
    }

    public void writeBytes(byte[] data)
            throws CodecException
    {
        writeBytes(data, 0, data.length);
    }

    public void writeEscapedByte(int b)
            throws CodecException
    {
        send(new byte[] { -1, (byte)b });
    }

    public void writeOp3(int b)
            throws CodecException
    {
        // This sends 0xFF 0xFD b, which processBytes decodes through state 5 and reports with
        // onOp3Value. writeOp2, writeOp5 and writeOp4 pair the same way with -2, -5 and -4.
        writeEscape((byte)-3, (byte)b);
    }

    public void writeOp2(int b)
            throws CodecException
    {
        writeEscape((byte)-2, (byte)b);
    }

    public void writeOp5(int b)
            throws CodecException
    {
        writeEscape((byte)-5, (byte)b);
    }

    public void writeOp4(int b)
            throws CodecException
    {
        writeEscape((byte)-4, (byte)b);
    }

    public void writeFramed(byte[] data)
            throws CodecException
    {
        writeFramed(data, 0, data.length);
    }

    public void writeFramed(byte[] data, int start, int count)
            throws CodecException
    {
        // The data is placed between 0xFF 0xFA and 0xFF 0xF0, the same markers processBytes uses
        // to open and close a framed block.
        send(new byte[] { -1, -6 });
        sendBytes(data, start, count);
        send(new byte[] { -1, -16 });
    }

    private void flushBuffer() {
        // Only a non-empty buffer is delivered, so onPayload never receives an empty array.
        if (buffer.size() > 0) {
            onPayload(buffer.toByteArray());
            buffer.reset();
        }
    }

    @Override
    public void processBytes(byte[] data, boolean more)
    {
        for (int i = 0; i < data.length; i++) { 
        	if(active)
        	{
        		// Once active, the bytes from i to the end of the chunk are delivered in a single
        		// payload call, and state is left unchanged.
        		buffer.writeBytes(data, i, data.length - i);
                flushBuffer();
                return;
            }
            byte b = data[i];

            // 0xFF escapes a command byte; a doubled 0xFF stands for a literal 0xFF.
            // A block opened by 0xFF 0xFA runs until 0xFF 0xF0.
            switch (state)
            {
                case 1:
                    if (b == -1)
                        state = 2;
                    else
                        buffer.write(b);
                    break;
                case 2:
                    // For example, the bytes 0x41 0xFF 0xFF leave 0x41 0xFF in the buffer. The
                    // bytes 0x41 0xFF 0xFD 0x01 flush 0x41 and then report 1 through onOp3Value.
                    if (b == -1) {
                        buffer.write((byte)-1);
                        state = 1;
                    } else {
                        // Pending plain data is flushed before any command is handled, so payload
                        // and command events reach the listener in stream order.
                        flushBuffer();
                        if (b == -3)
                            state = 5;
                        else if (b == -2)
                            state = 6;
                        else if (b == -5)
                            state = 7;
                        else if (b == -4)
                            state = 8;
                        else if (b == -6)
                            state = 3;
                        else {
                            // A command byte outside the five recognized ones is reported on its
                            // own through onPlainByte, and plain-data mode resumes.
                            onPlainByte(b);
                            state = 1;
                        }
                    }
                    break;
                case 3:
                    if (b == -1)
                        state = 4;
                    else
                        buffer.write(b);
                    break;
                case 4:
                    if (b == -1) {
                        buffer.write((byte)-1);
                        state = 3;
                    } else if (b == -16) {
                        if (buffer.size() > 0) {
                            // A closing marker delivers the collected block through onBytes, which
                            // is separate from the onPayload path.
                            onBytes(buffer.toByteArray());
                            buffer.reset();
                        }
                        state = 1;
                    } else {
                        // Any byte other than 0xFF or 0xF0 after an escape inside a block stops
                        // this chunk with error 4001, and state stays at 4.
                        failProtocol(new CodecException(4001, "Invalid server response."));
                        return;
                    }
                    break;
                case 5:
                    onOp3Value(b);
                    state = 1;
                    break;
                case 6:
                    onOp2Value(b);
                    state = 1;
                    break;
                case 7:
                    onOp5Value(b);
                    state = 1;
                    break;
                case 8:
                    onOp4Value(b);
                    state = 1;
            }

        }

        flushBuffer();
    }

    public void onPlainByte(int b)
    {
        // This method and all the event methods below forward to the listener only when one was
        // supplied; with no listener the event is dropped.
        if (listener != null)
            listener.r(b);
    }

    @Override
    public void onMessage(int severity, String text)
    {
        if (listener != null)
            listener.a(severity, text);
    }

    @Override
    public void onElement(String op, int severity, String path, String text)
    {
        if (listener != null)
            listener.a(op, severity, path);
    }

    @Override
    public void onResponseCode(int code, String text)
    {
        if (listener != null)
            listener.b(code, text);
    }

    public void onPayload(byte[] content)
    {
        if (listener != null)
            listener.m(content);
    }

    public void onOp3Value(int b)
    {
        if (listener != null)
            listener.s(b);
    }

    public void onOp2Value(int b)
    {
        if (listener != null)
            listener.t(b);
    }

    @Override
    public void onWarning(int severity, String reason)
    {
        if (listener != null)
            listener.c(severity, reason);
    }

    @Override
    public void onComplete()
    {
        // The superclass completion runs before the listener is notified.
        super.onComplete();

        if (listener != null)
            listener.aZ();
    }

    public void onBytes(byte[] content)
    {
        if (listener != null)
            listener.n(content);
    }

    public void onOp5Value(int b)
    {
        if (listener != null)
            listener.u(b);
    }

    public void onOp4Value(int b)
    {
        if (listener != null)
            listener.v(b);
    }
}
