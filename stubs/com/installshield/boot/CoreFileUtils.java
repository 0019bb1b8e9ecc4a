package com.installshield.boot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for InstallShield's CoreFileUtils: temporary files, deleted when the JVM ends unless
 * their mark is taken off, and stream copying.
 */
public class CoreFileUtils
{
	private static final Set<String> tempFiles = new LinkedHashSet<String>();

	static
	{
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				// the newest first, so that a file goes before its folder
				List<String> paths = new ArrayList<String>(tempFiles);
				Collections.reverse(paths);
				for (String path : paths)
				{
					new File(path).delete();
				}
			}
		});
	}

	/**
	 * copies the URL into a file of that name in a new temporary folder, both marked for deletion
	 * @return the file's path
	 */
	public static String createTempFile(URL url, String name) throws IOException
	{
		File folder = Files.createTempDirectory("isj").toFile();
		addTempFile(folder.getAbsolutePath());
		File file = new File(folder, name);
		addTempFile(file.getAbsolutePath());
		try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file))
		{
			copy(in, out);
		}
		return file.getAbsolutePath();
	}

	public static void addTempFile(String path)
	{
		tempFiles.add(path);
	}

	public static void clearTempFile(String path)
	{
		tempFiles.remove(path);
	}

	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}
}
