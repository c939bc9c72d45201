// Stand-in for the configurator's folder helper: scans, copies and deletes files and folders.
package com.cyralix.venustool.tool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class FolderProcess
{
	public List<String> allFiles = new ArrayList<>();
	// folders holding at least one .h file
	public List<String> foldersWithHFiles = new ArrayList<>();

	public void scanFolder(File folder)
	{
		File[] files = folder.listFiles();
		if (files == null)
		{
			return;
		}
		Arrays.sort(files);
		for (File file : files)
		{
			if (file.isDirectory())
			{
				scanFolder(file);
			}
			else
			{
				allFiles.add(file.getPath());
				if (file.getName().endsWith(".h") && !foldersWithHFiles.contains(folder.getPath()))
				{
					foldersWithHFiles.add(folder.getPath());
				}
			}
		}
	}

	// Copies the files with the suffix from the source tree into the target tree, keeping their relative folders.
	public void copyTargetFile(String source, String target, String suffix) throws IOException
	{
		Path from = Paths.get(source);
		try (Stream<Path> paths = Files.walk(from))
		{
			for (Path path : (Iterable<Path>) paths::iterator)
			{
				if (Files.isRegularFile(path) && path.toString().endsWith(suffix))
				{
					copyFileOrDirectory(path.toString(), Paths.get(target).resolve(from.relativize(path).toString()).toString());
				}
			}
		}
	}

	// Deletes a file, or a folder with everything in it; a missing path is ignored.
	public static void deleteFolder(Path path)
	{
		if (!Files.exists(path))
		{
			return;
		}
		try (Stream<Path> paths = Files.walk(path))
		{
			for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator)
			{
				Files.delete(p);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void copyFileOrDirectory(String source, String target)
	{
		Path from = Paths.get(source);
		Path to = Paths.get(target);
		try (Stream<Path> paths = Files.walk(from))
		{
			for (Path path : (Iterable<Path>) paths::iterator)
			{
				Path dest = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path))
				{
					Files.createDirectories(dest);
				}
				else
				{
					Files.createDirectories(dest.getParent());
					Files.copy(path, dest, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
