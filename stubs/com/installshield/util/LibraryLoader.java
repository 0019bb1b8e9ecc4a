package com.installshield.util;

/**
 * Stand-in for InstallShield's LibraryLoader: loads a native library with System.load.
 */
public class LibraryLoader
{
	/**
	 * @throws Exception when this JVM can't load the library
	 */
	public static void loadLibrary(String path) throws Exception
	{
		try
		{
			System.load(path);
		}
		catch (UnsatisfiedLinkError e)
		{
			throw new Exception(e.getMessage(), e);
		}
	}
}
