// Stand-in for the IDE's platform: the install location is the current working directory.
package org.eclipse.core.runtime;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.osgi.service.datalocation.Location;

public final class Platform
{
	private static final File installFolder = new File(System.getProperty("user.dir"));

	private Platform()
	{
	}

	public static Location getInstallLocation()
	{
		File folder = installFolder.getAbsoluteFile();
		return () -> {
			// As in the IDE, the URL of a folder ends with "/".
			String url = folder.toURI().toString();
			try
			{
				return new URL(url.endsWith("/") ? url : url + "/");
			}
			catch (MalformedURLException e)
			{
				throw new IllegalStateException(e);
			}
		};
	}
}
