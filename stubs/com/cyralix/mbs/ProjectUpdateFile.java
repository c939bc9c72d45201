// Stand-in for the build plug-in's linker-script update: the memory of the link preferences written into the project's script.
package com.cyralix.mbs;

import com.cyralix.utils.preferences.EclipsePreferences;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;

/**
 * The script is the file at the stored target path, in GNU ld form. In its MEMORY block the regions FLASH
 * (rx), RAM (xrw) and ENVM (rx) get the stored origins and lengths (lengths in KB, written "256K"): a region
 * line is rewritten in place, a region the block lacks is added, a region without a stored origin or length
 * is left alone; a script without a MEMORY block gets one at its top. The assignments "__stack_origin = ...;"
 * and "__stack_size = ...;", where the script has them, get the stack origin and length.
 */
public class ProjectUpdateFile
{
	private static final String[][] REGIONS = {
		{ "FLASH", "rx", "LinkFileFlashOrigin", "LinkFileFlashlength" },
		{ "RAM", "xrw", "LinkFileRamOrigin", "LinkFileRamLength" },
		{ "ENVM", "rx", "LinkFileEnvmOrigin", "LinkFileEnvmlength" } };

	private static final Pattern MEMORY = Pattern.compile("MEMORY\\s*\\{([^}]*)\\}");

	public static void updateLinkFile(IProject project, EclipsePreferences preferences)
	{
		String target = preferences.get("LinkFileTargetPath", project);
		Path script = Paths.get(target);
		if (target.isEmpty() || !Files.isRegularFile(script))
		{
			return;
		}
		try
		{
			String text = Files.readString(script, StandardCharsets.UTF_8);
			Matcher memory = MEMORY.matcher(text);
			boolean found = memory.find();
			String block = found ? memory.group(1) : "\n";
			for (String[] region : REGIONS)
			{
				String origin = preferences.get(region[2], project);
				String length = preferences.get(region[3], project);
				if (!origin.isEmpty() && !length.isEmpty())
				{
					block = setRegion(block, region[0], region[1], origin, length + "K");
				}
			}
			String memoryBlock = "MEMORY\n{" + block + "}";
			text = found ? text.substring(0, memory.start()) + memoryBlock + text.substring(memory.end())
					: memoryBlock + "\n\n" + text;
			text = setAssignment(text, "__stack_origin", preferences.get("LinkFileStackOrigin", project));
			String stackLength = preferences.get("LinkFileStacklength", project);
			text = setAssignment(text, "__stack_size", stackLength.isEmpty() ? "" : stackLength + "K");
			Files.writeString(script, text, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static String setRegion(String block, String name, String attributes, String origin, String length)
	{
		Pattern line = Pattern.compile("(?im)^(\\s*" + name + "\\s*(?:\\([^)]*\\))?\\s*:\\s*(?:ORIGIN|org|o)\\s*=\\s*)[^,\\n]+"
				+ "(,\\s*(?:LENGTH|len|l)\\s*=\\s*)[^\\s]+");
		Matcher matcher = line.matcher(block);
		if (matcher.find())
		{
			return block.substring(0, matcher.start()) + matcher.group(1) + origin + matcher.group(2) + length
					+ block.substring(matcher.end());
		}
		String end = block.endsWith("\n") ? "" : "\n";
		return block + end + "\t" + name + " (" + attributes + ") : ORIGIN = " + origin + ", LENGTH = " + length + "\n";
	}

	private static String setAssignment(String text, String symbol, String value)
	{
		if (value.isEmpty())
		{
			return text;
		}
		Matcher matcher = Pattern.compile("(?m)^(\\s*" + symbol + "\\s*=\\s*)[^;]*;").matcher(text);
		return matcher.find() ? text.substring(0, matcher.start()) + matcher.group(1) + value + ";"
				+ text.substring(matcher.end()) : text;
	}
}
