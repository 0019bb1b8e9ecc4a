package com.jalrevik.installer;

import java.net.URL;

/**
 * stops Jalrevik, if it is running, through its admin page
 */
public abstract class JalrevikStop
{
	public static void stopJalrevik() throws Exception
	{
		if (!UrlChecker.openUrl(new URL("http://localhost:9990/admin")))
		{
			// not running, nothing to stop
			return;
		}

		int statusCode = Proxy.testOpenUrl("http://localhost:9990/admin/shutdown");
		if (statusCode != 200)
		{
			throw new Exception("jalrevik did not stop, shutdown statusCode: " + statusCode);
		}
	}
}
