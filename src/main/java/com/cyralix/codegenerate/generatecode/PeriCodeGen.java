/*
 * Generates C source fragments for one peripheral instance from its code-generation XML. The
 * constructor resolves the module name by dropping trailing digits and any "##" suffix, skips
 * middleware modules, parses the peripheral and variable XML files and initializes a
 * CodeGenerateTool with them; the Return methods then read that parsed data. Because the parsed
 * code-generation info is held in a static field, the Return methods of any instance see the XML
 * of the most recently constructed instance. The struct methods also append extern declarations to
 * the shared FileContentUtil.PosInitHLocalDefine text, skipping text that is already present.
 */
package com.cyralix.codegenerate.generatecode;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGenInfo;
import com.cyralix.codegenerate.baseinfo.CodeGlobalStruct;
import com.cyralix.codegenerate.baseinfo.PeriCodeStruct;
import com.cyralix.codegenerate.baseinfo.VariablesXMLInfo;
import com.cyralix.codegenerate.util.FileContentUtil;
import com.cyralix.codegenerate.xmlparse.CodeGenerateXMLParse;
import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.mcubasestruct.ModuleStruct;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class PeriCodeGen {
    private String          PeriName;               //外设名称(兼容外设名称包含##的多实例)
    /**
     * Static, so every instance shares it: each constructor that gets past the middleware check
     * overwrites it, so an instance should be used before the next one is built.
     */
    public  static CodeGenInfo CodeGenInfoObj;      //代码生成信息类
    private VariablesXMLInfo   VarXMLInfo;          //全局变量信息配置
    CodeGenerateTool mCodeGenerateTool = new CodeGenerateTool();

    //构造函数
    public PeriCodeGen(String Peri)
    {
        String    CodeXMLPath;                      //外设配置XML文件路径
        String    VariablesXMLPath;                 //全局变量配置XML文件路径
        // The unmodified name, with its digits and any ## part, is kept for the XML path lookup
        // and the tool init; the stripped form is used only for the module lookup.
        PeriName = Peri;
        
        //去掉结尾的数字
        for(int i = Peri.length()-1;i >= 0;i--)
        {
            // Scans from the end to the first non-digit, e.g. "USART12" becomes "USART"; a name
            // made only of digits is left unchanged.
            if(!Character.isDigit(Peri.charAt(i)))
            {
                Peri =  Peri.substring(0, i+1);
                break;
            }
        }
        String mseriesPath = GlobalVariables.getInstance().SeriesPath;
        // After digit stripping, a multi-instance name such as "ADC##2" has become "ADC##", and
        // the split then keeps "ADC".
        if(Peri.contains("##")) {
        	Peri = Peri.split("##")[0];
        }
        
        LinkedHashMap<String, ModuleStruct> modules_map=GlobalVariables.getInstance().getMCUObj().getModules();
        ModuleStruct moduleObj=modules_map.get(Peri);
        if(moduleObj!=null) {
        	String moduleType= moduleObj.getModuleType();
        	// Middleware modules return here with no XML parsed and the tool not initialized, so
        	// the static info still holds whatever an earlier instance loaded.
        	if(moduleType.equals("MiddleWare")) return;
        }
        
        GlobalPathUtil.CodeXmlPaths  xmlPathsObj=GlobalPathUtil.getCodeXmlPaths(PeriName);
        CodeXMLPath     = xmlPathsObj.CodeXmlPath;
        VariablesXMLPath= xmlPathsObj.CodeVarXmlPath;

        //读取所有的CodeGen配置XML
        CodeGenInfoObj  = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
        //Variables配置XML
        VarXMLInfo      = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);

        //初始化
        mCodeGenerateTool.CodeGenerateToolInit(PeriName, PeriName, VarXMLInfo);
    }

    //返回Struct
    public String ReturnStructDef(){
    	CodeGlobalStruct GlobalStructNode = CodeGenInfoObj.getGlobalStructNode();
    	String     GenStructDef  =  mCodeGenerateTool.ReturnGlobalStructsCode(GlobalStructNode);
        String     HeadFileGenStructDef = mCodeGenerateTool.ReturnHeadFileGlobalStructsCode(GlobalStructNode);
        String     SysStructDef  =  mCodeGenerateTool.ReturnSystemGlobalStructsCode();
        
        String mAppInitHLocalDefine = "";
        // Null or empty header text adds nothing; the contains check keeps identical declarations
        // from being appended twice when several peripherals produce the same text.
        if(HeadFileGenStructDef != null && !HeadFileGenStructDef.equals("")) {
        	if(!FileContentUtil.PosInitHLocalDefine.contains(HeadFileGenStructDef)) {
        		FileContentUtil.PosInitHLocalDefine = FileContentUtil.PosInitHLocalDefine+HeadFileGenStructDef;
        	}
        }
        
        if(SysStructDef == null) {
        	return GenStructDef;
        }else {
	        // Prefixing the DMA device type turns the system struct definitions into extern
	        // declarations for the header, e.g. "hal_dma_dev_struct dma0;" becomes "extern
	        // hal_dma_dev_struct dma0;".
	        mAppInitHLocalDefine		= SysStructDef.replace("hal_dma_dev_struct", "extern hal_dma_dev_struct");
	        //在AppInitHeadLocalDefineStr只添加SystemSturcts_H_ExternalVariables里的内容
	        if(!FileContentUtil.PosInitHLocalDefine.contains(mAppInitHLocalDefine)) {
	        	FileContentUtil.PosInitHLocalDefine = FileContentUtil.PosInitHLocalDefine+mAppInitHLocalDefine;
	        }
	        
	        // The source text gets the system definitions without the extern prefix, after the
	        // peripheral's own structs; with no system structs only the peripheral's own structs
	        // are returned.
	        return GenStructDef+SysStructDef;
        }
    }
    
    //返回Struct信息，包括全局变量定义,extern变量定义和其他
    public LinkedHashMap<String, String> ReturnStructDefMap(){
    	LinkedHashMap<String, String>	globalStructsMap	=	new LinkedHashMap<String, String>();
    	CodeGlobalStruct GlobalStructNode = CodeGenInfoObj.getGlobalStructNode();
    	// The map built by the tool replaces the empty one created above; keys such as
    	// GlobalStructs_C_PrivateVariables are read and updated below.
    	globalStructsMap = mCodeGenerateTool.ReturnGlobalStructsCodeMap(GlobalStructNode);
        String     HeadFileGenStructDef = mCodeGenerateTool.ReturnHeadFileGlobalStructsCode(GlobalStructNode);
        String     SysStructDef  =  mCodeGenerateTool.ReturnSystemGlobalStructsCode();
        
        String mAppInitHLocalDefine = "";
        String strExternalVariables = "";
        if(HeadFileGenStructDef != null && !HeadFileGenStructDef.equals("")) {
        	if(!FileContentUtil.PosInitHLocalDefine.contains(HeadFileGenStructDef)) {
        		FileContentUtil.PosInitHLocalDefine = FileContentUtil.PosInitHLocalDefine+HeadFileGenStructDef;
        		// Header text is reported in the map only when it was newly appended, so a
        		// repeated call yields no duplicate externs from this part.
        		strExternalVariables = HeadFileGenStructDef;
        	}
        }
        
        if(SysStructDef != null) {
	        mAppInitHLocalDefine		= SysStructDef.replace("hal_dma_dev_struct", "extern hal_dma_dev_struct");
	        //在AppInitHeadLocalDefineStr只添加SystemSturcts_H_ExternalVariables里的内容
	        if(!FileContentUtil.PosInitHLocalDefine.contains(mAppInitHLocalDefine)) {
	        	FileContentUtil.PosInitHLocalDefine = FileContentUtil.PosInitHLocalDefine+mAppInitHLocalDefine;
	        }
	        // Unlike the header text, the system externs go into the map even when they were
	        // already in the shared text.
	        strExternalVariables = strExternalVariables+mAppInitHLocalDefine;
	        // System definitions are placed ahead of the existing private variables; if the tool's
	        // map has no such key, they are not added to the map at all.
	        if(globalStructsMap.containsKey("GlobalStructs_C_PrivateVariables")) {
	        	SysStructDef	=	SysStructDef+globalStructsMap.get("GlobalStructs_C_PrivateVariables");
	        	globalStructsMap.put("GlobalStructs_C_PrivateVariables",SysStructDef);
	        }
        }
        // This key is always set, to an empty string when nothing was added.
        globalStructsMap.put("GlobalStructs_H_ExternalVariables", strExternalVariables);
        return globalStructsMap;
    }

    //返回生成后的代码
    public PeriCodeStruct ReturnCode()
    {
        PeriCodeStruct            GeneralPeriCode;          //通用代码生成,保存大部分配置
        CodeFuncImpleStruct       FuncImpleStructObj;

        //返回FuncImpleNode个数
        List<CodeFuncImpleStruct> FuncImpleNodeList = CodeGenInfoObj.getFuncImpleNodeList();
        
        //条件生成代码,只生成XML配置中存在，且当前工程所使用的模块的代码
        GeneralPeriCode = new PeriCodeStruct();
        //遍历FuncImpleNode节点
        for (int i = 0;i < FuncImpleNodeList.size();i++){
            FuncImpleStructObj = FuncImpleNodeList.get(i);

            //提取FuncImple当中的name部分
            String                 Name  =   FuncImpleStructObj.getName();
            boolean                Enable=   false;

            //判断Rely是否为生成项,如果Rely中存在已配置的外设，则置Enable=true
            Vector<String> RelyList = FuncImpleStructObj.getRely();
            for(int RelyIndex=0; RelyIndex<RelyList.size(); RelyIndex++)
            {
                // A node is enabled when any one of its Rely names is a key of the configured
                // peripheral map; an empty Rely list leaves it disabled.
                if (GlobalVariables.getInstance().PeripheralConfigObjMap.containsKey(RelyList.get(RelyIndex)))
                {
                    Enable = true;
                    break;
                }
            }

            //由当前外设所使用的生成项生成相应代码,非生成项则将相应内容添加到中间件文件中
            if (Enable == false){
                String FuncImpleCode = mCodeGenerateTool.ReturnFuncImpleCode(FuncImpleStructObj);
                // Names are matched by substring and _init is tested first; a name containing
                // neither _init nor _deinit produces code that is not stored.
                if (Name.contains("_init")){
                    GeneralPeriCode.setInitFuncCode(FuncImpleCode);
                }
                else if (Name.contains("_deinit")){
                    GeneralPeriCode.setDeinitFuncCode(FuncImpleCode);
                    
                    if(FuncImpleCode != null) {
                    	// Only the first line mentioning _deinit becomes the declaration, e.g.
                    	// "void usart0_deinit(void)" yields "void usart0_deinit(void);" plus a
                    	// line separator; because the split uses System.lineSeparator, code built
                    	// with another line ending is treated as one line.
                    	String[] codeList =  FuncImpleCode.split(System.lineSeparator());
                    	for(String codeLine : codeList) {
                    		if(codeLine.contains("_deinit")){
                    			codeLine = codeLine+";"+ System.lineSeparator();
                    			GeneralPeriCode.addFuncDeclarationCode(codeLine);
                    			break;
                    		}
                    	}
                    }
                }
            } else{
                //生成项，将其CODE保存
                String FuncImpleContent    = mCodeGenerateTool.ReturnFuncImpleCode(FuncImpleStructObj);
                mCodeGenerateTool.ReturnSysFuncImpleCode(FuncImpleStructObj);
                if (Name.contains("_init")){
                    GeneralPeriCode.setInitFuncCode(FuncImpleContent);
                }
                else if (Name.contains("_deinit")){
                    GeneralPeriCode.setDeinitFuncCode(FuncImpleContent);
                }
            }
        }
        return GeneralPeriCode;
    }


}
