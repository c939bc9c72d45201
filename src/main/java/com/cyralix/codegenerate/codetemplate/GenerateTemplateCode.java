/*
 * Renders one configured code template into a .h or .c file and, for some templates, reads user
 * code back out of the written file. The constructor copies the template's settings and keeps the
 * caller's parameter map itself, not a copy. generateCode(String, TemplateStruct) skips templates
 * outside the current context, then fills that map with the peripheral list, default Text keys,
 * per-peripheral configuration, pin and clock data, and computed clock types. It then calls
 * generateCode(String), which writes through writeTemplateFile. When the source type is "2",
 * getTemplateCode reads the written file back, splits it with extractCodeFromFTL into the global
 * InitCodeFromFTL map, and deletes it. generatedFilePath carries the written path from the writing
 * step to the reading step, so reading must follow writing.
 */
package com.cyralix.codegenerate.codetemplate;

import com.cyralix.codegenerate.context.ContextAssignmentAdapter;
import com.cyralix.codegenerate.filegenerate.UserZoneAnchorCatalog;
import com.cyralix.codegenerate.filegenerate.UserZoneGuardWriter;
import com.cyralix.codegenerate.tool.ReflectionFunc;
import com.cyralix.conflict.ConflictCheck;
import com.cyralix.conflict.baseinfo.ConflictGroupInfo;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.mwcodegenerate.tools.FtlToCode;
import com.cyralix.mwcodegenerate.tools.GenerateFtlParamMap;
import com.cyralix.mwcodegenerate.tools.UserCodeStruct;
import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.code.AnchorRegistry;
import com.cyralix.venustool.context.ContextMatcher;
import com.cyralix.venustool.context.ContextScope;
import com.cyralix.venustool.mcubasestruct.NodeStruct;

import freemarker.template.TemplateException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves one template, and every value put into paramMap is also visible to the
 * caller that passed the map in.
 */
public class GenerateTemplateCode {
	//模版文件名
	private  String name;
	//模版文件类型
	private int type;
	//模版三方源文件路径
	private String sourcePath;
	//生成的目标文件路径
	private String targetPath;
	//模版源文件类型：0：所有类型、1：只生成.h文件、2：只生成.c文件
	private String sourceType;
	//输出新文件名：空字符串表示自动解析各类型规则
	private String outputName;
	//自定义代码区策略原始值：Legacy为旧式自定义代码区，Anchor为物理锚点协议
	private String userZone;
  //模版文件自身维护的参数Map
	private LinkedHashMap<String, Object> paramMap;
	//模版要配置的外设
	private LinkedHashMap<String,TemplatePeripheralStruct> templatePeripheralMap;	
	// 用户自定义代码代码
	public LinkedHashMap<String,UserCodeStruct> userCode_map = new LinkedHashMap<String,UserCodeStruct>();
	
	//生成的文件名称
	private String generatedFilePath;

	/**
	* 获取模版配置的信息，包含三方信息，对应参数信息
	*/
	public GenerateTemplateCode(TemplateStruct templateStruct,LinkedHashMap<String, Object> perMap) {

		//模版文件内部维护的参数MAP
		this.paramMap = perMap;
		
		//获取ftl模版配置的文件信息
		name = templateStruct.getName();
		// Holds 1 or 2 when TemplateStruct.setType recognised the value, otherwise 0; with 0,
		// generateCode(String) writes no file.
		type = templateStruct.getType();
		sourcePath = templateStruct.getSourcePath();
		targetPath = templateStruct.getTargetPath();
		// Only the value "2" is acted on: it makes generateCode read user code back from the file
		// it just wrote.
		sourceType = templateStruct.getSourceType();
		//原样携带输出名与自定义代码区策略，分类渲染在generateCode中进行
		outputName = templateStruct.getOutputName();
		// Kept as the raw string; writeTemplateFile compares it with Anchor ignoring case.
		userZone = templateStruct.getUserZone();

		//获取ftl模版配置的外设信息
		templatePeripheralMap = templateStruct.getPeripheral();
		
		//清空文件内部自定义的用户代码信息
		userCode_map.clear();

		//重置本次生成文件的路径，避免沿用上一个模板的残留值
		generatedFilePath = null;
	}
	
