/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding. init must run first; it sets up one cipher per
 * direction, both with the same static IV, and each doFinal call handles a whole message.
 */
package com.ixtefen.android.ocha.framework.utils.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES Cipher
 *
 */
public class AesCipher {

  /**
   * 16 bytes, shared by every instance and every message.
   */
  private static byte[] iv =
      {0X0A, 0X01, 0X0B, 0X05, 0X04, 0X0F, 0X07, 0X09, 0X17, 0X03, 0X01, 0X06, 0X08, 0X0C, 0X0D, 0X5B};
  private Key key;
  private Cipher encryptCipher;
  private Cipher decryptCipher;

  public void init(byte[] raw) throws Exception {
    // raw must be 16, 24 or 32 bytes long, or the cipher init calls below throw.
    key = new SecretKeySpec(raw, "AES");
    encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    IvParameterSpec ips = new IvParameterSpec(iv);
    encryptCipher.init(Cipher.ENCRYPT_MODE, key, ips);
    decryptCipher.init(Cipher.DECRYPT_MODE, key, ips);
  }

  public byte[] encrypt(byte[] data, int offset, int length) throws Exception {
    // Output is padded to the next multiple of 16 bytes: 5 bytes give 16, and 16 give 32. Before
    // init this throws NullPointerException.
    return encryptCipher.doFinal(data, offset, length);
  }

  public byte[] decrypt(byte[] data, int offset, int length) throws Exception {
    return decryptCipher.doFinal(data, offset, length);
  }

  public byte[] encrypt(byte[] data) throws Exception {
    return encrypt(data, 0, data.length);
  }

  public byte[] decrypt(byte[] data) throws Exception {
    return decrypt(data, 0, data.length);
  }
}
