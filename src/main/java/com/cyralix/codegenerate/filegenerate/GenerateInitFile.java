/*
 * Builds the MCU's _init.c and _init.h source files. The constructor runs the "init" templates
 * first. It then passes the system peripherals, followed by the configured peripherals, through
 * PeriCodeGen. Along the way it collects init and deinit function bodies into strInitFileContent
 * and per-section global text into globalStructsMap. GenerateOutputFile must be called afterwards:
 * it assembles the .c text into the shared FileContentUtil.PosInitC and writes it, then does the
 * same for the header through PosInitH. In "Anchor" user-zone mode each section is wrapped in
 * GD32_GENERATED_BEGIN/END markers and written with UserZoneGuardWriter. Otherwise an existing
 * file is merged through FileUserCodeUpdate so its user regions are kept.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.baseinfo.PeriCodeStruct;
import com.cyralix.codegenerate.codetemplate.GenerateTemplateCode;
import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.codetemplate.TemplateInfoStruct;
import com.cyralix.codegenerate.codetemplate.TemplateStruct;
import com.cyralix.codegenerate.context.ContextAssignmentAdapter;
import com.cyralix.codegenerate.generatecode.PeriCodeGen;
import com.cyralix.codegenerate.util.FileContentUtil;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.venustool.ConstantsUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.context.ContextScope;
import com.cyralix.venustool.mcubasestruct.ModuleStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generates and writes the _init.c/_init.h pair; all peripheral content is collected in the
 * constructor, so one instance produces exactly one output.
 */
public class GenerateInitFile {
	private String Path = "";
	private String MCUPart = "";
	private String strInitFileStructDef = "";
	/**
	 * Init and deinit function code plus any extra FTL "InitCode", later placed inside the "Init
	 * Calls" section by InitInfo.
	 */
	private String strInitFileContent = "";

	/**
	 * Used here only for CodeFormat; GenerateFile and GenerateHFile build their own local merging
	 * instances with the same name.
	 */
	FileUserCodeUpdate fileEdit = new FileUserCodeUpdate();
	private TemplateGroupStruct codeTemplateObj;
	private TemplateStruct initTemplateObj;
	private LinkedHashMap<String, Object> perMap;
	private String FwlibType = "";
	/**
	 * Section tag to accumulated text from every peripheral. Only the keys seeded in the
	 * constructor are ever filled, because the loops iterate this map and use replace, which never
	 * adds a key.
	 */
	private LinkedHashMap<String, String> globalStructsMap;
	/**
	 * Fixed at construction: true only when a template group exists for the first peri config path
	 * and its user zone equals "Anchor", ignoring case.
	 */
	private final boolean anchorUserZone;

	public GenerateInitFile(String Path,String MCUPart,TemplateGroupStruct codeTemplateObj) {
		this.Path = Path;
		this.MCUPart = MCUPart;
		this.codeTemplateObj = codeTemplateObj;
		this.initTemplateObj = new TemplateStruct();
		this.perMap = new LinkedHashMap<String, Object>();
		this.FwlibType = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFwlibType();
		// May be null when the group is missing, which leaves anchorUserZone false.
		TemplateInfoStruct groupInfo = codeTemplateObj.getGroups().get(GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath());
		this.anchorUserZone = groupInfo != null && "Anchor".equalsIgnoreCase(groupInfo.getUserZone());
		this.globalStructsMap = new LinkedHashMap<String, String>();
		// Seeding every tag with "" lets later lookups return text instead of null, and fixes the
		// order in which the sections are filled.
		this.globalStructsMap.put("GlobalStructs_H_ExternalIncludes", "");
		this.globalStructsMap.put("GlobalStructs_H_PrivateTypeDefinitions", "");
		this.globalStructsMap.put("GlobalStructs_H_SharedMacros", "");
		this.globalStructsMap.put("GlobalStructs_H_ExternalConstants", "");
		this.globalStructsMap.put("GlobalStructs_H_ExternalVariables", "");
		this.globalStructsMap.put("GlobalStructs_H_PublicFunctions", "");

		this.globalStructsMap.put("GlobalStructs_C_ExternalIncludes", "");
		this.globalStructsMap.put("GlobalStructs_C_PrivateTypeDefinitions", "");
		this.globalStructsMap.put("GlobalStructs_C_PrivateMacros", "");
		this.globalStructsMap.put("GlobalStructs_C_PrivateConstants", "");
		this.globalStructsMap.put("GlobalStructs_C_PrivateVariables", "");
		this.globalStructsMap.put("GlobalStructs_C_PrivateFunctionDeclaration", "");
		this.globalStructsMap.put("GlobalStructs_C_ExternVariables", "");
		this.globalStructsMap.put("GlobalStructs_C_PublicFunctionsImplementations", "");
		this.globalStructsMap.put("GlobalStructs_C_PrivateFunctionImplementations", "");

		// Template code runs before peripheral code. Both run here, so content is complete before
		// GenerateOutputFile is called.
		GeneratePeriTemplateCode();
		GeneratePeriCode();
	}

