// Stand-in for the project-template plug-in's option setter: the settings of a project and the writer of its build options.
package com.cyralix.templates.core;

import com.cyralix.venustool.mcuxmlinfo.MCUs;

import java.util.LinkedHashMap;

import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;

public class ProjectSetOptionValue
{
	private String ldInfoStr;
	private String fileSrcPath;
	private String fileTargetPath;
	private String toolSettingsMCUCore;
	private String fileCodeLoactionAddress;
	private String fileStackOrigin;
	private String fileStacklength;
	private String ARMtoolchainPath;
	private String toolSettingsFPU;
	private String fileEnvmlength;
	private String fileEnvmOrigin;
	private String fileFlashlength;
	private String fileRamLength;
	private String fileFlashOrigin;
	private String fileRamOrigin;
	private String RISCVtoolchainPath;
	private MCUs mcuObj;
	private String fileCodeLoaction;
	private String buildtoolPath;
	private String toolSettingsMCU;
	private String[] toolSettingsSymbols;
	private String toolchain;

	private interface Setter
	{
		void set(IConfiguration configuration, IHoldsOptions holder, IOption option) throws BuildException;
	}

	/**
	 * Sets the option with that superclass id on the tool chain and on every tool that has it, in the given
	 * configuration or (null) in every configuration of the project, then saves the project's build settings.
	 */
	private static void set(IProject project, IConfiguration configuration, String id, Setter setter)
			throws BuildException, ProcessFailureException
	{
		IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(project);
		if (info == null)
		{
			throw new ProcessFailureException("The project " + project.getName() + " has no managed build settings", null);
		}
		IConfiguration[] configurations = configuration != null ? new IConfiguration[] { configuration }
				: info.getManagedProject().getConfigurations();
		for (IConfiguration each : configurations)
		{
			IToolChain toolChain = each.getToolChain();
			IOption option = toolChain.getOptionBySuperClassId(id);
			if (option != null)
			{
				setter.set(each, toolChain, option);
			}
			for (ITool tool : each.getTools())
			{
				option = tool.getOptionBySuperClassId(id);
				if (option != null)
				{
					setter.set(each, tool, option);
				}
			}
		}
		ManagedBuildManager.saveBuildInfo(project, true);
	}

	public void setOptionValue(IProject project, String id, String value) throws BuildException, ProcessFailureException
	{
		set(project, null, id, (configuration, holder, option) -> configuration.setOption(holder, option, value));
	}

	public void setOptionValue(IProject project, String id, String[] value) throws BuildException, ProcessFailureException
	{
		set(project, null, id, (configuration, holder, option) -> configuration.setOption(holder, option, value));
	}

	public void setOptionValue(IProject project, String id, boolean value) throws BuildException, ProcessFailureException
	{
		set(project, null, id, (configuration, holder, option) -> configuration.setOption(holder, option, value));
	}

	public void setOptionValue(IProject project, IConfiguration configuration, String id, String[] value)
			throws BuildException, ProcessFailureException
	{
		set(project, configuration, id, (each, holder, option) -> each.setOption(holder, option, value));
	}

	/** Further options (id -> value -> type) that a new-project wizard would add; nothing sets them here. */
	public LinkedHashMap<String, LinkedHashMap<String, String>> getOptions()
	{
		return null;
	}

	/** The GCC version a template project names; nothing sets it here, so it names none. */
	public String getGCCVersion()
	{
		return "";
	}

	public void setLdInfoStr(String ldInfoStr)
	{
		this.ldInfoStr = ldInfoStr;
	}

	public String getFileSrcPath()
	{
		return fileSrcPath;
	}

	public void setFileSrcPath(String fileSrcPath)
	{
		this.fileSrcPath = fileSrcPath;
	}

	public String getFileTargetPath()
	{
		return fileTargetPath;
	}

	public void setFileTargetPath(String fileTargetPath)
	{
		this.fileTargetPath = fileTargetPath;
	}

	public String getToolSettingsMCUCore()
	{
		return toolSettingsMCUCore;
	}

