package com.zerog.ia.api.pub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for InstallAnywhere's InstallerProxy: the installer's variables, its services and its
 * temporary folder, as an action sees them. UninstallerProxy and CustomCodeConsoleProxy share it.
 */
public class InstallerProxy
{
	private static final Pattern VARIABLE = Pattern.compile("\\$([\\w.]+)\\$");

	final Map<String, Object> variables = new LinkedHashMap<String, Object>();
	final List<Object> services = new ArrayList<Object>();
	private File tempDirectory;

	public Enumeration getVariables()
	{
		return Collections.enumeration(new ArrayList<String>(variables.keySet()));
	}

	/**
	 * @return the text with each $NAME$ replaced by that variable's value, "" for an unset one
	 */
	public String substitute(String text)
	{
		Matcher matcher = VARIABLE.matcher(text);
		StringBuffer substituted = new StringBuffer();
		while (matcher.find())
		{
			Object value = variables.get(matcher.group(1));
			matcher.appendReplacement(substituted, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		matcher.appendTail(substituted);
		return substituted.toString();
	}

	/**
	 * @param name - the variable's name, with or without its surrounding $ signs
	 */
	public void setVariable(String name, Object value)
	{
		variables.put(name.replaceAll("^\\$(.+)\\$$", "$1"), value);
	}

	public Object getService(Class type)
	{
		for (Object service : services)
		{
			if (type.isInstance(service))
			{
				return service;
			}
		}
		return null;
	}

	public File getTempDirectory() throws IOException
	{
		if (tempDirectory == null)
		{
			tempDirectory = Files.createTempDirectory("installer").toFile();
		}
		return tempDirectory;
	}
}
