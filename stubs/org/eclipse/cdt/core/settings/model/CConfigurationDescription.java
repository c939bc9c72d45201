// Stand-in for CDT's build configuration description: a configuration element of the .cproject file.
package org.eclipse.cdt.core.settings.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public class CConfigurationDescription implements ICConfigurationDescription
{
	private final CProjectDescription description;
	private final Element configuration;

	CConfigurationDescription(CProjectDescription description, Element configuration)
	{
		this.description = description;
		this.configuration = configuration;
	}

	public CProjectDescription getProjectDescription()
	{
		return description;
	}

	/** The "configuration" element of the cdtBuildSystem storage module. */
	public Element getElement()
	{
		return configuration;
	}

	public String getName()
	{
		return configuration.attributeValue("name");
	}

	/** Entry names are relative to the project; without any entry the whole project is the source. */
	public ICSourceEntry[] getSourceEntries()
	{
		String project = "/" + description.getProject().getName();
		Element list = configuration.element("sourceEntries");
		if (list == null)
		{
			return new ICSourceEntry[] { new CSourceEntry(project, null, 0) };
		}
		List<ICSourceEntry> entries = new ArrayList<>();
		for (Element entry : list.elements("entry"))
		{
			String name = entry.attributeValue("name", "");
			// Each entry comes back with no exclusion patterns and zero flags, unlike CDT, whose
			// source entries carry the exclusions and flags the configuration holds.
			entries.add(new CSourceEntry(name.isEmpty() ? project : project + "/" + name, null, 0));
		}
		return entries.toArray(new ICSourceEntry[0]);
	}

	public void setSourceEntries(ICSourceEntry[] entries) throws WriteAccessException
	{
		String prefix = "/" + description.getProject().getName() + "/";
		List<String> names = new ArrayList<>();
		for (ICSourceEntry entry : entries)
		{
			String path = entry.getValue() + "/";
			names.add(path.startsWith(prefix) ? path.substring(prefix.length(), path.length() - 1) : entry.getValue());
		}
		description.change(configuration, element -> {
			Element list = element.element("sourceEntries");
			if (list == null)
			{
				list = element.addElement("sourceEntries");
			}
			// Entries that stay keep their attributes (flags, exclusions).
			Map<String, Element> kept = new HashMap<>();
			for (Element entry : list.elements("entry"))
			{
				kept.put(entry.attributeValue("name", ""), entry.createCopy());
			}
			list.clearContent();
			for (String name : names)
			{
				if (kept.containsKey(name))
				{
					list.add(kept.get(name));
				}
				else
				{
					// A new entry gets these fixed flags and no exclusions, whatever the passed
					// entry holds, whereas CDT stores each given entry's own flags and exclusions.
					list.addElement("entry").addAttribute("flags", "VALUE_WORKSPACE_PATH|RESOLVED")
						.addAttribute("kind", "sourcePath").addAttribute("name", name);
				}
			}
		});
	}
}
