package com.zerog.ia.api.pub;

import java.io.IOException;

/**
 * Stand-in for InstallAnywhere's ConsoleUtils service: prompts on standard output and reads the
 * answer from System.in at each call. At the end of input it goes on, and a question answers no.
 */
public class ConsoleUtils
{
	public void enterToContinue(String message) throws PreviousRequestException
	{
		System.out.println(message);
		readLine();
	}

	public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException
	{
		while (true)
		{
			System.out.println(prompt + " (Y/N)");
			String answer = readLine();
			if (answer == null || answer.equalsIgnoreCase("N"))
			{
				return false;
			}
			if (answer.equalsIgnoreCase("Y"))
			{
				return true;
			}
		}
	}

	/**
	 * reads one line byte by byte, so that nothing past it is taken from System.in
	 * @return the trimmed line, or null at the end of input
	 */
	private static String readLine()
	{
		StringBuilder line = new StringBuilder();
		int c;
		try
		{
			while ((c = System.in.read()) != -1 && c != '\n')
			{
				line.append((char) c);
			}
		}
		catch (IOException e)
		{
			return null;
		}
		return c == -1 && line.length() == 0 ? null : line.toString().trim();
	}
}
