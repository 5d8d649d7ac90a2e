/*
 * Decrypts Base64 strings with DES in CBC mode, taking both secrets from stored preferences. The
 * key is eight characters picked from the saved apk token. The IV is the first eight characters of
 * the saved API time, with hyphens removed. decrypt is the entry point.
 */
package com.peldenor.haohuo.util;

import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

	private static boolean debugEnabled = ClientApplication.debug;
	static PreferenceStore dataStore = ClientApplication.getInstance().getUserDao();

	/**
	 * 拼装解密所需key
	 */
	public static String getApkToken() {
		String apkToken = dataStore.getString("apk_info_apkToken");
		if (apkToken == null) {
			return null;
		}
		// Needs a token of at least 34 characters, or charAt throws. The result always has eight
		// characters, the minimum DESKeySpec accepts.
		String token = "" + apkToken.charAt(0) + apkToken.charAt(1) + apkToken.charAt(2) + apkToken.charAt(4) + apkToken.charAt(7) + apkToken.charAt(12) + apkToken.charAt(20)
				+ apkToken.charAt(33);
		return token;
	}

	public static String decrypt(String data) {
		String key = getApkToken();
		String iv = getTimeKey();
		if (debugEnabled) {
			// Logs only whether each value exists, never the values themselves.
			Logger.i("key present: " + (key != null) + "\niv present: " + (iv != null));
		}
		return decryptDes(key, data);
	}

	/**
	 * DES CBC模式,PKCS5Padding填充,解密
	 * 失败时原样返回输入
	 */
	private static String decryptDes(String keyText, String text) {
		String ret = text;
		if (text == null)
			return text;
		try {
			DESKeySpec dks = new DESKeySpec(keyText.getBytes());
			SecretKeyFactory desFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = desFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(getTimeKey().getBytes());
			cipher.init(Cipher.DECRYPT_MODE, key, iv);

			// The decrypted bytes are turned into text with the platform default charset.
			ret = new String(cipher.doFinal(Base64.decode(text.getBytes(), Base64.DEFAULT)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getTimeKey() {
		String key = dataStore.getString("api_info_time");
		// A missing value throws here, as does one with fewer than eight characters left after
		// stripping. Because decrypt calls this outside any try, the exception reaches its caller.
		key = key.replace("-", "");
		key = key.substring(0, 8);
		return key;
	}
}
