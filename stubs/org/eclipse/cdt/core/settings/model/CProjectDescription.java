// Stand-in for CDT's project description: the XML of the project's .cproject file, read afresh on each request.
package org.eclipse.cdt.core.settings.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class CProjectDescription implements ICProjectDescription
{
	// Changes not saved yet, by .cproject file. Every later read sees them, and saving replays them
	// on the file as it is then, so that what others wrote into the file meanwhile is kept.
	private static final Map<File, List<Consumer<Document>>> unsaved = new HashMap<>();

	private final IProject project;
	private final Document document;

	private CProjectDescription(IProject project, Document document)
	{
		this.project = project;
		this.document = document;
	}

	private static File file(IProject project)
	{
		return new File(project.getLocation().toOSString(), ".cproject").getAbsoluteFile();
	}

	/** The description of the project's .cproject, or null when it has none. */
	public static CProjectDescription load(IProject project)
	{
		File file = file(project);
		if (!file.isFile())
		{
			return null;
		}
		try
		{
			Document document = new SAXReader().read(file);
			for (Consumer<Document> change : unsaved.getOrDefault(file, new ArrayList<>()))
			{
				change.accept(document);
			}
			return new CProjectDescription(project, document);
		}
		catch (DocumentException e)
		{
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}

	/** Writes the project's unsaved changes into its .cproject. */
	public static void save(IProject project) throws CoreException
	{
		File file = file(project);
		List<Consumer<Document>> changes = unsaved.remove(file);
		if (changes == null)
		{
			return;
		}
		try
		{
			Document document = new SAXReader().read(file);
			for (Consumer<Document> change : changes)
			{
				change.accept(document);
			}
			try (OutputStream out = new FileOutputStream(file))
			{
				OutputFormat format = OutputFormat.createPrettyPrint();
				format.setPadText(false);
				XMLWriter writer = new XMLWriter(out, format);
				writer.write(document);
				writer.flush();
			}
		}
		catch (DocumentException | IOException e)
		{
			throw new CoreException("Cannot save " + file, e);
		}
	}

	public IProject getProject()
	{
		return project;
	}

	/** Applies the change to the element now, and to the same element of the file when it is saved. */
	public void change(Element target, Consumer<Element> change)
	{
		List<String> steps = new LinkedList<>();
		for (Element element = target; element != null; element = element.getParent())
		{
			steps.add(0, step(element));
		}
		change.accept(target);
		unsaved.computeIfAbsent(file(project), f -> new ArrayList<>()).add(document -> {
			Element element = document.getRootElement();
			if (!step(element).equals(steps.get(0)))
			{
				return;
			}
			for (String step : steps.subList(1, steps.size()))
			{
				element = element.elements().stream().filter(child -> step(child).equals(step)).findFirst().orElse(null);
				if (element == null)
				{
					return;
				}
			}
			change.accept(element);
		});
	}

	/** An element's name and its first identifying attribute, to find it again in another read. */
	private static String step(Element element)
	{
		for (String attribute : new String[] { "id", "moduleId", "superClass", "name" })
		{
			if (element.attributeValue(attribute) != null)
			{
				return element.getName() + " " + attribute + "=" + element.attributeValue(attribute);
			}
		}
		return element.getName();
	}

	/** The managed-build configurations: cconfiguration > storageModule "cdtBuildSystem" > configuration. */
	public ICConfigurationDescription[] getConfigurations()
	{
		List<ICConfigurationDescription> configurations = new ArrayList<>();
		for (Element settings : document.getRootElement().elements("storageModule"))
		{
			if (!"org.eclipse.cdt.core.settings".equals(settings.attributeValue("moduleId")))
			{
				continue;
			}
			for (Element cconfiguration : settings.elements("cconfiguration"))
			{
				for (Element module : cconfiguration.elements("storageModule"))
				{
					Element configuration = module.element("configuration");
					if ("cdtBuildSystem".equals(module.attributeValue("moduleId")) && configuration != null)
					{
						configurations.add(new CConfigurationDescription(this, configuration));
					}
				}
			}
		}
		return configurations.toArray(new ICConfigurationDescription[0]);
	}
}