	/**
	 * The .c file is assembled and written before the header. An IOException escaping any step is
	 * logged and stops the remaining steps; for example, a failed createNewFile for the .c file
	 * means no header is written.
	 */
	public void GenerateOutputFile()
	{
		try {
			InitInfo();
			GenerateFile();
			InitInfoHFile();
			GenerateHFile();
		} catch (IOException e) {
			LogManager.getInstance().logThrowable("GDLogTest",e);
		}
	}

	/**
	 * 旧代码生成逻辑：
	 * 结构体定义、初始化函数和清除初始化函数都追加到_init.c正文内容strInitFileContent中
	 * */
	private void GenerateOldPeriCode() {
		// Besides struct definitions going into the body, this path appends FTL section text
		// without the letters-or-digits filter used by GeneratePeriCode.
		String StructDef="";
		String PeriCode="";

		List<String> SystemPeriList = buildSystemPeriList();//系统外设

		for (String periName : SystemPeriList) {

			if(!SystemVarUtil.getInstance().NeedReturnInitFunction(periName)) {
				continue;
			}

			PeriCodeGen periCodeGen = new PeriCodeGen(periName);
			PeriCodeStruct GeneralPeriCode =periCodeGen.ReturnCode(); //配置内容获取

			//设备序路径代码设备结构体定义块
			if(periCodeGen.ReturnStructDef()!=null) {
				StructDef+=periCodeGen.ReturnStructDef();//结构体定义块
			}
			for (Map.Entry<String, String> templateMapEntry : globalStructsMap.entrySet()) {//设备序模式+GPIO模式
				String strTagkey = templateMapEntry.getKey();//模块位置:GlobalStructs_H_ExternalIncludes
				String strStructDef = templateMapEntry.getValue();
				// Only non-empty FTL text is appended, each piece followed by a line separator.
				if(!getGlobalStructsFromFTL(periName, strTagkey).equals(""))
					strStructDef += getGlobalStructsFromFTL(periName, strTagkey) + System.lineSeparator();
				globalStructsMap.replace(strTagkey, strStructDef);
			}
			boolean isEmptyCode = false;
			if(GeneralPeriCode.getInitFuncCode()!=null) {

				// An init body containing the emptyCode marker suppresses both the init and the
				// deinit code of that peripheral.
				if(GeneralPeriCode.getInitFuncCode().contains(FileContentUtil.emptyCode))
					isEmptyCode = true;

				if(!isEmptyCode) {
					PeriCode+=GeneralPeriCode.getInitFuncCode();
					PeriCode+=System.lineSeparator();
				}
			}
			if(GeneralPeriCode.getDeinitFuncCode()!=null) {
				if(!isEmptyCode) {//isEmptyCode为false
					PeriCode+=GeneralPeriCode.getDeinitFuncCode();
				}
			}
		}

		List<String> MultiplePeriList = new ArrayList<String>();
		List<String> configPeriList = new ArrayList<String>();
		for(String key:GlobalVariables.getInstance().PeripheralConfigObjMap.keySet())
		{
			if(key.equals("RCU")) {
				continue;
			}
			if (!ContextAssignmentAdapter.belongsToCurrent(key)) {
				continue;
			}
			key = GlobalVariables.getInstance().GetMultipleTreePeriName(key);
			if(MultiplePeriList.contains(key)) {
				continue;
			}
			if(MultiplePeriList.contains(key)) {
				continue;
			}
			MultiplePeriList.add(key);
			configPeriList.add(key);
		}
		// Alphabetical order, with CPDM moved to the end, e.g. [USART0, CPDM, ADC0] becomes [ADC0,
		// USART0, CPDM].
		Collections.sort(configPeriList);
		if(configPeriList.contains("CPDM")) {
			configPeriList.remove("CPDM");
			configPeriList.add("CPDM");
		}
		for(String key:configPeriList) {
			LinkedHashMap<String,ModuleStruct> modules_map = GlobalVariables.getInstance().getMCUObj().getModules();
			if(modules_map.containsKey(key)) {
				String moduleType = modules_map.get(key).getModuleType();
				if(moduleType.equals("MiddleWare"))
					continue;
			}
			PeriCodeGen periCodeGen = new PeriCodeGen(key);
			PeriCodeStruct GeneralPeriCode =periCodeGen.ReturnCode();

			if(periCodeGen.ReturnStructDef()!=null) {//板级模式+GPIO模式
				StructDef+=periCodeGen.ReturnStructDef();//结构体定义块
			}

			for (Map.Entry<String, String> templateMapEntry : globalStructsMap.entrySet()) {
				String strTagkey = templateMapEntry.getKey();
				String strStructDef = templateMapEntry.getValue();
				if(!getGlobalStructsFromFTL(key, strTagkey).equals(""))
					strStructDef += getGlobalStructsFromFTL(key, strTagkey) + System.lineSeparator();
				globalStructsMap.replace(strTagkey, strStructDef);
			}
			boolean isEmptyCode = false;
			if(GeneralPeriCode.getInitFuncCode()!=null) {
				if(GeneralPeriCode.getInitFuncCode().contains(FileContentUtil.emptyCode))
					isEmptyCode = true;

				if(!isEmptyCode) {
					PeriCode+=GeneralPeriCode.getInitFuncCode();
					PeriCode+=System.lineSeparator();
				}
			}
			if(GeneralPeriCode.getDeinitFuncCode()!=null) {
				if(!isEmptyCode) {
					PeriCode+=GeneralPeriCode.getDeinitFuncCode();
					PeriCode+=System.lineSeparator();
				}
				else {
					// When the deinit body is dropped, its declarations are also removed from
					// PosInitHContent so the header declares no function without a body.
					List<String> deinitfuncDecList = GeneralPeriCode.getFuncDeclarationCodeList();
					for(String deinitfuncDec : deinitfuncDecList) {
						if(deinitfuncDec != null && FileContentUtil.PosInitHContent.contains(deinitfuncDec))
							FileContentUtil.PosInitHContent = FileContentUtil.PosInitHContent.replace(deinitfuncDec, "");
					}
				}
			}	
		}

		//获取的结构体定义
		strInitFileContent+=StructDef;
		strInitFileContent+=System.lineSeparator();
		//获取的初始化函数以及清除初始化函数
		strInitFileContent+=PeriCode;

		// 获取配置树外其余外设函数
		for(String key:GlobalVariables.getInstance().InitCodeFromFTL.keySet()){
			String keyUpString = key.toUpperCase();
			if(SystemPeriList.contains(key) || GlobalVariables.getInstance().getMCUObj().getModules().containsKey(keyUpString) || configPeriList.contains(key))
				continue;
			String specialCode = GlobalVariables.getInstance().InitCodeFromFTL.get(key).get("InitCode");
			if(specialCode!=null ){
				strInitFileContent+=specialCode;
			}
		}
		strInitFileContent = fileEdit.CodeFormat(strInitFileContent);

	}

