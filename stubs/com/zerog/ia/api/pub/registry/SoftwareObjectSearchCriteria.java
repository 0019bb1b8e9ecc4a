package com.zerog.ia.api.pub.registry;

/**
 * Stand-in for InstallAnywhere's SoftwareObjectSearchCriteria: what a product registry search looks for.
 */
public class SoftwareObjectSearchCriteria
{
	String uniqueID;

	public void setUniqueID(String uniqueID)
	{
		this.uniqueID = uniqueID;
	}
}
