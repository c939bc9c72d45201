// Stand-in for the IDE's project description: the XML of a project's .project file.
package org.eclipse.core.resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

class ProjectDescription implements IProjectDescription
{
	private final Workspace workspace;
	private final Document document;
	private File location;

	ProjectDescription(Workspace workspace, String projectName)
	{
		this.workspace = workspace;
		document = DocumentHelper.createDocument();
		Element root = document.addElement("projectDescription");
		root.addElement("name").setText(projectName);
		root.addElement("comment");
		root.addElement("projects");
		root.addElement("buildSpec");
		root.addElement("natures");
	}

	private ProjectDescription(Workspace workspace, Document document)
	{
		this.workspace = workspace;
		this.document = document;
	}

	static ProjectDescription read(Workspace workspace, File file) throws CoreException
	{
		try
		{
			return new ProjectDescription(workspace, new SAXReader().read(file));
		}
		catch (DocumentException e)
		{
			throw new CoreException("Cannot read " + file, e);
		}
	}

	void write(File file) throws CoreException
	{
		try (OutputStream out = new FileOutputStream(file))
		{
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setPadText(false);
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(document);
			writer.flush();
		}
		catch (IOException e)
		{
			throw new CoreException("Cannot write " + file, e);
		}
	}

	File getLocation()
	{
		return location;
	}

	/** The child list element of that name, emptied when asked. */
	private Element list(String name, boolean clear)
	{
		Element list = document.getRootElement().element(name);
		if (list == null)
		{
			list = document.getRootElement().addElement(name);
		}
		if (clear)
		{
			list.clearContent();
		}
		return list;
	}

	private List<String> texts(String listName, String itemName)
	{
		List<String> texts = new ArrayList<>();
		for (Element item : list(listName, false).elements(itemName))
		{
			texts.add(item.getTextTrim());
		}
		return texts;
	}

	public String[] getNatureIds()
	{
		return texts("natures", "nature").toArray(new String[0]);
	}

	public void setNatureIds(String[] natures)
	{
		Element list = list("natures", true);
		for (String nature : natures)
		{
			list.addElement("nature").setText(nature);
		}
	}

	/**
	 * Only each command's builder name is written, with an empty arguments element, unlike the
	 * IDE, whose build commands keep their arguments.
	 */
	public void setBuildSpec(ICommand[] buildSpec)
	{
		Element list = list("buildSpec", true);
		for (ICommand command : buildSpec)
		{
			Element buildCommand = list.addElement("buildCommand");
			buildCommand.addElement("name").setText(command.getBuilderName());
			buildCommand.addElement("arguments");
		}
	}

	/**
	 * A null location throws here, unlike the IDE, where null means the default location inside
	 * the workspace.
	 */
	public void setLocation(IPath location)
	{
		this.location = new File(location.toOSString());
	}

	public IProject[] getReferencedProjects()
	{
		List<IProject> projects = new ArrayList<>();
		for (String name : texts("projects", "project"))
		{
			projects.add(workspace.getProject(name));
		}
		return projects.toArray(new IProject[0]);
	}

	public void setReferencedProjects(IProject[] projects)
	{
		Element list = list("projects", true);
		for (IProject project : projects)
		{
			list.addElement("project").setText(project.getName());
		}
	}
}
