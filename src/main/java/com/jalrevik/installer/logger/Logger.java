/*
 * Writes log lines to standard output in the form "ClassName.function: msg" and hides secrets by
 * replacing each character with "*". The mask helpers feed getMaskedPasswordUrl, which masks the
 * value of a "&password=" query parameter, and mask(Throwable) runs that on an exception's text.
 */
package com.jalrevik.installer.logger;

public abstract class Logger {
	
	private static final String MASK = "*";

	public static void log(Object object, String function, final Object msg) {
		String msgStr = null;
		if (object == null) {
			// With no object, msg must already be a String or null, since it is cast here rather
			// than converted.
			msgStr = (String) msg;
		} else {
			msgStr = msg.toString();
		}
		log(object, function, msgStr);
	}

	public static void log(Object object, String function, final String msg) {
		// A Class argument logs under its own name, any other object under its runtime class, and
		// null leaves an empty prefix, giving ".function: msg".
		Class<?> caller = object instanceof Class ? (Class<?>) object : object == null ? null : object.getClass();
		System.out.println((caller == null ? "" : caller.getName()) + "." + function + ": " + msg);
	}

	public static String mask(String str) {
		StringBuilder b = new StringBuilder();
		mask(b, str);
		return b.toString();
	}

	public static void mask(StringBuilder b, String str) {
		if (b != null && str != null) {
			// One mask character per input character, so the length is kept: "abc" becomes "***".
			for (int x = 0, len = str.length(); x < len; x++) {
				b.append(MASK);
			}
		}
	}

	public static String mask(Throwable e) {
		if (e == null) {
			return "";
		} else {
			return getMaskedPasswordUrl(e.toString());
		}
	}

	/**
	 * Will get passed URLs that need to be masked for passwords.
	 * 
	 * Will attempt to mask the string between "&password=" and the next "&" symbol, or the end of the url.
	 */
	public static String getMaskedPasswordUrl(String url) {
		StringBuilder b = null;
		if (url != null) {
			String name = "&password=";
			int idxPassword = url.indexOf(name);
			int idxMask = -1;
			if (idxPassword != -1) {
				// Only the first "&password=" is masked: "a=1&password=xy&b=2" becomes
				// "a=1&password=**&b=2", and with no later "&" the mask runs to the end.
				idxMask = url.indexOf("&", idxPassword + 1);
				if (idxMask == -1) {
					idxMask = url.length();
				}
				String start = url.substring(0, idxPassword + name.length());
				String password = url.substring(idxPassword + name.length(), idxMask);
				String end = url.substring(idxMask);
				b = new StringBuilder(start); 
				mask(b, password);
				b.append(end);
			}
		}

		if (b == null) {
			return url;
		} else {
			return b.toString();
		}
	}
}
