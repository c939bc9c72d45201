// Stand-in for the adapter plug-in's chip files: the selected chip's linker scripts, its firmware pack's debugger and startup files.
package com.cyralix.adapter;

import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.mcuxmlinfo.McuFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;

public class AdapterUtils
{
	/**
	 * The names of the files of a type: "ld" the chip's linker scripts (as McuFactory lists them),
	 * "openocd" the .cfg files and "startup" the .S/.s files of its firmware pack. They are the same
	 * whatever the project and whether it is new; an unknown type has none.
	 */
	public static ArrayList<String> getFilesByType(IProject project, String type, boolean existingProject)
	{
		switch (type)
		{
		case "ld":
			return McuFactory.getFileParaList("ld", GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj());
		case "openocd":
			return libraryFiles(List.of(".cfg"));
		case "startup":
			return libraryFiles(List.of(".S", ".s"));
		default:
			return new ArrayList<>();
		}
	}

	private static ArrayList<String> libraryFiles(List<String> suffixes)
	{
		try (Stream<Path> paths = Files.walk(Paths.get(GlobalPathUtil.getGDProjectFWLibPath())))
		{
			return paths.filter(Files::isRegularFile).sorted().map(path -> path.getFileName().toString())
				.filter(name -> suffixes.stream().anyMatch(name::endsWith)).distinct()
				.collect(Collectors.toCollection(ArrayList::new));
		}
		catch (IOException e)
		{
			return new ArrayList<>();
		}
	}
}
