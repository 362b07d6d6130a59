package IxmeZa;

import java.text.DecimalFormat;
import java.util.Date;

public class TimeProtocolClient extends UdpClientBase {
    protected int protocol = 0;
    private int busyState = 0;
    private String gmtTime = "";
    private String rawDate = "";
    private int port = 37;
    private String host = "clock.nist.gov";
    private boolean returnSecondsFraction = false;
    private ErrorHandler listener = null;

    public TimeProtocolClient(Object owner, Object context) {
        super(owner, context);
        if (owner instanceof ErrorHandler) {
            this.listener = (ErrorHandler)owner;
        }

    }

    public void requestTime() throws QbException {
        this.startRequest(2);
    }

    public void requestDaytime() throws QbException {
        this.startRequest(1);
    }

    @Override
    protected String config(PropertyRequest pv) throws QbException {
        if (pv.matches("ReturnSecondsFraction")) {
            if (pv.isQuery()) {
                return "" + this.returnSecondsFraction;
            } else {
                this.returnSecondsFraction = pv.getBooleanValue();
                return "";
            }
        } else {
            return super.config(pv);
        }
    }

    @Override
    void reset() {
        this.rawDate = "";
        this.gmtTime = "";
        super.reset();
    }

    @Override
    void interrupt() {
        synchronized(this.lock) {
            super.interrupt();
            this.rawDate = "";
            this.gmtTime = "";
            ArrayUtils.notifyWaiters(this.lock);
        }
    }

    public boolean isIdle() {
        return this.busyState == 0;
    }

    public void startRequest(int type) throws QbException {
        this.performRequest(type);
    }

    private void performRequest(int type) throws QbException {
        if (type == 0) {
            this.interrupt();
        } else {
            synchronized(this.lock) {
                if (this.busyState != 0) {
                    throw new QbException(1000, "Control is busy performing current action.");
                }

                this.reset();
                this.busyState = type;
            }

            this.setRemotePort(this.port);
            this.setRemoteHost(this.host);
            ByteBuilder buffer = new ByteBuilder();

            try {
                // protocol 1 sends a 48-byte SNTP request, otherwise a short TIME probe
                if (this.protocol == 1) {
                    buffer.append((byte)27);

                    for(int i = 1; i < 48; ++i) {
                        buffer.append((byte)0);
                    }
                } else {
                    buffer.appendBytes(ByteUtils.toBytes("time?"));
                }

                this.setActive(true);
                this.send(buffer.toByteArray());
                synchronized(this.lock) {
                    while(this.gmtTime.length() == 0) {
                        this.doEvents();
                    }
                }
            } finally {
                this.busyState = 0;
                this.setActive(false);
            }

        }
    }

    public String getRawDate() {
        return this.rawDate;
    }

    public String getGmtTime() {
        return this.gmtTime;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) throws QbException {
        this.port = port;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) throws QbException {
        this.host = host;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public void setProtocol(int protocol) throws QbException {
        if (protocol >= 0 && protocol <= 1) {
            this.protocol = protocol;
            if (protocol == 1) {
                this.setPort(123);
            } else {
                this.setPort(37);
            }

        } else {
            throw new QbException(202, "Invalid Protocol.");
        }
    }

    @Override
    public void fireError(int errorCode, String errorMessage) {
        if (this.listener != null) {
            this.listener.handleError(errorCode, errorMessage);
        }

    }

    @Override
    public void onDataIn(byte[] buf, String urlPath, int port) {
        try {
            this.setActive(false);
        } catch (QbException e) {
            ;
        }

        int iTimeOffset = 0;
        int iFracOffset = -1;
        if (this.protocol == 1) {
            iTimeOffset = 40;
            iFracOffset = 44;
        }

        // milliseconds between 1900-01-01 and 1970-01-01
        long iBaseMSVal = 2208988800000L;
        long iTime = ByteUtils.readInt(buf, iTimeOffset, 4) & 4294967295L;
        long iFraction = 0L;
        if (iFracOffset > 0 && buf.length >= 0 + iFracOffset + 4) {
            iFraction = (long)(((double)(ByteUtils.readInt(buf, iFracOffset, 4) & 4294967295L) / 4.294967296E9 + 5.0E-5D) * 10000.0D);
        }

        Date dtTime = new Date(iTime * 1000L - iBaseMSVal);
        this.gmtTime = dtTime.toGMTString();
        this.rawDate = dtTime.toString();
        String timeStr;
        if (this.returnSecondsFraction) {
            timeStr = this.gmtTime;
            timeStr = timeStr.substring(0, timeStr.length() - 4);
            DecimalFormat df = new DecimalFormat("0000");
            timeStr = timeStr + "." + df.format(new Long(iFraction)) + " GMT";
            this.gmtTime = timeStr;
        }

    }
}
