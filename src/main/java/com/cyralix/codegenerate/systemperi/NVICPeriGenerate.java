/*
 * Builds the configuration code for one interrupt instance from the shared NVIC init template,
 * giving a local variable definition and an init body per instance; no deinit code is ever
 * produced.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.codegenerate.generatecode.CodeGenerateTool;
import com.cyralix.codegenerate.util.SystemVarUtil;

public class   NVICPeriGenerate  implements  SystemPeriGenerate_Inf {

	//NVIC仅有init，使用NVICName作为variable key
	@Override
	public
	ModuleConfigStruct  ReturnInstanceCode(String NVICName) {
		// The group-level module named exactly NVIC yields null, so callers must expect null for
		// it.
		if(NVICName.equals("NVIC"))	{ return  null;			}//跳过中断群组配置NVIC模块   
		
		//定义TempStruct
		ModuleConfigStruct   retModuleConfigStruct=new  ModuleConfigStruct();    //1.返回变量
				
		//初始化，每个模块（对应中断）使用一个CodeGenerate模块
		CodeGenerateTool mCodeGenerateTool =  new  CodeGenerateTool();
		// A fresh tool per call, with NVICName as the instance, keys the variable values by
		// interrupt name, while every instance uses the same NVIC variable XML info.
		mCodeGenerateTool.CodeGenerateToolInit( "NVIC", NVICName,  SystemVarUtil.getInstance().NVICVarXMLInfo );
		//生成Init代码
		CodeFuncImpleStruct  temp=SystemVarUtil.getInstance().returnCodeFuncImpleStruct("NVIC", "init");  
		String  strDefineCode =  mCodeGenerateTool.ReturnFuncImpleLocalVar(temp);
		String  strInitCode   =  mCodeGenerateTool.ReturnFuncImpleContent(temp);
		
		//1.每个实例需要一个局部变量(Definecode)
		retModuleConfigStruct.setVariableDefine(strDefineCode);
		//2.每个实例需要Init函数(InitCode)
		retModuleConfigStruct.setModuleInit(strInitCode);
		
		//返回生成后的代码
		return retModuleConfigStruct;			
	}
	
	@Override
	public ModuleConfigStruct ReturnDeinitCode(String ModuleName) {	
		return null;
	}
		
	
}
