/*
 * Builds or refreshes the Eclipse CDT project files for a generated MCU project. On a first run,
 * meaning the workspace project lacks .project or .cproject, it copies a template project, fills
 * in its name, include paths and linker script, and writes toolchain, memory-layout and symbol
 * options into the managed build. On later runs it recopies firmware files where allowed, rewrites
 * link preferences and turns include-path backslashes into forward slashes on Linux. UpdateFile
 * drives the order: folder copy and header scan, then .project, then .cproject. ProjectSetStrObj
 * collects include paths, linker scripts and settings items in the early steps for ReplaceFileInfo
 * and AddProjectSettingsInfo to read later. AddProjectSettingsInfo switches workspace
 * auto-building off, and SetAllOptionValue restores the saved state after writing options.
 */
package com.cyralix.codegenerate.projectmigrate;

import com.cyralix.adapter.AdapterUtils;
import com.cyralix.mbs.ProjectUpdateFile;
import com.cyralix.mwcodegenerate.baseinfo.MwGenerateCode;
import com.cyralix.mwcodegenerate.tools.GenerateFtlParamMap;
import com.cyralix.periconfigview.utils.GeneralPeriConfigUtil;
import com.cyralix.periconfigview.utils.ProjectManagerSettingUtil;
import com.cyralix.templates.core.ProjectSetOptionValue;
import com.cyralix.utils.ProjectUtils;
import com.cyralix.utils.preferences.EclipsePreferences;
import com.cyralix.venustool.ConstantsUtil;
import com.cyralix.venustool.GeneralPathUtil;
import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.TargetOSInfo;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriVariables;
import com.cyralix.venustool.mcuxmlinfo.MCUs;
import com.cyralix.venustool.mcuxmlinfo.McuFactory;
import com.cyralix.venustool.tool.FolderProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.core.templateengine.process.processes.Messages;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * One instance serves one project path and name. The first-generation flag is fixed when the
 * object is built and changes only through setDoGenerateAndUpdateProjectAndCprojectFile, so an
 * instance created before the project files exist keeps treating the project as new.
 */
public class GenerateProjectFile {

	/**
	 * Filesystem folder the files are written to. Most paths here are built on it, while
	 * updateIsFirstGenerate uses the workspace project's own location instead.
	 */
	private String projectPath;
	/**
	 * Workspace project name, used to look up the IProject and substituted for the placeholder
	 * text in the .project and .cproject templates.
	 */
	private String ProjectName; 
	/**
	 * Source and target of the linker script copy. updateLDFilePath sets them,
	 * AddProjectSettingsInfo sets them again from settings items, and both end up in the link
	 * preferences.
	 */
	private String fileSrcPath;
	private String fileTargetPath;
	
	/**
	 * Code location ("FLASH" or "RAM" in the defaults) and its start address, copied from settings
	 * items in AddProjectSettingsInfo.
	 */
	private String fileCodeLoaction ;
	private String fileCodeLoactionAddress;

	/**
	 * Memory layout strings taken from the selected MCU. SetAllOptionValue parses lengths as
	 * decimal kilobytes and cuts the first two characters off origins before writing them.
	 */
	private String fileRamLength;
	private String fileRamOrigin;;
	private String fileFlashlength;
	private String fileFlashOrigin;
	private String fileEnvmlength;
	private String fileEnvmOrigin;
	/**
	 * Stack size in decimal kilobytes and stack start address, read back from the settings items
	 * that updateUtilsPreferencesInfo fills.
	 */
	private String fileStacklength;
	private String fileStackOrigin;
	/**
	 * Managed-build toolchain id chosen from the core in AddProjectSettingsInfo; SetAllOptionValue
	 * switches on it to pick the ARM or RISC-V option set.
	 */
	private String toolchain;
	/**
	 * Toolchain and build tool paths taken from ProjectSetStrObj; on Linux their spaces are
	 * removed before they are passed on.
	 */
	private String toolchainPath;
	private String buildtoolPath;
	
	/**
	 * Folder names inside the firmware library; updateCortexFile joins the firmware and CMSIS ones
	 * to locate headers.
	 */
	private final String FD_LDS = "ldscripts";
	private final String FD_FWLIB = "Firmware";
	private final String FD_GCC_S = "gcc_startup";
	private final String FD_CMSIS_UP = "CMSIS";
	/**
	 * Its allFiles and foldersWithHFiles collections persist between calls, so updateIncludePath
	 * clears them before each scan.
	 */
	private FolderProcess folderProcess = new FolderProcess();

	/**
	 * Collects include paths, the linker script list, toolchain paths and named settings items
	 * during one run. ReplaceFileInfo and AddProjectSettingsInfo read whatever the earlier steps
	 * put here, so those steps must come first.
	 */
	private ProjectSettingsStruct ProjectSetStrObj = new ProjectSettingsStruct();
	private boolean IsFirstGenerate;//是否为首次生成工程（.project或.cproject文件不存在）
	/**
	 * Static, so every instance shares one saved value.
	 */
	private static boolean isAutoBuilding = true;//原自动构建设置，SetAllOptionValue结束时恢复
	
	/**
	 * Root of the firmware library that copied files come from. Copy paths append a folder and a
	 * file name directly to it.
	 */
	private String pathFWLib;
	//构造函数
	public GenerateProjectFile(String projectPath, String ProjectName )
	{
		this.projectPath = projectPath;
		this.ProjectName = ProjectName;
		// Computed before any update step because nearly every step branches on it; it reads
		// ProjectName, assigned just above.
		this.IsFirstGenerate = updateIsFirstGenerate();
		// Reads ConstantsUtil.typrProject now, so a later change to that value does not reach this
		// instance.
		pathFWLib = getFWLibPath();
	}	
	/**
	* @return 是否为第一次生成代码
	*/
	public boolean updateIsFirstGenerate()
	{
		// Stays empty when the project is not in the workspace, so the checks below then look for
		// .cproject and .project directly under the filesystem root.
		String ProjectRootPath="";
        // 获取指定的项目
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
        if(project.exists())
        {
        	 ProjectRootPath = project.getLocation().toOSString();
        }
        //通过判断文件是否存在判断是否需要生成.project和.cproject文件
        String CProjectFilePath = ProjectRootPath + File.separator + ".cproject";
		String ProjectFilePath  = ProjectRootPath + File.separator+ ".project";
		File CProjectFile = new File(CProjectFilePath);
		File ProjectFile = new File(ProjectFilePath);
		boolean IsFirstGenerateResult;
		// A project counts as existing only when both files are present; if either one is missing,
		// the templates will be copied over the project.
		if(CProjectFile.exists() && ProjectFile.exists() )
		{
			IsFirstGenerateResult = false;
		}
		else
		{
			IsFirstGenerateResult = true;
		}
		return IsFirstGenerateResult;
	}
	
	/**
	 * Order matters: CopyProjectFolder puts the template .project in place and scans header
	 * folders into ProjectSetStrObj before UpdateProjectFile edits that file and
	 * UpdateCProjectFile writes the collected include paths.
	 */
	public void UpdateFile()
	{
		//文件更新(文件夹，.project,.cproject)
		CopyProjectFolder();
		//更新.project文件
		UpdateProjectFile();
		//更新.cproject文件
		UpdateCProjectFile();
	}
	
	/**
	 * The copy steps run before updateIncludePath so the scan also picks up folders of freshly
	 * copied files. On a new project the template copy must come first, since the later steps edit
	 * the files it brings.
	 */
	public void CopyProjectFolder() 
	{
	    //复制ProjectSetting文件夹中的.project和.cproject文件
        GenerateProjectAndCprojectFile();   
	    // 设置用户首选项
		updateUtilsPreferences();
		// 更新ld文件
		UpdateLDFile();
		// 更新cfg文件
		UpdateCFGFile();
		// 更新startup文件
		UpdateStartupFile();
		//更新includePath
		updateIncludePath();
	}
	
	/**生成.project文件和.cproject两个最基础的工程文件和工程配置
     * */
	public void GenerateProjectAndCprojectFile() 
	{
		//判断是否为首次生成代码，若不是，生成.project和.cproject文件可以导致工程配置丢失，所以不执行此函数
		if(!IsFirstGenerate)
		{
			// Returning here keeps an existing .cproject, whose build settings a template copy
			// would replace.
			return;
		}
		
		//此处用预设的.project和.cproject模板生成工程文件
		//删除默认的.project文件
		String ProjectFilePath  = projectPath + File.separator+ ".project";
		File file = new File(ProjectFilePath);
		// The result of delete is not checked; copyFolder below writes the template .project in
		// its place.
		file.delete();
		//复制对应的.projcet和.cproject文件
		String  ProjectFolderPath = GeneralPathUtil.ResourcePath +"ProjectSetting" + File.separator;
		if(ConstantsUtil.typrProject == 2) {
			ProjectFolderPath += "MDK";
		}
		else if(ConstantsUtil.typrProject == 3) {
			if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex"))
				ProjectFolderPath += "IAR" + File.separator + "ARM";
			else
				ProjectFolderPath += "IAR" + File.separator + "RISC-V";
		}
		else {
			if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex"))
				ProjectFolderPath += "ARM";
			else
				ProjectFolderPath += "RISC-V";
		}
		
		// Copies the whole template folder, including .project and .cproject, into the project
		// folder; UpdateProjectFile and UpdateCProjectFile later fill in its placeholders.
		GlobalVariables.getInstance().copyFolder(ProjectFolderPath, projectPath);
	}
	
