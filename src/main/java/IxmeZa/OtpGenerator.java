/*
 * Generates and checks six-digit one-time codes from a secret and a moving factor: either an
 * explicit counter or the current time divided by period. generate derives a secret when none is
 * set, writes the code into the password buffer and records the time. validate recomputes codes
 * and compares them with that buffer. The clock can be overridden through the CurrentTime
 * property, and init restores the defaults: time mode, a 30-second period and secret length 32.
 */
package IxmeZa;

/**
 * One-time password generator.
 */

public class OtpGenerator extends PropertyComponent {
	private ByteBuilder secretBuf = new ByteBuilder(); 
	private ByteBuilder codeBuf = new ByteBuilder(); 
	private boolean counterMode; 
	private long counter; 
	private int period; 
	private int lookAhead; 
	private EncodingEngine hmac; 
	private long lastTime; 
	private int secretLength; 
	private long currentTime; 
	private SourceComponent source = null;
	
	/**
	 * lookAhead and currentTime are set only here and not in init, so reset leaves them unchanged.
	 * The source is kept only if it is a SourceComponent.
	 */
	public OtpGenerator(Object so, Object output) {
		super(output); 
		if (so instanceof SourceComponent) {
			source = (SourceComponent)so; 
		}
		hmac = new EncodingEngine(null, output); 
		lookAhead = 1; 
		currentTime = 0; 
		init(); 
	}
	
	public String getSecret() {
		return secretBuf.getText(); 
	}
	
	public void setSecret(String s) {
		secretBuf.setText(s); 
	}
	
	public long getCounter() {
		return counter; 
	}
	
	public void setCounter(long c) {
		counter = c; 
	}
	
	public int getPeriod() {
		return period; 
	}
	
	public void setPeriod(int p) {
		period = p; 
	}
	
	public int getSecretLength() {
		return secretLength; 
	}
	
	public String getPassword() {
		return codeBuf.getText(); 
	}
	
	public void setPassword(String p) {
		codeBuf.setText(p); 
	}
	
	public void setCounterMode(int m) {
		counterMode = (m != 0);
	}
	
	public int getCounterMode() {
		return (counterMode ? 1 :0);
	}
	
	/**
	 * Seconds left on the last generated code. With period 30 and lastTime 100, the next step
	 * starts 20 s later; at 110, diff 10 is below 20, so the result is 30 - 110 % 30 = 10. It is 0
	 * in counter mode, before any generate, if the clock went back, or once the step has passed.
	 */
	public int getValidityTime() {
		if (counterMode) return 0; 
		long cur = currentTimeSeconds(); 
		long diff = cur - lastTime; 
		int timeToTheNextPeriod = period - (int)(lastTime % period); 
		if ((lastTime == 0) || (diff < 0) || (diff >= timeToTheNextPeriod)) return 0; 
		else return (period - (int)(currentTimeSeconds() % period)); 
	}
	
	public void reset() {
		init(); 
	}
	
	public void generate() {
		try {
			// Derive a secret when none has been set.
			if (secretBuf.length() == 0) {
				deriveKey(secretBuf); 
			} 
			// In counter mode the stored counter is the moving factor; otherwise it is the current
			// time step.
			computeHotp(secretBuf, counterMode ? counter : currentCounter(), codeBuf); 
		}
		catch(InvalidParameterException e) {
            throw new AuthenticationException(114, "CreatePassword failed."); 
		}
		lastTime = currentTimeSeconds(); 
		// The counter advances after every generation, even in time mode. Clearing currentTime
		// makes the override apply to one code only.
		++ counter; 
		if (currentTime != 0) currentTime = 0; 
	}
	
	public boolean validate() {
		try {
			boolean res = false; 
			// A password longer than six characters or with a non-digit fails at once; an empty
			// buffer passes this check.
			if (!isDigits(codeBuf)) return res; 
			ByteBuilder b = new ByteBuilder(); 
			// Time mode checks only the current step. Counter mode checks lookAhead counters
			// starting at counter, without advancing it.
			long start = counterMode ? this.counter : this.currentCounter(); 
			long stop = start + (counterMode ? lookAhead : 1); 
			for (long counter = start; counter < stop; counter++) {
				b.clear(); 
				computeHotp(secretBuf, counter, b); 
				if (b.matches(codeBuf.getBytes(), codeBuf.length())) {
					res = true; 
					break; 
				}
			}
			return res; 
		}
		catch(InvalidParameterException e) {
            throw new AuthenticationException(115, "Cannot validate password."); 
		}
	}
	
