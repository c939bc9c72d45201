/*
 * Holds one Function node of a template Text: its name and its parameters in the order they were
 * added.
 */
package com.cyralix.codegenerate.codetemplate;

import java.io.Serializable;
import java.util.Vector;

public class TemplateFunctionStruct implements Serializable{

	private static final long serialVersionUID = 1L;

	// the name of function
	private String Name = null;

	// the particular param in <paramVector>
	private Vector<TemplateParamStruct> paramVector = new Vector<TemplateParamStruct >();

	public TemplateFunctionStruct()
	{
	}

	/**
	* set/get function
	*/
	public void setName(String funName)
	{
		this.Name = funName;
	}

	public String getName()
	{
		return Name;
	}

	public void putParam(TemplateParamStruct templateParamStruct)
	{
		this.paramVector.add(templateParamStruct);
	}

	public Vector<TemplateParamStruct> getParam()
	{
		// Returns the live vector, so GenerateTemplateCode joins clock types in exactly this
		// insertion order.
		return paramVector;
	}

}
