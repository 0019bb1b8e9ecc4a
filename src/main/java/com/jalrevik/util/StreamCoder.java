/*
 * Reads and writes java.util.Properties in a scrambled form, passing the bytes through the same
 * XOR in codeData on both store and load so one call undoes the other. getProperties buffers the
 * whole input stream, closes it, decodes and then loads it. writeProperties stores to memory,
 * encodes, and then writes, flushes and closes the target stream.
 */
package com.jalrevik.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Random;

public class StreamCoder {

	public static Properties getProperties(InputStream is) throws IOException {
		Properties props = new Properties();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int read = 0;
		byte[] buff = new byte[1024];
		while ((read = is.read(buff, 0, buff.length)) != -1) {
			bos.write(buff, 0, read);
		}
		// The caller's stream is closed here, so it cannot be reused afterwards.
		is.close();

		bos.flush();
		bos.close();
		// codeData changes the array in place and returns that same array.
		buff = codeData(bos.toByteArray());

		ByteArrayInputStream bis = new ByteArrayInputStream(buff);
		props.load(bis);

		return props;
	}

	public static void writeProperties(OutputStream os, Properties props,
			String comments) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		props.store(bos, comments);

		byte[] buff = codeData(bos.toByteArray());
		os.write(buff);
		os.flush();
		os.close();
	}

	// XORs the data with a pseudo-random stream seeded by its length; applying it twice restores the input.
	static byte[] codeData(byte[] data) {
		// The key depends only on the length, so decoding works only on exactly the bytes that
		// were encoded, with nothing added or cut.
		long seed = data.length;
		Random r = new Random(seed);
		byte[] key = new byte[data.length];
		r.nextBytes(key);

		for (int x = 0; x < data.length; x++) {
			data[x] ^= key[x];
		}

		return data;
	}
}
