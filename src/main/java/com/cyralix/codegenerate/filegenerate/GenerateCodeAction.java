/*
 * Runs the whole code-generation pass for the workspace project named in GlobalVariables, through
 * one shared instance. onMenuItemGenerateCode drives the steps in order: it parses the component
 * templates into codeTemplateObj and sets IsFirstGenerate. It then calls moveFlow, which copies
 * the firmware library and runs per-context file generation, and after that generates component
 * and template code and updates .project and .cproject. Finally it copies third-party libraries,
 * registers each top-level folder as a CDT source entry, strips .c fileInfo nodes and refreshes
 * the workspace. codeTemplateObj and IsFirstGenerate must be set before moveFlow reads them, and
 * CopyFolderDeep carries the recursion depth of copyFirmwareFolder.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.baseinfo.FirmwareStruct;
import com.cyralix.codegenerate.baseinfo.FirmwaresStruct;
import com.cyralix.codegenerate.baseinfo.SeriesStruct;
import com.cyralix.codegenerate.codetemplate.GenerateTemplateCode;
import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.codetemplate.TemplateInfoStruct;
import com.cyralix.codegenerate.codetemplate.TemplateStruct;
import com.cyralix.codegenerate.context.ContextAssignmentAdapter;
import com.cyralix.codegenerate.context.ContextResolver;
import com.cyralix.codegenerate.context.GenerateContext;
import com.cyralix.codegenerate.informationbasestruct.GroupStruct;
import com.cyralix.codegenerate.informationbasestruct.InfoGroupStruct;
import com.cyralix.codegenerate.informationbasestruct.InfoStruct;
import com.cyralix.codegenerate.projectmigrate.GenerateProjectFile;
import com.cyralix.codegenerate.xmlparse.CodeTemplateXMLParse;
import com.cyralix.codegenerate.xmlparse.InformationXmlParse;
import com.cyralix.conflict.ConflictCheck;
import com.cyralix.conflict.NewConflictCheck;
import com.cyralix.conflict.baseinfo.ConflictGroupInfo;
import com.cyralix.conflict.baseinfo.NewRelationGroup;
import com.cyralix.conflict.xmlparse.NewConditionXmlParse;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.mwcodegenerate.baseinfo.MwGenearteTools;
import com.cyralix.mwcodegenerate.baseinfo.MwGenerateCode;
import com.cyralix.periconfigview.utils.ProjectManagerSettingUtil;
import com.cyralix.venustool.GeneralPathUtil;
import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.context.ContextScope;

import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.CSourceEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.cdt.core.settings.model.WriteAccessException;
import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 生成代码文件时的动作
 *
 *
 */
public class GenerateCodeAction
{
	//组件化模板代码xml解析结果
	public TemplateGroupStruct codeTemplateObj;
	
	/**
	 * Result codes shared by onMenuItemGenerateCode and moveFlow; MOVEFLOW_SUCESS only tells the
	 * caller that moveFlow finished and generation may continue, while GENERATE_SUCESS is the
	 * final success value.
	 */
	public enum GenerateCodeTips
	{
		PROJECT_NOTEXIST,
		FIRWARESINFO_NULL,
		TARGETCHIP_NOTEXIT,
		TARGET_FIRWARELIB_ERROR,
		SOURCEANDTARGET_FIRWARELIB_ERROR,
		MOVEFLOW_SUCESS,
		IS_CANCLE,
		GENERATE_SUCESS
	}
	
	/**
	 * Private so that the only instance comes from getInstance.
	 */
	private GenerateCodeAction()
	{
		
	}
	
