package com.installshield.util.regex;

import com.zerog.interfaces.util.regex.RegExprSyntaxException;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Stand-in for InstallShield's RegexUtil: regular expression matching with java.util.regex.
 */
public class RegexUtil
{
	private static final RegexUtil INSTANCE = new RegexUtil();

	public static RegexUtil getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return true when the pattern is found in the text
	 */
	public boolean matches(String text, String pattern) throws RegExprSyntaxException
	{
		try
		{
			return Pattern.compile(pattern).matcher(text).find();
		}
		catch (PatternSyntaxException e)
		{
			throw new RegExprSyntaxException(e.getMessage());
		}
	}
}
