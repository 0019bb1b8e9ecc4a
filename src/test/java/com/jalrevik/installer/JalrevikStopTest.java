/*
 * Runs JalrevikStopAction and JalrevikWaitUntilAdminPageAvailableAction against a server on
 * localhost:9990, the port JalrevikStop probes, and reads JALREVIK_STOPPED or adminPageResult from
 * the printout.
 */
package com.jalrevik.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrevik.stubs.JalrevikServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Test;

public class JalrevikStopTest
{
	private static final String ADMIN = "http://localhost:9990/admin";

	/** what a test started on port 9990, stopped after it */
	private HttpServer jalrevik;

	/**
	 * Frees port 9990 after each test so the next one can bind it.
	 */
	@After
	public void stopJalrevik()
	{
		if (jalrevik != null)
		{
			jalrevik.stop(0);
		}
	}

	@Test
	public void stopsRunningJalrevik() throws Exception
	{
		jalrevik = JalrevikServer.start();
		assertEquals("true", Launch.action("", "JalrevikStopAction", "install").variable("JALREVIK_STOPPED"));
		assertFalse(UrlChecker.openUrl(new URL(ADMIN)));
	}

	@Test
	public void nothingToStopWhenJalrevikIsNotRunning() throws Exception
	{
		// With nothing listening, JalrevikStop returns early, and the action still records "true".
		assertEquals("true", Launch.action("", "JalrevikStopAction", "uninstall").variable("JALREVIK_STOPPED"));
	}

	@Test
	public void refusedShutdownIsRecorded() throws Exception
	{
		// A server whose shutdown page answers 500, so JalrevikStop throws and the action records
		// "Exception: " and a message holding the code.
		jalrevik = HttpServer.create(new InetSocketAddress("localhost", 9990), 0);
		jalrevik.createContext("/admin", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("shutdown") ? 500 : 200, -1);
				exchange.close();
			}
		});
		jalrevik.start();
		String stopped = Launch.action("", "JalrevikStopAction", "install").variable("JALREVIK_STOPPED");
		assertTrue(stopped, stopped.startsWith("Exception: ") && stopped.contains("500"));
	}

	@Test
	public void waitsForTheAdminPage() throws Exception
	{
		jalrevik = JalrevikServer.start();
		assertEquals("true", Launch.action("", "JalrevikWaitUntilAdminPageAvailableAction", "install").variable("adminPageResult"));
	}

	@Test
	public void adminPageOfNoJalrevikIsNotAvailable()
	{
		// With nothing on the port the admin page is reported unavailable.
		assertFalse(UrlChecker.isUrlAvailable(ADMIN, 1));
	}
}