	/**
	 * volatile so that a thread passing the unlocked null check in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile GenerateCodeAction instance = null;

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating an instance.
	 */
	public static GenerateCodeAction getInstance()
	{
		if (instance == null)
		{
			synchronized (GenerateCodeAction.class)
			{
				if (instance == null)
				{
					instance = new GenerateCodeAction();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Recursion depth of copyFirmwareFolder, where 0 means the top level of the firmware source
	 * folder; moveFlow resets it before each copy, and each recursive call raises it by one and
	 * lowers it again on return.
	 */
	public int CopyFolderDeep = 0;
	/**
	 * Set by onMenuItemGenerateCode from the presence of .cproject and .project before moveFlow
	 * reads it to decide whether the firmware library must be copied.
	 */
	private boolean IsFirstGenerate;//是否是第一次生成
	
	/**
	 * Runs every generation step in a fixed order and returns the first failure code; a project
	 * that does not exist, or that has an empty location, returns PROJECT_NOTEXIST before anything
	 * is written.
	 */
	public GenerateCodeTips onMenuItemGenerateCode(IProgressMonitor monitor)
	{
		String GdcFilePath = "";
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot m_root = workspace.getRoot();
		IProject m_project = m_root.getProject(GlobalVariables.getInstance().ProjectName);	
		
		if (m_project.exists()) {
			//获取文件路径
			GdcFilePath = m_project.getLocation().toOSString();
			if(GdcFilePath.equals("")){
				return GenerateCodeTips.PROJECT_NOTEXIST;
			}
		}
		else {
			return GenerateCodeTips.PROJECT_NOTEXIST;
		}
		
		// Parsed first because moveFlow hands codeTemplateObj to FileGenerate and
		// TrustZoneGenerator, and generateTemplateCode reads it later; a failed parse leaves it
		// null.
		codeTemplateObj = parseCodeTemplate();
		
		// Makes sure the src folder exists before any generator writes into it.
		new File(GdcFilePath+File.separator+"src").mkdirs();
		File mainFile = new File(GdcFilePath+File.separator+"src");
		File[] mainFiles = mainFile.listFiles();
		if(mainFiles!=null) {
			for (File mFile : mainFiles) {
				if (mFile.getName().equals("main.c")) {
					continue;
				}
			}
		}		
		boolean cprojectFlag = false;//.cproject文件是否存在		
		String CProjectFilePath = GdcFilePath + File.separator + ".cproject";  
		String ProjectFilePath = GdcFilePath + File.separator + ".project";  
		File CProjectFile = new File(CProjectFilePath);
		File ProjectFile = new File(ProjectFilePath);
		// Both .cproject and .project must exist for a regeneration; if either is missing the run
		// counts as a first generation, which makes moveFlow always copy the firmware library.
		if (CProjectFile.exists() && ProjectFile.exists()) {
			cprojectFlag = true;//.cproject文件是否存在
			IsFirstGenerate = false;
		}
		else {
			IsFirstGenerate = true;
		}
		//Step1：移动流程
		GenerateCodeTips moveFlowTips = moveFlow(GdcFilePath,workspace,m_root,m_project);
		// Any moveFlow result other than MOVEFLOW_SUCESS is passed back unchanged, and none of the
		// later steps run.
		if(moveFlowTips!=GenerateCodeTips.MOVEFLOW_SUCESS){
			return moveFlowTips;
		}
		
		//Step2：开始生成组件化模板代码
		try {
			// IOException and TemplateException are only printed here, so the remaining steps
			// still run after a failed component generation.
			MwGenerateCode.getInstance().generateProcess(GdcFilePath,false);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TemplateException e1) {
			e1.printStackTrace();
		}
		String m_GdcFilePath = m_project.getLocation().toOSString();		
		//Step3：更新工程.project文件
		GenerateProjectFile GenerateProjectFileObj=new GenerateProjectFile(m_GdcFilePath,GlobalVariables.getInstance().ProjectName);
		GenerateProjectFileObj.UpdateFile();

		//更新macro define
		if (CProjectFile.exists()) {	
			// .cproject is tested again at this point instead of reusing the earlier result, so a
			// .cproject present now also sets cprojectFlag and enables the MwUpdateCProjectFile
			// step below.
			cprojectFlag = true;//.cproject文件是否存在
			String m_GdcFilePath1 = m_project.getLocation().toOSString();		
			GenerateProjectFile GenerateProjectFileObj1 = new GenerateProjectFile(m_GdcFilePath1,GlobalVariables.getInstance().ProjectName);
			try {
				GenerateProjectFileObj1.updateProjectSettingsSymbolsInfo();
			} catch (ProcessFailureException e) {
				e.printStackTrace();
			}
		}
		
		// Template code is generated after the macro symbols are updated and before the source
		// folders are registered, so that folders it creates are picked up by the loop below.
		generateTemplateCode(GdcFilePath);
				
		//Step4：更新.cproject(Include path and source paths) 
		if(m_project.exists()){
			// The third-party library folder comes from the selected MCU's directory path under
			// ThirdPartyLib and is processed only when that folder exists.
			try {
			    //复制第三方库
				String pathString = GeneralPathUtil.ResourcePath + "ThirdPartyLib/" + GlobalSelectInfo.getInstance().getMcuSeletorInfo().getDirPath();
				File CopyExtraLibFile = new File(pathString);
				
				if (CopyExtraLibFile.exists()) {
					CopyExtraLibFile(pathString, GdcFilePath);
				}
				
				//找出工程目录下的所有文件夹
				File SourceFilelist = new File(GdcFilePath);
				// Each direct subdirectory of the project root, hidden ones included, becomes a
				// source folder; for example src, Firmware and .settings lead to three
				// UpdateSourceFolder calls.
				String[] SourceFileName = SourceFilelist.list();
				for(int i = 0;i < SourceFileName.length; i++){
					File SourceFile = new File(GdcFilePath+File.separator+SourceFileName[i]);
					if(SourceFile.isDirectory()==true){
						UpdateSourceFolder(monitor,SourceFileName[i]);	
					}		
				}
				//去掉.cproject文件中多余的fileinfo信息
				SFUpdateCProjectFile(GdcFilePath);
				// MwUpdateCProjectFile runs only when .cproject existed at one of the two checks
				// above, after SFUpdateCProjectFile has already rewritten the file.
				if(cprojectFlag){
					//更新组件化工程配置文件
					MwGenerateCode.getInstance().MwUpdateCProjectFile(GdcFilePath);
				}
				// Files were written through java.io, so the workspace must be refreshed to see
				// them.
				m_project.refreshLocal(IResource.DEPTH_INFINITE, null);
				
			} catch (CoreException e) {
				// A CoreException from this block ends the run as an unchecked exception instead
				// of returning a tip.
				throw new RuntimeException(e);
			}		
		}		
		return GenerateCodeTips.GENERATE_SUCESS;
	}

	//  在project下创建文件夹并且添加为工程的源文件夹
	public void UpdateSourceFolder(IProgressMonitor monitor,String SourcePath)
	{
		// Resolves the project again, creates the folder if it is missing and registers it as a
		// source entry; monitor.done() is called unconditionally, so monitor must not be null.
		String GdcFilePath = "";
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot m_root = workspace.getRoot();
		IProject m_project = m_root.getProject(GlobalVariables.getInstance().ProjectName);	
		
		if (m_project.exists()) {
			//获取文件路径
			GdcFilePath = m_project.getLocation().toOSString();
			if(GdcFilePath.equals("")){
				return;
			}
		}
		IFolder Folder = m_project.getFolder(SourcePath);
		//创建文件夹
		if (!Folder.exists()) {
			try {
				createFolder(Folder, true, true, monitor);
			} catch (CoreException e) {
				e.printStackTrace();
			}			
		}
		//将文件夹链接到.cproject中
		try {
			addSourceEntry(m_project,Folder,true,monitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		monitor.done();
	}
	
	// 创建文件夹 
	public void createFolder(IFolder folder, boolean force, boolean local, IProgressMonitor monitor) throws CoreException 
	{
		// Missing parent folders are created first, recursively and with a null monitor; the
		// recursion stops at the project because the project is not an IFolder. For example, with
		// a/b/c all missing, a is created, then b, then c.
		if (!folder.exists()) 
		{
			IContainer parent = folder.getParent();
			if (parent instanceof IFolder) 
			{
				createFolder((IFolder) parent, force, local, null);
			}
			folder.create(force, local, monitor);
		}
	}
	
	// 更新.cproject文件(Include path and source paths) ————将文件夹链接到.cproject中 	
	public void addSourceEntry(IProject project, IFolder folder, boolean removeProject, IProgressMonitor monitor) throws CoreException 
	{
		// Only the two named Debug configurations are checked for an existing entry, but a new
		// entry is added to every configuration; the match is on the last path segment only, so an
		// entry such as "/P/Firmware/src" also counts as present for a folder named src.
		boolean addEntryFlag = true;
		// The writable description collects changes in memory; they take effect only through
		// setProjectDescription at the end.
		ICProjectDescription des = CCorePlugin.getDefault().getProjectDescription(project, true);
		ICConfigurationDescription[] cfgs = des.getConfigurations();
		for (ICConfigurationDescription cfg : cfgs)
		{
			String CfgName = cfg.getName().toString();
			if (CfgName.equals("GD ARM MCU Debug") || CfgName.equals("GD RISC-V MCU Debug")) {
				ICSourceEntry[] entries = cfg.getSourceEntries();
				for (int i = 0;i < entries.length; i ++) {
					String SourceEntryName = entries[i].getName();
					String folderName = folder.getName();
					// Takes the last "/"-separated segment, e.g. "/P/src" gives "src".
					String SourceEntryFolderName = SourceEntryName.split("/")[SourceEntryName.split("/").length-1];
					if (SourceEntryFolderName.equals(folderName)) {
						addEntryFlag = false;
					}
				}
			}
		}
		
		if (addEntryFlag) {
			ICSourceEntry newEntry = new CSourceEntry(folder, null, 0);
			addEntryToAllCfgs(des, newEntry, removeProject);
			CCorePlugin.getDefault().setProjectDescription(project, des, false, monitor);
		}
	}
	/**
	 * Replaces the source entries of every configuration with the result of addEntry.
	 */
	private void addEntryToAllCfgs(ICProjectDescription des, ICSourceEntry entry, boolean removeProject) throws WriteAccessException, CoreException 
	{
		ICConfigurationDescription[] cfgs = des.getConfigurations();
		for (ICConfigurationDescription cfg : cfgs) 
		{
			ICSourceEntry[] entries = cfg.getSourceEntries();
			entries = addEntry(entries, entry, removeProject);
			cfg.setSourceEntries(entries);
		}
	}
	/**
	 * Rebuilds the entry list through a HashSet, so duplicates are merged and the original order
	 * is not kept.
	 */
	private ICSourceEntry[] addEntry(ICSourceEntry[] entries, ICSourceEntry sourceEntry, boolean removeProject) 
	{
		Set<ICSourceEntry> set = new HashSet<ICSourceEntry>();
		for (ICSourceEntry entry : entries) {
			// With removeProject set, entries whose value path has exactly one segment are
			// dropped: a value "/P" has one segment and is removed, while "/P/src" has two and is
			// kept.
			if (!removeProject || new Path(entry.getValue()).segmentCount() != 1) {
				set.add(entry);
			}
		}
		set.add(sourceEntry);
		return set.toArray(new ICSourceEntry[set.size()]);
	}
	
	// 更新.cproject文件(Source paths中移除fileinfo) ————去掉.cproject文件中多余的fileinfo信息
	public void SFUpdateCProjectFile(String GdcFilePath) 
	{
		// Reads .cproject with dom4j, removes fileInfo elements for .c files and writes the whole
		// document back; any exception is only printed.
		String CProjectFilePath = GdcFilePath + File.separator + ".cproject";  
		SAXReader reader = new SAXReader();
		
			Document document;
			try 
			{
				// 不解析外部实体
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				// The three features are set before reading so that external entities and external
				// DTDs are not loaded while .cproject is parsed.
				document = reader.read(new File(CProjectFilePath));
				Element root = document.getRootElement();
				FindAndRemoveSpecialFileInfoNode(root);
				// Pretty-printing reformats the whole file, not just the changed parts.
				OutputFormat format = OutputFormat.createPrettyPrint();  
				format.setEncoding("UTF-8"); 
				try (FileOutputStream output = new FileOutputStream(CProjectFilePath)) {
					XMLWriter writer = new XMLWriter(output, format);
					writer.write(document);
					writer.flush();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
	}
	
	/**
	 * Walks the tree depth-first and does not descend into tool elements; for a tool directly
	 * under a fileInfo, it removes that fileInfo from its parent when the name attribute ends in
	 * ".c".
	 */
	private void FindAndRemoveSpecialFileInfoNode(Element element)
	{
		if (!"tool".equals(element.getName())) {
			for (Element child : element.elements()) {
				FindAndRemoveSpecialFileInfoNode(child);
			}
			return;
		}
		
		if (element.getParent().getName().equals("fileInfo")) {
			String str = element.getParent().attribute("name").getText();
			// For example, a fileInfo named ".../main.c" gives ".c" and is removed, while one
			// named ".../startup.S" gives ".S" and is kept.
			String lastTwoChars = str.substring(str.length() - 2);
			if (lastTwoChars.equals(".c")) {
				if (element.getParent().getParent() != null) {
					element.getParent().getParent().remove(element.getParent());	
				}
			}
		}
	}
	
	/**
	 * Reads Information.xml for the selected code group and returns the tips whose relations pass
	 * PrivilegeCheck, each preceded by a line separator; it returns "" when the XML cannot be
	 * parsed or no relation passes.
	 */
	public String InformationPopup()
	{
		String resStr = "";

		String McuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCodeGroup();		
		String filePath = GeneralPathUtil.ResourcePath + "Info" +File.separator + McuGroup + File.separator + "Information.xml";
		InfoStruct infoStruct = InformationXmlParse.parseInformationXMl(filePath);
		if(infoStruct==null){
			return "";
		}
		LinkedHashMap<String, GroupStruct> infoGroup = infoStruct.getGroups();
		for (String keyGroup : infoGroup.keySet())
		{
			String groupName = keyGroup;
			GroupStruct groupStructObj = infoGroup.get(groupName);
			// Only the group whose key equals the selected code group contributes tips.
			if(!groupName.equals(McuGroup)){
				continue;
			}
			Vector<InfoGroupStruct> infoGroupVector=groupStructObj.getInfoGroup();

			for(int i=0;i<infoGroupVector.size();i++){
				InfoGroupStruct infoGroupStructObj = infoGroupVector.get(i);
				String tipStr = infoGroupStructObj.getTips();
				Vector<ConflictGroupInfo> conflictGroupInfoVector = infoGroupStructObj.getRelation();
				for(int j=0;j<conflictGroupInfoVector.size();j++){
					ConflictGroupInfo ConflictGroupObj = conflictGroupInfoVector.get(j);
					// A tip is appended once for each of its relations that passes, so a tip with
					// two passing relations appears twice.
					if(ConflictCheck.PrivilegeCheck(ConflictGroupObj.getType(), ConflictGroupObj.getConditionsList())){
						resStr = resStr + System.lineSeparator() + tipStr;//拼接字符串
					}
				}
			}
			
		}

		if(resStr.equals("")) {
			return resStr;
		}
		else {
			return resStr;
		}
		
	}	

	/**
	 * Parses the selected chip's template XML and then merges templates from the other listed XML
	 * files into that chip's group; it returns an empty struct when no paths are listed and null
	 * when the chip's own XML fails to parse.
	 */
	public TemplateGroupStruct parseCodeTemplate()
	{
		TemplateGroupStruct templateGroupStruct = new TemplateGroupStruct();
		
		//获取组件化模板代码xml文件路径
		GlobalPathUtil.CodeTemplateXMLPaths codeTemplateXMLPaths = GlobalPathUtil.getCodeTemplateXMLPath();
		LinkedHashMap<String, String> codeTemplateXMLPath_map = codeTemplateXMLPaths.getCodeTemplateXMLPaths();
		
		// With no template XML paths configured, an empty struct is returned and nothing is
		// merged.
		if (codeTemplateXMLPath_map == null || codeTemplateXMLPath_map.isEmpty()) {
			return templateGroupStruct;
		}
		
		// When this key is not in the map, the struct stays the empty one created above and the
		// loop below decides what happens next.
		String mcuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath();
		if (codeTemplateXMLPath_map.containsKey(mcuGroup)) {
			String filePath = codeTemplateXMLPath_map.get(mcuGroup);
			//解析当前正确的芯片xml
			templateGroupStruct = CodeTemplateXMLParse.parseTemplateCodeXML(filePath);
		}
		
		// A null parse result is returned immediately, which is the null that generateTemplateCode
		// checks for.
		if(templateGroupStruct==null){
			return templateGroupStruct;//当前芯片对应的xml解析失败时直接返回
		}
		
		//保存通用组件化模板代码
		for (Map.Entry<String, String> entry : codeTemplateXMLPath_map.entrySet()) {
			String mcuGroup_Temp = entry.getKey();
			String filePath_Temp = entry.getValue();
			
			if (mcuGroup_Temp.equals(mcuGroup)) {
				continue;
			}
			LinkedHashMap<String, TemplateInfoStruct> templateGroupMap = templateGroupStruct.getGroups();
			//先判断"mcuGroup"芯片组下的templates是否存在，若不存在，则使用通用模板兜底
			if (templateGroupMap == null){
				return templateGroupStruct;	
			}
			// The chip's own group decides between fallback and merge on each pass, so after a
			// fallback has set it, later files go through the merge path.
			TemplateInfoStruct templateInfoObj = templateGroupMap.get(mcuGroup);
			// Fallback: when the chip has no templates, the first other file with a group under
			// its own key replaces the whole result, and that group is also registered under the
			// chip's key.
			if (templateInfoObj == null || templateInfoObj.getTemplate() == null) {
				TemplateGroupStruct codeTemplateObj_FallBack = CodeTemplateXMLParse.parseTemplateCodeXML(filePath_Temp);
				if (codeTemplateObj_FallBack == null || codeTemplateObj_FallBack.getGroups() == null) {
					continue ;
				}
				TemplateInfoStruct templateInfoObj_temp = codeTemplateObj_FallBack.getGroups().get(mcuGroup_Temp);
				if (templateInfoObj_temp == null) {
					continue ;
				}
				templateGroupStruct = codeTemplateObj_FallBack;
				templateGroupStruct.putGroups(mcuGroup,templateInfoObj_temp);
				continue ;
			}
			// The snapshot is taken again on each pass, so names merged from earlier files also
			// block duplicates, and files earlier in the map's insertion order win.
			Set<String> existingTemplateNames = new HashSet<>(templateInfoObj.getTemplate().keySet());
			TemplateGroupStruct codeTemplateObj_Temp = CodeTemplateXMLParse.parseTemplateCodeXML(filePath_Temp);
			if (codeTemplateObj_Temp == null) {
				continue ;
			}
			LinkedHashMap<String, TemplateInfoStruct> templateGroupMap_Temp = codeTemplateObj_Temp.getGroups();
			if (templateGroupMap_Temp == null){
				continue;
			}
			TemplateInfoStruct templateInfoObj_Temp = templateGroupMap_Temp.get(mcuGroup_Temp);
			if (templateInfoObj_Temp == null || templateInfoObj_Temp.getTemplate() == null) {
				continue ;
			}
			for (Map.Entry<String, TemplateStruct> entry1 : templateInfoObj_Temp.getTemplate().entrySet()) {
				if (!existingTemplateNames.contains(entry1.getKey())) {
					//若发现所需文件模板的name中含有init关键字，并且不含有system或这##关键字，则认为是需要和指定芯片外设绑定的模板
					String templateName = entry1.getKey();
					// A name containing "init" but neither "system" nor "##" is merged only when
					// ifExistsPeri is true for the name extracted from it; a name such as
					// system_init is merged without that check.
					if (templateName.contains("init") && !templateName.contains("system") && !templateName.contains("##")) {
						String periName = GlobalVariables.getInstance().extractNameFromInitFtl(templateName);
						boolean resFlag = GlobalVariables.getInstance().ifExistsPeri(periName);
						if (!resFlag) {
							continue;
						}
					}
					templateInfoObj.getTemplate().put(entry1.getKey(), entry1.getValue());
				}
			}
		}
		
		return templateGroupStruct;
	}
	
	/**
	 * Generates into the project root every template of the selected chip's group whose source
	 * type is "1", each with a new empty data map; it returns without output when the group is
	 * missing.
	 */
	private void generateTemplateCode(String GdcFilePath)
	{		
		String mcuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath();
		// parseCodeTemplate gives null when the chip's template XML cannot be parsed
		if (codeTemplateObj == null) {
			return;
		}
		LinkedHashMap<String, TemplateInfoStruct> templateGroupMap = codeTemplateObj.getGroups();
		
		if (!templateGroupMap.containsKey(mcuGroup)) {
			return;
		}
		
		TemplateInfoStruct templateInfoObj = templateGroupMap.get(mcuGroup);
		LinkedHashMap<String, TemplateStruct> templateMap = templateInfoObj.getTemplate();

		//遍历模板节点对象
		for (Map.Entry<String, TemplateStruct> templateMapEntry : templateMap.entrySet()) {
			String key = templateMapEntry.getKey();
			TemplateStruct templateObj = templateMapEntry.getValue();
			if(templateObj.getSourceType().equals("1")){
				LinkedHashMap<String, Object> perMap = new LinkedHashMap<String, Object>();
				GenerateTemplateCode obj = new GenerateTemplateCode(templateObj,perMap);
				obj.generateCode(GdcFilePath, templateObj);
			}
		}		
	}
	
	// 移动流程
	public GenerateCodeTips moveFlow(String m_GdcFilePath,IWorkspace m_workspace,IWorkspaceRoot m_root,IProject m_project)
	{
		/* 解析mcu_firmware.XML文件,进行移动的芯片信息和注释 */
		String FirmwaresXmlPath = GeneralPathUtil.ResourcePath + File.separator + "mcus" + File.separator + "mcu_firmware.xml";
		// Finds the firmware pack for the selected MCU, copies the firmware library when needed,
		// and then generates code once for each context; it returns TARGETCHIP_NOTEXIT when no
		// pack matches, and PROJECT_NOTEXIST or a firmware error code as the checks below decide.
		boolean GetMCUSeriesFlag = false;
		String CopyPath = "";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		FirmwaresStruct FirmwaresInfo = new FirmwaresStruct();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			org.w3c.dom.Document d = builder.parse(new File(FirmwaresXmlPath));
			NodeList sList = d.getElementsByTagName("FirmwareInfo");
		
			if (sList == null)
			{
			   System.out.print("FirmwaresInfo is Null !");
			   return GenerateCodeTips.FIRWARESINFO_NULL;
			}
			else
			{
				// 解析mcu_firmware.XML文件
	        	node(sList,FirmwaresInfo);
	        	// 判断获取的firmware版本是否与解析的mcu_firmware.XML文件中的FirmwarePack对应
		        for(int i=0;i< FirmwaresInfo.GetFirmwareStructList().size();i++)
		        {
		        	// When several FirmwareInfo entries match the MCU's directory path, the copy
		        	// path of the last one is kept.
		        	if(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getDirPath().equals(FirmwaresInfo.GetFirmwareStructList().get(i).GetFirwarePack()))
		        	{
		        		// 获取FirmwareCopyPath的地址
		        		CopyPath = GeneralPathUtil.ResourcePath + FirmwaresInfo.GetFirmwareStructList().get(i).GetFirmwareCopyPath();
		        		GetMCUSeriesFlag = true;
		        	}
		        }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// GetMCUSeriesFlag为false，显示芯片不存在
		if(!GetMCUSeriesFlag)
		{
		   // A parse error is caught above without setting the flag, so it also ends here as
		   // TARGETCHIP_NOTEXIT.
		   return GenerateCodeTips.TARGETCHIP_NOTEXIT;
		}
		
		/* 更新固件库文件（仅支持当前使用的固件库版本） */
		if (m_project.exists()) {
			//获取文件路径
			m_GdcFilePath = m_project.getLocation().toOSString();
			if(m_GdcFilePath.equals("")){
				return GenerateCodeTips.TARGET_FIRWARELIB_ERROR;
			}
							
			// 当前是初次生成(即IsFirstGenerate==true)，或设置了覆盖固件库，则覆盖更新Firmware文件夹
			boolean CopyFlag = true;
			// Reset because copyFirmwareFolder treats depth 0 as the top level, where example
			// folders are skipped; a leftover value would let them through.
			CopyFolderDeep = 0;//重置复制深度
			// The library is copied on a first generation or when the OverwriteFirmwareLib setting
			// is on; otherwise CopyFlag stays true and the existing files are kept.
			if (IsFirstGenerate || ProjectManagerSettingUtil.getOverwriteState("OverwriteFirmwareLib")) {
				//复制固件库文件
				CopyFlag = copyFirmwareFolder(CopyPath,m_GdcFilePath);
			}
			// 更新失败
			if(!CopyFlag) {
				return GenerateCodeTips.SOURCEANDTARGET_FIRWARELIB_ERROR;
			}
			
			//生成代码文件：每个上下文各生成一次，单上下文时即工程根目录
			ContextResolver resolver = new ContextResolver(m_GdcFilePath, m_project.getName());
			// Single-context projects resolve to one context, whose output root is the project
			// root.
			List<GenerateContext> generatedContexts = new ArrayList<GenerateContext>();
			for (GenerateContext ctx : resolver.resolveForGeneration()) {
				// The current context and the assignment snapshot are set before the generators
				// are built and cleared after the loop, so generation for a context has to happen
				// inside this loop body.
				ContextScope.setCurrent(ctx);
				ContextAssignmentAdapter.setCurrentSnapshot(ContextAssignmentAdapter.snapshot(resolver.isMultiContext()));
				// Added before the try block, so a context whose generation fails is still listed
				// for GenManifest.flush and for the sub-project setup below.
				generatedContexts.add(ctx);
				try {
					FileGenerate FileGenerateObj = new FileGenerate(ctx.getOutputRoot(),GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCodeGroup(),codeTemplateObj);
					FileGenerateObj.GenerateCodeFile();
					new TrustZoneGenerator(ctx.getOutputRoot(), ctx, codeTemplateObj).generate();
					GenManifest.record(ctx);
				} catch (RuntimeException e) {
					// A RuntimeException marks only this context as incomplete and is logged, and
					// the loop moves on to the next context.
					GenManifest.markIncomplete(ctx);
					LogManager.getInstance().logThrowable("GDLogTest", e);
				}
			}
			// Cleared so that the last context does not stay current for later steps.
			ContextScope.setCurrent(null);
			ContextAssignmentAdapter.setCurrentSnapshot(null);
			GenManifest.flush(m_GdcFilePath, resolver.resolveAll(), generatedContexts);
			// 多上下文时：根工程作容器，各上下文为子工程
			if (resolver.isMultiContext()) {
				// The order matters: the root container and sub-projects are created first, then
				// each sub-project's .project is updated, and only then are dependencies and
				// TrustZone linker settings linked between them.
				SubProjectSupport.ensureRootContainerProject(m_project);
				SubProjectSupport.ensureSubProjects(m_root, generatedContexts, null);
				for (GenerateContext ctx : generatedContexts) {
					new GenerateProjectFile(ctx.getOutputRoot(), ctx.getProjectName()).UpdateFile();
				}
				SubProjectSupport.linkSubProjectDependencies(m_root, generatedContexts);
				SubProjectSupport.applyTrustZoneLinkerSettings(m_root, generatedContexts);
			}
			
			return GenerateCodeTips.MOVEFLOW_SUCESS;
		}
		else {
			return GenerateCodeTips.PROJECT_NOTEXIST;
		}
	}
	
	// 解析固件文件
	public void node(NodeList list, FirmwaresStruct FirmwaresInfo) 
	{
		// Each FirmwareInfo element must carry the FirmwarePack, FirmwareLoc and FirmwareCopyPath
		// attributes, and each child element must carry SeriesName.
		for (int i = 0; i < list.getLength(); i++) 
		{
			Node node = list.item(i);
			NodeList childNodes = node.getChildNodes();
	
			// A missing attribute makes getNamedItem return null, and this call then throws;
			// moveFlow catches it, and its flag stays false, giving TARGETCHIP_NOTEXIT.
			String FirmwarePack = node.getAttributes().getNamedItem("FirmwarePack").getNodeValue();
			String FirmwareLoc = node.getAttributes().getNamedItem("FirmwareLoc").getNodeValue();
			String FirmwareCopyPath = node.getAttributes().getNamedItem("FirmwareCopyPath").getNodeValue();
			// node元素
			FirmwareStruct FirmwareInfo = new FirmwareStruct();
			FirmwareInfo.SetFirwarePack(FirmwarePack);
			FirmwareInfo.SetFirmwareLoc(FirmwareLoc);
			FirmwareInfo.SetFirmwareCopyPath(FirmwareCopyPath);
			
			for (int j = 0; j < childNodes.getLength(); j++) 
			{
				if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) 
				{
	
					String MCUSerise = childNodes.item(j).getAttributes().getNamedItem("SeriesName").getNodeValue();
					SeriesStruct SeriesInfo = new SeriesStruct();
					SeriesInfo.SetMCUSeries(MCUSerise);
					//node子元素Series存入Firmware中
					FirmwareInfo.PutSeriesStructList(SeriesInfo);
				}
			}
			//存入FirmwaresInfo中
			FirmwaresInfo.PutFirmwareStructList(FirmwareInfo);
		}
	}

	/**
	 * Recursively copies the firmware folder into the project, overwriting files that already
	 * exist; it returns false on any exception or failed sub-copy, and returns true without
	 * copying anything when the source cannot be listed.
	 */
	public boolean copyFirmwareFolder(String FirmwareOldPath, String FirmwareNewPath) 
	{
		try {
			File FirmwareFilelist = new File(FirmwareOldPath);
			// list() returns null for a missing or non-directory source, which is why the loop is
			// guarded below.
			String[] FirmwareFile = FirmwareFilelist.list();
			File FirmwareTemp = null;

			if (FirmwareNewPath != null) {
				(new File(FirmwareNewPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			}
			if (FirmwareFile != null) {
				for (int i = 0; i < FirmwareFile.length; i++) {

					FirmwareTemp = new File(FirmwareOldPath + File.separator + FirmwareFile[i]);

					if (FirmwareTemp.isFile()) 
					{
						// The skip test matches a substring of the lowercased name, so "Startup.S"
						// is skipped, and so is any name containing ".s" elsewhere, such as
						// "a.svd".
						String LowerFirmwareTempName = FirmwareTemp.getName().toString().toLowerCase();
						
						//复制Firmware文件时，如果遇到_flash.ld,.cfg,.s文件，不需要更新
						if (LowerFirmwareTempName.contains("_flash.ld") || LowerFirmwareTempName.contains(".cfg") ||
							LowerFirmwareTempName.contains(".s")) {
							continue;
						}

						try (FileInputStream FirmwareInput = new FileInputStream(FirmwareTemp);
							FileOutputStream FirmwareOutput = new FileOutputStream(FirmwareNewPath + File.separator + FirmwareTemp.getName().toString())) {
							// 1024 << 6 gives a 65536-byte copy buffer.
							byte[] Firmwarebuffer = new byte[1024 << 6];
							int Firmwareread = FirmwareInput.read(Firmwarebuffer);
							while (Firmwareread != -1) 
							{
								FirmwareOutput.write(Firmwarebuffer, 0, Firmwareread);
								Firmwareread = FirmwareInput.read(Firmwarebuffer);
							}
							FirmwareOutput.flush();
						}
					}
					
					// The "example" and "ldscripts"/"gcc_startup" tests look at the whole
					// lowercased path, including the source root, not just the folder name.
					String LowerFirmwareTempFullPath = FirmwareTemp.toString().toLowerCase();
					/* 第一层(CopyFolderDeep==0)的文件夹中跳过包含example的路径，更深层的文件夹直接递归复制；
					 * 包含ldscripts和gcc_startup的文件夹不复制，使用工程内部已有的内容
					 */
					if((FirmwareTemp.isDirectory()==true && CopyFolderDeep==0 && (!LowerFirmwareTempFullPath.contains("example"))) ||
					   (FirmwareTemp.isDirectory()==true && CopyFolderDeep!=0))
					{
						if(LowerFirmwareTempFullPath.contains("ldscripts")||LowerFirmwareTempFullPath.contains("gcc_startup"))
						{
							continue;
						}
						// The depth is raised before the recursive call and lowered right after
						// it, before the early return, so it is balanced again for the next
						// sibling and for the caller.
						CopyFolderDeep+=1;
						boolean copied = copyFirmwareFolder(FirmwareOldPath + File.separator + FirmwareFile[i],
										   FirmwareNewPath + File.separator + FirmwareFile[i]);
						CopyFolderDeep-=1;
						if (!copied) {
							return false;
						}
					}
				}
			}
		} 
		catch (Exception e) {
			return false;
		}

		// 更新成功
		return true;
	}
	
	/**
	 * @description: 复制外部库到工程中，修改配置文件
	 * @param ThirdPartyLibPath
	 * @param projectPath
	 */
	private void CopyExtraLibFile(String ThirdPartyLibPath, String projectPath) {
		// 创建SAXReader对象
		SAXReader reader = new SAXReader();
		// Reads ConfigThirdPartyLib.xml; for each Peris element it evaluates the Relation
		// conditions, then either copies every TemplateNode into the project and adds its include
		// paths, or deletes the target folders and removes those include paths.
		try {
			// 读取XML文件，获得Document对象
			Document document = reader.read(new File(ThirdPartyLibPath + "/ConfigThirdPartyLib.xml"));
			// 获取XML文档的根元素
			Element rootElement = document.getRootElement();

			// 遍历所有的Peris元素
			Iterator<Element> perisIterator = rootElement.elementIterator("Peris");
			while (perisIterator.hasNext()) {
				Element perisElement = perisIterator.next();
				Element TemplateElement = perisElement.element("Template");
				Element PathConfigElement = TemplateElement.element("PathConfig");
				Iterator<Element> templateNodeIterator = PathConfigElement.elementIterator("TemplateNode");
				Element includePathsElement = TemplateElement.element("IncludePaths");
				Element relationElement = TemplateElement.element("Relation");
				//针对不同的芯片，修改不同的配置内容
				String type = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore();
				// The core string decides the include-path option ID: any core containing "risc"
				// uses the riscv option and every other core uses the arm option.
				String CoreType = "";
				if (type.toLowerCase().contains("risc")) {
					CoreType = "riscv";
				}
				else {
					CoreType = "arm";
				}
				String OptionID = "com.cyralix.mbs." + CoreType + ".option.CCompiler.includes.paths";

				String[] IncludePathsArray = getIncludePaths(OptionID);
				// Starts from the current include paths; a null result becomes an empty list, and
				// wrapping it in an ArrayList keeps the list mutable.
				List<String> includePathsList = new ArrayList<String>(IncludePathsArray == null ? List.of() : Arrays.asList(IncludePathsArray));
				Iterator<Element> includePathIterator = includePathsElement.elementIterator("IncludePath");

				NewRelationGroup childObj = NewConditionXmlParse.ParseNewConditionRelationNode(relationElement);

				// One check per Peris element decides whether all of its TemplateNodes are copied
				// or all are deleted.
				boolean PrivilegeCheckSuccess = NewConflictCheck.PrivilegeCheck(childObj);

				// The flag is overwritten by each TemplateNode, so only the result of the last
				// copy or delete decides whether the include option is written.
				boolean copyOrDeleteFileSuccess = false;

				while (templateNodeIterator.hasNext()) {
					Element templateNodeElement = templateNodeIterator.next();
					// Runs of "/" and of "\" are collapsed and backslashes are turned into "/";
					// for example "\lib\\x" becomes "/lib/x" and "//a///b" becomes "/a/b".
					String SourcePath = templateNodeElement.attributeValue("SourcePath").replaceAll("/+", "/").replaceAll("\\\\+", "\\\\").replace("\\", "/");
					String TargetPath = templateNodeElement.attributeValue("TargetPath").replaceAll("/+", "/").replaceAll("\\\\+", "\\\\").replace("\\", "/");
					String destSourcePath = ThirdPartyLibPath + SourcePath;

					destSourcePath = destSourcePath.replace("\\", "/");
					// Paths are joined by plain concatenation, so TargetPath needs a leading "/";
					// for example "/w/P" plus "/ThirdParty/x" gives "/w/P/ThirdParty/x".
					String destTargetPath = projectPath + TargetPath;
					destTargetPath = destTargetPath.replace("\\", "/");

					// 源路径是文件时按文件复制
					File SourceFile = new File(destSourcePath);
					// A source file is copied, under its own name, into the target folder, which
					// is created first if it is missing; a source folder is copied as a whole by
					// copyDir.
					if (SourceFile.isFile()) {
						// 满足条件则复制，否则删除
						if (PrivilegeCheckSuccess) {
							File targetDir = new File(destTargetPath);
							if(!targetDir.exists()) {
								new File(destTargetPath).mkdirs();
							}
							copyOrDeleteFileSuccess = MwGenearteTools.copyFile(projectPath,SourceFile, new File(destTargetPath, SourceFile.getName()));
						} else {
							// A TargetPath of "/ThirdParty/x" splits into "", "ThirdParty" and
							// "x", so the whole "/ThirdParty" folder under the project is deleted;
							// a single-segment path like "x" has one part and deletes nothing.
							String[] arr = null;
							if (!TargetPath.equals("")) {
								arr = TargetPath.split("/");
								if (arr.length > 1) {
									destTargetPath = projectPath + "/" + arr[1];
									copyOrDeleteFileSuccess = MwGenearteTools.delAllFiles(destTargetPath);
								}
							}
						}
						
						continue;
					} else {
						if (PrivilegeCheckSuccess) {
							// Same copy-or-delete choice as for files, but copyDir copies the
							// whole folder.
							copyOrDeleteFileSuccess = MwGenearteTools.copyDir(projectPath,destSourcePath, destTargetPath);
						} else {
							String[] arr = null;
							if (!TargetPath.equals("")) {
								arr = TargetPath.split("/");
								if (arr.length > 1) {
									destTargetPath = projectPath + "/" + arr[1];
									copyOrDeleteFileSuccess = MwGenearteTools.delAllFiles(destTargetPath);
								}
							}
						}
						continue;
					}
				}

				// 遍历所有的IncludePath元素，并获取它们的属性值
				while (includePathIterator.hasNext()) {
					// When the check passes, a path is added only if it is not already listed;
					// otherwise remove drops its first occurrence.
					Element includePathElement = includePathIterator.next();
					String includePath = includePathElement.attributeValue("Path");
					if (PrivilegeCheckSuccess) {
						if (!includePathsList.contains(includePath)) {
							includePathsList.add(includePath);
						}
					} else {
						includePathsList.remove(includePath);
					}
				}

				// The option is written to the project only when the last copy or delete reported
				// success, even though the list already holds the changes.
				if (copyOrDeleteFileSuccess) {
					setIncludePaths(OptionID, includePathsList.toArray(new String[0]));
				}
			}
			

		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Reads the include paths of the first tool option derived from optionID; because every tool
	 * of every configuration is scanned, the last match wins, and null is returned when no tool
	 * has the option.
	 */
	public String[] getIncludePaths(String optionID) {
		String[] sReturnArray = null;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot m_root = workspace.getRoot();
		IProject m_project = m_root.getProject(GlobalVariables.getInstance().ProjectName);

		ICProjectDescription projectDescription = CoreModel.getDefault().getProjectDescription(m_project);
		ICConfigurationDescription[] configurationDescriptions = projectDescription.getConfigurations();

		for (ICConfigurationDescription configurationDescription : configurationDescriptions) {
			IConfiguration configuration = ManagedBuildManager.getConfigurationForDescription(configurationDescription);
			try {
				ITool[] tools = configuration.getTools();
				for (ITool tool : tools) {
					IOption toolOption = tool.getOptionBySuperClassId(optionID);
					if (toolOption != null) {
						sReturnArray = toolOption.getIncludePaths();
					}
				}
			} catch (BuildException e) {
				e.printStackTrace();
			}
		}
		// Returns null when no configuration has a matching option, which CopyExtraLibFile turns
		// into an empty list.
		return sReturnArray;
	}
	
	/**
	 * Sets the include paths option for all configurations of the project
	 * 
	 * @param optionID
	 * @param value
	 */
	public void setIncludePaths(String optionID, String[] value) {
		// Writes the same include paths to every configuration, then saves the build info, and
		// only after that sets the project description so the change persists.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot m_root = workspace.getRoot();
		IProject m_project = m_root.getProject(GlobalVariables.getInstance().ProjectName);

		ICProjectDescription projectDescription = CoreModel.getDefault().getProjectDescription(m_project);
		ICConfigurationDescription[] configurationDescriptions = projectDescription.getConfigurations();

		for (ICConfigurationDescription configurationDescription : configurationDescriptions) {
			IConfiguration configuration = ManagedBuildManager.getConfigurationForDescription(configurationDescription);
			setOptionValue(configuration, optionID, value);
		}		

		ManagedBuildManager.saveBuildInfo(m_project, true);
		
		try {
			CoreModel.getDefault().setProjectDescription(m_project, projectDescription);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		System.out.println();
	}
	
	/**
	 * Sets the value both on the tool chain and on each of its tools that carries an option
	 * derived from id; a BuildException is printed and stops the remaining tools from being set.
	 */
	public void setOptionValue(IConfiguration configuration, String id, String[] value) {
		try {
			IToolChain toolChain = configuration.getToolChain();

			// The option is looked up by superclass ID, so options derived from the base
			// include-path option are matched as well.
			IOption toolChainOption = toolChain.getOptionBySuperClassId(id);
			if (toolChainOption != null) {
				configuration.setOption(toolChain, toolChainOption, value);
			}
			
			ITool[] tools = configuration.getTools();
			for (ITool tool : tools) {
				IOption toolOption = tool.getOptionBySuperClassId(id);
				if (toolOption != null) {
					configuration.setOption(tool, toolOption, value);
				}
			}

		} catch (BuildException e) {
			e.printStackTrace();
		}
	}
}
