/*
 * Streams the file through an MD5 digest in 8192-byte chunks, so memory does not grow with file
 * size, and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.peldenor.haohuo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hex MD5 of a file.
 */
public class FileHashUtil {

	public static String getFileMd5(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Rethrown as IOException, so callers handle one checked type.
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		} finally {
			// Runs even when a read throws, so the file is always closed.
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// %02x keeps leading zeros and prints a byte as unsigned; for example 0x0a gives "0a"
			// and -1 gives "ff".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
