package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's PreviousRequestException: a console step that sends the user back.
 */
public class PreviousRequestException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PreviousRequestException(String message)
	{
		super(message);
	}
}
