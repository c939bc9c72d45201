// Stand-in for the middleware generator: renders the enabled middleware modules into the project and adds their include paths.
package com.cyralix.mwcodegenerate.baseinfo;

import com.cyralix.mwcodegenerate.tools.FtlToCode;
import com.cyralix.mwcodegenerate.tools.GenerateFtlParamMap;
import com.cyralix.venustool.GeneralPathUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.mcubasestruct.ModuleStruct;
import com.cyralix.venustool.tool.FolderProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import freemarker.template.TemplateException;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * A module X is enabled when the chip lists it as a MiddleWare module and X is a configured peripheral. Its
 * folder MiddleWare/X of the resources goes to MiddleWare/X of the project: the .ftl files of the folder
 * itself are rendered (name_h.ftl -> inc/name.h, name_c.ftl -> src/name.c, any other -> its name without
 * ".ftl"), everything else is copied as it lies. Its include path is ../MiddleWare/X/inc.
 */
public class MwGenerateCode
{
	private static final MwGenerateCode instance = new MwGenerateCode();

	// include path of a generated module, relative to the build folder -> the module
	public Map<String, String> includePaths_map = new LinkedHashMap<>();

	public static MwGenerateCode getInstance()
	{
		return instance;
	}

	private static List<String> enabledModules()
	{
		List<String> modules = new ArrayList<>();
		for (Map.Entry<String, ModuleStruct> module : GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getModules().entrySet())
		{
			if ("MiddleWare".equals(module.getValue().getModuleType())
					&& GlobalVariables.getInstance().PeripheralConfigObjMap.containsKey(module.getKey()))
			{
				modules.add(module.getKey());
			}
		}
		return modules;
	}

	/** Generates every enabled module into the project folder; the flag makes no difference here. */
	public void generateProcess(String projectDir, boolean flag) throws IOException, TemplateException
	{
		includePaths_map.clear();
		for (String module : enabledModules())
		{
			File source = new File(GeneralPathUtil.ResourcePath + "MiddleWare", module);
			File target = new File(projectDir, "MiddleWare" + File.separator + module);
			File[] files = source.listFiles();
			if (files == null)
			{
				continue;
			}
			Arrays.sort(files);
			Map<String, Object> model = new LinkedHashMap<>();
			GenerateFtlParamMap.getPerConfigInfo(module, model);
			GenerateFtlParamMap.getPerTreeInfo(module, model);
			GenerateFtlParamMap.getClockConfigInfo(model);
			GenerateFtlParamMap.getPinInfo(model);
			for (File file : files)
			{
				String name = file.getName();
				if (file.isFile() && name.endsWith(".ftl"))
				{
					String output = name.endsWith("_h.ftl") ? "inc" + File.separator + name.replace("_h.ftl", ".h")
							: name.endsWith("_c.ftl") ? "src" + File.separator + name.replace("_c.ftl", ".c")
							: name.substring(0, name.length() - ".ftl".length());
					FtlToCode.templateToCode(source.getPath(), new File(target, output).getPath(), name, model);
				}
				else
				{
					FolderProcess.copyFileOrDirectory(file.getPath(), new File(target, name).getPath());
				}
			}
			if (new File(target, "inc").isDirectory())
			{
				includePaths_map.put("../MiddleWare/" + module + "/inc", module);
			}
		}
	}

	/** Adds the generated modules' include paths that the C compiler's include option of each configuration lacks. */
	public void MwUpdateCProjectFile(String projectDir)
	{
		if (includePaths_map.isEmpty())
		{
			return;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(GlobalVariables.getInstance().ProjectName);
		IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(project);
		if (info == null)
		{
			return;
		}
		String core = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex") ? "arm" : "riscv";
		String id = "com.cyralix.mbs." + core + ".option.CCompiler.includes.paths";
		for (IConfiguration configuration : info.getManagedProject().getConfigurations())
		{
			List<IHoldsOptions> holders = new ArrayList<>(Arrays.asList(configuration.getTools()));
			holders.add(0, configuration.getToolChain());
			for (IHoldsOptions holder : holders)
			{
				IOption option = holder.getOptionBySuperClassId(id);
				if (option != null && option.getValue() instanceof List)
				{
					List<String> paths = new ArrayList<>();
					for (Object path : (List<?>) option.getValue())
					{
						paths.add(path.toString());
					}
					boolean changed = false;
					for (String path : includePaths_map.keySet())
					{
						if (!paths.contains(path) && !paths.contains("\"" + path + "\""))
						{
							paths.add("\"" + path + "\"");
							changed = true;
						}
					}
					if (changed)
					{
						ManagedBuildManager.setOption(configuration, holder, option, paths.toArray(new String[0]));
					}
				}
			}
		}
		ManagedBuildManager.saveBuildInfo(project, true);
	}
}
