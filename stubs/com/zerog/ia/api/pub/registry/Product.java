package com.zerog.ia.api.pub.registry;

/**
 * Stand-in for InstallAnywhere's registry Product: an installed product, with its unique ID,
 * version and install location.
 */
public class Product
{
	final String uniqueID;
	private final String version;
	private final String location;

	public Product(String uniqueID, String version, String location)
	{
		this.uniqueID = uniqueID;
		this.version = version;
		this.location = location;
	}

	public String getVersion()
	{
		return version;
	}

	public String getLocation()
	{
		return location;
	}
}
