package com.zerog.interfaces.util.regex;

/**
 * Stand-in for the installer's RegExprSyntaxException: a regular expression that does not compile.
 */
public class RegExprSyntaxException extends Exception
{
	private static final long serialVersionUID = 1L;

	public RegExprSyntaxException(String message)
	{
		super(message);
	}
}
