/*
 * Generates the interrupt handler C source and header for the selected MCU under the project's src
 * and inc folders, doing all of its work in the constructor. If the template group keyed by the
 * current config path holds both matching .ftl templates, a data map holding the MCU name, the
 * current year and per-channel DMA values is filled and each template is rendered. Otherwise
 * GenerateFile builds both files as text: GenerateCode appends a handler and a declaration to the
 * code and headCode fields for each enabled NVIC interrupt, merging handlers shared by several
 * peripherals into one function. Each file is then either created and clang-formatted or merged
 * into the existing file, and written as UTF-8.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.codetemplate.GenerateTemplateCode;
import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.codetemplate.TemplateInfoStruct;
import com.cyralix.codegenerate.codetemplate.TemplateStruct;
import com.cyralix.codegenerate.util.FileContentUtil;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.periconfigview.utils.NVICConfigUtil;
import com.cyralix.venustool.ConstantsUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.baseinfo.nvic.NVICParameterGroupNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItFileGenerate {




	private String MCUPart;
	/**
	 * Full output paths, built in the constructor from Path, "src" or "inc", the MCU name and a
	 * suffix chosen by library type.
	 */
	private String ItHeadFileNameStr="";
	private String ItFileNameStr="";
	private String FwlibType="";
	/**
	 * Text of the C file. It starts empty and GenerateCode only appends to it; GenerateFile then
	 * replaces it with the formatted or merged result.
	 */
	private String code = "";
	/**
	 * Text of the header. It carries the __cplusplus placeholders until GenerateHeadFile replaces
	 * them.
	 */
	private String headCode = "";

	// 刷新变量存储结构体，用于存储模板上ftl标签关联的数据
	private TemplateGroupStruct codeTemplateObj;
	private TemplateStruct it_c_TemplateObj;
	private TemplateStruct it_h_TemplateObj;
	/**
	 * Data model shared by both template renderers, holding MCUPart, CurrentData and the DMA keys
	 * added by putDMAIRQInfo.
	 */
	private LinkedHashMap<String,Object> perMap;

	public ItFileGenerate(String Path, String MCUPart, TemplateGroupStruct CodeTemplateObj){

		// 本文件模板更新部分初始化 begin
		codeTemplateObj = CodeTemplateObj;

		it_c_TemplateObj = new TemplateStruct();
		it_h_TemplateObj = new TemplateStruct();
		perMap = new LinkedHashMap<>();
		// 本文件模板更新部分初始化 end

		ItFileNameStr = Path + File.separator + "src" + File.separator + MCUPart;
		ItHeadFileNameStr = Path + File.separator + "inc" + File.separator + MCUPart;
		FwlibType = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFwlibType();
		// GD32VF103 always takes the plain _it suffix, whatever the library type.
		if(MCUPart.toUpperCase().equals("GD32VF103")){ //sdk获取不了目前先写死
			ItFileNameStr += "_it.c";
			ItHeadFileNameStr += "_it.h";
		}else{
			if(FwlibType.equals("Standard")){
				ItFileNameStr += "_it.c";
				ItHeadFileNameStr += "_it.h";
			}else if(FwlibType.equals("HAL")){
				ItFileNameStr += "_hal_it.c";
				ItHeadFileNameStr += "_hal_it.h";

			}
		}

		// Must be set before either GenerateFile call below, because GenerateCode reads this
		// field.
		this.MCUPart = MCUPart;

		// 模板组key以mcu型号作为唯一标识
		String mcuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath();
		LinkedHashMap<String, TemplateInfoStruct> templateGroupMap = codeTemplateObj.getGroups();
		// 检查模板组中是否包含对应 MCU 型号的数据
		if(!templateGroupMap.containsKey(mcuGroup)){
			// No template group for this MCU, so both files are built as text instead.
			try {
				GenerateFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return; // 不包含时，生成普通文件，终止执行后续代码
		}

		// 映射模板组
		TemplateInfoStruct templateInfoObj = templateGroupMap.get(mcuGroup);

		LinkedHashMap<String, TemplateStruct> templateMap = templateInfoObj.getTemplate();
		// Picks the C and header templates by exact name. For example, Standard with MCUPart "X"
		// matches "X_it_c.ftl" and "X_it_h.ftl".
		for(Map.Entry<String,TemplateStruct> templateMapEntry : templateMap.entrySet()){
			String templateName = templateMapEntry.getKey();
			TemplateStruct templateObj = templateMapEntry.getValue();

			String CnameTemp = "";
			String HnameTemp = "";

			if(FwlibType.equals("Standard")){
				CnameTemp = "_it_c.ftl";
				HnameTemp = "_it_h.ftl";
			}
			else if(FwlibType.equals("HAL")){
				CnameTemp = "_hal_it_c.ftl";
				HnameTemp = "_hal_it_h.ftl";
			}

			if(templateName.equals(MCUPart + CnameTemp)){
				it_c_TemplateObj = templateObj;
			}else if(templateName.equals(MCUPart + HnameTemp)){
				it_h_TemplateObj = templateObj;
			}
		}

		// 判断模板确实存在，否则生成普通文件
		if(it_c_TemplateObj.getName() == null || it_h_TemplateObj.getName() == null){
			// Reached when either template was left unmatched; rendering needs both, so the text
			// path is used instead.
			try {
				GenerateFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}

		// 信息导入
		perMap.put("MCUPart",MCUPart);

		// 获取当前年份
		String currentYear = GlobalVariables.getInstance().getCurrentYear();
		perMap.put("CurrentData", currentYear);
		// Must run before the renderers are built, since they read perMap.
		putDMAIRQInfo();

		// Both renderers receive the same perMap and the same output root Path.
		GenerateTemplateCode cGenerator = new GenerateTemplateCode(it_c_TemplateObj,perMap);
		cGenerator.generateCode(Path,it_c_TemplateObj);
		GenerateTemplateCode hGenerator = new GenerateTemplateCode(it_h_TemplateObj,perMap);
		hGenerator.generateCode(Path,it_h_TemplateObj);
	}

	public void GenerateFile() throws IOException {
		// GenerateCode fills both code and headCode, so it runs first. The header is then written
		// before the C file.
		GenerateCode();
		GenerateHeadFile();
		File file = new File(ItFileNameStr);
		// A new file gets clang-formatted text. An existing file instead goes through
		// FileUserCodeUpdate, and its result replaces code.
		if (!file.exists()){
			file.createNewFile();
			code = GlobalVariables.getInstance().formatCppCodeWithClangFormat(code);
		}
		else{
			FileUserCodeUpdate fileEdit=new FileUserCodeUpdate(ItFileNameStr,code, ConstantsUtil.FileTypeEnum.isCFile.ordinal(),true);
			code = fileEdit.GetCode();
		}
		// The FileOutputStream truncates the file. A write error is only printed, not rethrown.
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			out.write(code);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void GenerateHeadFile() throws IOException {
		File file = new File(ItHeadFileNameStr);
		if(!file.exists()){
			file.createNewFile();
			headCode = GlobalVariables.getInstance().formatCppCodeWithClangFormat(headCode);
		}
		else{
			FileUserCodeUpdate fileEdit=new FileUserCodeUpdate(ItHeadFileNameStr,headCode,ConstantsUtil.FileTypeEnum.isHeadFile.ordinal(),true);
			headCode = fileEdit.GetCode();
		}
		// These replacements run after formatting or merging, so those steps only ever see the
		// placeholder tokens.
		String startReplacement = "#ifdef __cplusplus" + System.lineSeparator();
		startReplacement += "extern \"C\" {" + System.lineSeparator();

		String endReplacement = "#ifdef __cplusplus" + System.lineSeparator();
		endReplacement += "}" + System.lineSeparator();

		// The placeholder and the following "#endif" were appended with no separator. For example,
		// "#ifdef __cplusplusstart000#endif  " becomes three lines: "#ifdef __cplusplus", "extern
		// "C" {", "#endif  ".
		headCode = headCode.replace("#ifdef __cplusplusstart000", startReplacement);
		headCode = headCode.replace("#ifdef __cplusplusend000", endReplacement);
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			out.write(headCode);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void GenerateCode() throws IOException {
		if(MCUPart.toUpperCase().equals("GD32VF103")){ //sdk获取不了目前先写死
			// GD32VF103 gets a shorter skeleton with one user code block in the header and no
			// tagged sections.
			code += "/*" + System.lineSeparator() +"    \\file  " + MCUPart + "_it.c" + System.lineSeparator();
			code += "*/" + System.lineSeparator();
			code += FileContentUtil.ReturnCopyRight();
			code += "#include \"" + MCUPart + "_it.h\"" + System.lineSeparator() + "#include \"" + MCUPart + ".h\"" + System.lineSeparator() + "#include \"" + MCUPart + "_init.h\"" + System.lineSeparator() + System.lineSeparator();
			headCode += "/*" + System.lineSeparator() +"    \\file  " + MCUPart + "_it.h" + System.lineSeparator();
			headCode += "*/" + System.lineSeparator();
			headCode += FileContentUtil.ReturnCopyRight();
			headCode += "#ifndef " + MCUPart.toUpperCase() + "_IT_H" + System.lineSeparator() +  "#define " + MCUPart.toUpperCase() + "_IT_H" + System.lineSeparator() + System.lineSeparator();
			headCode += "#ifdef __cplusplusstart000";
			headCode += "#endif " + " " + System.lineSeparator();
			headCode += FileContentUtil.ReturnUserCode("global 0") + System.lineSeparator();
		}else{
			// For HAL, halFlag is inserted into the file names, includes and guard, for example
			// "X_hal_it.h" and the guard X_HAL_IT_H.
			String halFlag = "";
			if(FwlibType.equals("HAL"))
				halFlag = "_hal";
			code += "/*" + System.lineSeparator() +"    \\file  " + MCUPart + halFlag + "_it.c" + System.lineSeparator();
			code += "*/" + System.lineSeparator();
			code += FileContentUtil.ReturnCopyRight();
			code += "#include \"" + MCUPart + halFlag + "_it.h\"" + System.lineSeparator() + "#include \"" + MCUPart + halFlag + ".h\"" + System.lineSeparator() + "#include \"" + MCUPart + halFlag + "_init.h\"" + System.lineSeparator() + System.lineSeparator();
			code += "/* External Includes */" + System.lineSeparator();
			code += FileContentUtil.ReturnUserCodeByTag("External Includes");
			code += "/* Private Type Definitions */" + System.lineSeparator();
			code += FileContentUtil.ReturnUserCodeByTag("Type Definitions");
			code += "/* Private Macros */" + System.lineSeparator();
			code += FileContentUtil.ReturnUserCodeByTag("Private Macros");
			code += "/* Private Variables */" + System.lineSeparator();
			code += FileContentUtil.ReturnUserCodeByTag("Private Variables");
			code += "/* Private Function Declaration */" + System.lineSeparator();
			code += FileContentUtil.ReturnUserCodeByTag("Private Function Declaration");
			code += "/* Extern Variables */" + System.lineSeparator();
			code += FileContentUtil.ReturnUserCodeByTag("Extern Variables");

			headCode += "/*" + System.lineSeparator() +"    \\file  " + MCUPart + halFlag + "_it.h" + System.lineSeparator();
			headCode += "*/" + System.lineSeparator();
			headCode += FileContentUtil.ReturnCopyRight();
			headCode += "#ifndef " + MCUPart.toUpperCase() + halFlag.toUpperCase() + "_IT_H" + System.lineSeparator() +  "#define " + MCUPart.toUpperCase() + halFlag.toUpperCase() + "_IT_H" + System.lineSeparator();
			headCode += System.lineSeparator();

			headCode += "#ifdef __cplusplusstart000";
			headCode += "#endif " + " " + System.lineSeparator();
			headCode += System.lineSeparator();

			headCode += "/* External Includes */" + System.lineSeparator();
			headCode += FileContentUtil.ReturnUserCodeByTag("External Includes");
			headCode += "/* Private Type Definitions */" + System.lineSeparator();
			headCode += FileContentUtil.ReturnUserCodeByTag("Type Definitions");
			headCode += "/* Shared Macros */" + System.lineSeparator();
			headCode += FileContentUtil.ReturnUserCodeByTag("Shared Macros");
			headCode += "/* External Constants */" + System.lineSeparator();
			headCode += FileContentUtil.ReturnUserCodeByTag("External Constants");
			headCode += "/* External Variables */" + System.lineSeparator();
			headCode += FileContentUtil.ReturnUserCodeByTag("External Variables");
		}

		String codeStr = "";
		String NVICType = "NVIC";
		// One handler per enabled interrupt, emitted in the map's iteration order.
		LinkedHashMap<String, NVICParameterGroupNode> NVICEnabledConfigInfoMap = NVICConfigUtil.getEnabledInfo(NVICType);
		for (Map.Entry<String, NVICParameterGroupNode> entry : NVICEnabledConfigInfoMap.entrySet())
		{
			// 多个外设共用一个中断，拼接过滤并处理为末端语句停留在前4句话末端
			String interruptName = entry.getKey();
			String interruptValue = entry.getValue().getValue();
			List<String> PeriList = entry.getValue().getPeriNameList();

			// Several peripherals share this interrupt. Their generated functions are
			// concatenated, then merged into one function below.
			if(PeriList.size() > 1)
			{
				String tempCode = "";
				int cycle = 0;
				for(int i=0; i<PeriList.size(); i++)
				{
					String Peri = PeriList.get(i);
					Peri = Peri.trim();
					// A peripheral contributes only if it has a configuration object, or if it is
					// NVIC or PIN.
					if((GlobalVariables.getInstance().PeripheralConfigObjMap.containsKey(Peri)) || (Peri.compareTo("NVIC") == 0) || (Peri.compareTo("PIN") == 0))
					{
						ItCodeGen Temp = new ItCodeGen(Peri, interruptValue);
						tempCode += Temp.ReturnCode().getItFuncCode();


						// Only the first contributing peripheral's declaration goes into the
						// header, so the shared handler is declared once.
						if(cycle == 0){
							headCode += Temp.ReturnFuncImpleCode() + System.lineSeparator();
							cycle++;
						}
					}
				}
				// This removes the repeated frame lines, the comment, signature and braces that each
				// peripheral emits, so the frame appears once.
				tempCode = RemoveRepetition(tempCode);

				BufferedReader rdr = null;
				// Splits the deduplicated text into lines for the brace scan.
				rdr = new BufferedReader(new StringReader(tempCode));
				List<String> SrcList = new ArrayList<String>();
				String line = rdr.readLine();
				while (line != null)
				{
					SrcList.add(line);
					line = rdr.readLine();
				}

				List<String> DstList = new ArrayList<String>();
				List<String> endStr = new ArrayList<String>();
				// After RemoveRepetition, the bodies of the second and later peripherals sit after
				// the single closing brace. The scan finds the first line that brings depth from
				// above zero back to zero, and collects everything after it.
				int braceDepth = 0;
				for(int s=0; s<SrcList.size(); s++)
				{
					// Every line after the function's closing brace (the line that brings the brace
					// depth back to zero) is collected to be moved back inside the function.
					int depthBefore = braceDepth;
					braceDepth += BraceDepthChange(SrcList.get(s));
					if(depthBefore > 0 && braceDepth <= 0)
					{
						for(int e=s+1; e<SrcList.size();e++)
							endStr.add(SrcList.get(e));
						break;
					}
				}

				// Collected lines are reinserted before the closing brace. For example, [sig, {, a,
				// b, }, c] becomes [sig, {, a, b, c, }].
				for(int n=0;n<(SrcList.size()-endStr.size());n++)
				{
					// The collected lines are placed after the second-to-last kept line, which
					// puts them right before the closing brace. If nothing closed, endStr is empty
					// and the lines are copied unchanged.
					if(n == SrcList.size()-endStr.size()-2)
					{
						DstList.add(SrcList.get(n));
						for(int d=0; d<endStr.size(); d++)
							DstList.add(endStr.get(d));
					}
					else
						DstList.add(SrcList.get(n));

				}

				String DstCode = "";
				for(int j=0;j<DstList.size();j++)
				{
					DstCode += DstList.get(j) + System.lineSeparator();
				}
				// Each rebuilt line gets the platform line separator before joining codeStr.
				codeStr += DstCode;
			}
			else if(PeriList.size() == 1)
			{
				String perix = PeriList.get(0);
				// Exactly "DMA" gets per-channel expansion. Other single peripherals go to the
				// branch below.
				if(perix.compareTo("DMA") == 0){ // 特殊处理DMA，新增GlobalPara循环生成支持
					NVICParameterGroupNode InterruptInfo = NVICConfigUtil.getVisiableInterruptInfo(NVICType, interruptName);
					// Without visible interrupt info, nothing is emitted for this interrupt.
					if (InterruptInfo != null) {
						// 获取中断组对应的通道信息
						int channelMin = InterruptInfo.getMin();
						int channelMax = InterruptInfo.getMax();
						// The channel range of this interrupt group is passed as max and then min,
						// and yields one value per channel.
						List<String> channelGlobalParaLst = SystemVarUtil.getInstance().getDMAChannelGlobalParaLst("DMA", channelMax, channelMin);

						// 生成DMA中断内容
						String tempCode = "";
						ItCodeGen Temp = new ItCodeGen(perix, interruptValue);
						tempCode +=  Temp.ReturnCode().getItFuncCode();
						headCode += Temp.ReturnFuncImpleCode() + System.lineSeparator();

						// 模板文本逐行分割处理
						BufferedReader rdr = null;
						rdr = new BufferedReader(new StringReader(tempCode));
						List<String> DstList = new ArrayList<String>();
						String line = rdr.readLine();
						while (line != null)
						{
							// A line containing the marker is repeated once per channel value,
							// with the marker replaced. For example, two values turn one marker
							// line into two lines; an empty list drops the line.
							if(line.contains("@dma_ch_info@")){
								for(int c = 0;c < channelGlobalParaLst.size();c ++){
									String globalPara = channelGlobalParaLst.get(c);

									String target = line.replace("@dma_ch_info@",globalPara);
									DstList.add(target);
								}
							}else{
								DstList.add(line);
							}
							line = rdr.readLine();
						}

						// 批量拼接回换行字符，生成DMA中断处理代码
						String DstCode = "";
						for(int j=0;j<DstList.size();j++)
						{
							DstCode += DstList.get(j) + System.lineSeparator();
						}
						codeStr+=DstCode;
					}
				}else if((GlobalVariables.getInstance().PeripheralConfigObjMap.containsKey(perix)) || (perix.compareTo("NVIC") == 0) || (perix.compareTo("PIN") == 0))
				{
					ItCodeGen Temp = new ItCodeGen(perix, interruptValue);
					codeStr +=  Temp.ReturnCode().getItFuncCode();
					headCode += Temp.ReturnFuncImpleCode() + System.lineSeparator();
				}
			}
		}

		FileUserCodeUpdate fileEdit=new FileUserCodeUpdate();
		// Only the generated handlers are formatted here; the surrounding skeleton is left as
		// built.
		codeStr = fileEdit.CodeFormat(codeStr);
		code += codeStr;
		// User code sections follow the handlers at the end of the C file.
		code += FileContentUtil.ReturnUserCodeByTag("Global Functions Implementations");
		code += FileContentUtil.ReturnUserCodeByTag("Static Functions Implementations");

		headCode += FileContentUtil.ReturnUserCodeByTag("Public Functions");
		// Closes the extern "C" block opened by the start placeholder, and GenerateHeadFile
		// expands it later.
		headCode += "#ifdef __cplusplusend000";
		headCode += "#endif " + " " + System.lineSeparator();
		if(MCUPart.toUpperCase().equals("GD32VF103")){
			headCode += "#endif/*" + MCUPart.toUpperCase() + "_IT_H*/" + System.lineSeparator();
		}else{
			String halFlag = "";
			if(FwlibType.equals("HAL"))
				halFlag = "_HAL";
			// Closes the include guard with the same name that was opened, for example X_HAL_IT_H.
			headCode += "#endif/*" + MCUPart.toUpperCase() + halFlag + "_IT_H*/" + System.lineSeparator();
		}

	}

	/**
	 * Drops blank lines and any frame line already seen (outside a function body, or one of its
	 * own braces), keeping the first occurrence in its original order. Lines inside a body are all
	 * kept. Every kept line is terminated with the platform line separator.
	 */
	private String RemoveRepetition(String SrcString) throws IOException {
		// Example: [sig, {, a, }, sig, {, b, }] becomes [sig, {, a, }, b]. The second sig, brace
		// and closing brace were already seen, while b is inside a body.
		String DstString = "";
		BufferedReader rdr = null;
		rdr = new BufferedReader(new StringReader(SrcString));
		List<String> SrcList = new ArrayList<String>();
		String line = rdr.readLine();
		while (line != null)
		{
			SrcList.add(line);
			line = rdr.readLine();
		}

		List<String> DstList = new ArrayList<String>();
		//根据HashSet不可以添加相同的元素
		HashSet<String> set = new HashSet<String>();
		int braceDepth = 0;
		for (int i = 0; i < SrcList.size(); i++)
		{
			int depthBefore = braceDepth;
			braceDepth += BraceDepthChange(SrcList.get(i));
			if(!SrcList.get(i).equals(""))
			{
				// Inside a body the short-circuit skips set.add, so body lines are never recorded
				// and never block a later frame line.
				if ((depthBefore > 0 && braceDepth > 0) || set.add(SrcList.get(i)) == true)
					DstList.add(SrcList.get(i));
			}
		}

		for(int j=0;j<DstList.size();j++)
		{
			DstString += DstList.get(j) + System.lineSeparator();
		}
		return DstString;
	}

	// The number of "{" in the line less the number of "}".
	private static int BraceDepthChange(String line) {
		// Removing each brace kind and comparing lengths counts them. For example, "} else {"
		// gives 0, and "{{" gives 2.
		return line.replace("}", "").length() - line.replace("{", "").length();
	}

	// 获取中断响应函数ftl标签中存在的引用
	private void putDMAIRQInfo(){
		// Fills perMap with one entry per DMA channel of each enabled interrupt that involves a
		// DMA peripheral, for the templates to reference.
		LinkedHashMap<String, NVICParameterGroupNode> NVICEnabledConfigInfoMap = NVICConfigUtil.getEnabledInfo("NVIC");
		for (Map.Entry<String, NVICParameterGroupNode> entry : NVICEnabledConfigInfoMap.entrySet()){
			List<String> PeriList = entry.getValue().getPeriNameList();

			List<String> DMAName = new ArrayList<String>();
			boolean isDMAIRQ = false;

			// Takes the first peripheral name containing "DMA" as a substring, so DMAName holds at
			// most one name.
			for(int i = 0;i < PeriList.size();i ++){
				if(PeriList.get(i).contains("DMA")){
					DMAName.add((PeriList.get(i)));
					isDMAIRQ = true;
					break; // DMA不可能除去dma外存在另一个外设，所有获取到DMA外设就跳出循环
				}
			}
			// 检查是否存在DMA外设中断标记
			if(isDMAIRQ){
				int minNum = entry.getValue().getMin();
				int maxNum = entry.getValue().getMax();
				// For example, a name "DMA" with min 1 and max 2 asks for channels 1 and 2
				// separately, producing keys "DMA_CH1_Info" and "DMA_CH2_Info".
				for(int i = minNum;i <= maxNum;i ++){
					for(int c = 0;c < DMAName.size();c ++){
						List<String> channelGlobalParaLst = SystemVarUtil.getInstance().getDMAChannelGlobalParaLst(DMAName.get(c), i, i);
						String perMapKey = DMAName.get(c) + "_CH" + i + "_Info";
						String perMapValue = "";
						// A channel with no value adds no key. A later interrupt producing the
						// same key overwrites the earlier value.
						if(channelGlobalParaLst.size() > 0){
							perMapValue = channelGlobalParaLst.get(0);
							perMap.put(perMapKey,perMapValue);
						}
					}
				}
			}
		}
	}
}