	public void setToolSettingsMCUCore(String toolSettingsMCUCore)
	{
		this.toolSettingsMCUCore = toolSettingsMCUCore;
	}

	public String getFileCodeLoactionAddress()
	{
		return fileCodeLoactionAddress;
	}

	public void setFileCodeLoactionAddress(String fileCodeLoactionAddress)
	{
		this.fileCodeLoactionAddress = fileCodeLoactionAddress;
	}

	public String getFileStackOrigin()
	{
		return fileStackOrigin;
	}

	public void setFileStackOrigin(String fileStackOrigin)
	{
		this.fileStackOrigin = fileStackOrigin;
	}

	public String getFileStacklength()
	{
		return fileStacklength;
	}

	public void setFileStacklength(String fileStacklength)
	{
		this.fileStacklength = fileStacklength;
	}

	public String getARMtoolchainPath()
	{
		return ARMtoolchainPath;
	}

	public void setARMtoolchainPath(String ARMtoolchainPath)
	{
		this.ARMtoolchainPath = ARMtoolchainPath;
	}

	public String getToolSettingsFPU()
	{
		return toolSettingsFPU;
	}

	public void setToolSettingsFPU(String toolSettingsFPU)
	{
		this.toolSettingsFPU = toolSettingsFPU;
	}

	public String getFileEnvmlength()
	{
		return fileEnvmlength;
	}

	public void setFileEnvmlength(String fileEnvmlength)
	{
		this.fileEnvmlength = fileEnvmlength;
	}

	public String getFileEnvmOrigin()
	{
		return fileEnvmOrigin;
	}

	public void setFileEnvmOrigin(String fileEnvmOrigin)
	{
		this.fileEnvmOrigin = fileEnvmOrigin;
	}

	public String getFileFlashlength()
	{
		return fileFlashlength;
	}

	public void setFileFlashlength(String fileFlashlength)
	{
		this.fileFlashlength = fileFlashlength;
	}

	public String getFileRamLength()
	{
		return fileRamLength;
	}

	public void setFileRamLength(String fileRamLength)
	{
		this.fileRamLength = fileRamLength;
	}

	public String getFileFlashOrigin()
	{
		return fileFlashOrigin;
	}

	public void setFileFlashOrigin(String fileFlashOrigin)
	{
		this.fileFlashOrigin = fileFlashOrigin;
	}

	public String getFileRamOrigin()
	{
		return fileRamOrigin;
	}

	public void setFileRamOrigin(String fileRamOrigin)
	{
		this.fileRamOrigin = fileRamOrigin;
	}

	public String getRISCVtoolchainPath()
	{
		return RISCVtoolchainPath;
	}

	public void setRISCVtoolchainPath(String RISCVtoolchainPath)
	{
		this.RISCVtoolchainPath = RISCVtoolchainPath;
	}

	public MCUs getMcuObj()
	{
		return mcuObj;
	}

	public void setMcuObj(MCUs mcuObj)
	{
		this.mcuObj = mcuObj;
	}

	public String getFileCodeLoaction()
	{
		return fileCodeLoaction;
	}

	public void setFileCodeLoaction(String fileCodeLoaction)
	{
		this.fileCodeLoaction = fileCodeLoaction;
	}

	public String getBuildtoolPath()
	{
		return buildtoolPath;
	}

	public void setBuildtoolPath(String buildtoolPath)
	{
		this.buildtoolPath = buildtoolPath;
	}

	public String getToolSettingsMCU()
	{
		return toolSettingsMCU;
	}

	public void setToolSettingsMCU(String toolSettingsMCU)
	{
		this.toolSettingsMCU = toolSettingsMCU;
	}

	public String[] getToolSettingsSymbols()
	{
		return toolSettingsSymbols;
	}

	public void setToolSettingsSymbols(String[] toolSettingsSymbols)
	{
		this.toolSettingsSymbols = toolSettingsSymbols;
	}

	public String getToolchain()
	{
		return toolchain;
	}

	public void setToolchain(String toolchain)
	{
		this.toolchain = toolchain;
	}
}
