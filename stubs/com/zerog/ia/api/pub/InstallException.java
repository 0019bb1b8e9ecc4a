package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's InstallException: an action's failure, reported to the installer.
 */
public class InstallException extends Exception
{
	private static final long serialVersionUID = 1L;

	public InstallException(String message)
	{
		super(message);
	}
}