	//更新ld文件
	public void UpdateLDFile() 
	{
		// Skips only when the overwrite preference is off and the project already holds any .ld
		// file. With overwrite on, the script is copied again even if one is present.
		if(!ProjectManagerSettingUtil.getOverwriteState("OverwriteLDFile") && getFileIsExistState("ld"))
		{
			return;
		}
		
		copyFileByFileType("ld");
		// Runs even when the copy found no files, so fileSrcPath and fileTargetPath point at the
		// first LD file listed for the selected MCU.
		updateLDFilePath();
		// On regeneration the .cproject is not rewritten, so the new script paths are stored in
		// the project preferences and the link file is updated from there.
		if(!IsFirstGenerate)
		{
			//更新.link文件
			EclipsePreferences tempPreferences = new EclipsePreferences("com.cyralix.utils");
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
			tempPreferences.putLinkFileSrcPath(fileSrcPath, project);
			tempPreferences.putLinkFileTargetPath(fileTargetPath, project);
			// Written and flushed first; updateLinkFile then receives a new EclipsePreferences
			// object rather than this one.
			tempPreferences.flush(project);
			
			//更新LD文件
			IProject projectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
			tempPreferences = new EclipsePreferences("com.cyralix.utils");	
			ProjectUpdateFile.updateLinkFile(projectHandle, tempPreferences);
		}
		
	}
	
	
	// 更新cfg文件，先删除旧的openocd_gdlink.cfg文件
	public void UpdateCFGFile() 
	{
		// Same overwrite rule as the LD file, checked against any .cfg file in the project.
		if(!ProjectManagerSettingUtil.getOverwriteState("OverwriteCFGFile") && getFileIsExistState("openocd"))
		{
			return;
		}
		Path folderPath ;
		// Old copies are removed from both places the cfg file may sit, the firmware source folder
		// and the project root, before the current one is copied.
		folderPath = Paths.get(projectPath, "firmware", "cmsis", "src", "openocd_gdlink.cfg");
		FolderProcess.deleteFolder(folderPath);
		
		folderPath = Paths.get(projectPath, "openocd_gdlink.cfg");
		FolderProcess.deleteFolder(folderPath);
		
		copyFileByFileType("openocd");
	}
	
	// 更新启动文件
	public void UpdateStartupFile() 
	{
		if(!ProjectManagerSettingUtil.getOverwriteState("OverwriteStartupFile") && getFileIsExistState("startup"))
		{
			return ;
		}
		
		// With typrProject 3 and a non-cortex core, no startup file is copied and the existing
		// startup folder is left untouched.
		if(ConstantsUtil.typrProject == 3 && !GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex")) {
			return;			
		}
		Path folderPath ;
		folderPath = Paths.get(projectPath, "firmware", "cmsis", "gcc_startup");
		// The whole startup folder is deleted, so files from a previously selected MCU do not
		// remain next to the new ones.
		FolderProcess.deleteFolder(folderPath);
		
		copyFileByFileType("startup");
	}
	/*
	 * 复制相应类型的文件
	 * @param FileType为所更新的文件类型
	 */
	public String copyFileByFileType(String FileType) {
		//获取project对象
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
		
		// The last argument is true on regeneration. The returned list may be null; both null and
		// empty lead to no copy and an empty result.
		ArrayList<String> Files = AdapterUtils.getFilesByType(project, FileType, !IsFirstGenerate);
		if(Files != null && Files.size() > 0) {
			String FirstFileName = Files.get(0);
			// The source and target folders are looked up once from the first file name and reused
			// for every file, so all files of one type are expected to share a folder.
			String SourceFileFolder = ProjectUtils.findFileFolder(pathFWLib, FirstFileName);	
			String TargetFileFolder = ProjectUtils.getTargetFileFolder(FirstFileName);
			for(String FileName : Files) {
				// No separator is inserted between pathFWLib, the found folder and the file name,
				// so those strings must carry their own; the target path adds separators
				// explicitly.
				String srcStartFolder = pathFWLib + SourceFileFolder + FileName;				
				String desStartFolder = projectPath + File.separator + TargetFileFolder + File.separator + FileName;
				FolderProcess.copyFileOrDirectory(srcStartFolder, desStartFolder);
			}
			
			// Returns the first file name, the one whose folder was used for every copy.
			return FirstFileName;			
		}
		return "";
	}
	/*
	 * 获取相应类型的文件在工程框架中的存在情况
	 * @param FileType为所检测的文件类型
	 * return 文件类型为FileType的文件是否存在，存在：true，不存在：false
	 */
	public boolean getFileIsExistState(String FileType) {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
		String Suffix = "";
		
		// Maps the type key to a suffix: "ld" to .ld, "openocd" to .cfg and "startup" to .S. Any
		// other key leaves the suffix empty.
		switch(FileType)
		{
			case "ld"           : Suffix = ".ld"; break;
			case "openocd"      : Suffix = ".cfg"; break;
			case "startup"      : Suffix = ".S"; break;
		}
		// One matching file is enough to report the type as present.
		List<String> list = ProjectUtils.getFilesWithSpecifiedSuffix(project, Suffix);
		if(list.size() > 0)
		{
			return true;
		}
		else if(Suffix.equals(".S"))
		{
			Suffix = ".s";
			List<String> list1 = ProjectUtils.getFilesWithSpecifiedSuffix(project, Suffix);	
			if(list1.size() > 0)
			{
				return true;
			}
		}
		return false;
	}
	

	public void updateIncludePath()
	{
		// Only new projects get scanned include paths; on regeneration the existing .cproject
		// keeps its own list.
		if(!IsFirstGenerate)
		{
			return;
		}
		folderProcess.allFiles.clear();
		folderProcess.foldersWithHFiles.clear();
		// Scans the whole project folder, so it must run after every copy step.
		folderProcess.scanFolder(new File(projectPath));
		for(String inc : folderProcess.foldersWithHFiles)
		{
			// Each header folder becomes a relative entry with a .. prefix: for projectPath
			// /ws/demo and folder /ws/demo/Firmware/inc the entry is ../Firmware/inc.
			String includePath = "..";
			// String.replace removes every occurrence of projectPath in the folder string, not
			// only the leading one.
			includePath += inc.replace(projectPath, "");
			ProjectSetStrObj.putIncludePath(includePath );
		}
	}
	
