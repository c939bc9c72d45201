package com.cyralix.codegenerate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction;
import com.cyralix.codegenerate.filegenerate.GenerateCodeAction.GenerateCodeTips;
import com.cyralix.codegenerate.util.CodeGenerateUtil;
import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.GeneralPathUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * One example configuration, changed in memory by a test, generated into a workspace in a temporary folder
 * the way the IDE's "Generate Code" menu does it.
 */
final class Fixture
{
	static final Path RESOURCES = Path.of("resources").toAbsolutePath();

	final Document config;
	final Path workspace;
	final Path project;
	Path resources = RESOURCES;

	Fixture(Path tmp, String example) throws Exception
	{
		config = new SAXReader().read(new File("example/" + example + ".xml"));
		workspace = tmp.resolve("ws");
		project = workspace.resolve(config.getRootElement().attributeValue("Project"));
	}

	/** The first element of that name whose attribute has the value (attribute null: the first of the name). */
	Element find(String name, String attribute, String value)
	{
		for (Element element : config.getRootElement().elements(name))
		{
			if (attribute == null || value.equals(element.attributeValue(attribute)))
			{
				return element;
			}
		}
		throw new IllegalArgumentException(name + " " + value);
	}

	Element chip()
	{
		return config.getRootElement().element("Chip");
	}

	/** Sets a parameter's Value and Macro. */
	Fixture param(String peripheral, String name, String value, String macro)
	{
		for (Element parameter : find("Peripheral", "Name", peripheral).elements("Parameter"))
		{
			if (name.equals(parameter.attributeValue("Name")))
			{
				parameter.addAttribute("Value", value).addAttribute("Macro", macro);
			}
		}
		return this;
	}

	/** Removes every element of the root that has the attribute value, e.g. a peripheral and its pins. */
	Fixture remove(String attribute, String value)
	{
		for (Element element : config.getRootElement().elements())
		{
			if (value.equals(element.attributeValue(attribute)))
			{
				element.detach();
			}
		}
		return this;
	}

	/** Copies the resources into the temporary folder, where this fixture then reads them, so that a test can change them. */
	Path copyResources() throws IOException
	{
		resources = workspace.getParent().resolve("res");
		try (Stream<Path> files = Files.walk(RESOURCES))
		{
			for (Path file : (Iterable<Path>) files::iterator)
			{
				Files.copy(file, resources.resolve(RESOURCES.relativize(file).toString()));
			}
		}
		return resources;
	}

	/** Replaces a text of a copied resource file; fails unless the file has it. */
	Fixture edit(String file, String text, String replacement) throws IOException
	{
		Path path = resources.resolve(file);
		String content = Files.readString(path);
		if (!content.contains(text))
		{
			throw new IllegalArgumentException(file + " has no " + text);
		}
		Files.writeString(path, content.replace(text, replacement));
		return this;
	}

	/** Writes the configuration, points the host at the resources and the workspace, loads it and prepares the generator. */
	void load() throws Exception
	{
		Path file = workspace.getParent().resolve("config.xml");
		Files.writeString(file, config.asXML());
		GeneralPathUtil.ResourcePath = resources + File.separator;
		ResourcesPlugin.setWorkspaceLocation(workspace.toString());
		ConfigurationFile.load(file.toString());
		CodeGenerateUtil.ClearAllGlobalVars();
		CodeGenerateUtil.InitAllGlobalVars();
	}

	/** Loads the configuration into an (empty, the first time) project folder and generates. */
	GenerateCodeTips generate() throws Exception
	{
		Files.createDirectories(project);
		load();
		return GenerateCodeAction.getInstance().onMenuItemGenerateCode(new NullProgressMonitor());
	}

	String read(String path) throws IOException
	{
		return Files.readString(project.resolve(path));
	}

	boolean exists(String path)
	{
		return Files.exists(project.resolve(path));
	}

	/** The body of a C function "void name(void)" in the code, or "" when it has none. */
	static String function(String code, String name)
	{
		Matcher start = Pattern.compile("void " + name + "\\(void\\)\\s*\\{").matcher(code);
		return start.find() ? code.substring(start.start(), code.indexOf("\n}", start.start())) : "";
	}

	/** Every element of that name in an XML file of the project, in document order. */
	List<Element> xml(String path, String name) throws Exception
	{
		List<Element> found = new ArrayList<>();
		collect(new SAXReader().read(project.resolve(path).toFile()).getRootElement(), name, found);
		return found;
	}

	private static void collect(Element element, String name, List<Element> found)
	{
		if (element.getName().equals(name))
		{
			found.add(element);
		}
		for (Element child : element.elements())
		{
			collect(child, name, found);
		}
	}

	/** The value of each option of a .cproject whose superClass ends with the suffix; a list option's values joined by ",". */
	List<String> option(String cproject, String suffix) throws Exception
	{
		List<String> values = new ArrayList<>();
		for (Element option : xml(cproject, "option"))
		{
			if (option.attributeValue("superClass", "").endsWith(suffix))
			{
				List<String> list = new ArrayList<>();
				for (Element value : option.elements("listOptionValue"))
				{
					list.add(value.attributeValue("value"));
				}
				values.add(option.attribute("value") != null ? option.attributeValue("value") : String.join(",", list));
			}
		}
		return values;
	}

	/** The option's values in the two configurations of a .cproject; fails unless both have it. */
	List<String> inBoth(String cproject, String suffix) throws Exception
	{
		List<String> values = option(cproject, suffix);
		assertEquals(2, values.size(), suffix + " in " + cproject);
		return values;
	}

	/** Types code into the user code block of a generated file, on the line after its begin marker. */
	void type(String path, String tag, String code) throws IOException
	{
		String begin = "/* user code [" + tag + "] begin */";
		String text = read(path);
		if (!text.contains(begin))
		{
			throw new IllegalArgumentException(path + " has no " + begin);
		}
		Files.writeString(project.resolve(path), text.replace(begin, begin + System.lineSeparator() + code));
	}
}
