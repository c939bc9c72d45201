// Stand-in for the utilities plug-in's project helpers: firmware library folders, a project's files, paths and lists.
package com.cyralix.utils;

import com.cyralix.venustool.GlobalPathUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;

public class ProjectUtils
{
	/**
	 * The folder of the file inside the library, relative to fwRoot and ending with a separator, so that
	 * fwRoot + folder + file is the file; "" when it lies at the root or is not there.
	 */
	public static String findFileFolder(String fwRoot, String file)
	{
		Path root = Paths.get(fwRoot);
		try (Stream<Path> paths = Files.walk(root))
		{
			return paths.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().equals(file)).sorted()
				.findFirst().map(path -> root.relativize(path.getParent()).toString())
				.map(folder -> folder.isEmpty() ? "" : folder + File.separator).orElse("");
		}
		catch (IOException e)
		{
			return "";
		}
	}

	/** The project folder the file goes into: the project mirrors the chip's firmware library. No trailing separator. */
	public static String getTargetFileFolder(String file)
	{
		String folder = findFileFolder(GlobalPathUtil.getGDProjectFWLibPath(), file);
		return folder.isEmpty() ? "" : folder.substring(0, folder.length() - 1);
	}

	/** The project's files whose names end with the suffix (case counts), relative to the project; never null. */
	public static List<String> getFilesWithSpecifiedSuffix(IProject project, String suffix)
	{
		Path root = Paths.get(project.getLocation().toOSString());
		if (!Files.isDirectory(root))
		{
			return new ArrayList<>();
		}
		try (Stream<Path> paths = Files.walk(root))
		{
			return paths.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().endsWith(suffix))
				.map(path -> root.relativize(path).toString()).sorted().collect(Collectors.toCollection(ArrayList::new));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	/** The path without repeated separators and "." or ".." steps. */
	public static String NormalizePath(String path)
	{
		return Paths.get(path).normalize().toString();
	}

	/** The items of a list option written as one text, separated by ";". */
	public static String[] StringToList(String value)
	{
		return Arrays.stream(value.split(";")).map(String::trim).filter(item -> !item.isEmpty()).toArray(String[]::new);
	}
}
