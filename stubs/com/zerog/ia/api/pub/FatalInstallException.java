package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's FatalInstallException: a failure that ends the install.
 */
public class FatalInstallException extends InstallException
{
	private static final long serialVersionUID = 1L;

	public FatalInstallException(String message)
	{
		super(message);
	}
}