	/**
	 * Fixed order: General, NVIC, RCU (only when the current context owns the clock), DMA, MDMA,
	 * GPIO. RCU is excluded from the configured list, so its code can only come through here.
	 */
	private List<String> buildSystemPeriList() {
		List<String> SystemPeriList = new ArrayList<String>();
		SystemPeriList.add("General");
		SystemPeriList.add("NVIC");
		if (ContextScope.current().isClockOwner()) {
			SystemPeriList.add("RCU");
		}
		SystemPeriList.add("DMA");
		SystemPeriList.add("MDMA");
		SystemPeriList.add("GPIO");
		return SystemPeriList;
	}

	/**
	 * 新代码生成逻辑：
	 * _init.c文件正文内容：strInitFileContent = 初始化函数和清除初始化函数代码\
	 * _init.c文件结构体定义内容：strInitFileStructDef\
	 * 各外设的全局结构内容汇总到globalStructsMap\
	 * _init.h文件定义声明内容：FileContentUtil.PosInitHContent，空的清除初始化函数对应声明会被移除\
	 * */
	private void GeneratePeriCode() {

		// Reset on every run, then every peripheral whose init function is emitted is recorded as
		// "#NAME#". The delimiters keep whole names apart, e.g. "#DMA#" is not found inside
		// "#MDMA#".
		GlobalVariables.getInstance().POSMainStr = "";///! 记录已生成初始化函数的外设名称
		String StructDef="";///! 版级、设备序初始化函数对应结构体内容
		String PeriCode="";///! 初始化填充_init.c中初始化函数和清除初始化函数的代码内容

		///! 系统外设
		List<String> SystemPeriList = buildSystemPeriList();

		for (String periName : SystemPeriList) {

			if(!SystemVarUtil.getInstance().NeedReturnInitFunction(periName)) {
				continue;
			}

			PeriCodeGen periCodeGen = new PeriCodeGen(periName);
			PeriCodeStruct GeneralPeriCode =periCodeGen.ReturnCode();

			///! @brief periCodeGen获取配置外设函数对应的结构体定义
			LinkedHashMap<String, String> tmpGlobalStructsMap = periCodeGen.ReturnStructDefMap();

			for (Map.Entry<String, String> templateMapEntry : globalStructsMap.entrySet()) {
				String strTagkey = templateMapEntry.getKey();
				String strStructDef = templateMapEntry.getValue();

				if(tmpGlobalStructsMap.containsKey(strTagkey)){
					// The regex rejects text with no letter or digit. For example, an empty entry
					// plus an empty contribution gives just a line separator, which matches, so
					// the entry stays "".
					strStructDef += tmpGlobalStructsMap.get(strTagkey) + System.lineSeparator();
					if(!strStructDef.equals("")&&!strStructDef.matches("^[^a-zA-Z0-9]*$"))
						globalStructsMap.replace(strTagkey, strStructDef);
				}
			}

			// A second pass adds the FTL text for the same tags, so for each peripheral the
			// PeriCodeGen text comes before the FTL text.
			for (Map.Entry<String, String> templateMapEntry : globalStructsMap.entrySet()) {
				String strTagkey = templateMapEntry.getKey();
				String strStructDef = templateMapEntry.getValue();
				if(!getGlobalStructsFromFTL(periName, strTagkey).equals("")){
					strStructDef += getGlobalStructsFromFTL(periName, strTagkey) + System.lineSeparator();
					if(!strStructDef.equals("")&&!strStructDef.matches("^[^a-zA-Z0-9]*$"))
						globalStructsMap.replace(strTagkey, strStructDef);
				}
			}

			// The emptyCode marker in the init body suppresses both init and deinit output, and
			// the peripheral is not recorded in POSMainStr.
			boolean isEmptyCode = false;
			if(GeneralPeriCode.getInitFuncCode()!=null) {

				if(GeneralPeriCode.getInitFuncCode().contains(FileContentUtil.emptyCode))
					isEmptyCode = true;

				if(!isEmptyCode) {
					GlobalVariables.getInstance().POSMainStr+=("#"+periName+"#");
					PeriCode+=GeneralPeriCode.getInitFuncCode();
					PeriCode+=System.lineSeparator();
				}
			}
			// For system peripherals no separator follows the deinit body, and header declarations
			// are not pruned.
			if(GeneralPeriCode.getDeinitFuncCode()!=null) {
				if(!isEmptyCode) {//isEmptyCode为false
					PeriCode+=GeneralPeriCode.getDeinitFuncCode();
				}
			}
		}


		///! 常规外设
		List<String> MultiplePeriList = new ArrayList<String>();
		List<String> configPeriList = new ArrayList<String>();
		// Keys outside the current context and RCU are dropped; the rest are mapped through
		// GetMultipleTreePeriName before being listed, each name once.
		for(String key:GlobalVariables.getInstance().PeripheralConfigObjMap.keySet())
		{
			if(key.equals("RCU")) {
				continue;
			}
			if (!ContextAssignmentAdapter.belongsToCurrent(key)) {
				continue;
			}
			key = GlobalVariables.getInstance().GetMultipleTreePeriName(key);
			if(MultiplePeriList.contains(key)) {
				continue;
			}
			if(MultiplePeriList.contains(key)) {
				continue;
			}
			MultiplePeriList.add(key);
			configPeriList.add(key);
		} //for 常规外设end

		// Sorted alphabetically, then CPDM is moved last, e.g. [USART0, CPDM, ADC0] becomes [ADC0,
		// USART0, CPDM].
		Collections.sort(configPeriList);
		if(configPeriList.contains("CPDM")) {
			configPeriList.remove("CPDM");
			configPeriList.add("CPDM");
		}

		for(String key:configPeriList) {
			LinkedHashMap<String,ModuleStruct> modules_map = GlobalVariables.getInstance().getMCUObj().getModules();
			// Modules typed "MiddleWare" produce no init code here; names absent from the module
			// map are still generated.
			if(modules_map.containsKey(key)) {
				String moduleType = modules_map.get(key).getModuleType();
				if(moduleType.equals("MiddleWare"))
					continue;
			}

			PeriCodeGen periCodeGen = new PeriCodeGen(key);
			PeriCodeStruct GeneralPeriCode =periCodeGen.ReturnCode();
			LinkedHashMap<String, String> tmpGlobalStructsMap = periCodeGen.ReturnStructDefMap();


			for (Map.Entry<String, String> templateMapEntry : globalStructsMap.entrySet()) {
				String strTagkey = templateMapEntry.getKey();
				String strStructDef = templateMapEntry.getValue();
				if(tmpGlobalStructsMap.containsKey(strTagkey)){
					strStructDef += tmpGlobalStructsMap.get(strTagkey) + System.lineSeparator();
					if(!strStructDef.equals("")&&!strStructDef.matches("^[^a-zA-Z0-9]*$"))
						globalStructsMap.replace(strTagkey, strStructDef);
				}
			}

			for (Map.Entry<String, String> templateMapEntry : globalStructsMap.entrySet()) {//板级模式+GPIO模式
				String strTagkey = templateMapEntry.getKey();//模块位置:GlobalStructs_H_ExternalIncludes
				String strStructDef = templateMapEntry.getValue();
				if(!getGlobalStructsFromFTL(key, strTagkey).equals("")){
					strStructDef += getGlobalStructsFromFTL(key, strTagkey) + System.lineSeparator();
					if(!strStructDef.equals("")&&!strStructDef.matches("^[^a-zA-Z0-9]*$"))
						globalStructsMap.replace(strTagkey, strStructDef);
				}
			}
			boolean isEmptyCode = false;
			if(GeneralPeriCode.getInitFuncCode()!=null) {
				if(GeneralPeriCode.getInitFuncCode().contains(FileContentUtil.emptyCode))
					isEmptyCode = true;

				if(!isEmptyCode) {
					GlobalVariables.getInstance().POSMainStr+=("#"+key+"#");
					PeriCode+=GeneralPeriCode.getInitFuncCode();
					PeriCode+=System.lineSeparator();
				}
			}
			if(GeneralPeriCode.getDeinitFuncCode()!=null) {
				// The deinit body is also dropped when it carries the emptyCode marker itself,
				// even if the init body was emitted.
				if(!isEmptyCode && !GeneralPeriCode.getDeinitFuncCode().contains(FileContentUtil.emptyCode)) {
					PeriCode+=GeneralPeriCode.getDeinitFuncCode();
					PeriCode+=System.lineSeparator();
				}
				else {
					// Removes the matching declarations from the header text so no deinit function
					// is declared without a body.
					List<String> deinitfuncDecList = GeneralPeriCode.getFuncDeclarationCodeList();
					for(String deinitfuncDec : deinitfuncDecList) {
						if(deinitfuncDec != null && FileContentUtil.PosInitHContent.contains(deinitfuncDec))
							FileContentUtil.PosInitHContent = FileContentUtil.PosInitHContent.replace(deinitfuncDec, "");
					}
				}
			}
		} //多外设循环end


		//获取的结构体定义
		strInitFileStructDef+=StructDef;

		//获取的初始化函数以及清除初始化函数
		strInitFileContent+=System.lineSeparator();
		// The separator keeps the peripheral code off whatever strInitFileContent already ends
		// with.
		strInitFileContent+=PeriCode;

		// 获取配置树外其余外设函数
		for(String key:GlobalVariables.getInstance().InitCodeFromFTL.keySet()){
			String keyUpString = key.toUpperCase();
			if(SystemPeriList.contains(key) || GlobalVariables.getInstance().getMCUObj().getModules().containsKey(keyUpString) || configPeriList.contains(key))
				continue;
			String specialCode = GlobalVariables.getInstance().InitCodeFromFTL.get(key).get("InitCode");
			if(specialCode!=null ){
				strInitFileContent+=specialCode;
			}
		}

		// Both buffers go through CodeFormat once, after all pieces are joined.
		strInitFileStructDef = fileEdit.CodeFormat(strInitFileStructDef);
		strInitFileContent = fileEdit.CodeFormat(strInitFileContent);

	}

