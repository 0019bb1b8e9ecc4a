package com.jalrevik.installer;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * determines if a particular URL is available.
 * It waits up to the number of seconds specified for the connection to exist
 * (will not throw an exception)
 */
public abstract class UrlChecker
{
	public static boolean openUrl(URL url)
	{
		boolean available = false;
		
		try
		{
		    URLConnection connection = url.openConnection();

		    connection.connect();

		    if (connection instanceof HttpURLConnection)
		    {			    	
			    HttpURLConnection httpConnection = (HttpURLConnection)connection;
		        int code = httpConnection.getResponseCode();
		        httpConnection.disconnect();
		    	if (code == 200)
				{
		    		available = true;
				}
		    }
		}
		catch (Exception e)
		{
		}

		System.out.println("url: " + url + " available: " + available);
		return available;
	}
	
	/**
	 * calls the specified URL, retrying every 5 seconds until it is available or the max wait is reached
	 */
	public static boolean isUrlAvailable(String strUrl, int maxWaitSeconds)
	{
		System.out.println("url: " + strUrl + " check elapses: " + maxWaitSeconds + " seconds");

		final long WAIT = 5 * 1000;
		long max = maxWaitSeconds * 1000;

		boolean available = false;
		long start = new Date().getTime();

		try
		{
		    URL url = new URL(strUrl);

		    long maxWait = start + max;
		    available = openUrl(url);
		    while (!available)
		    {
				try
				{
					Thread.sleep(WAIT);
				}
				catch (InterruptedException e)
				{
				}
				available = openUrl(url);
				if (hasElapsed(maxWait))
				{
					break;
				}
		    }

		    if (!available)
		    {
		    	System.out.println("timed out, giving up trying to open url: " + url);
		    }
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}

		long now = new Date().getTime();
		long took = (now - start) / 1000;
		System.out.println("url: " + strUrl + " available: " + available + " took: " + took + " seconds");
		
		return available;
	}

	private static boolean hasElapsed(long maxWait)
	{
		long now = new Date().getTime();
		if (now > maxWait)
		{
			return true;
		}
		
		return false;
	}

}