	/**
	* 获取工程源文件路径、目标文件路径、源文件夹路径通用路径
	* 获取参数Map，通过参数Map来生成代码文件
	* 获取用户代码map，获取模版解析出来的用户代码map
	*/
	public void generateCode(String GdcFilePath,TemplateStruct templateStruct) {

		//上下文联动：配置版上下文不匹配时，不参与当次代码生成
		if (!ContextMatcher.matches(templateStruct.getContext(), ContextScope.current())) {
			// A template whose context expression does not match the current scope produces
			// nothing and leaves paramMap untouched.
			return;
		}

		//上下文联动：模板宿主外设不属于当前上下文时，跳过整个模板
		String ownerPeripheral = templateStruct.getOwnerPeripheral();
		// An empty owner peripheral turns this check off; otherwise the whole template is skipped
		// when that peripheral is assigned to another context.
		if (!ownerPeripheral.isEmpty() && !ContextAssignmentAdapter.belongsToCurrent(ownerPeripheral)) {
			LogManager.getInstance().info("GDLogTest", "The template " + templateStruct.getName() + " owns peripheral " + ownerPeripheral + ", which does not belong to the current context " + ContextScope.current().getContextId() + ", so it is skipped.");
			return;
		}

		// Collects every Text key, then drops each key whose relation group fails
		// ConflictCheck.PrivilegeCheck; only the keys that remain are reset to an empty string
		// below.
		Vector<String> keyVector = new Vector <String> ();
		for(Map.Entry<String, TemplatePeripheralStruct> Entry1:templatePeripheralMap.entrySet()) {//在模版配置文件信息中，遍历Peripheral结点
			
			TemplatePeripheralStruct valueTemp = Entry1.getValue();
			String TemplatePeripheralName = valueTemp.getName();
			LinkedHashMap<String, TemplateTextStruct> TemplateTextMap = valueTemp.getText();
			
			for(Map.Entry<String, TemplateTextStruct> TemplateTextEntry:TemplateTextMap.entrySet()) {//遍历模版配置文件信息中的Text结点
				String keyName = TemplateTextEntry.getValue().getKey();
				keyVector.add(keyName);
				
				LinkedHashMap<String, ConflictGroupInfo> conflictMap = TemplateTextEntry.getValue().getRelation();
				
				for(Map.Entry<String, ConflictGroupInfo> conflictEntry:conflictMap.entrySet()) {//遍历模版配置文件信息中的Relation结点
					ConflictGroupInfo ConflictGroupObj = conflictEntry.getValue();
					if(!ConflictCheck.PrivilegeCheck(ConflictGroupObj.getType(), ConflictGroupObj.getConditionsList())) {
						
						// Removes one occurrence of the key, so later failing groups for the same
						// key find nothing left to remove unless the key was added more than once.
						keyVector.remove(keyName);//文件中的参数名，在外设间通用，用于区分是否更新
					}
				}
			}
		}

		//获取当前勾选的外设信息，封装为一个 String，外设间用“#”号分隔
		String PeripheralsName = "";
		// Builds a string such as "#GPIO##USART0#", wrapping each name of the current context in
		// its own pair of '#'. A template can then search for "#USART0#" without also matching a
		// longer name that merely contains USART0.
		for(Map.Entry<String, Map<String, NodeStruct>> Entry1:GlobalVariables.getInstance().PeripheralConfigObjMap.entrySet()) {//遍历模版配置文件信息中的Peripheral结点
			String keyTemp = Entry1.getKey();

			//上下文联动：仅将归属当前上下文的外设纳入供模板判定外设存在的列表
			if (!ContextAssignmentAdapter.belongsToCurrent(keyTemp)) {
				continue;
			}
			PeripheralsName = PeripheralsName + "#" + keyTemp + "#" ;
		}
		// This is the empty string when no configured peripheral belongs to the current context.
		this.paramMap.put("Peripherals", PeripheralsName);
		
		this.paramMap.put("POSMainStr", GlobalVariables.getInstance().POSMainStr);
		
		//向模版内部传递反射方法
		ReflectionFunc reflectionFunc = new ReflectionFunc();
		// A new ReflectionFunc object is passed into the template under this key, so the template
		// can call its methods.
		this.paramMap.put("ReflectionFunc", reflectionFunc);
		
		//向模版内部传递芯片封装类型
		this.paramMap.put("MCUSelect_Package", GlobalSelectInfo.getInstance().getMcuSeletorInfo().getPackageType());
		
		//设定模版内部初始化变量，并设置默认值
		for(int i = 0 ; i < keyVector.size() ; i ++) {
			
			// Remaining Text keys default to an empty string; a GetPeriphClockType result may
			// overwrite them later, and getPeriphClockType treats an empty value as unset.
			this.paramMap.put(keyVector.get(i) , "");
		}

		// Second pass: expands each Peripheral node's name into concrete peripherals and loads
		// their data into paramMap as relateFrom selects.
		for(Map.Entry<String, TemplatePeripheralStruct> Entry1:templatePeripheralMap.entrySet()) {//遍历模版配置文件信息中的Peripheral结点
			
			TemplatePeripheralStruct valueTemp = Entry1.getValue();
			String periName =  valueTemp.getName();            //获取外设名，对外设逐一生成代码
			Vector<String> periNameVector = new Vector <String> ();
			//模版配置的外设可以新的方式，多个通多","间隔；*号代表所有
			if (periName.contains(",")) {//配置的外设，通过逗号间隔
				
				// A comma list may mix names with "*". For example, "GPIO,*" yields GPIO followed
				// by every configured peripheral, so GPIO appears twice and its data is loaded
				// twice.
				String[] periNameArr = periName.split(",");				
				for (int i = 0; i < periNameArr.length; i++) {	
					String periNameTemp = periNameArr[i];
					if(periNameTemp.equals("*")) {
						//全部启用的外设
						for(Map.Entry<String, Map<String, NodeStruct>> Entry11:GlobalVariables.getInstance().PeripheralConfigObjMap.entrySet()) {
							//外设这边可以随便取一个校验依据，可以保证表格外设一定存在
							
							String keyTemp = Entry11.getKey();
							periNameVector.add(keyTemp) ;
						}					
					}else {
						periNameVector.add(periNameTemp) ;
					}
				}					
			}else {
				//模版只配置了1个外设
				if(periName.equals("*")) {
					//全部启用的外设
					for(Map.Entry<String, Map<String, NodeStruct>> Entry2:GlobalVariables.getInstance().PeripheralConfigObjMap.entrySet()) {
						String keyTemp = Entry2.getKey();
						periNameVector.add(keyTemp) ;
					}					
				}else {
					periNameVector.add(periName);
				}
			}
			
			//关联外设，方式1：外设的配置参数；方式2：外设的引脚复用关系；方式3：外设的时钟树信息
			String perRelateFrom = valueTemp.getRelateFrom();	
			
			for(int periNameIndex=0 ; periNameIndex < periNameVector.size() ; periNameIndex ++) {

				String periNameTemp = periNameVector.get(periNameIndex);
				// Each digit character of relateFrom selects one data source and other characters
				// are skipped. So "0,1" loads the configuration parameters and then the pin-mux
				// tree for every expanded peripheral.
				for(int i = 0 ; i < perRelateFrom.length() ; i ++) {
					
					int ch = perRelateFrom.charAt(i);
					if(ch >= '0' && ch <= '9') {
						
						// The single character is read as a digit from 0 to 9; only 0, 1 and 2
						// have any effect.
						int relateFromNum = Integer.valueOf(String.valueOf(perRelateFrom.charAt(i)));
						switch(relateFromNum) {	
							case 0:
								//外设的配置参数：放入与外设相关的Map结构
								GenerateFtlParamMap.getPerConfigInfo(periNameTemp, this.paramMap);
								break;
							case 1:
								//外设的引脚复用关系：放入与外设相关的Map结构
								GenerateFtlParamMap.getPerTreeInfo(periNameTemp, this.paramMap);
								break;
							case 2:
								//外设的时钟信息：放入与外设相关的Map结构
								GenerateFtlParamMap.getClockConfigInfo(this.paramMap);
								// Clock data does not depend on the peripheral, so it is loaded
								// again for each expanded peripheral.
								break;
							default:
								break;
						}
					}
				}
				
			}
			// Pin information is loaded once per Peripheral node, whatever relateFrom contains.
			GenerateFtlParamMap.getPinInfo(this.paramMap);
		}
		
		// Third pass: Function nodes run only after all data is in paramMap, because
		// getPeriphClockType reads the values placed there above.
		for(Map.Entry<String, TemplatePeripheralStruct> Entry1:templatePeripheralMap.entrySet()) {//遍历模版配置文件信息中的Peripheral结点
			
			TemplatePeripheralStruct valueTemp = Entry1.getValue();
			String TemplatePeripheralName = valueTemp.getName();
			LinkedHashMap<String, TemplateTextStruct> TemplateTextMap = valueTemp.getText();

			for(Map.Entry<String, TemplateTextStruct> TemplateTextEntry:TemplateTextMap.entrySet()) {//遍历模版配置文件信息中的Text结点
				
				String keyName = TemplateTextEntry.getValue().getKey();
				LinkedHashMap<String,TemplateFunctionStruct> functionMap = TemplateTextEntry.getValue().getFunction();

				for(Map.Entry<String, TemplateFunctionStruct> functionEntry:functionMap.entrySet()) {//遍历模版配置文件信息中的function结点
					String functionName = functionEntry.getKey();
					
					// Only GetPeriphClockType is recognised; Function nodes with other names are
					// ignored.
					if(functionName.equals("GetPeriphClockType")) {//目前只有这一种，需要扩展可以自行添加
						
						String reString = getPeriphClockType(functionEntry);
						
						// The joined clock-type string, which may be empty, replaces the value of
						// the Text key.
						this.paramMap.put(keyName, reString);
					}
				}
			}
		}
		
		try {//生成代码，解析用户代码信息
			// Any failure while writing or reading back is logged and not rethrown, so the caller
			// goes on normally.
			this.generateCode(GdcFilePath);

			//源文件类型为2时，从生成的文件中读取用户代码
			if (this.sourceType.equals("2")) {
				// generatedFilePath is still null when the template file was missing, and
				// getTemplateCode then returns at once.
				this.getTemplateCode(this.generatedFilePath);
			}
			
		} catch(Exception e) {
			LogManager.getInstance().logThrowable("GDLogTest", e); 
		}
		
	}
	/**
	* 根据模版内部信息生成代码
	*/
	public void generateCode(String GdcFilePath) throws IOException, TemplateException {
		
		String templateSourcePath = GlobalPathUtil.getFTLSourcePath(this.sourcePath);		
		// The project path and targetPath are joined with no separator inserted between them.
		String templateTargetPath = GdcFilePath + this.targetPath ;

		String templateFilePath = templateSourcePath + File.separator + this.name;	
		Path path = Paths.get(templateFilePath);
		// A missing template returns before anything is written and before generatedFilePath is
		// set.
		if(Files.exists(path)) {
			
		}else {
			return;
		}
		
		// The header name is chosen in this order: the explicit outputName; then "_h.ftl" replaced
		// by ".h", so usart_h.ftl gives usart.h; then every "ftl" replaced by "h", so usart.ftl
		// gives usart.h.
		if(this.type == 1) {//生成.h文件,输出名①优先②其次按_h/ftl规则替换后缀 ③都不满足按旧规则将ftl替换为h
			String generateName;
			if(!this.outputName.isEmpty()) {
				generateName = this.outputName;
			}else if(this.name.contains("_h.ftl")) {
				generateName = this.name.replace("_h.ftl", ".h");
			}else {
				generateName = this.name.replace("ftl", "h");
			}
			//生成文件的路径 + 带.h的生成文件名
			templateTargetPath = templateTargetPath + File.separator + generateName;
			writeTemplateFile(templateSourcePath, templateTargetPath);
			
		}else if(this.type == 2) {//生成.c文件,输出名①优先②其次按_c/ftl规则替换后缀

			// Same order for sources: usart_c.ftl gives usart.c, and usart.ftl gives usart.c.
			String generateName;
			if(!this.outputName.isEmpty()) {
				generateName = this.outputName;
			}else if(this.name.contains("_c.ftl")) {
				generateName = this.name.replace("_c.ftl", ".c");
			}else {
				generateName = this.name.replace("ftl", "c");
			}
			//生成文件的路径 + 带.c的生成文件名
			templateTargetPath = templateTargetPath + File.separator + generateName;
			writeTemplateFile(templateSourcePath, templateTargetPath);
		}

		//无论本次落盘走哪条路径，都把实际生成的文件路径记录下来，供后续自定义代码区读取复用
		this.generatedFilePath = templateTargetPath;
	}

