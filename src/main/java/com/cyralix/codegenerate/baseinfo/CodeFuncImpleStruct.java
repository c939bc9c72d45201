/*
 * Describes one function implementation to generate: its name, its position, a list of
 * dependencies, and two ordered lists of content blocks, one for the body and one for local struct
 * content. Dependencies arrive as comma-separated strings and build up in a Vector across putRely
 * calls.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CodeFuncImpleStruct {
	//主要描述
//	<FuncImple Name = "void bsp_init1system(void); ">
//	<Pos></Pos>
//	<Rely></Rely>
//		<content>
//	<Cycle></Cycle>
//	<Text>
//	<Value>//global variable definition start</Value>
//	</Text>
//	<Text>
//	<Value>__IO uint32_t Var2bse2_iptp = 0;</Value>
//	</Text>
//	<Text>
//	<Value>//global variable definition end</Value>
//	</Text>
//		</content>
//	</FuncImple>
	
	private String Name = "";
	private String Pos = "";
	private String Rely = "";
	private String RelateForm = "";

	/**
	 * Grows with every putRely call; duplicates are kept and entries are not trimmed.
	 */
	private Vector<String> RelyVector = new Vector<String>();
	private List<CodeContentStruct> ContentNodeList;
	private List <CodeContentStruct> LocalStructsContentNodeList;

	public void putName(String Name){this.Name=Name;}
	public String getName(){return this.Name;}
    public void putPos(String Pos){this.Pos=Pos;}
	public String getPos() {return this.Pos;}
    
	public void putContentNodeList(CodeContentStruct ContentNodeObj) { this.ContentNodeList.add(ContentNodeObj);}
	public List<CodeContentStruct> getContentNodeList() {return this.ContentNodeList;}
	
	public void putLocalStructsContentNodeList(CodeContentStruct ContentNodeObj) { this.LocalStructsContentNodeList.add(ContentNodeObj);}
	public List<CodeContentStruct> getLocalStructsContentNodeList() {return this.LocalStructsContentNodeList;}
	
	public CodeFuncImpleStruct(){
		ContentNodeList = new ArrayList<CodeContentStruct>();
		LocalStructsContentNodeList = new ArrayList<CodeContentStruct>();
	}

	//逗号分隔的依赖项拆分后逐个加入
	public void putRely(String Rely){
		if (Rely.contains(",")){
			String[]RelyList = Rely.split(",");
			for(int i=0;i<RelyList.length;i++){
				this.RelyVector.add(RelyList[i]);
			}
		}
		else {
			this.RelyVector.add(Rely);
		}
	}

	public Vector<String> getRely(){return RelyVector;}

	public String getRelateForm() {
		return RelateForm;
	}

	public void setRelateForm(String relateForm) {
		RelateForm = relateForm;
	}
}
