package IxmeZa;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Rc4Decryptor {

  public static byte[] decrypt(byte data[], byte key[]) throws Exception{
    // Create a secret key
    SecretKeySpec desKey = new SecretKeySpec(key, "RC4");

    // Create a cipher
    Cipher cipher = Cipher.getInstance("RC4");
    cipher.init(Cipher.DECRYPT_MODE, desKey);

    // Decrypt the data
    return cipher.doFinal(data);
  
  }  
}