	public void updateCortexFile()
	{
		// Source is the Firmware/CMSIS folder under the library root, target a CMSIS folder at the
		// project root; copyTargetFile gets ".h" as its filter argument, and any exception is
		// printed and ignored.
		String srcCMSISPath = pathFWLib + File.separator + this.FD_FWLIB +File.separator + this.FD_CMSIS_UP;
		String desCMSISPath = projectPath + File.separator + this.FD_CMSIS_UP;
		try {
			folderProcess.copyTargetFile(srcCMSISPath, desCMSISPath, ".h");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	public String getFWLibPath()
	{
		// typrProject 0 uses the GD project library root with a separator appended; every other
		// value uses the template library root as returned.
		if(ConstantsUtil.typrProject == 0)
		{
			return GlobalPathUtil.getGDProjectFWLibPath() + File.separator;
		} else
		{
			return GlobalPathUtil.getTemplateProjectFWLibPath();
		}		
	}
	
	/*
	 * 更新.project 文件
	 */
	public void  UpdateProjectFile()
	{
		//只有第一次生成代码时更新project文件
		if(!IsFirstGenerate)
		{
			// The name placeholder is filled only on a new project, on the template copied earlier
			// in the same run.
			return;
		}
		
		String ProjectFilePath = projectPath + File.separator+ ".project";
		// 读取源文件配置信息
		String line = "";
		try {
			// Reads the whole file into one string in chunks of up to 2M characters before
			// rewriting it in place.
			FileReader fis = new FileReader(ProjectFilePath);
			int MaxSize =1024*1024*2;
			char[] data = new char[MaxSize];
	        int readCount = 0;
	        StringBuilder sb =  new StringBuilder(); 
	        // read returns -1 at end of file, which ends the loop.
	        while ((readCount = fis.read(data)) > 0)
	        { 
	            String chunk = String.valueOf(data, 0, readCount); 
	            sb.append(chunk);
	        }	 
	        fis.close();
			// 替换模板中的ProjectName
			line = sb.toString();
			// The first argument of replaceAll is a regex, but this one is plain text, so every
			// "ProjectName" in the file becomes the workspace project name.
			line = line.replaceAll("ProjectName", ProjectName);	
			// The reader is closed before the writer reopens the same path, and opening the writer
			// truncates the file.
			FileWriter fout = new FileWriter(ProjectFilePath);
			fout.write(line.toCharArray());
			fout.close();
		}catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	
	/*
	 * 更新.cproject 文件
	 */
	public void  UpdateCProjectFile()
	{
		// On regeneration only the include-path separators in the stored build settings are
		// normalized, and all template work below is skipped.
		if(!IsFirstGenerate) {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
			normalizeIncludePaths(project);
			return;
		}
		// Everything from here on runs only for a new project.
		String CProjectFilePath = projectPath + File.separator + ".cproject";
		//更新第一次生成代码需要更改的部分
		updateUtilsPreferencesInfo();
		
		//硬浮点暂不使用
		ProjectSetStrObj.putSettingsItem("fpu", "false");
		String Core;
		// The core family is decided by whether the selected core string contains "cortex"; any
		// other core is treated as RISC-V.
		if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex"))
		{
			Core = "ARM";
		}
		else
		{	
	       Core = "RISCV";
		}
		// The default toolchain path depends on the family and on the selected GCC version.
		ProjectSetStrObj.putToolchainPath(McuFactory.getDefaultToolChainPath(Core, GlobalSelectInfo.getInstance().getMcuSeletorInfo().getGCCVersion()));
		//GD32VW553使用NucleiGCC10.2.0工具链
		if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSeries().contains("GD32VW553"))
		{
			// One series overrides that default with a fixed relative toolchain path.
			ProjectSetStrObj.putToolchainPath("Tools/NucleiGCC10.2.0/bin");
		}
		// The build tool path is the default for the fixed make version named here.
		ProjectSetStrObj.putBuildtoolPath(McuFactory.getDefaultToolChainBuildToolPath("MAKE4.2.1"));
		
		//添加Includes路径到配置文件
		if(!MwGenerateCode.getInstance().includePaths_map.isEmpty()) {
			// Include paths registered by the code generator are appended after the scanned ones;
			// the map keys are the paths.
			for(String includePath : MwGenerateCode.getInstance().includePaths_map.keySet()) {
				ProjectSetStrObj.putIncludePath(includePath);
			}
		}
		
		// 读取源文件配置信息
		String line = "";
		try {
			// Same whole-file read as for .project, here on the template .cproject.
			FileReader fis = new FileReader(CProjectFilePath);
			int MaxSize =1024*1024*2;
			char[] data = new char[MaxSize];
	        int readCount = 0;
	        StringBuilder sb =  new StringBuilder(); 
	        while ((readCount = fis.read(data)) > 0)
	        { 
	            String chunk = String.valueOf(data, 0, readCount); 
	            sb.append(chunk);
	        } 
	        fis.close();
			// 替换模板中的占位内容
			String input = sb.toString();

			// ReplaceFileInfo first turns the collected include paths to forward slashes on Linux,
			// then fills the placeholders.
			String  result  = ReplaceFileInfo(input,this.ProjectSetStrObj);
			FileWriter fout = new FileWriter(CProjectFilePath);
			fout.write(result.toCharArray());
			fout.close();
		}catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		//更新除.cproject 文件、.link文件外的工程信息
		AddProjectSettingsInfo(Core,ProjectSetStrObj);
	}
	
	/**
	 * Does nothing outside Linux. Example: "..\Firmware\inc" becomes "../Firmware/inc".
	 */
	public void changeToForwardSlashInLinux()
	{
		if(!TargetOSInfo.isLinux())
		{
			return;
		}
		
		List<String> OldIncludePathList = ProjectSetStrObj.getIncludePathList();
		List<String> NewIncludePathList = new ArrayList<String>(); //创建拷贝后的list，防止直接修改原字段中引用类型的内容
		for(String OldIncludePath : OldIncludePathList)
		{
			String NewIncludePath = OldIncludePath.replace("\\", "/");
			NewIncludePathList.add(NewIncludePath);
		}
		// The rebuilt list replaces the old one in ProjectSetStrObj, so later readers see only the
		// forward-slash form.
		ProjectSetStrObj.setIncludePath(NewIncludePathList);
	}
	/**
	 * Works on the stored managed build settings, not the .cproject text. For each configuration
	 * and tool it finds the C compiler include option of the current core family, turns
	 * backslashes into forward slashes, and saves once at the end if anything changed.
	 */
	public void normalizeIncludePaths(IProject project) {
        try {
        	// Outside Linux nothing is touched. Exceptions anywhere in the method are printed and
        	// swallowed.
        	if(!TargetOSInfo.isLinux())
    		{
    			return;
    		}
			
            ArrayList<String> UniversalOptionIds = new ArrayList<>();
            // "*****" is replaced with the core, e.g.
            // "com.cyralix.mbs.arm.option.CCompiler.includes.paths".
            UniversalOptionIds.add("com.cyralix.mbs.*****.option.CCompiler.includes.paths");
            
            String Core = "";
            // Lower-case family key, because it is spliced into option ids.
            if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex"))
            {
            	Core = "arm";
            }else
            {
            	Core = "riscv";
            }
            
            ArrayList<String> OptionIds = new ArrayList<>();
            for(String optionId : UniversalOptionIds)
            {
            	OptionIds.add(optionId.replace("*****", Core));
            }
            
            // Get the build information for the specified project
            IManagedBuildInfo buildInfo = ManagedBuildManager.getBuildInfo(project);
            // Without managed build info there is nothing to change.
            if (buildInfo == null) {
                return;
            }
           
    
            IConfiguration[] configs = buildInfo.getManagedProject().getConfigurations(); //遍历所有构建配置(Debug/Release等)
            boolean changed = false;
    
            for (IConfiguration config : configs) {
            	 ITool[] tools = config.getTools(); //遍历构建工具
                 for (ITool tool : tools) {
                	 for(String optionId : OptionIds)
                	 {
                		 // Matching by superclass id also finds the tool-specific options derived
                		 // from that id.
                		 IOption option = tool.getOptionBySuperClassId(optionId);
                		 if (option != null ) { //处理 CCompiler的include路径选项
                			 try {
                				 ArrayList<String> includePathList = getIncludePathsListWithStream(option);
                                 String[] includePaths = includePathList.toArray(new String[0]);
                                 
                                 boolean pathChanged = false;
                                 for (int i = 0; i < includePaths.length; i++) {
                                     if (includePaths[i].contains("\\")) {//将反斜杠统一为正斜杠
                                    	 includePaths[i] = includePaths[i].replace("\\", "/");
                                     	 pathChanged = true;
                                     }
                                 }
                                 
                                 // Only options that held a backslash are written back, so
                                 // configurations without one are left unmodified.
                                 if (pathChanged) {
                                	 ManagedBuildManager.setOption(config, tool, option, includePaths);
                                      changed = true;
                                  }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                		 } 
                	 }
            	 } 
            }
            if (changed) {
                // Saved once after all configurations are done, with force set to true.
                ManagedBuildManager.saveBuildInfo(project, true);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
}

/**
 * Returns the option value as strings, with null entries dropped. A value that is not an
 * ArrayList, or an exception while reading it, gives an empty list.
 */
public ArrayList<String> getIncludePathsListWithStream(IOption option) {
    try {
        Object value = option.getValue();
        if (value instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<?> rawList = (ArrayList<?>) value;
            return rawList.stream()
                .filter(Objects::nonNull)
                .map(Object::toString)
                .collect(Collectors.toCollection(ArrayList::new));
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return new ArrayList<>();
}
	
	private String  ReplaceFileInfo(String input,ProjectSettingsStruct ProjectSetStrObj)
	{
		// Must run before the lists are read, since on Linux it swaps the include list for
		// forward-slash copies.
		changeToForwardSlashInLinux();
		// "&quot;" is the XML-escaped double quote, needed because each path goes inside a value
		// attribute.
		final String  replace_prefix = "&quot;"; 
		final String  replace_suffix = "&quot;";
		List<String> includePaths = new ArrayList<String>();
		// Example: ../Firmware/inc becomes &quot;../Firmware/inc&quot;, which
		// listOptionValueToString then puts into the value attribute of one listOptionValue
		// element.
		for(int i=0; i< ProjectSetStrObj.getIncludePathList().size() ; i++)
		{
			String include = replace_prefix+ ProjectSetStrObj.getIncludePathList().get(i)+replace_suffix;
			includePaths.add( include);
		}
		List<String> linkerScriptList = new ArrayList<String>();
		// Linker script names are taken as they are, without quotes.
		for(int i=0; i< ProjectSetStrObj.getLinkerScriptList().size() ; i++)
		{
			String linkerScript = ProjectSetStrObj.getLinkerScriptList().get(i);
			linkerScriptList.add( linkerScript);
		}
		
		String includePathsString = listOptionValueToString(includePaths);
		String linkerScriptString = listOptionValueToString(linkerScriptList);
		
		// String.replace is literal and replaces every "projectName" in the template.
		String output = input.replace("projectName",ProjectName);
		
		// An empty linker list replaces the placeholder with nothing.
		output = output.replace("${linker.scriptfile}",linkerScriptString);
		//MDK和IAR工程不写入includePaths
		if(ConstantsUtil.typrProject == 2 || ConstantsUtil.typrProject == 3)
			output = output.replace("${include.paths}","<listOptionValue builtIn=\"false\" value=\"&quot;&quot;\"/>");
		else 
			output = output.replace("${include.paths}",includePathsString);			
		return output;
		
	}
	
	
	/**
	 * Gathers MCU data and settings items into a ProjectSetOptionValue and hands it to
	 * SetAllOptionValue. Along the way it fills the memory, path and toolchain fields of this
	 * object. Auto-building is switched off here and restored inside SetAllOptionValue.
	 */
	private void AddProjectSettingsInfo(String Core, ProjectSettingsStruct ProjectSetStrObj)
	{
		// Plain field holder. Of its fields, only MCU, MCUCore, FPU and Symbols are passed to
		// SetOptionValue below.
		class ToolSettings
		{
			private String projectName;
			private String MCU;
			private String MCUSubGroup;
			private String MCUGroup;
			private String MCUCore;
			private String[] Symbols;
			private String FPU;
			private String FABIsoft = "Library (soft)";
			private String FABIhard = "FP instructions (hard)";
			private String CodeLocation;
		}
		ToolSettings toolSettings = new ToolSettings();
		toolSettings.MCU = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMCUPart();
		toolSettings.MCUSubGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSeries();
		toolSettings.MCUGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMCUGroup();
		toolSettings.MCUCore = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore();	
		
		MCUs mcu = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj();
		// Flash and Envm origins and sizes come straight from the MCU object.
		fileFlashOrigin = mcu.getFlashAddress();
		fileFlashlength = mcu.getFlashSize();
		fileEnvmOrigin =  mcu.getEnvmAddress();
		fileEnvmlength = mcu.getEnvmSize();
		
		String fileRamLength = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getRamSize();
		String fileLDRamLength = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getldRamSize();	
		if(fileLDRamLength!= "")
		{
			this.fileRamLength = fileLDRamLength;
		}
		else
		{
			this.fileRamLength = fileRamLength;
		}
		
		String fileRamAddress = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getRamAddress();		
		String fileLDRamAddress = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getLdRamAddress();
		if(fileLDRamLength != "")
		{
			fileRamOrigin = fileLDRamAddress;
		}
		else
		{
			fileRamOrigin = fileRamAddress;
		}
		
		// After the choice above, one MCU group has its RAM length forced to 512, whichever source
		// supplied it.
		if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMCUGroup().equals("GD32H7xx"))	//GD32H7xx的RAM长度设置为512
		{
			this.fileRamLength = "512";
		}	
		
		toolSettings.projectName = ProjectName;
		
		toolSettings.FPU = ProjectSetStrObj.getSettingsItem("fpu");
		// These settings items were filled by updateUtilsPreferencesInfo earlier in
		// UpdateCProjectFile.
		toolSettings.CodeLocation = ProjectSetStrObj.getSettingsItem("fileCodeLoaction");
				
		fileCodeLoaction = ProjectSetStrObj.getSettingsItem("fileCodeLoaction") ;
		
		fileCodeLoactionAddress = ProjectSetStrObj.getSettingsItem("fileCodeLoactionAddress") ;
		
		// Overwrites the linker script paths that updateLDFilePath set. In the UpdateCProjectFile
		// flow the settings items were stored from those same fields.
		fileSrcPath = ProjectSetStrObj.getSettingsItem("fileSrcPath");
		fileTargetPath = ProjectSetStrObj.getSettingsItem("fileTargetPath");
		
		fileStacklength = ProjectSetStrObj.getSettingsItem("fileStacklength");
		fileStackOrigin = ProjectSetStrObj.getSettingsItem("fileStackOrigin");
				
		// Copies the selected MCU's symbol list, in order, into a String array.
		int len = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSymbols().size(); 
		toolSettings.Symbols = new String[len];
		for(int i = 0; i < len; i++)
		{
			toolSettings.Symbols[i] = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSymbols().get(i);
		}
		
		
		IProject projectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();		
	    IWorkspaceDescription workspaceDesc = workspace.getDescription();
	     // 原自动构建设置
	    isAutoBuilding = workspaceDesc.isAutoBuilding();
	     // 修改自动构建设置
	    workspaceDesc.setAutoBuilding(false);
	     try {
	    	workspace.setDescription(workspaceDesc);
	     } catch (CoreException e) {
	     }
	    
		
		// Strips the last character and the last folder from the install location:
		// "C:/tool/eclipse/" gives "C:/tool".
		String filePath = getInstallLocation();
		String str = "/";
		filePath = filePath.substring(0,filePath.length() - str.length()) ;
		String[] splits = filePath.split("/");
		filePath = splits[0];		
		for(int i = 1 ;i < splits.length-1; i++)							//去掉最后一级目录
		{
			filePath += "/" + splits[i];
		}
		toolchainPath = ProjectSetStrObj.GetToolchainPath();
		buildtoolPath = ProjectSetStrObj.GetBuildtoolPath();
		if(TargetOSInfo.isLinux())		//去掉路径中的空格
		{
			toolchainPath = toolchainPath.replaceAll(" ", "") ;
			buildtoolPath = buildtoolPath.replaceAll(" ", "") ;
		}
		EclipsePreferences tempPreferences = new EclipsePreferences("com.cyralix.utils");			
		ProjectSetOptionValue SetOptionValue=new ProjectSetOptionValue();
		// The LD info string is set to empty; all other values come from the fields and
		// toolSettings filled above.
		SetOptionValue.setLdInfoStr("");
		SetOptionValue.setFileSrcPath(fileSrcPath);
		SetOptionValue.setFileTargetPath(fileTargetPath);
	  	SetOptionValue.setToolSettingsMCUCore(toolSettings.MCUCore);
	  	SetOptionValue.setFileCodeLoactionAddress(fileCodeLoactionAddress);
		SetOptionValue.setFileStackOrigin(fileStackOrigin);
		SetOptionValue.setFileStacklength(fileStacklength);
		SetOptionValue.setARMtoolchainPath(toolchainPath);
		SetOptionValue.setToolSettingsMCUCore(toolSettings.MCUCore);
	  	SetOptionValue.setToolSettingsFPU(toolSettings.FPU);
	  	SetOptionValue.setFileEnvmlength(fileEnvmlength);
		SetOptionValue.setFileEnvmOrigin(fileEnvmOrigin);
		SetOptionValue.setFileFlashlength(fileFlashlength);
		SetOptionValue.setFileRamLength(this.fileRamLength);
		SetOptionValue.setFileFlashOrigin(fileFlashOrigin);
		SetOptionValue.setFileRamOrigin(fileRamOrigin);
		// The same toolchain path is put into both the ARM and RISC-V slots; SetAllOptionValue
		// reads only the one that matches the toolchain id.
		SetOptionValue.setRISCVtoolchainPath(toolchainPath);
		SetOptionValue.setMcuObj(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj());
		SetOptionValue.setFileCodeLoaction(fileCodeLoaction);
		SetOptionValue.setBuildtoolPath(buildtoolPath);
		SetOptionValue.setToolSettingsMCU(toolSettings.MCU);
		SetOptionValue.setToolSettingsSymbols(toolSettings.Symbols);
		SetOptionValue.setFileSrcPath(fileSrcPath);
		SetOptionValue.setFileTargetPath(fileTargetPath); 
		// The toolchain id follows the Core chosen in UpdateCProjectFile: "ARM" picks the ARM id,
		// anything else the RISC-V one.
		if(Core.equals("ARM"))
			toolchain = "com.cyralix.mbs.arm.toolChain";
		else
		    toolchain = "com.cyralix.mbs.riscv.toolChain";
		SetOptionValue.setToolchain(toolchain);
		
		try {
			// Refreshed first so the workspace sees the rewritten .cproject before options are
			// written into it.
			projectHandle.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
					
		try {
			// updateLinkFile runs only after every option is set. A ProcessFailureException from
			// either call is printed and ends this step.
			SetAllOptionValue(projectHandle,SetOptionValue);			
			ProjectUpdateFile.updateLinkFile( projectHandle, tempPreferences);			
		} catch (ProcessFailureException e) {
			e.printStackTrace();
		}
				
		// Symbol templates are resolved against the build configurations only when typrProject is
		// 0.
		if(ConstantsUtil.typrProject == 0)
		{
			try {
				updateProjectSettingsSymbolsInfo();
			} catch (ProcessFailureException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each value becomes one listOptionValue element followed by a carriage return, and an empty
	 * list yields an empty string. Values are inserted without escaping, so callers quote them
	 * first.
	 */
	private String listOptionValueToString(List<String> listOptionValue)
	{
		String listOptionValuetring = "";
		for(int i=0; i< listOptionValue.size() ; i++)
		{
			String childValue = "<listOptionValue builtIn=\"false\" value=\""
					+ listOptionValue.get(i)
					+ "\"/>"
					+"\r";
			listOptionValuetring += childValue;
		}
		return listOptionValuetring;		
	}
	
	/**
	 * Strips the URL scheme from the install location. On Windows "file:/C:/tool/eclipse/" has
	 * start 6 and end equal to the full length, because the prefix sits at index 0, which gives
	 * "C:/tool/eclipse/". On Linux only "file:" is cut, so the leading slash stays. On any other
	 * system start and end both stay 0 and the result is empty.
	 */
	private String  getInstallLocation()
	{
		Location location = Platform.getInstallLocation();
		String filePath = location.getURL().toString();
		int start = 0;
		int length = 0;
		if(TargetOSInfo.isWindows())
		{
			start = filePath.indexOf("file:/") + "file:/".length();
			length = filePath.length() - filePath.indexOf("file:/"); 
		}
		else if(TargetOSInfo.isLinux())
		{
			start = filePath.indexOf("file:") + "file:".length();
			length = filePath.length() - filePath.indexOf("file:"); 
		}
			
		filePath = filePath.substring(start,length);
		return filePath;
	}
	
	 // 设置所有更改后的选项参数
	  public static void SetAllOptionValue(
	    IProject projectHandle,
	    ProjectSetOptionValue SetOptionValue)
	    throws ProcessFailureException {
	   // 设置工具链选项参数
	   switch (SetOptionValue.getToolchain()) {
	        // Writes the toolchain's fixed options first, then the entries of the Options map,
	        // then restores auto-building and stores the link preferences. An unknown toolchain id
	        // skips straight to the Options map. In the ARM branch, a BuildException from any
	        // write becomes a ProcessFailureException and stops the remaining writes.
	        case "com.cyralix.mbs.arm.toolChain": {
	         try {
	          // ARM内核类型
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TARGET_ARMFAMILY,
	            SetOptionValue.getToolSettingsMCUCore());
	
	          // Addresses lose their first two characters, so "0x08000000" is written as
	          // "08000000".
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_CCOMPILER_CODEPOSITION,
	            SetOptionValue.getFileCodeLoactionAddress().substring(2));

	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_CCOMPILER_STACKBASE,
	            SetOptionValue.getFileStackOrigin().substring(2));
	          //Stack大小由KB(10进制)转换为16进制的字节数
	          String Stacksize = Integer.toHexString(1024*Integer.valueOf(SetOptionValue.getFileStacklength(),10).intValue());
	          // Worked example: the default stacklength "1" parses as decimal 1; times 1024 that
	          // is 1024, written as hex "400".
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_CCOMPILER_STACKSIZE,
	            Stacksize);

	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TARGET_MCU,
	            SetOptionValue.getToolSettingsMCU());

	          // Tool name and command names are fixed strings for the ARM GNU toolchain.
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_NAME,
	            "GNU Tools for ARM Embedded Processors");

	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_PREFIX,
	            "arm-none-eabi-");

	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_C,
	            "arm-none-eabi-gcc");
	          
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_RM,
	            "rm");
	          
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_MAKE,
	            "make");
	          
	          
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_OBJCOPY,
	            "arm-none-eabi-objcopy");
	          
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_OBJDUMP,
	            "arm-none-eabi-objdump");
	          
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_SIZE,
	           "arm-none-eabi-size");

	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_TOOLCHAIN_PATH,
	            SetOptionValue.getARMtoolchainPath());
	          
