/*
 * Holds four strings for user code (a begin, an end, the code text and a file path), which callers
 * set and read through plain accessors that do no checks.
 */
package com.cyralix.codegenerate.codetemplate;

/*
 * For struct this class is used to construct struct for user code
 */

public class TemplateUserCodeStruct {

	private String codeBegin;

	private String codeEnd;

	private String codeStr;
	
	private String codeFilePath;
	/*
	 * instance initializer
	 */
	{
		// Each field starts null, as Java would set it anyway, so a getter returns null until its
		// setter has been called.
		codeBegin = null;
		codeEnd = null;
		codeStr = null;
		codeFilePath = null;
	}

	public void setCodeBegin(String codeBegin) {
		this.codeBegin = codeBegin;
	}

	public void setCodeEnd(String codeEnd) {
		this.codeEnd = codeEnd;
	}

	public void setCodeStr(String codeStr) {
		this.codeStr = codeStr;
	}
	
	public void setCodeFilePath(String codeFilePath) {
		this.codeFilePath = codeFilePath;
	}

	public String getCodeBegin() {
		return codeBegin;
	}

	public String getCodeEnd() {
		return codeEnd;
	}

	public String getCodeStr() {
		return codeStr;
	}

	public String getCodeFilePath() {
		return codeFilePath;
	}
}