	/**
	* 按UserZone策略将模板渲染结果落盘：Anchor模板走渲染加守护写入，Legacy模板走原有整文件渲染
	*/
	private void writeTemplateFile(String templateSourcePath, String templateTargetPath) throws IOException, TemplateException {
		// A registry is used only when the strategy is Anchor, in any letter case, and
		// UserZoneAnchorCatalog returns one for this template name; every other case takes the
		// whole-file render.
		AnchorRegistry registry = TemplateStruct.USER_ZONE_ANCHOR.equalsIgnoreCase(this.userZone) ? UserZoneAnchorCatalog.registryFor(this.name) : null;
		if (registry == null) {
			//Legacy模板：保持原有整文件渲染与写入路径
			FtlToCode.templateToCode(templateSourcePath, templateTargetPath, this.name, this.paramMap);
			return;
		}

		//Anchor模板：先把渲染结果取到内存
		String freshContent;
		// Anchor templates are rendered to a string first, so the anchors can be checked before
		// the target is written; a render failure is logged and nothing is written.
		try {
			freshContent = FtlToCode.renderTemplate(templateSourcePath, this.name, this.paramMap);
		} catch (Exception e) {
			LogManager.getInstance().logThrowable("GDLogTest", e);
			LogManager.getInstance().error("FTL", e.getMessage());
			return;
		}

		// If any registered anchor is missing from the rendered text, the whole-file render writes
		// the file instead, so generation still finishes.
		if (!registry.allAnchorsPresentIn(freshContent)) {
			//降级：锚点集合与模板真实标记不一致，走旧式整文件渲染保证生成不中断
			LogManager.getInstance().warn("UserZone", "The template " + this.name + " declares UserZone=Anchor but misses the anchors " + registry.allAnchorIds() + ", falls back to the legacy user code merge.");
			FtlToCode.templateToCode(templateSourcePath, templateTargetPath, this.name, this.paramMap);
			return;
		}

		// Missing parent folders are created before UserZoneGuardWriter receives the path, the
		// rendered text and the anchor registry.
		File targetFile = new File(templateTargetPath);
		if (targetFile.getParentFile() != null) {
			targetFile.getParentFile().mkdirs();
		}
		UserZoneGuardWriter.write(targetFile.toPath(), freshContent, registry);
	}
	