	          SetOptionValue.setOptionValue(
	            projectHandle,
	            com.cyralix.mbs.arm.Option.OPTIONID_BUILDTOOL_PATH,
	            SetOptionValue.getBuildtoolPath());

	          // Float options are set only for core strings exactly "cortex-m33" or "cortex-m4",
	          // and other cores keep their defaults. With fpu "true" both the float ABI and the
	          // FPU get defaults; with "false" only the ABI does, and UpdateCProjectFile stores
	          // "false".
	          if(SetOptionValue.getToolSettingsMCUCore().equals("cortex-m33") ||SetOptionValue.getToolSettingsMCUCore().equals("cortex-m4") )
	          {
	           if(SetOptionValue.getToolSettingsFPU().equals("true") )
	           {
	              SetOptionValue.setOptionValue(
	              projectHandle,com.cyralix.mbs.arm.Option.OPTIONID_TARGET_FLOATABI,
	              com.cyralix.mbs.arm.Option.OPTIONID_TARGET_FLOATABI_DEFAULT);
	           //目前浮点类型只设置了一种，导致整个工程只能生效一个，有其他需求再拓展
	              SetOptionValue.setOptionValue(
	               projectHandle,com.cyralix.mbs.arm.Option.OPTIONID_TARGET_FLOATUNIT,
	               com.cyralix.mbs.arm.Option.OPTIONID_TARGET_FLOATUNIT_DEFAULT);
	           }
	           else if(SetOptionValue.getToolSettingsFPU().equals("false") )
	           {
	              SetOptionValue.setOptionValue(
	              projectHandle,com.cyralix.mbs.arm.Option.OPTIONID_TARGET_FLOATABI,
	              com.cyralix.mbs.arm.Option.OPTIONID_TARGET_FLOATABI_DEFAULT);
	            }
	     	   }
	          // FLASH code location sets optimization to none and RAM sets it to size; any other
	          // value leaves the level unchanged.
	          if(SetOptionValue.getFileCodeLoaction().equals("FLASH")) 
	          {
	        	  SetOptionValue.setOptionValue(
	                       projectHandle,
	                       "com.cyralix.mbs.arm.option.optimization.level", 
	                       "com.cyralix.mbs.option.toolSettings.optimization.level.none");
	          }	  
	          else if(SetOptionValue.getFileCodeLoaction().equals("RAM"))
	          {
	        	  SetOptionValue.setOptionValue(
	                       projectHandle,
	                       "com.cyralix.mbs.arm.option.optimization.level", 
	                       "com.cyralix.mbs.option.toolSettings.optimization.level.size");
	          }
	          //MDK和IAR工程不设置symbols
	          if(ConstantsUtil.typrProject == 2 || ConstantsUtil.typrProject == 3)
	          {
	        	  ;
	          }
	          else
	          {
		          // The C compiler and the assembler get the same symbol array.
		          SetOptionValue.setOptionValue(
		                  projectHandle,
		                  com.cyralix.mbs.arm.Option.OPTIONID_CCOMPILER_SYMBOLS_DEF,
		                  SetOptionValue.getToolSettingsSymbols());
		          SetOptionValue.setOptionValue(
		                  projectHandle,
		                  com.cyralix.mbs.arm.Option.OPTIONID_ASSEMBLER_SYMBOLS_DEF,
		                  SetOptionValue.getToolSettingsSymbols());
	          }
	         } catch (BuildException e) {
	          throw new ProcessFailureException(
	            "SetOptionValue Failed:"
	              + e.getMessage(),
	            e);
	          }
	        break;
	       }
	       case "com.cyralix.mbs.riscv.toolChain": {
	        try {
	        	// Lengths are decimal kilobytes turned into uppercase hex byte counts: "128" gives
	        	// 131072, which is "20000", and "32" gives 32768, which is "8000". A
	        	// NumberFormatException from a non-numeric length is not a BuildException, so the
	        	// catch below does not handle it.
	        	long targetFlashlength = Integer.parseInt(SetOptionValue.getFileFlashlength(),10)*1024;	// module:K
	        	String targetFileFlashlength = Long.toHexString(targetFlashlength).toUpperCase();	//大写显示
	        	long targetRamlength = Integer.parseInt(SetOptionValue.getFileRamLength(),10)*1024;	// module:K
	        	String targetFileRamLength = Long.toHexString(targetRamlength).toUpperCase();		//大写显示
	        	
	        	// RAM placement also turns on save-restore and LTO; FLASH placement leaves both as
	        	// they were.
	        	if(SetOptionValue.getFileCodeLoaction().equals("FLASH")) 
		          {
		        	  SetOptionValue.setOptionValue(
		                       projectHandle,
		                       "com.cyralix.mbs.riscv.option.optimization.level", 
		                       "com.cyralix.mbs.option.toolSettings.optimization.level.none");
		          }	  
		          else if(SetOptionValue.getFileCodeLoaction().equals("RAM"))
		          {
		        	  SetOptionValue.setOptionValue(
		                       projectHandle,
		                       "com.cyralix.mbs.riscv.option.optimization.level", 
		                       "com.cyralix.mbs.option.toolSettings.optimization.level.size");
		        	  //使能save-restore和LTO
		        	  SetOptionValue.setOptionValue(
	                			projectHandle,
	                			RISCVOption.OPTIONID_TARGET_SAVERESTORE, 
	                			true);
		        	  SetOptionValue.setOptionValue(
		        			  projectHandle,
		        			  "com.cyralix.mbs.riscv.option.optimization.lto", 
		        			  true);
		          }
		          
		          
			     // Code起始地址
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_CCOMPILER_CODEBASE,
		          SetOptionValue.getFileFlashOrigin().substring(2));
	            //code size
	            SetOptionValue.setOptionValue(
			              projectHandle,
			              RISCVOption.OPTIONID_CCOMPILER_CODESIZE,
				          targetFileFlashlength);
	            
	            // The RAM base drops the first two characters of the RAM origin, as the code base
	            // above does.
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_CCOMPILER_RAMBASE,
		          SetOptionValue.getFileRamOrigin().substring(2));

	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_CCOMPILER_RAMSIZE,
		          targetFileRamLength);

	            // toolchain名称
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_NAME,
	              "GNU MCU RISC-V GCC");

	            // toolchain安装路径
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_PATH,
	              SetOptionValue.getRISCVtoolchainPath());
	            
	            // buildtool路径
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_BUILDTOOL_PATH,
	              SetOptionValue.getBuildtoolPath());

	            // 编译命令前缀
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_PREFIX,
	              "riscv-none-elf-");

	            // 编译命令
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_C,
	              "riscv-none-elf-gcc");
	            
	            // RM命令
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_RM,
	              "rm");
	            
	            // MAKE命令
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_MAKE,
	              "make");
	            
	            // OBJCOPY命令
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_OBJCOPY,
	              "riscv-none-elf-objcopy");
	            
	            // OBJDUMP命令
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_OBJDUMP,
	              "riscv-none-elf-objdump");
	            
	            // SIZE命令
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_TOOLCHAIN_SIZE,
	              "riscv-none-elf-size");
	            
	            //子系列指定了特殊工具链路径时，工具链切换为MCU RISC-V GCC并修改RISCV编译命令
	            String SpecialToolChainPath =SetOptionValue.getMcuObj().getParent().getToolChainPath();
	            // A non-empty toolchain path on the MCU's parent switches the name and the
	            // compiler, objcopy, objdump and size commands to a second RISC-V GCC variant,
	            // overwriting the values just written; rm and make stay as they are.
	            if(!SpecialToolChainPath.equals(""))
	            {	            	
		            // toolchain名称
		            SetOptionValue.setOptionValue(
		              projectHandle,
		              RISCVOption.OPTIONID_TOOLCHAIN_NAME,
		              "MCU RISC-V GCC");

		            // 编译命令前缀
		            SetOptionValue.setOptionValue(
		              projectHandle,
		              RISCVOption.OPTIONID_TOOLCHAIN_PREFIX,
		              "riscv-nuclei-elf-");

		            // 编译命令
		            SetOptionValue.setOptionValue(
		              projectHandle,
		              RISCVOption.OPTIONID_TOOLCHAIN_C,
		              "riscv-nuclei-elf-gcc");
		            
		            // OBJCOPY命令
		            SetOptionValue.setOptionValue(
		              projectHandle,
		              RISCVOption.OPTIONID_TOOLCHAIN_OBJCOPY,
		              "riscv-nuclei-elf-objcopy");
		            
		            // OBJDUMP命令
		            SetOptionValue.setOptionValue(
		              projectHandle,
		              RISCVOption.OPTIONID_TOOLCHAIN_OBJDUMP,
		              "riscv-nuclei-elf-objdump");
		            
		            // SIZE命令
		            SetOptionValue.setOptionValue(
		              projectHandle,
		              RISCVOption.OPTIONID_TOOLCHAIN_SIZE,
		              "riscv-nuclei-elf-size");
	            }

	            // 目标MCU型号
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              "com.cyralix.mbs.riscv.option.targetMcu.partNo",
	              SetOptionValue.getToolSettingsMCU());

	            // Symbols
	            SetOptionValue.setOptionValue(
	              projectHandle,
	              RISCVOption.OPTIONID_CCOMPILER_SYMBOLS_DEF,
	              SetOptionValue.getToolSettingsSymbols());
	            // Unlike the ARM branch, this one writes symbols for every typrProject value.
	            SetOptionValue.setOptionValue(
		                projectHandle,
		                RISCVOption.OPTIONID_ASSEMBLER_SYMBOLS_DEF,
		                SetOptionValue.getToolSettingsSymbols());


	        } catch (BuildException e) {
	         throw new ProcessFailureException(
	           Messages.getString("SetMBSStringOptionValue.0")//$NON-NLS-1$
	             + e.getMessage(),
	           e);
	        }

	       }
	      }
	  

	  try {

		  // Extra options: each id maps to an inner map whose first key is the value and whose
		  // mapped string is the type.
		  LinkedHashMap<String,LinkedHashMap<String,String>>  Options =  SetOptionValue.getOptions();
		  String GCCVersion = "";
		  // typrProject 1 takes the GCC version from SetOptionValue; every other value reads it
		  // from the global MCU selector.
		  if(ConstantsUtil.typrProject == 1)
		  {
			  GCCVersion =  SetOptionValue.getGCCVersion();
		  } else
		  {
			  GCCVersion =  GlobalSelectInfo.getInstance().getMcuSeletorInfo().getGCCVersion();
		  }
			  
		  //gcc 15.2.1版本须增加新的编译选项-Wl,--no-warn-rwx-segments
		  if(GCCVersion.equalsIgnoreCase("STDARMGCC15.2.1") || GCCVersion.equalsIgnoreCase("GDARMGCC15.2.1"))
		  { 
			  // A missing map is created so the version-specific flags can still be added.
			  if(Options == null)
			  {
				  Options = new LinkedHashMap<>();
			  }
			  // The linker flag is added only when the map has no linker misc entry yet and the
			  // toolchain id is an ARM one, so an existing entry is not replaced.
			  if(!Options.containsKey("com.cyralix.mbs.arm.option.linker.misc.other") && SetOptionValue.getToolchain().contains(".arm."))
			  {
				  LinkedHashMap<String,String> option = new  LinkedHashMap<>();
				  option.put("-Wl,--no-warn-rwx-segments", "");
				  Options.put("com.cyralix.mbs.arm.option.linker.misc.other", option);
			  }
		  }
		  else if(GCCVersion.equalsIgnoreCase("STDRISCVGCC15.2.0"))
		  { 
			  if(Options == null)
			  {
				  Options = new LinkedHashMap<>();
			  }
			  if(!Options.containsKey("com.cyralix.mbs.riscv.option.linker.misc.other") && SetOptionValue.getToolchain().contains(".riscv."))
			  {
				  LinkedHashMap<String,String> option = new  LinkedHashMap<>();
				  option.put("-Wl,--no-warn-rwx-segments", "");
				  Options.put("com.cyralix.mbs.riscv.option.linker.misc.other", option);
			  }
			  
			//gcc 15.2.0版本需要增加一个默认的isa选择
			  if(!Options.containsKey("com.cyralix.mbs.riscv.option.targetProcessor.isa") && SetOptionValue.getToolchain().contains(".riscv."))
			  {
				  // A default ISA string is added under the same absent-key and RISC-V checks.
				  LinkedHashMap<String,String> option = new  LinkedHashMap<>();
				  option.put("rv32imac_zicsr_zifencei", "");
				  Options.put("com.cyralix.mbs.riscv.option.targetProcessor.isa", option);
			  }
		  }

		  if(Options != null)
		  {
			  Set<String> IDSet=Options.keySet();
			  for(String ID : IDSet)
			  {
				  // For typrProject 2, or for 3 with a cortex core, the ARM targetProcessor.other
				  // option is skipped.
				  if(ConstantsUtil.typrProject == 2 || (ConstantsUtil.typrProject == 3 && GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex")))
					  if("com.cyralix.mbs.arm.option.targetProcessor.other".equals(ID)) continue;
				  
				  LinkedHashMap<String,String> ValueType= Options.get(ID);
				  // Only the first key of the inner map is read; the string it maps to decides how
				  // the value is written.
				  String Value = ValueType.keySet().iterator().next();
				  String Type = ValueType.get(Value);
				  if(Value.length() == 0) continue;			//避免添加空字符串进入编译选项
				  // "true" or "false" in any letter case becomes a boolean option. Otherwise type
				  // "list", in any case, splits the value with ProjectUtils.StringToList, and any
				  // other type writes the value as a plain string.
				  switch (Value.toLowerCase()) {
				    case "true":
				    {
				    	SetOptionValue.setOptionValue(projectHandle,ID,true);
				    	break;
				    }
				    case "false":
				    {
				    	SetOptionValue.setOptionValue(projectHandle,ID,false);
				    	break;
				    }
				    default :
				    {
				    	if(Type.equalsIgnoreCase("list") )
				        {
				    		SetOptionValue.setOptionValue(projectHandle,ID,ProjectUtils. StringToList(Value));
				        }
				    	else
				    	{
				    		SetOptionValue.setOptionValue(projectHandle,ID,Value);
				    	}
				    	break;
				    }
				  }
			  }
		  }
		  
	  }catch (BuildException e1) {
		  
		  throw new ProcessFailureException(
		      "AppendOptionValue Failed:"
		        + e1.getMessage(),
		      e1);
		     }

	 
      IWorkspace workspace1 = ResourcesPlugin.getWorkspace();		
      IWorkspaceDescription workspaceDesc1 = workspace1.getDescription();
     
      // Restores the auto-build state saved in AddProjectSettingsInfo; a CoreException from
      // setDescription is ignored.
      workspaceDesc1.setAutoBuilding(isAutoBuilding);
      try {
    	  workspace1.setDescription(workspaceDesc1);
      } catch (CoreException e) {
      }
      
     // Link preferences are written from SetOptionValue after the build options, so they hold the
     // same values just set.
     EclipsePreferences tempPreferences = new EclipsePreferences("com.cyralix.utils");	
     // .Link文件写入
     tempPreferences.putLinkFileSrcPath(SetOptionValue.getFileSrcPath(), projectHandle);
     tempPreferences.putLinkFileTargetPath(SetOptionValue.getFileTargetPath(), projectHandle);
     tempPreferences.putLinkFileCodeLoaction(SetOptionValue.getFileCodeLoaction(), projectHandle);
     tempPreferences.putLinkFileRamLength(SetOptionValue.getFileRamLength(), projectHandle);
     tempPreferences.putLinkFileRamOrigin(SetOptionValue.getFileRamOrigin(), projectHandle);
     tempPreferences.putLinkFileFlashlength(SetOptionValue.getFileFlashlength(), projectHandle);
     tempPreferences.putLinkFileFlashOrigin(SetOptionValue.getFileFlashOrigin(), projectHandle);
     tempPreferences.putLinkFileEnvmlength(SetOptionValue.getFileEnvmlength(), projectHandle);
     tempPreferences.putLinkFileEnvmOrigin(SetOptionValue.getFileEnvmOrigin(), projectHandle);
     tempPreferences.putLinkFileStacklength(SetOptionValue.getFileStacklength(), projectHandle);
     tempPreferences.putLinkFileStackOrigin(SetOptionValue.getFileStackOrigin(), projectHandle);
     tempPreferences.putTargetMCU(SetOptionValue.getToolSettingsMCU(), projectHandle);
     tempPreferences.putMCUTargetSVD(SetOptionValue.getMcuObj().getSVD(), projectHandle);
     // Nothing here is persisted until this flush.
     tempPreferences.flush(projectHandle);
	}
	
	public void updateLDFilePath()
	{
		// Uses the first LD file listed for the selected MCU; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		ArrayList<String> Files = McuFactory.getFileParaList("ld", GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj());
		String FirstLDFileName = Files.get(0);
		String SourceFileFolder = ProjectUtils.findFileFolder(pathFWLib, FirstLDFileName);	
		String TargetFileFolder = ProjectUtils.getTargetFileFolder(FirstLDFileName);
		// On a new project the linker script list is reset to hold only this name, which
		// ReplaceFileInfo later writes into .cproject.
		if(IsFirstGenerate)
		{
			ProjectSetStrObj.clearLinkerScriptList();
			ProjectSetStrObj.putLinkerScriptList(FirstLDFileName);
		}
		
		
		// Target is projectPath/targetFolder/name. The source joins pathFWLib, the found folder
		// and the name with no separator added, and both paths are normalized afterwards.
		String targetLdPath = this.projectPath + File.separator   + TargetFileFolder;		
		fileTargetPath = targetLdPath + File.separator  + FirstLDFileName;	
		fileSrcPath = pathFWLib + SourceFileFolder + FirstLDFileName;
		fileTargetPath = ProjectUtils.NormalizePath(fileTargetPath);//归一化路径
		fileSrcPath = ProjectUtils.NormalizePath(fileSrcPath);//归一化路径
		
	}
	
	//获取第一次生成代码所需的用户设置信息
	public void updateUtilsPreferencesInfo()
	{	
		// Fills fileSrcPath and fileTargetPath first so they can be stored as settings items
		// below.
		this.updateLDFilePath();		
		// Defaults: code runs from FLASH at 0x08000000 with a 1 KB stack; the stack origin is
		// 0x20001000 for cortex cores and 0x20001800 for others. Each call overwrites earlier
		// items.
		ProjectSetStrObj.putSettingsItem("fileCodeLoaction", "FLASH");
		ProjectSetStrObj.putSettingsItem("fileCodeLoactionAddress", "0x08000000");
		ProjectSetStrObj.putSettingsItem("fileStacklength", "1");
		ProjectSetStrObj.putSettingsItem("fileSrcPath", fileSrcPath );	
		ProjectSetStrObj.putSettingsItem("fileTargetPath", fileTargetPath );
		if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex"))
			ProjectSetStrObj.putSettingsItem("fileStackOrigin", "0x20001000"); //堆栈起始地址
		else
			ProjectSetStrObj.putSettingsItem("fileStackOrigin", "0x20001800"); //堆栈起始地址
		
	}
	
	/**
	 * True only when .settings is a directory and com.cyralix.utils.prefs inside it is a regular
	 * file.
	 */
	public boolean checkUtilsFileExist() {
	    File settingsDir = new File(projectPath, ".settings");
	    File prefsFile = new File(settingsDir, "com.cyralix.utils.prefs");
	    if (settingsDir.exists() && settingsDir.isDirectory() && prefsFile.exists() && prefsFile.isFile()) {
	        return true;
	    } else {
	        return false;
	    }
	}	
	
	//创建或者写入文本文件"com.cyralix.utils
	public void updateUtilsPreferences() {
		//仅在非首次生成代码时更新用户设置
		if(IsFirstGenerate)
		{
			// New projects get these values through UpdateCProjectFile and SetAllOptionValue.
			return;
		}
	      IProject projectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
	   	  EclipsePreferences tempPreferences = new EclipsePreferences("com.cyralix.utils");			
			// Resets the settings items to the defaults and recomputes the LD paths before they
			// are written out.
			updateUtilsPreferencesInfo();
			MCUs mcu = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj(); 
			// Flash length here comes from the selector, not from the MCU object that
			// AddProjectSettingsInfo uses.
			String fileFlashlength = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFlashSize();		
			String fileRamLength = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getRamSize();
			String fileLDRamLength = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getldRamSize();
			String fileRamAddress = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getRamAddress();		
			String fileLDRamAddress = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getLdRamAddress();
	        // One MCU group has its plain RAM length forced to 512 before the choice below.
	        if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMCUGroup().equals("GD32H7xx"))	//GD32H7xx的RAM长度设置为512k
	        {
	            fileRamLength = "512";
	        }	
			
	         String TargetMCU = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMCUPart();		
	         String SVD = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getMcuObj().getSVD();
			// .Link文件写入
	         tempPreferences.putLinkFileSrcPath(ProjectSetStrObj.getSettingsItem("fileSrcPath"), projectHandle);
	         tempPreferences.putLinkFileTargetPath(ProjectSetStrObj.getSettingsItem("fileTargetPath"), projectHandle);
	         tempPreferences.putLinkFileCodeLoaction(ProjectSetStrObj.getSettingsItem("fileCodeLoaction"), projectHandle);
	         if(fileLDRamLength!= "")
	         {
	        	  tempPreferences.putLinkFileRamLength(fileLDRamLength, projectHandle);
	         }
	         else
	         {
	        	  tempPreferences.putLinkFileRamLength(fileRamLength, projectHandle);
	         }
	         if(fileLDRamAddress != "")
	         {	  
	        	  tempPreferences.putLinkFileRamOrigin(fileLDRamAddress, projectHandle);
	         }
	         else
	         {
	        	  tempPreferences.putLinkFileRamOrigin(fileRamAddress, projectHandle);
	         }
	         tempPreferences.putLinkFileFlashlength(fileFlashlength, projectHandle);
	         tempPreferences.putLinkFileFlashOrigin(mcu.getFlashAddress(), projectHandle);
	         tempPreferences.putLinkFileEnvmlength(mcu.getEnvmSize(), projectHandle);
	         tempPreferences.putLinkFileEnvmOrigin(mcu.getEnvmAddress(), projectHandle);
	         tempPreferences.putLinkFileStacklength(ProjectSetStrObj.getSettingsItem("fileStacklength"), projectHandle);
	         tempPreferences.putLinkFileStackOrigin(ProjectSetStrObj.getSettingsItem("fileStackOrigin"), projectHandle);
	         tempPreferences.putTargetMCU(TargetMCU, projectHandle);
	         tempPreferences.putMCUTargetSVD(SVD, projectHandle);
	         // The link values written above are stored in one flush.
	         tempPreferences.flush(projectHandle);	   
	}
	
	//把芯片相关的宏定义更新到工程各配置的symbols中
	public void updateProjectSettingsSymbolsInfo() throws ProcessFailureException {
		 // Merges the selected MCU's symbols into the C compiler symbol option of every
		 // configuration, then resolves symbols of the form NAME=@path@ into values taken from the
		 // clock or peripheral settings.
		 ArrayList<String> srcSymbol = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSymbols();
		 int Srclen = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSymbols().size(); 
		 ArrayList<String> Symbols = new ArrayList<String>(); 
		 IProject projectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectName);
		 //遍历所有的IConfiguration，挨个更改symbol
		 ProjectSetOptionValue OptionValue =new ProjectSetOptionValue();
		 // Expects managed build info; for a project without it, getManagedProject fails with a
		 // NullPointerException.
		 IManagedBuildInfo buildInfo =  ManagedBuildManager.getBuildInfo(projectHandle);
		 IManagedProject  managedProject = buildInfo.getManagedProject();
		 IConfiguration[] configurations = managedProject.getConfigurations();
		 for( IConfiguration configuration:configurations) {
			 ITool[] tools = configuration.getTools();
			 for(ITool tool:tools){
				 		// Only tools that carry the ARM C compiler symbol option are processed,
				 		// and the list read from that option is the one edited and written back.
				 		IOption  toolOption = tool.getOptionBySuperClassId(com.cyralix.mbs.arm.Option.OPTIONID_CCOMPILER_SYMBOLS_DEF);
						if (toolOption != null){
							Symbols = (ArrayList<String>) toolOption.getValue();
							
		 					  for(int i=0;i<Srclen;i++) {
								 //判断是否有等号，没有则直接整体进行比较，有则分割开进行比较
								 String srcSym = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSymbols().get(i);
								 //检测是否为@@形式
								 String regex = "^(.+)=@(.+?)@$";
								 //使用正则表达式进行匹配
								 Pattern pattern = Pattern.compile(regex);
								 // The pattern splits NAME=@path@ into a name and a path:
								 // "CLK=@Clock##A##B@" gives group 1 "CLK" and group 2
								 // "Clock##A##B".
								 Matcher matcher = pattern.matcher(srcSym);
								 //如果匹配到了之前@内的内容
								if (matcher.matches()) 
								{
									 String srcSymbolname = matcher.group(1);
									 boolean exist = false;
									 //若原有的符号中存在则进行替换
									 //使用listIterator方法获取列表的迭代器
									 ListIterator<String>it = Symbols.listIterator();
									 //遍历列表
									 while (it.hasNext()) {
										//获取当前遍历到的元素
										String tempSymbol = it.next();
										// Symbols without = never match a template. For the
										// others, the text before the first = is compared with the
										// template name, so "X=1" is compared as "X".
										if(tempSymbol.contains("="))
										{
											String Symbolname = tempSymbol.split("=")[0];
											if(Symbolname.compareTo(srcSymbolname) == 0)
											{
												 exist = true;
												//替换原有的元素
												    it.set(srcSym);
												//不能break遍历，否则有的@会不修改到
											}
										}
									 }
									 // A template with no same-named symbol is appended still in
									 // @path@ form; the second pass either resolves it or removes
									 // it.
									 if(exist == false)
									 {
										  Symbols.add(srcSym);
									 }
								}
								else
								{
									 //不存在则直接添加
									 if(!Symbols.contains(srcSym))
									 {
										 // Plain symbols are added only if the exact same string
										 // is not already present.
										 Symbols.add(srcSym);
								    }
								}	
							}
		 					 //更新一下含@@@@的内容
		 					  boolean ifUpdate = false;
		 					  // Second pass: each symbol with = is compared by name with every
		 					  // template. On a match its value is looked up, and the symbol
		 					  // becomes the template with @path@ swapped for that value, or is
		 					  // removed when no value is found.
		 					  ListIterator<String>listIterator=Symbols.listIterator();
		 					
		    	              while (listIterator.hasNext()) {
		    	            	   String tempSymbol = listIterator.next();
		    	            	   if(tempSymbol.contains("="))
									{
										String Symbolname = tempSymbol.split("=")[0];
										
										String valueParts[];
										for(int y=0;y<Srclen;y++)
										{
											 String srcSym = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getSymbols().get(y);
											 String regex = "^(.+)=@(.+?)@$";
											 //使用正则表达式进行匹配
											 Pattern pattern = Pattern.compile(regex);
											 Matcher matcher = pattern.matcher(srcSym);
											 //如果匹配到了之前@内的内容
											if (matcher.matches()) 
											{
												 String srcSymbolname = matcher.group(1);
												 if(Symbolname.compareTo(srcSymbolname) == 0)
												 {
											         //替换@@为macro对应的值	
													 //首先提取@@里的内容
													String valuePath = matcher.group(2);
													// The path splits on ##: the first part is the
													// peripheral name, the last part the control name,
													// and the parts in between, rejoined with ##, the
													// parent path. "Clock##A##B##C" gives Clock, parent
													// "A##B" and control "C"; two parts give an empty
													// parent, and one part serves as both names.
													valueParts = valuePath.split("##");
													if (valueParts.length > 0) {
														//配置含义 periName##parentName（外设的Name）##[子配置1##子配置2]##applyName
													    String PeriName = valueParts[0];
													    StringBuilder middleParts = new StringBuilder();
													    // 拼接中间部分的字符串数组（从第二个元素到倒数第二个元素）
													    for (int i = 1; i < valueParts.length - 1; i++) {
													        //只有非第一个有效元素才添加"##"分隔符
													        if (i > 1) {
													            middleParts.append("##");
													        }
													        middleParts.append(valueParts[i]);
													    }
													    //获取parentName
													    String parentPath = middleParts.toString();		    
													    //获取applyName,此处value是映射的结果
													    String  controlPath = valueParts[valueParts.length - 1];		    
													    String value = "";
													    //判定是否是Clock设置
										                if(PeriName.equals("Clock"))
													    {
										                	//从Clock配置中获取相应控制的值
										                	LinkedHashMap<String, Object> perMap = new LinkedHashMap<>();
										                	//获取clock设置后的最新perMap
										                    GenerateFtlParamMap.getClockConfigInfo(perMap);
										                    // Clock values come from a freshly filled map of the
										                    // clock configuration, looked up by control name; a
										                    // missing key leaves the value empty.
										                    if(perMap.containsKey(controlPath))
										                    {
											                     value =perMap.get(controlPath).toString();
										                    }
													    }
														else if(GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.containsKey(PeriName)) {
														     // Other peripherals are looked up only if registered
														     // by that name in GeneralPeriParaObjectList; the
														     // value comes from their applied parameter tree
														     // through the parent and control paths.
														     value = GeneralPeriConfigUtil.getInstance().GetVarMacrofromPeriConfig(parentPath, controlPath,
														    		 GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(PeriName).PeriParaTreeApply, true);			    
														 }

														// Example: template "N=@Clock##C@" with a clock
														// value of 8 becomes "N=8" and marks the list as
														// updated; an empty value removes the symbol
														// instead.
														if(!value.equals(""))
														{
															String replacementPattern = "@"+valuePath+"@";
															listIterator.set(srcSym.replace(replacementPattern, value));
															ifUpdate = true;
														}
														else
														{
															listIterator.remove();
														}
														
												    }										
												 }
											}												
									  }
								}  		    	            	   
							}		 	
					
		    	            // The list, including plain symbols added in the first pass, is
		    	            // written back to this configuration's C compiler and assembler symbol
		    	            // options only when at least one template was resolved.
		    	            if(ifUpdate)
		    	            {
	    	            		  //更新C编译器和汇编器的symbols
		    	               	  String[] arr = Symbols.toArray(new String[0]);
					              try {
						    		   OptionValue.setOptionValue(
				                                projectHandle,
				                                configuration ,
				                                com.cyralix.mbs.arm.Option.OPTIONID_CCOMPILER_SYMBOLS_DEF,
				                          arr
				                       );
						    	   OptionValue.setOptionValue(
						                                projectHandle,
						                                configuration ,
						                                com.cyralix.mbs.arm.Option.OPTIONID_ASSEMBLER_SYMBOLS_DEF,
						                          arr
						                       );
					              }
					             catch (BuildException e) {
						          throw new ProcessFailureException(
						           "SetOptionValue Failed:"
						            + e.getMessage(),
						         		  e);
					              }
		    	            }
						}
				 }
		 } 
	}
	
	/**
	 * Another name for the first-generation flag. The setter overrides what the constructor found
	 * and affects only calls made after it.
	 */
	public boolean isDoGenerateAndUpdateProjectAndCprojectFile() {
		return IsFirstGenerate;
	}
	public void setDoGenerateAndUpdateProjectAndCprojectFile(boolean doGenerateAndUpdateProjectAndCprojectFile) {
		IsFirstGenerate = doGenerateAndUpdateProjectAndCprojectFile;
	}	
}