	/**
	 * Builds the whole .c text. halFlag is "_hal" only when FwlibType is "HAL", so for MCUPart
	 * "mcu" it includes "mcu_hal_init.h" and "mcu_hal_it.h".
	 */
	private void InitInfo() {
		String Code = "";
		String halFlag = "";
		if(FwlibType.equals("HAL"))
			halFlag="_hal";
		Code+= "/*"+System.lineSeparator();
		Code+="    \\"+"file"+"  "+MCUPart+halFlag+"_init.c"+System.lineSeparator();
		Code+="*/"+System.lineSeparator();
		Code+=FileContentUtil.ReturnCopyRight()+System.lineSeparator();//注释包含用户区，截取
		Code+="#include \""+MCUPart+halFlag+"_init.h"+"\""+System.lineSeparator();
		Code+="#include \""+MCUPart+halFlag+"_it.h"+"\""+System.lineSeparator();
		Code+=System.lineSeparator();
		Code+="/* External Includes*/"+System.lineSeparator();
		String ExternalIncludes = getGlobalStructsContent("GlobalStructs_C_ExternalIncludes");
		// Semicolons are stripped from include text, e.g. "#include \"x.h\";" becomes "#include
		// \"x.h\"".
		ExternalIncludes = ExternalIncludes.replace(";", "");
		Code+=userCodeSection("External Includes", ExternalIncludes);//注释注释包含用户区，截取
		Code+="/* Private Type Definitions */"+System.lineSeparator();
		Code+=userCodeSection("Private Type Definitions", getGlobalStructsContent("GlobalStructs_C_PrivateTypeDefinitions"));//注释包含用户区，截取
		Code+="/* Private Macros */"+System.lineSeparator();
		Code+=userCodeSection("Private Macros", getGlobalStructsContent("GlobalStructs_C_PrivateMacros"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* Private Constants */"+System.lineSeparator();
		Code+=userCodeSection("Private Constants", getGlobalStructsContent("GlobalStructs_C_PrivateConstants"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* Private Variables */"+System.lineSeparator();
		Code+=userCodeSection("Private Variables", getGlobalStructsContent("GlobalStructs_C_PrivateVariables"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* Private Function Declaration */"+System.lineSeparator();
		Code+=userCodeSection("Private Function Declaration", getGlobalStructsContent("GlobalStructs_C_PrivateFunctionDeclaration"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* Extern Variables */"+System.lineSeparator();
		Code+=userCodeSection("Extern Variables", getGlobalStructsContent("GlobalStructs_C_ExternVariables"));//注释包含用户区，截取
		// A generated-only section: no user code is added to the init calls.
		Code+=generatedSection("Init Calls", strInitFileContent + System.lineSeparator());
		Code+=userCodeSection("Public Functions Implementations", getGlobalStructsContent("GlobalStructs_C_PublicFunctionsImplementations"));//注释包含用户区，截取
		Code+=userCodeSection("Private Functions Implementations", getGlobalStructsContent("GlobalStructs_C_PrivateFunctionImplementations"));//注释包含用户区，截取
		// Stored in the shared PosInitC, which GenerateFile reads, so this must run first.
		FileContentUtil.PosInitC =Code;//_init.c文件内容
	}

	/**
	 * Generated text is followed by the user code stored under the same tag, and both sit inside
	 * one anchor.
	 */
	private String userCodeSection(String tag, String generated) {
		return generatedSection(tag, generated + FileContentUtil.ReturnUserCodeByTag(tag));
	}

	/**
	 * Without anchors the content passes through unchanged. With anchors, one trailing blank line
	 * is moved outside the END marker: "a\n\n" becomes BEGIN, "a\n", END, "\n". Text "a" gains a
	 * newline, and empty text gives BEGIN directly followed by END.
	 */
	private String generatedSection(String anchorId, String content) {
		if (!anchorUserZone) {
			return content;
		}
		String nl = System.lineSeparator();
		String trailing = "";
		if (content.endsWith(nl + nl)) {
			content = content.substring(0, content.length() - nl.length());
			trailing = nl;
		} else if (!content.isEmpty() && !content.endsWith(nl)) {
			content += nl;
		}
		return "/* GD32_GENERATED_BEGIN(" + anchorId + ") */" + nl
				+ content
				+ "/* GD32_GENERATED_END(" + anchorId + ") */" + nl
				+ trailing;
	}

	//逻辑里进行源文件生成动作
	private void GenerateFile() throws IOException {
		String dir = "";
		// Path/src/MCUPart plus an optional "_hal" and "_init.c"; GD32VF103 never takes the "_hal"
		// suffix.
		dir = Path+File.separator+"src"+File.separator+MCUPart;
		if(MCUPart.toUpperCase().equals("GD32VF103"))
			dir+= "_init.c";
		else {
			String halFlag = "";
			if(FwlibType.equals("HAL"))
				halFlag="_hal";
			dir+= halFlag+"_init.c";
		}
		File file=new File(dir);
		// In anchor mode the file is always reformatted and handed to the guard writer with the
		// init.c registry; no merge and no createNewFile happen.
		if (anchorUserZone) {
			FileContentUtil.PosInitC = GlobalVariables.getInstance().formatCppCodeWithClangFormat(FileContentUtil.PosInitC);
			UserZoneGuardWriter.write(file.toPath(), FileContentUtil.PosInitC, UserZoneAnchorCatalog.initCRegistry());
			return;
		}
		// A new file is formatted with clang-format; an existing file is merged instead so its
		// user regions survive.
		if(!file.exists()) {//逻辑里进行源文件生成动作
			file.createNewFile();
			FileContentUtil.PosInitC = GlobalVariables.getInstance().formatCppCodeWithClangFormat(FileContentUtil.PosInitC);//使用clang_format对c文件进行格式化
		}
		else //如果文件存在 则进行合并更新
		{
			FileUserCodeUpdate fileEdit = new FileUserCodeUpdate(dir,FileContentUtil.PosInitC,
					ConstantsUtil.FileTypeEnum.isCFile.ordinal(),true);
			FileContentUtil.PosInitC = fileEdit.GetCode(); //进行文件合并保留用户区域内容
		}
		// FileOutputStream truncates the file. Write errors are logged here and not passed to the
		// caller.
		try(OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file),StandardCharsets.UTF_8)) {
			writer.write(FileContentUtil.PosInitC);
			writer.flush();
		} catch (IOException e) {
			LogManager.getInstance().logThrowable("GDLogTest",e);
		}
	}
	//_init.h声明
	private void InitInfoHFile() {
		// Builds the header text; it must run before GenerateHFile, which reads PosInitH.
		String Code = "";
		String halFlag = "";
		// The extra space appears only for gd32h73x_75x, in the External Includes heading and in
		// the closing guard comment.
		String seriesCommentSpacing = "gd32h73x_75x".equalsIgnoreCase(MCUPart) ? " " : "";
		if(FwlibType.equals("HAL"))
			halFlag="_hal";
		Code += "/*" + System.lineSeparator() + "    \\" + "file" + "  " + MCUPart + halFlag + "_init.h"
				+ System.lineSeparator();
		Code += "*/" + System.lineSeparator();
		Code+=FileContentUtil.ReturnCopyRight();//注释包含用户区，截取
		Code+=System.lineSeparator();
		// Include guard, e.g. MCUPart "abc" with HAL gives ABC_HAL_INIT_H.
		Code += "#ifndef  " + MCUPart.toUpperCase() + halFlag.toUpperCase() + "_INIT_H" + System.lineSeparator();
		Code += "#define  " + MCUPart.toUpperCase() + halFlag.toUpperCase() + "_INIT_H" + System.lineSeparator();
		Code+=System.lineSeparator();
		Code += "#include \"" + MCUPart + halFlag + ".h\"" + System.lineSeparator();
		if (MCUPart.toUpperCase().contains("GD32E53X"))
			Code += "#include \"stddef.h\"" + System.lineSeparator();
		Code+=System.lineSeparator();
		// A placeholder that GenerateHFile replaces after formatting or merging, giving "#ifdef
		// __cplusplus", the extern "C" opening line, then "#endif". Until then formatting and
		// merging see only the placeholder.
		Code+="#ifdef __cplusplusstart000";
		Code+="#endif  "+System.lineSeparator();
		Code+=System.lineSeparator();
		Code+=System.lineSeparator();
		Code += "/* External Includes" + seriesCommentSpacing + "*/" + System.lineSeparator();
		Code+=userCodeSection("External Includes", getGlobalStructsContent("GlobalStructs_H_ExternalIncludes"));//注释包含用户区，截取
		Code+="/* Private Type Definitions */"+System.lineSeparator();
		// User code for this section is keyed by "Type Definitions", not by the heading text.
		Code+=userCodeSection("Type Definitions", getGlobalStructsContent("GlobalStructs_H_PrivateTypeDefinitions"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* Shared Macros */"+System.lineSeparator();
		String sharedMacros = getGlobalStructsContent("GlobalStructs_H_SharedMacros");
		// Each GPIO user label becomes a macro after the shared macros, e.g. "#define  LED
		// GPIOF,GPIO_PIN_10".
		for(String UserLabel : SystemVarUtil.getInstance().GPIOUserLabelMap.keySet()){
			String sPinOrinInfo = SystemVarUtil.getInstance().GPIOUserLabelMap.get(UserLabel);//返回GPIO端口及引脚信息
			//定义如#define LED_G_OUT    GPIOF,GPIO_PIN_10
			sharedMacros+="#define  "+UserLabel+"    "+sPinOrinInfo + System.lineSeparator();
		}
		Code+=userCodeSection("Shared Macros", sharedMacros);//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* External Constants  */"+System.lineSeparator();
		Code+=userCodeSection("External Constants", getGlobalStructsContent("GlobalStructs_H_ExternalConstants"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="/* External Variables */"+System.lineSeparator();
		Code+=userCodeSection("External Variables", getGlobalStructsContent("GlobalStructs_H_ExternalVariables"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		// Starts from PosInitHContent, which GeneratePeriCode has already pruned of empty deinit
		// declarations.
		String declarations = FileContentUtil.PosInitHContent + System.lineSeparator();
		for (String key : GlobalVariables.getInstance().InitCodeFromFTL.keySet()) {
			// System peripheral keys are skipped, but "General" is not in this list.
			if (key.equals("NVIC") || key.equals("RCU") || key.equals("DMA")
					|| key.equals("MDMA") || key.equals("GPIO")) {
				continue;
			}
			String specialCode = GlobalVariables.getInstance().InitCodeFromFTL.get(key).get("InitCode");
			if(specialCode==null) {
				continue;
			}
			String returnTypeStr = "";
			String functionName = "";
			String formalParameterStr = "";
			// Keys shaped "ret##prefix_name##params" yield a declaration from the text after the
			// first underscore, e.g. "void##abc_init##void" gives "void init(void);".
			if (key.contains("##")) {
				String[] keyArr = key.split("##");
				if (keyArr.length == 3) {
					returnTypeStr = keyArr[0];
					String functionNameTemp = keyArr[1];
					int index = functionNameTemp.indexOf('_');
					if (index == -1) {
						// A name with no underscore gets no declaration; later keys still do.
						continue;
					}
					functionName = functionNameTemp.substring(index + 1);
					formalParameterStr = keyArr[2];
				}
			}
			// A declaration is written only when all four parts are non-empty; keys without "##"
			// or without exactly three parts add nothing.
			if(!specialCode.equals("") && !returnTypeStr.equals("")
					&& !formalParameterStr.equals("") && !functionName.equals("")) {
				declarations += returnTypeStr + " " + functionName +"(" + formalParameterStr + ")" + ";" + System.lineSeparator();
			}
		}
		declarations += System.lineSeparator();
		// Declarations form a generated-only section with no user code.
		Code += generatedSection("Declarations", declarations);
		Code+=userCodeSection("Public Functions", getGlobalStructsContent("GlobalStructs_H_PublicFunctions"));//注释包含用户区，截取
		Code+=System.lineSeparator();
		Code+="#ifdef __cplusplusend000";
		Code+="#endif  "+System.lineSeparator();
		Code+=System.lineSeparator();
		Code += "#endif  /*" + seriesCommentSpacing + MCUPart.toUpperCase() + halFlag.toUpperCase()
				+ "_INIT_H */" + System.lineSeparator();
		FileContentUtil.PosInitH = Code;
	}
	//_init.h源文件生成
	private void GenerateHFile() throws IOException {
		String dir = "";
		// Path/inc/MCUPart plus an optional "_hal" and "_init.h", with the same GD32VF103
		// exception as the .c file.
		dir = Path+File.separator+"inc"+File.separator+MCUPart;
		if(MCUPart.toUpperCase().equals("GD32VF103"))
			dir+="_init.h";
		else {
			String halFlag = "";
			if(FwlibType.equals("HAL"))
				halFlag="_hal";
			dir+= halFlag+"_init.h";
		}
		File file=new File(dir);
		// Anchor mode always reformats and never merges or creates the file here.
		if (anchorUserZone) {
			FileContentUtil.PosInitH = GlobalVariables.getInstance().formatCppCodeWithClangFormat(FileContentUtil.PosInitH);
		} else if(!file.exists()) {
			file.createNewFile();
			FileContentUtil.PosInitH = GlobalVariables.getInstance().formatCppCodeWithClangFormat(FileContentUtil.PosInitH);//使用clang_format对H文件进行格式化
		}
		else //如果文件存在 则进行合并更新
		{
			FileUserCodeUpdate fileEdit = new FileUserCodeUpdate(dir,FileContentUtil.PosInitH,
					ConstantsUtil.FileTypeEnum.isHeadFile.ordinal(),true);
			FileContentUtil.PosInitH = fileEdit.GetCode(); //进行文件合并保留用户区域内容
		}
		String replaceStr0 = "#ifdef __cplusplus"+System.lineSeparator();
		replaceStr0 += "extern \"C\" {"+System.lineSeparator();
		String replaceStr1 = "#ifdef __cplusplus"+System.lineSeparator();
		replaceStr1 += "}"+System.lineSeparator();
		// Placeholders are replaced after formatting or merging, on both paths.
		FileContentUtil.PosInitH = FileContentUtil.PosInitH.replace("#ifdef __cplusplusstart000", replaceStr0);
		FileContentUtil.PosInitH = FileContentUtil.PosInitH.replace("#ifdef __cplusplusend000", replaceStr1);
		if (anchorUserZone) {
			// Only in anchor mode are CRLF line ends turned into LF before writing.
			UserZoneGuardWriter.write(file.toPath(), FileContentUtil.PosInitH.replace("\r\n", "\n"), UserZoneAnchorCatalog.initHRegistry());
			return;
		}
		// Write errors are logged, not rethrown.
		try(OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			writer.write(FileContentUtil.PosInitH);
			writer.flush();
		} catch (IOException e) {
			LogManager.getInstance().logThrowable("GDLogTest",e);
		}
	}

	/**
	 * Runs every template of the current group whose name contains "init"; initTemplateObj ends up
	 * as the last one. perMap is still empty at this point.
	 */
	private void GeneratePeriTemplateCode() {
		String mcuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath();
		LinkedHashMap<String, TemplateInfoStruct> templateGroupMap = codeTemplateObj.getGroups();
		if(templateGroupMap.containsKey(mcuGroup)) {

			TemplateInfoStruct templateInfoObj = templateGroupMap.get(mcuGroup);
			LinkedHashMap<String, TemplateStruct> templateMap = templateInfoObj.getTemplate();

			for (Map.Entry<String, TemplateStruct> templateMapEntry : templateMap.entrySet()) {
				String templateName = templateMapEntry.getKey();
				TemplateStruct templateObj = templateMapEntry.getValue();
				if(templateName.contains("init")) {
					initTemplateObj = templateObj;
					GenerateTemplateCode obj = new GenerateTemplateCode(initTemplateObj, perMap);
					obj.generateCode(Path, initTemplateObj);
				}

			}
		}
	}

	/**
	 * Returns the FTL text for one peripheral and tag, or "" when either is missing, never null.
	 */
	private String getGlobalStructsFromFTL(String periName, String codeType) {
		String StructDefFromFTL = "";
		if(GlobalVariables.getInstance().InitCodeFromFTL.containsKey(periName)) {
			Map<String, String> initCodeTypeMap = GlobalVariables.getInstance().InitCodeFromFTL.get(periName);
			String StructDef = initCodeTypeMap.get(codeType);
			if(StructDef!=null)
				StructDefFromFTL += StructDef;
		}
		return StructDefFromFTL;
	}

	/**
	 * Drops blank and whitespace-only lines, e.g. "a", "", "  ", "b" becomes "a" and "b", each
	 * ending in a line separator; an empty value is returned as it is.
	 */
	private String getGlobalStructsContent(String key) {
		String codeContent = globalStructsMap.get(key);
		if (codeContent == null || codeContent.isEmpty()) {
			return codeContent;
		}
		String[] lines = codeContent.split(System.lineSeparator());
		StringBuilder processedContent = new StringBuilder();
		for (String line : lines) {
			if (!line.trim().isEmpty()) {
				processedContent.append(line).append(System.lineSeparator());
			}
		}
		return processedContent.toString();
	}
}