	/**
	* 获取用户自定义代码，通过文件读取方式实现
	*/
	private void getTemplateCode(String filePath) {
		// Reads the generated file, derives a key from its name, stores its code sections and
		// deletes the file. Names lacking '_' or '.' return early and leave the file in place.
		// Malformed "##" names delete the file without storing anything.
		try {
			if (filePath == null)
				return;
			// 读取自定义代码
			String initCode = "";
		     	File f = new File(filePath);
		     	
		     	if (!f.exists()) {
					return;
				}
		     	String fileName = f.getName();
		     	
		     	//判断生成的文件名合法性
		     			if(!fileName.contains("_")) {//文件名合法性初步判断，判断下划线	
		     				return;
		     			}
		     			
		     			if(!fileName.contains(".")) {//文件名合法性初步判断，判断点号
		     				return;
		     			}
		     	
		     	String periName = "";
		     	//解析用户代码文件名时，若不含##则走旧式下划线拆分
		     	if (!fileName.contains("##")) {

		     		if(!fileName.contains("_")) {
		     			//此时文件名不存在“_”，移除文件
		     			f.delete();
		     			return;
		     		}
		     		// Plain name form: the key is the text between the last '_' and the last '.',
		     		// so "init_usart0.c" gives "usart0".
		     		String strLeft = fileName.substring(fileName.lastIndexOf("_")+1, fileName.length());
		     		periName = strLeft.substring(0, strLeft.lastIndexOf("."));
		     	} else {

		     		// The "##" form must split into exactly three parts, and the middle part must
		     		// contain '_'. The key is then the whole name without its extension, so
		     		// "a##b_c##d.c" gives "a##b_c##d".
		     		String[] fileNameArr = fileName.split("##");
		     		if (fileNameArr.length != 3) {//此时文件名含有""##"",但分割格式有误，移除文件
		         				f.delete();
		     				return;
		     			} else {
		     					//获取外设名
		     					String prefix = fileNameArr[0];
		     					String functionNameTemp = fileNameArr[1];
		     					int index = functionNameTemp.indexOf('_');
		     					if(index == -1) {
			     					f.delete();
			     					return;
		     					}
		     					functionNameTemp.substring(index+1);
		     					
		     					String suffix = fileNameArr[2];
		     					
		     					periName = fileName.substring(0 ,fileName.lastIndexOf("."));
		     			}
		     	}
		     	
		         //按行读取-----------------------------------------------
                     try (
                         BufferedReader br = new BufferedReader(
                                 new InputStreamReader(
                                         new FileInputStream(f), StandardCharsets.UTF_8))) {
                         // Each line is followed by a tab and the platform line separator, so the
                         // stored text carries a tab that the file line did not have.
                         StringBuffer sb = new StringBuffer();
                             String line = null;
                             while ((line = br.readLine()) != null) {
                             sb.append(line);
                          // System.lineSeparator()执行时获取系统提供的换行符
                             sb.append("\t" + System.lineSeparator());
                         }
                       initCode = sb.toString();
                     }
                    	// A file keyed "system" is stored under the key "General".
                    	if(periName.equals("system")) {
	                    		periName = "General"; 
	                        	}
	                    	// Text made only of whitespace is stored as an empty string, which
	                    	// extractCodeFromFTL then files under InitCode.
	                    	if(initCode.replaceAll("\\s+", "").equals("")) {
	                    		initCode = "";
	                    	}
                    //前面以定义好initCode这个变量来表明初始化的代码，下列将代码存入模版代码结构的Map中
                    extractCodeFromFTL(periName, initCode);
                    
                    //文件读取结束后被删除
    		     	f.delete();		       
	                     
		} catch(Exception e) {
			
			LogManager.getInstance().logThrowable("GDLogTest", e); 
		}
	}
	
