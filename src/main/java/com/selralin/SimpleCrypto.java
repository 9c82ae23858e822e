/*
 * Turns a text into Base64 AES ciphertext and back. The 128-bit key is taken from the SHA-256
 * digest of a key string, so the same string always yields the same key and both directions agree
 * across restarts.
 */
package com.selralin;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts kept on the device with AES; the same key gives back the same text on any
 * later start.
 */
public class SimpleCrypto {

	public static String encrypt(String key, String clear) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		return Base64.encodeToString(cipher.doFinal(clear.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Uses bytes 0 to 15 of the 32-byte digest, which gives an AES-128 key.
		return new SecretKeySpec(digest, 0, 16, "AES");
	}
}
