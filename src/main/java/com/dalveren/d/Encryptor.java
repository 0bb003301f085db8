package com.dalveren.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

// 
// This class provide secret key generation method as well
// as encrypt data using AES and RSA.
// 
public class Encryptor {
	private static SecretKey secretKey = null;
	private static final byte[] iv = ("0000000000000000").getBytes();
	
	private static Cipher cbcCipher = null;
	private static Cipher rsaCipher = null;
	
	public static SecretKey getSecretKey()
	{
		try 
        {
            if (secretKey == null) 
            {
		    	KeyGenerator kgen = KeyGenerator.getInstance("AES");
		    	SecureRandom random = new SecureRandom();
		    	kgen.init(128, random);  
		    	secretKey = kgen.generateKey();
		    }
        } 
        catch (Exception ignored)
        {
        	secretKey = null;
        }
        
        return secretKey;
	}
	
	private static PublicKey loadPublicKey() 
	       throws IOException, InvalidKeySpecException, NoSuchAlgorithmException 
	{
		final String base64PublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsLUQ7epavzOIV23PDQYffX//p\n8kN7NVoKww/HgJgeUnn8TE4pUsOl5NPdKZvnZwFPqw1Q3kAc/nrm1rg5+0efPXu2\nxCs6O7gaVdNXx+Ct/6+P4BxstrUi1Y5pI5Rcx+1bdHdAMuyohBNLfInMtknoqo25\nSPX3LizS23HsbDt9JQIDAQAB";
	
		byte[] data = Base64Decoder.decodeThrowing(base64PublicKey);

		X509EncodedKeySpec spec = new X509EncodedKeySpec(data);
		KeyFactory publicKeyFactory = KeyFactory.getInstance("RSA");
		return publicKeyFactory.generatePublic(spec);
	}
	
	public static byte[] encryptAes(final SecretKey key, byte[] src)
	{
		byte[] result = new byte[0];
		IvParameterSpec ivParm = new IvParameterSpec(iv);
		
        try 
        {
            if (cbcCipher == null)
            {
                cbcCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cbcCipher.init(Cipher.ENCRYPT_MODE, key, ivParm);
            }
            
            result = cbcCipher.doFinal(src);
        } 
        catch (Exception ignored)
        {
        	cbcCipher = null;
        }
        
        return result;
	}
	
	public static byte[] encryptRsa(byte[] src)
	{
		byte[] result = new byte[0];
	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		if (rsaCipher == null)
		{
    		try
    		{
    			rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    			PublicKey publicKey = loadPublicKey();
    			rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
    		}
    		catch (Exception ignored)
    		{
    			rsaCipher = null;
    		}
		}
		
		try 
        {
        	// RSA with PKCS#1 padding takes at most 117 bytes per block
        	int blockLen = 117;
	    	int i = 0;
	    	int leftLen = src.length;
            while ((leftLen - (blockLen * i)) > 0)
            {
            	byte[] cache;
            	if (leftLen - (blockLen * i) > blockLen)
            		cache = rsaCipher.doFinal(src, blockLen * i, blockLen);
            	else
            		cache = rsaCipher.doFinal(src, blockLen * i, leftLen - (blockLen * i));
            	baos.write(cache, 0, cache.length);
            	++i;
            }
            
            result = baos.toByteArray();
        } 
        catch (Exception ignored)
        {
        	rsaCipher = null;
        }
        finally
        {
        	try
        	{
        		baos.close();
        	}
        	catch (Exception ignored)
        	{
        		rsaCipher = null;
        	}
        }
	
	    return result;
	}
}
