/*
 * Builds interrupt-related C code for one peripheral from XML templates. The constructor parses a
 * code template and a variables template, both found through the "It" path lookup, and sets up the
 * shared CodeGenerateTool with the peripheral name, the interrupt name and the parsed variables.
 * The two query methods walk the same FuncImplement list: one joins the function names, and the
 * other sorts each function's code into init, deinit or interrupt text.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGenInfo;
import com.cyralix.codegenerate.baseinfo.PeriCodeStruct;
import com.cyralix.codegenerate.baseinfo.VariablesXMLInfo;
import com.cyralix.codegenerate.generatecode.CodeGenerateTool;
import com.cyralix.codegenerate.xmlparse.CodeGenerateXMLParse;
import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.GlobalVariables;

import java.util.List;
import java.util.Objects;

public class ItCodeGen {
	
	/**
	 * XML 文件代码解析
	 */
	private CodeGenInfo CodeGenInfoObj;
	
	/**
	 * XML 文件变量解析
	 */
	private VariablesXMLInfo VarXMLInfo;
	
	/**
	 * 代码生成 主接口
	 */
	CodeGenerateTool mCodeGenerateTool = new CodeGenerateTool();
	
	/**外设名称
	 * 
	 */
	private String PeriName;
	
	/**中断服务程序名称
	 * 
	 */
	private String InterruptName;
	
	/**
	 * Constructor
	 */
	public ItCodeGen(String Peri, String interruptName) {
		
		this.PeriName = Peri;
		
		this.InterruptName = interruptName;
		
		String SeriesPath = GlobalVariables.getInstance().SeriesPath;
		
		// The code XML decides which functions exist, and the variables XML supplies the values
		// the tool substitutes.
		GlobalPathUtil.CodeXmlPaths xmlPathsObj = GlobalPathUtil.getCodeXmlPaths("It");
		
		String CodeXMLPath = xmlPathsObj.CodeXmlPath;
		String VariablesXMLPath = xmlPathsObj.CodeVarXmlPath;
		
		/*
		 * 解析 XML 模板文件
		 */
		CodeGenInfoObj = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
		
		// The variables are parsed before the tool is initialised below, because that call
		// receives VarXMLInfo.
		VarXMLInfo = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);
		
		/*
		 * 配置代码生成主接口
		 */
		mCodeGenerateTool.CodeGenerateToolInit(true, PeriName, InterruptName, VarXMLInfo);
		
		
	}
	
	/**
	 * 获取中断服务程序全部名称列表
	 * @return 
	 */
	public String ReturnFuncImpleCode() {
		
		// Starting from an empty string means an empty FuncImplement list returns "" rather than
		// null.
		String FuncImpleName = "";
		
		/**
		 *  获取 CodeGenerate节点，FuncImplement子节点
		 */
		List<CodeFuncImpleStruct> FuncImpleNodeList = CodeGenInfoObj.getFuncImpleNodeList();
		
		for (int i = 0; i < FuncImpleNodeList.size(); i++) {
			
			CodeFuncImpleStruct FuncImpleStructObj = FuncImpleNodeList.get(i);
			
			String Name = mCodeGenerateTool.ReturnFuncImpleName(FuncImpleStructObj);
			
			// Names are joined with no separator, so any delimiter has to come from the returned
			// name; for example, "A" and "B" give "AB".
			FuncImpleName = FuncImpleName + Name;
			
		}
		
		return FuncImpleName;
		
	}
	
	/**
	 * 外设对应的 inc it.h和it.c中间代码
	 * @return
	 */
	public PeriCodeStruct ReturnCode() {
		
		/**
		 *  获取 CodeGenerate节点，FuncImplement子节点
		 */
		List<CodeFuncImpleStruct> FuncImpleNodeList = CodeGenInfoObj.getFuncImpleNodeList();
		
		// Only the setters called below change this struct, so a category with no matching
		// function keeps the struct's default value.
		PeriCodeStruct GeneralPeriCode = new PeriCodeStruct();
		
		for (int i = 0; i < FuncImpleNodeList.size(); i++) {
			
			CodeFuncImpleStruct FuncImpleStructObj = FuncImpleNodeList.get(i);
			
			// "_init" is tested before "_deinit". A name matching neither is treated as interrupt
			// code. The code of several functions of one kind is joined in XML order.
			String Name = FuncImpleStructObj.getName();
			
			String Code = mCodeGenerateTool.ReturnFuncImpleCode(FuncImpleStructObj);
			
			//组织代码
			if(Name.contains("_init")) {
				
				// Objects.toString turns a still-null field into "", so the first append yields
				// just Code rather than "null" followed by Code.
				GeneralPeriCode.setInitFuncCode(Objects.toString(GeneralPeriCode.getInitFuncCode(), "") + Code);
				
			}else if(Name.contains("_deinit")){
				
				GeneralPeriCode.setDeinitFuncCode(Objects.toString(GeneralPeriCode.getDeinitFuncCode(), "") + Code);
				
			}else {
				
				GeneralPeriCode.setItFuncCode(Objects.toString(GeneralPeriCode.getItFuncCode(), "") + Code);
				
			}
			
		}
		
		return GeneralPeriCode;
		
	}

}
