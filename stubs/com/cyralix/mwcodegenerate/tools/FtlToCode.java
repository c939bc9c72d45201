// Stand-in for the middleware generator's template renderer: FreeMarker templates rendered to text or into files.
package com.cyralix.mwcodegenerate.tools;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

public class FtlToCode
{
	private static final Pattern BEGIN = Pattern.compile("/\\* user code \\[(.*)\\] begin \\*/");
	private static final Pattern END = Pattern.compile("/\\* user code \\[(.*)\\] end \\*/");

	/** The template templateName of the folder templateDir, rendered with the model. */
	public static String renderTemplate(String templateDir, String templateName, Map<String, Object> model)
			throws IOException, TemplateException
	{
		Configuration configuration = new Configuration(Configuration.VERSION_2_3_32);
		configuration.setDirectoryForTemplateLoading(new File(templateDir));
		configuration.setDefaultEncoding("UTF-8");
		configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
		configuration.setLogTemplateExceptions(false);
		StringWriter out = new StringWriter();
		configuration.getTemplate(templateName).process(model, out);
		return out.toString();
	}

	/**
	 * Renders the template into targetFile, creating its folders. When the file exists, the user code of its
	 * "user code [tag] begin" ... "end" blocks goes into the blocks of the same tag in the fresh text.
	 */
	public static void templateToCode(String templateDir, String targetFile, String templateName, Map<String, Object> model)
			throws IOException, TemplateException
	{
		String text = renderTemplate(templateDir, templateName, model);
		Path target = Paths.get(targetFile);
		if (Files.isRegularFile(target))
		{
			text = keepUserCode(Files.readString(target, StandardCharsets.UTF_8), text);
		}
		if (target.getParent() != null)
		{
			Files.createDirectories(target.getParent());
		}
		Files.writeString(target, text, StandardCharsets.UTF_8);
	}

	// Marker lines are matched trimmed; the lines between them are kept as they are.
	private static String keepUserCode(String old, String fresh)
	{
		Map<String, List<String>> kept = new HashMap<>();
		String[] oldLines = old.split("\n", -1);
		for (int i = 0; i < oldLines.length; i++)
		{
			Matcher begin = BEGIN.matcher(oldLines[i].trim());
			int end = begin.matches() ? endOf(oldLines, i + 1, begin.group(1)) : -1;
			if (end >= 0)
			{
				kept.put(begin.group(1), Arrays.asList(oldLines).subList(i + 1, end));
				i = end;
			}
		}
		String[] freshLines = fresh.split("\n", -1);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < freshLines.length; i++)
		{
			out.add(freshLines[i]);
			Matcher begin = BEGIN.matcher(freshLines[i].trim());
			int end = begin.matches() && kept.containsKey(begin.group(1)) ? endOf(freshLines, i + 1, begin.group(1)) : -1;
			if (end >= 0)
			{
				out.addAll(kept.get(begin.group(1)));
				i = end - 1;
			}
		}
		return String.join("\n", out);
	}

	// the index of the block's end line, -1 when there is none
	private static int endOf(String[] lines, int from, String tag)
	{
		for (int i = from; i < lines.length; i++)
		{
			Matcher end = END.matcher(lines[i].trim());
			if (end.matches() && end.group(1).equals(tag))
			{
				return i;
			}
		}
		return -1;
	}
}
