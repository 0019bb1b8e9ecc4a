package com.zerog.ia.api.pub;

import com.zerog.ia.api.pub.registry.Product;
import com.zerog.ia.api.pub.registry.ProductRegistryService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the InstallAnywhere installer, doing its part and no more: it creates the custom
 * code class named, as the installer does from the class named in the installer project, sets the
 * static proxy, calls the action and prints every variable as NAME=value, one a line.
 *
 * usage: Launcher CLASS install|uninstall|console [--product ID,VERSION,DIR]... [NAME=value]...
 */
public class Launcher
{
	public static void main(String[] args) throws Exception
	{
		String verb = args[1];
		InstallerProxy proxy = verb.equals("install") ? new InstallerProxy()
				: verb.equals("uninstall") ? new UninstallerProxy() : new CustomCodeConsoleProxy();
		List<Product> products = new ArrayList<Product>();
		for (int i = 2; i < args.length; i++)
		{
			if (args[i].equals("--product"))
			{
				String[] product = args[++i].split(",", 3);
				products.add(new Product(product[0], product[1], product[2]));
			}
			else
			{
				String[] variable = args[i].split("=", 2);
				proxy.setVariable(variable[0], variable[1]);
			}
		}
		proxy.services.add(new ProductRegistryService(products));
		proxy.services.add(new ConsoleUtils());

		Object action = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		try
		{
			if (verb.equals("install"))
			{
				CustomCodeAction.installerProxy = proxy;
				((CustomCodeAction) action).install(proxy);
			}
			else if (verb.equals("uninstall"))
			{
				CustomCodeAction.uninstallerProxy = (UninstallerProxy) proxy;
				((CustomCodeAction) action).uninstall((UninstallerProxy) proxy);
			}
			else
			{
				CustomCodeConsoleAction.consoleProxy = (CustomCodeConsoleProxy) proxy;
				((CustomCodeConsoleAction) action).executeConsoleAction();
			}
		}
		catch (InstallException | PreviousRequestException e)
		{
			System.out.println(e);
			System.exit(1);
		}

		for (String name : proxy.variables.keySet())
		{
			System.out.println(name + "=" + proxy.substitute("$" + name + "$"));
		}
	}
}