	/**
	 * CurrentTime and SecretLength can be read and set, while ValidityTime is read-only, so a set
	 * on it does nothing. Sets return an empty string, and other names go to the superclass.
	 */
	@Override
	protected String getProperty(PropertyAccess p) throws AuthenticationException {
		if (p.is("CurrentTime")) {
			if (p.isGet()) return "" + currentTime; 
			else currentTime = p.getLong(); 
		} else if (p.is("ValidityTime")) {
			if (p.isGet()) return "" + getValidityTime();  	
		} else if (p.is("SecretLength")) {
			if (p.isGet()) return "" + secretLength; 
			else secretLength = p.getInt(); 
		} else return super.getProperty(p); 
	    return ""; 
	}
	
	protected void init() throws AuthenticationException {
		codeBuf.clear(); 
		secretBuf.clear(); 
		counterMode = false; 
		counter = 0; 
		period = 30; 
		lastTime = 0; 
		secretLength = 32; 
	}
	
	/**
	 * Builds the MAC key by running the hmac engine, with algorithm 13, over the secret bytes. The
	 * counter is written big-endian into 8 bytes with unsigned shifts, so counter 1 becomes seven
	 * zero bytes followed by 1, and HmacDigest signs those bytes with the key.
	 */
	private void computeHotp(ByteBuilder secret, long c, ByteBuilder hotp) throws InvalidParameterException {
		ByteBuilder varHex = new ByteBuilder(); 
		hmac.reset(); 
		hmac.setAlgorithm(13); 	
		hmac.setInput(secret.getBytes(), 0, secret.length()); 
		hmac.process(); 
		varHex.setBytes(hmac.getOutput()); 
		OtpUtil.encodeCounter(new ByteBuilder(), c, 8);  
		byte[] msgBuf = new byte[8]; 
		for (int i = msgBuf.length - 1; i >= 0; i--) {
			msgBuf[i] = (byte)(c & 255); 
			c = c >>> 8; 
		}
		AbstractHmac hmacSha1 = new HmacSha1(); 
		hmacSha1.setKey(varHex.getBytes());	
		hmacSha1.update(msgBuf, 0, msgBuf.length); 
		byte[] sha1Buf = hmacSha1.doFinal(); 
		// The low four bits of the last MAC byte choose an offset from 0 to 15. The four bytes
		// from there, with the top bit cleared, form a non-negative 31-bit number.
		int offset = sha1Buf[sha1Buf.length - 1] & 0xF; 
		int binCode = (sha1Buf[offset] & 0x7F) << 24
			| (sha1Buf[offset + 1] & 0xFF) << 16
			| (sha1Buf[offset + 2] & 0xFF) << 8
			| (sha1Buf[offset + 3] & 0xFF);  
		// The zero padding and the trim from the front leave six characters, the lowest six
		// decimal digits; for example, 1234 becomes 001234.
		hotp.padWith(6, '0'); 
		hotp.appendInt(binCode); 
		hotp.removeFirst(hotp.length() - 6); 
	}
	
	private boolean isDigits(ByteBuilder buf) {
		if (buf.length() > 6) return false; 
		for (int i = 0; i < buf.length(); i++) {
			char ch = buf.charAt(i); 
			if (ch < '0' || ch > '9') return false; 
		}
		return true; 
	}
	
	/**
	 * period must not be zero, since both this and getValidityTime divide by it.
	 */
	private long currentCounter() {
		return currentTimeSeconds() / period; 
	}
	
	private long currentTimeSeconds() {
		// The CurrentTime override is in milliseconds, like the system clock, and either one is
		// turned into whole seconds.
		long current = (currentTime > 0) ?  currentTime : OtpUtil.currentTimeMillis(); 
		return current / 1000; 
	}

	/**
	 * Fills a buffer of secretLength bytes through OtpUtil.fillSecret, runs it through the hmac
	 * engine, and copies secretLength bytes of the result into buf.
	 */
	private void deriveKey(ByteBuilder buf) {
		ByteBuilder vsn = new ByteBuilder(); 
		OtpUtil.fillSecret(vsn, getSecretLength()); 
		hmac.reset(); 
		hmac.setAlgorithm(13); 
		hmac.setData(vsn.getBytes(), 0, vsn.length());
		hmac.execute(); 
		buf.copyBytes(hmac.getResult(), getSecretLength()); 
	}
	
}
