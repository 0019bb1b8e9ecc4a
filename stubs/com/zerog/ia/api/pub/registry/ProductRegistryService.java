package com.zerog.ia.api.pub.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for InstallAnywhere's ProductRegistryService: the products installed on this machine,
 * here those given to the launcher.
 */
public class ProductRegistryService
{
	private final List<Product> products;

	public ProductRegistryService(List<Product> products)
	{
		this.products = products;
	}

	/**
	 * @return the installed products whose unique ID is the one searched for
	 */
	public Product[] getProducts(SoftwareObjectSearchCriteria criteria)
	{
		List<Product> found = new ArrayList<Product>();
		for (Product product : products)
		{
			if (product.uniqueID.equals(criteria.uniqueID))
			{
				found.add(product);
			}
		}
		return found.toArray(new Product[found.size()]);
	}
}
