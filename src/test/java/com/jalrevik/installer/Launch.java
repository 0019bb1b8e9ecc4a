package com.jalrevik.installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a main class of this build in a new JVM, as the README does, and keeps what it printed.
 */
public class Launch
{
	public final String output;
	public final int exitCode;

	private Launch(String output, int exitCode)
	{
		this.output = output;
		this.exitCode = exitCode;
	}

	/**
	 * @param input - what the program reads from standard input
	 * @param args - the JVM's arguments: system properties, the main class and its arguments
	 */
	public static Launch java(String input, String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", "target/classes" + File.pathSeparator + "target/lib/*"));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("LC_ALL", "C.UTF-8");
		Process process = builder.start();
		OutputStream stdin = process.getOutputStream();
		stdin.write(input.getBytes("UTF-8"));
		stdin.close();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		InputStream stdout = process.getInputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = stdout.read(buffer)) != -1;)
		{
			output.write(buffer, 0, read);
		}
		Launch launch = new Launch(output.toString("UTF-8"), process.waitFor());
		System.out.println(launch.output);
		return launch;
	}

	/**
	 * starts a custom code action through the installer's stand-in, the launcher
	 */
	public static Launch action(String input, String className, String verb, String... arguments) throws Exception
	{
		List<String> args = new ArrayList<String>(Arrays.asList("com.zerog.ia.api.pub.Launcher", "com.jalrevik.installer." + className, verb));
		args.addAll(Arrays.asList(arguments));
		return java(input, args.toArray(new String[args.size()]));
	}

	/**
	 * @return the value that the launcher printed last for the variable, or null
	 */
	public String variable(String name)
	{
		String value = null;
		for (String line : output.split("\n"))
		{
			if (line.startsWith(name + "="))
			{
				value = line.substring(name.length() + 1);
			}
		}
		return value;
	}
}
