/*
 * Holds one Param node of a template Function: the four attributes Content, Name, RelateFrom and
 * Oper, kept as given.
 */
package com.cyralix.codegenerate.codetemplate;

import java.io.Serializable;

public class TemplateParamStruct implements Serializable{

	private static final long serialVersionUID = 1L;

	// the key of the value that is tested
	private String Content = null;

	// the name appended to the clock type
	private String Name = null;

	private String RelateFrom = null;

	private String Oper = null;

	public TemplateParamStruct()
	{
	}

	/**
	* set/get function
	*/
	public void setContent(String content)
	{
		this.Content = content;
	}

	public String getContent()
	{
		return Content;
	}

	public void setName(String name)
	{
		this.Name = name;
	}

	public String getName()
	{
		return Name;
	}

	public void setRelateFrom(String relateFrom)
	{
		this.RelateFrom = relateFrom;
	}

	public String getRelateFrom()
	{
		return RelateFrom;
	}

	public void setOper(String oper)
	{
		this.Oper = oper;
	}

	public String getOper()
	{
		return Oper;
	}

}
