/*
 * Checks three helpers in this JVM: Logger's line format and password masking, PropertiesFile
 * refusing a bad or missing boolean, and Proxy.setupProxyIfRequired turning only proxy variables
 * into system properties.
 */
package com.jalrevik.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jalrevik.installer.client.InstallerClientImpl;
import com.jalrevik.installer.config.ConfigurationException;
import com.jalrevik.installer.config.PropertiesFile;
import com.jalrevik.installer.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class InstallerRulesTest
{
	@Test
	public void logLinesNameTheCallerAndHideThePassword() throws Exception
	{
		// System.out is swapped for a buffer to catch Logger's line, and restored in finally even
		// when log throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			Logger.log(InstallerClientImpl.class, "getDomainIdFromBootstrap", "filename: f");
		}
		finally
		{
			System.setOut(out);
		}
		// The line is the class's full name, ".", the method, ": " and the message.
		assertEquals("com.jalrevik.installer.client.InstallerClientImpl.getDomainIdFromBootstrap: filename: f",
				printed.toString("UTF-8").trim());
		// Only the value after "password=" up to the next "&", or the end of the string, is
		// replaced; the rest of the URL is kept.
		assertEquals("client.do?username=alice&password=******&domainName=Oslo",
				Logger.getMaskedPasswordUrl("client.do?username=alice&password=secret&domainName=Oslo"));
		assertEquals("client.do?username=alice&password=******",
				Logger.getMaskedPasswordUrl("client.do?username=alice&password=secret"));
	}

	@Test
	public void propertiesAreStrict() throws Exception
	{
		// Names are looked up with the "skiftainstaller." prefix: "yes" is not accepted as a
		// boolean, and the forcedomain property is not set at all, so both throw.
		PropertiesFile properties = new PropertiesFile("skiftainstaller", "none.properties");
		properties.getProperties().setProperty("skiftainstaller.feature.maskpassword.enabled", "yes");
		for (String name : new String[] {"feature.maskpassword.enabled", "feature.forcedomain.enabled"})
		{
			try
			{
				properties.getBoolean(name);
				fail(name);
			}
			catch (ConfigurationException e)
			{
			}
		}
	}

	@Test
	public void onlyProxyVariablesBecomeSystemProperties()
	{
		Map<String, String> variables = new HashMap<String, String>();
		variables.put("http.proxyHost", "localhost");
		variables.put("USER_PLACE_NAME", "Oslo");
		Proxy.setupProxyIfRequired(variables);
		try
		{
			assertEquals("localhost", System.getProperty("http.proxyHost"));
			assertNull(System.getProperty("USER_PLACE_NAME"));
		}
		finally
		{
			// Cleared so the proxy host does not leak into later tests in the same JVM.
			System.clearProperty("http.proxyHost");
		}
	}
}
