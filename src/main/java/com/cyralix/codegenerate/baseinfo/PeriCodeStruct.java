/*
 * Collects generated code for one peripheral: init, deinit and interrupt function bodies as
 * strings, plus a list of function declarations that addFuncDeclarationCode filters.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class PeriCodeStruct {
	/**
	 * The three code strings stay null until they are set.
	 */
	private String InitFuncCode;
	private String DeinitFuncCode;
	private String ItFuncCode;
	private List<String> FuncDeclarationCodeList;

	public PeriCodeStruct()
	{
		this.setFuncDeclarationCodeList(new ArrayList<String>());
	}

	public String getInitFuncCode() {
		return InitFuncCode;
	}

	public void setInitFuncCode(String initFuncCode) {
		InitFuncCode = initFuncCode;
	}

	public String getDeinitFuncCode() {
		return DeinitFuncCode;
	}

	public void setDeinitFuncCode(String deinitFuncCode) {
		DeinitFuncCode = deinitFuncCode;
	}

	public String getItFuncCode() {
		return ItFuncCode;
	}

	public void setItFuncCode(String itFuncCode) {
		ItFuncCode = itFuncCode;
	}

	public List<String> getFuncDeclarationCodeList() {
		return FuncDeclarationCodeList;
	}

	public void setFuncDeclarationCodeList(List<String> funcDeclarationCodeList) {
		FuncDeclarationCodeList = funcDeclarationCodeList;
	}

	public void addFuncDeclarationCode(String funcDeclarationCode)
	{
		// Case-sensitive substring test anywhere in the text: "int f(void);" is kept because of
		// its parameter list, while "VOID f();" and "int f(int);" are dropped.
		if(funcDeclarationCode.contains("void"))
		{
			this.FuncDeclarationCodeList.add(funcDeclarationCode);
		}
	}
}
