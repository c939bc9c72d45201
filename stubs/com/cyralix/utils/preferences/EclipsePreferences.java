// Stand-in for the utilities plug-in's project preferences: one store per project, <project>/.settings/<qualifier>.prefs.
package com.cyralix.utils.preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;

/**
 * The file is in Eclipse's preference form (key=value lines, sorted, with eclipse.preferences.version=1).
 * The key of each put method is its name without "put". Values put and not flushed yet are shared by every
 * instance, so one instance reads what another put; flush writes them into the file.
 */
public class EclipsePreferences
{
	private static final Map<File, Properties> unflushed = new HashMap<>();

	private final String qualifier;

	public EclipsePreferences(String qualifier)
	{
		this.qualifier = qualifier;
	}

	private File file(IProject project)
	{
		return new File(project.getLocation().toOSString(), ".settings" + File.separator + qualifier + ".prefs");
	}

	private static Properties read(File file)
	{
		Properties properties = new Properties();
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				properties.load(in);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return properties;
	}

	/** The value of the key in the project's store, "" when it has none. */
	public String get(String key, IProject project)
	{
		Properties pending = unflushed.get(file(project));
		if (pending != null && pending.containsKey(key))
		{
			return pending.getProperty(key);
		}
		return read(file(project)).getProperty(key, "");
	}

	private void put(String key, String value, IProject project)
	{
		unflushed.computeIfAbsent(file(project), f -> new Properties()).setProperty(key, value == null ? "" : value);
	}

	public void flush(IProject project)
	{
		File file = file(project);
		Properties pending = unflushed.remove(file);
		if (pending == null)
		{
			return;
		}
		Properties all = read(file);
		all.putAll(pending);
		all.setProperty("eclipse.preferences.version", "1");
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			all.store(out, null);
			String text = Arrays.stream(out.toString(StandardCharsets.ISO_8859_1).split("\\R"))
				.filter(line -> !line.startsWith("#")).sorted().collect(Collectors.joining("\n", "", "\n"));
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void putLinkFileSrcPath(String value, IProject project)
	{
		put("LinkFileSrcPath", value, project);
	}

	public void putLinkFileTargetPath(String value, IProject project)
	{
		put("LinkFileTargetPath", value, project);
	}

	public void putLinkFileCodeLoaction(String value, IProject project)
	{
		put("LinkFileCodeLoaction", value, project);
	}

	public void putLinkFileRamLength(String value, IProject project)
	{
		put("LinkFileRamLength", value, project);
	}

	public void putLinkFileRamOrigin(String value, IProject project)
	{
		put("LinkFileRamOrigin", value, project);
	}

	public void putLinkFileFlashlength(String value, IProject project)
	{
		put("LinkFileFlashlength", value, project);
	}

	public void putLinkFileFlashOrigin(String value, IProject project)
	{
		put("LinkFileFlashOrigin", value, project);
	}

	public void putLinkFileEnvmlength(String value, IProject project)
	{
		put("LinkFileEnvmlength", value, project);
	}

	public void putLinkFileEnvmOrigin(String value, IProject project)
	{
		put("LinkFileEnvmOrigin", value, project);
	}

	public void putLinkFileStacklength(String value, IProject project)
	{
		put("LinkFileStacklength", value, project);
	}

	public void putLinkFileStackOrigin(String value, IProject project)
	{
		put("LinkFileStackOrigin", value, project);
	}

	public void putTargetMCU(String value, IProject project)
	{
		put("TargetMCU", value, project);
	}

	public void putMCUTargetSVD(String value, IProject project)
	{
		put("MCUTargetSVD", value, project);
	}
}
