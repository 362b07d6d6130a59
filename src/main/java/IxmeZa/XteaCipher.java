/*
 * Encrypts and decrypts a byte buffer in place with the XXTEA block algorithm. It works on
 * big-endian 32-bit words and a 128-bit key, which toIntKey splits from 16 bytes into four ints.
 * Bytes past the last full word are left unchanged.
 */
package IxmeZa;

public class XteaCipher extends BlockCipher3{

  private static int readInt(byte[] b, int pos){
    return (b[pos] << 24) & 0xFF << 24 |
           (b[pos + 1] << 16) & 0xFF << 16 |
           (b[pos + 2] << 8) & 0xFF << 8 |
           b[pos + 3] & 0xFF;
  }

	private static void writeInt(int val,byte[] b,int pos){
		b[pos]=(byte)(val>>>24);
		b[pos+1]=(byte)(val>>>16);
		b[pos+2]=(byte)(val>>>8);
		b[pos+3]=(byte)val;
	}

	static void toIntKey(byte[] key,int[] key2){
		for(int i=0;i<4;i++)
			key2[i]=readInt(key,i*4);
	}

	static void encipher(byte[] buffer,int[] key) {
    int n=buffer.length>>>2;
		// The round count falls as the buffer grows: 8 bytes give n=2 and 32 rounds, and 16 bytes
		// give n=4 and 19 rounds. A buffer shorter than 4 bytes makes n zero, and this division
		// throws ArithmeticException.
		int rounds=6+52/n;
		final int delta= -1640531527;
		int s=0;
		int a,b;
		int[]z=new int[n];
		for(int i=0;i<z.length;i++){
			z[i]=readInt(buffer,i*4);
		}

		a=0;
		b=z[n-1];
		for(int rou=rounds;rou>0;rou--){
      s+=delta;
      int t=(s>>>2)&3;
      int e;
      for(e=0;e<n-1;e++){
        a=z[e+1];
        z[e]+=((b>>>5^a<<2)+(a>>>3^b<<4))^((s^a)+(key[(e&3)^t]^b));
        b=z[e];
      }
      a=z[0];
      b=z[n-1]+=((b>>>5^a<<2)+(a>>>3^b<<4))^((s^a)+(key[(e&3)^t]^b));
		}

		for(int i=0;i<n;i++)
			writeInt(z[i],buffer,i*4);
	}

	static void decipher(byte[] buffer,int[] key) {
    int n=buffer.length>>>2;
		int rounds=6+52/n;
		final int delta= -1640531527;
		int s=0;
		int a,b;
		int[]z=new int[n];
		for(int i=0;i<z.length;i++){
			z[i]=readInt(buffer,i*4);
		}

    // Starts the sum where enciphering ended, at delta times rounds with int wraparound, and steps
    // it back by delta each round until it reaches zero.
    s=delta*rounds;
		b=z[0];
		while(s!=0){
      int t=(s>>>2)&3;
      int e;

      for (e=n-1;e>0;e--){
        a=z[e-1];
        z[e]-=(a>>>5^b<<2)+(b>>>3^a<<4)^(s^b)+(key[(e&3)^t]^a);
        b=z[e];
      }

      a=z[n-1];
      z[0]-=(a>>>5^b<<2)+(b>>>3^a<<4)^(s^b)+(key[(e&3)^t]^a);
      b=z[0];
      s-=delta;
		}

		for(int i=0;i<n;i++)
			writeInt(z[i],buffer,i*4);
	}
}