	//获取外设的ClockType
	private String getPeriphClockType(Map.Entry<String, TemplateFunctionStruct> functionEntry) {
		
		// Adds one RCU_PERIPH_CLKTYPE_<Name> term for each parameter whose Content names a
		// non-empty paramMap value, in parameter order. With Names CK0 and CK1 both set, the
		// result is "RCU_PERIPH_CLKTYPE_CK0 | RCU_PERIPH_CLKTYPE_CK1"; with none set, it is the
		// empty string.
		String reString = "";
		
		TemplateFunctionStruct functionValue = functionEntry.getValue();
		Vector<TemplateParamStruct> ParamVector = functionValue.getParam();
		for(int i = 0 ; i < ParamVector.size() ; i ++) {
			
			TemplateParamStruct templateParamStruct = ParamVector.get(i);
			String Content = templateParamStruct.getContent();
			String Name = templateParamStruct.getName();
			String Oper = templateParamStruct.getOper();                          //这几个参数当前版本没用到
			String RelateFrom = templateParamStruct.getRelateFrom();
			
			//仅判断此参数作为表达式参数存在的时候才去解析
			if(this.paramMap.containsKey(Content)){
								
				String valueTemp = (String)this.paramMap.get(Content);
				if(!valueTemp.equals("")){
					// USBHS0SEL adds no term when it selects RCU_USBHSx_CKSRC_CK60M, or when
					// USBHS048MSEL selects RCU_USBHSx48M_CKSRC_USBHSDV; a missing USBHS048MSEL
					// counts as empty and causes no skip.
					if(Content.equals("USBHS0SEL")) {
						
						//特殊处理USB
						String USBHS048MSEL_Value = "";
						if(this.paramMap.containsKey("USBHS048MSEL")){
							
							USBHS048MSEL_Value = (String)this.paramMap.get("USBHS048MSEL");
						}
						
						if(valueTemp.equals("RCU_USBHSx_CKSRC_CK60M")||USBHS048MSEL_Value.equals("RCU_USBHSx48M_CKSRC_USBHSDV")) {
							continue;
						}						
					}
					
					// Same rule for the second instance, paired with USBHS148MSEL.
					if(Content.equals("USBHS1SEL")) {
						
						//特殊处理USB
						String USBHS148MSEL_Value = "";
						if(this.paramMap.containsKey("USBHS148MSEL")){
							
							USBHS148MSEL_Value = (String)this.paramMap.get("USBHS148MSEL");
						}
						
						if(valueTemp.equals("RCU_USBHSx_CKSRC_CK60M")||USBHS148MSEL_Value.equals("RCU_USBHSx48M_CKSRC_USBHSDV")) {
							continue;
						}						
					}
					
					if(reString.equals("")) {
						reString = "RCU_PERIPH_CLKTYPE_" + Name;
					}
					else {
						reString = reString + " | " + "RCU_PERIPH_CLKTYPE_" + Name;
					}
					
				}
			}
		}
		
		return reString;
		
	}
	
