package com.jalrevik.stubs;

import com.jalrevik.installer.config.JalrevikRegistrationProperties;
import com.jalrevik.util.StreamCoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the Jalrevik website: serves client.do, through which the installer creates and
 * deletes places, on localhost at the port of websiteclient.url in skiftainstaller.properties.
 * The accounts are given when it starts; the places are held in memory.
 *
 * usage: WebsiteServer USERNAME:PASSWORD...
 */
public class WebsiteServer implements HttpHandler
{
	private final Map<String, String> accounts;
	/** the id of each place, by its name */
	public final Map<String, String> idsByName = new HashMap<String, String>();
	/** the account that holds each place, by the place's id */
	public final Map<String, String> ownersById = new HashMap<String, String>();
	private final HttpServer server;

	public WebsiteServer(Map<String, String> accounts) throws Exception
	{
		this.accounts = accounts;
		JalrevikRegistrationProperties properties = JalrevikRegistrationProperties.getInstance();
		properties.init();
		URL url = new URL(properties.getString("websiteclient.url"));
		server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		server.createContext(url.getPath() + "client.do", this);
		server.start();
		System.out.println("Jalrevik website stand-in at " + url);
	}

	public static void main(String[] args) throws Exception
	{
		Map<String, String> accounts = new HashMap<String, String>();
		for (String account : args)
		{
			String[] credentials = account.split(":", 2);
			accounts.put(credentials[0], credentials[1]);
		}
		new WebsiteServer(accounts);
	}

	public void stop()
	{
		server.stop(0);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		for (String field : exchange.getRequestURI().getRawQuery().split("&"))
		{
			String[] pair = field.split("=", 2);
			query.put(pair[0], URLDecoder.decode(pair.length > 1 ? pair[1] : "", "UTF-8"));
		}
		String username = query.get("username");
		boolean signedIn = accounts.containsKey(username) && accounts.get(username).equals(query.get("password"));

		int status;
		byte[] body = new byte[0];
		if ("delete".equals(query.get("act")))
		{
			String id = query.get("domainID");
			String owner = ownersById.get(id);
			if (owner == null)
			{
				status = 404;
			}
			else if (!signedIn || !owner.equals(username))
			{
				status = 403;
			}
			else
			{
				ownersById.remove(id);
				idsByName.values().remove(id);
				status = 200;
			}
		}
		else
		{
			// the installer encodes the place name before the website client encodes the query
			String name = URLDecoder.decode(query.get("domainName"), "UTF-8");
			if (!signedIn)
			{
				status = 403;
			}
			else if (idsByName.containsKey(name) && !"force".equals(query.get("act")))
			{
				status = 409;
			}
			else
			{
				String id = UUID.randomUUID().toString();
				// a place taken over by force loses its former id
				ownersById.remove(idsByName.put(name, id));
				ownersById.put(id, username);
				Properties properties = new Properties();
				properties.setProperty("domain.id", id);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				StreamCoder.writeProperties(out, properties, null);
				body = out.toByteArray();
				status = 200;
			}
		}
		System.out.println("client.do " + query.get("act") + " " + username + ": " + status);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
