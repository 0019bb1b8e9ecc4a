package com.jalrevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the installed Jalrevik service: its admin page on http://localhost:9990/admin
 * answers 200, and /admin/shutdown answers 200 and then stops serving.
 */
public class JalrevikServer
{
	public static HttpServer start() throws IOException
	{
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 9990), 0);
		server.createContext("/admin", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.createContext("/admin/shutdown", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
				new Thread()
				{
					public void run()
					{
						server.stop(0);
					}
				}.start();
			}
		});
		server.start();
		System.out.println("Jalrevik stand-in at http://localhost:9990/admin");
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start();
	}
}
