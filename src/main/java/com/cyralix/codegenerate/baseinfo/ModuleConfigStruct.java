/*
 * Pairs two code strings, a variable definition and a module init, and has no other logic; both
 * stay null until their setters are called.
 */
package com.cyralix.codegenerate.baseinfo;

public class ModuleConfigStruct {
	private String VariableDefine;
	private String ModuleInit;

	public String getVariableDefine()
	{
		return this.VariableDefine;
	}

	public void setVariableDefine(String VariableDefine)
	{
		this.VariableDefine = VariableDefine;
	}

	public String getModuleInit()
	{
		return this.ModuleInit;
	}

	public void setModuleInit(String ModuleInit)
	{
		this.ModuleInit = ModuleInit;
	}
}