	//获取FTL模版中分类的代码
	private void extractCodeFromFTL(String periName , String initCode) {
		//使用map类型存储，String表示方法所属,String表示分类的代码
        Map<String , String> initCodeTypeMap = new HashMap<String, String>();
        
        //正则表达式来查找文本：[<类型>] 后紧跟该类型的代码
        String pattern = "\\[<(.*?)>]\\s*([<\\s\\S>]*?)(?=\\[<|$)";
        
      //获取Pattern的实例
        Pattern compiled = Pattern.compile(pattern,Pattern.DOTALL);
     // 创建 matcher 对象
		Matcher matcher = compiled.matcher(initCode);
		// Each match is one section: "[<Type>]" followed by its code up to the next "[<" or the
		// end. For example, "[<InitCode>] a(); [<DeInit>] b();" gives InitCode "a(); " and DeInit
		// "b();". A repeated type keeps its last section, and the HashMap does not keep section
		// order.
		while (matcher.find()) {
			String initCodeType = matcher.group(1);
			String initCodeStr = matcher.group(2);
			initCodeTypeMap.put(initCodeType, initCodeStr);
		}
		
		// Text with no tag at all, including the empty string, is stored whole under InitCode.
		if(initCodeTypeMap.isEmpty()) //老的模版，只配了InitCode
        {
        	initCodeTypeMap.put("InitCode", initCode);
        }
		// A later file with the same key replaces the sections stored earlier.
		GlobalVariables.getInstance().InitCodeFromFTL.put(periName, initCodeTypeMap);
	}
	

}
