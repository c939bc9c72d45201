// Stand-in for the IDE's "Generate Code" menu: loads a configuration and runs the plug-in's code generation in a workspace folder.
package com.cyralix.venustool;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction;
import com.cyralix.codegenerate.projectmigrate.RISCVOption;
import com.cyralix.codegenerate.util.CodeGenerateUtil;

import java.io.File;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;

public class GenerateCodeMenu
{
	// arguments: the workspace folder, the configuration file and, optionally, the resource folder (default "resources")
	public static void main(String[] args) throws Exception
	{
		GeneralPathUtil.ResourcePath = new File(args.length > 2 ? args[2] : "resources").getAbsolutePath() + File.separator;
		ResourcesPlugin.setWorkspaceLocation(args[0]);
		ConfigurationFile.load(args[1]);
		// done by the IDE when a chip is loaded
		CodeGenerateUtil.ClearAllGlobalVars();
		CodeGenerateUtil.InitAllGlobalVars();

		GenerateCodeAction action = GenerateCodeAction.getInstance();
		System.out.println("Information:" + action.InformationPopup());
		System.out.println("Generate Code: " + action.onMenuItemGenerateCode(new NullProgressMonitor()));
		System.out.println("Code tips: " + CodeGenerateUtil.getCodeTipsInfo(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMCUPart()));

		// the build asks a RISC-V project's configurations for their compiler flags
		IManagedBuildInfo buildInfo = ManagedBuildManager.getBuildInfo(ResourcesPlugin.getWorkspace().getRoot().getProject(GlobalVariables.getInstance().ProjectName));
		if (buildInfo != null && GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().toLowerCase().contains("risc"))
		{
			for (IConfiguration config : buildInfo.getManagedProject().getConfigurations())
			{
				System.out.println(config.getName() + ": " + RISCVOption.getRiscvTargetFlags(config) + " " + RISCVOption.getOptimizationFlags(config)
						+ " " + RISCVOption.getWarningFlags(config) + " " + RISCVOption.getDebuggingFlags(config) + " " + RISCVOption.getIncludeFlags(config)
						+ " " + RISCVOption.getSymbolFlags(config));
			}
		}
	}
}
