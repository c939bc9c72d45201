// Stand-in for CDT's managed-build configuration: a configuration element of the .cproject file.
package org.eclipse.cdt.managedbuilder.core;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.cdt.core.settings.model.CConfigurationDescription;

class Configuration implements IConfiguration
{
	private final CConfigurationDescription description;

	Configuration(CConfigurationDescription description)
	{
		this.description = description;
	}

	public String getName()
	{
		return description.getName();
	}

	/** The tool chain of the configuration's root folder (resourcePath ""), else of its first folder. */
	public IToolChain getToolChain()
	{
		List<Element> folders = description.getElement().elements("folderInfo");
		Element folder = folders.stream().filter(f -> f.attributeValue("resourcePath", "").isEmpty()).findFirst()
			.orElse(folders.get(0));
		return new OptionHolder(description.getProjectDescription(), folder.element("toolChain"));
	}

	public ITool[] getTools()
	{
		return ((OptionHolder) getToolChain()).getTools();
	}

	/**
	 * The holder is ignored and the same option always comes back, unlike CDT, which may create
	 * and return a new option for the holder.
	 */
	public IOption setOption(IHoldsOptions holder, IOption option, String[] value) throws BuildException
	{
		((Option) option).setList(value);
		return option;
	}

	public IOption setOption(IHoldsOptions holder, IOption option, String value) throws BuildException
	{
		((Option) option).setValue(value);
		return option;
	}

	public IOption setOption(IHoldsOptions holder, IOption option, boolean value) throws BuildException
	{
		((Option) option).setValue(String.valueOf(value));
		return option;
	}
}
