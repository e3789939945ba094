/*
 * One instance per process, built on the application context, holds the key preferences and a
 * SecureRandom. encrypt and decrypt each fetch the alias's key through key, which creates and
 * stores a 256-bit key on first use.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption of strings with keys made once and kept in the app's private preferences.
 * Each key has an alias; a null alias is the app's default key. The result is Base64 of the
 * random IV followed by the cipher text.
 */
public class CryptoHelper {
	private static final String DEFAULT_ALIAS = "default";
	private static final int IV_BYTES = 12;
	private static CryptoHelper instance;

	private final SharedPreferences keys;
	private final SecureRandom random = new SecureRandom();

	private CryptoHelper(Context context) {
		keys = context.getSharedPreferences("crypto_keys", Context.MODE_PRIVATE);
	}

	public static synchronized CryptoHelper getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context means the singleton holds no activity.
			instance = new CryptoHelper(context.getApplicationContext());
		}
		return instance;
	}

	public String encrypt(String plain, String alias) throws GeneralSecurityException {
		byte[] iv = new byte[IV_BYTES];
		// A fresh IV on every call, so the same text encrypts differently each time.
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key(alias), new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// The sealed bytes end with the 16-byte tag; for 5 bytes of text, out is 12 + 5 + 16 = 33
		// bytes, or 44 Base64 characters.
		byte[] out = new byte[iv.length + sealed.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(sealed, 0, out, iv.length, sealed.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public String decrypt(String encrypted, String alias) throws GeneralSecurityException {
		byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The first 12 bytes are read as the IV and the rest as cipher text with its tag; a wrong
		// alias or altered data fails the tag check and throws a GeneralSecurityException.
		cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(128, in, 0, IV_BYTES));
		return new String(cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES), StandardCharsets.UTF_8);
	}

	/**
	 * Synchronized so concurrent first uses of an alias cannot store two different keys.
	 */
	private synchronized SecretKey key(String alias) throws GeneralSecurityException {
		// A null alias and the alias "default" share one key.
		String name = alias == null ? DEFAULT_ALIAS : alias;
		String stored = keys.getString(name, null);
		if (stored != null) {
			return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
		}
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(256);
		SecretKey key = generator.generateKey();
		keys.edit().putString(name, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
		return key;
	}
}
