/*
 * Builds the text pieces used in generated C source files: a license block comment, empty
 * user-code marker pairs and a function header comment, each line ending in
 * System.lineSeparator(). It also holds shared static string fields that the reset method returns
 * to empty, together with the sysCode collection on the GlobalVariables singleton.
 */
package com.cyralix.codegenerate.util;

import com.cyralix.venustool.GlobalVariables;

public class FileContentUtil {
	/**
	 * Mutable static fields shared by every caller; the shown code writes them only in
	 * FileContentUtilVariableReset, so whatever is stored in them stays until that reset runs.
	 */
	public static String PosMain = "";
	public static String PosMain_GPIO = "";
	public static String PosMain_DMA = "";
	public static String PosMain_MDMA = "";
	public static String PosInitC = "";
	public static String PosInitH = "";
	public static String PosInitHContent = "";
	public static String PosInitHLocalDefine = "";
	/**
	 * The reset method leaves this field alone, unlike the eight fields above.
	 */
	public static String emptyCode = "//Empty Code Generation";

	/**
	 * Builds the license header by repeated concatenation; the year is read from the
	 * GlobalVariables singleton on each call, so the result can differ between calls.
	 */
	public static String ReturnCopyRight() {
		String CopyRightStr = "";
		// The year is inserted as-is; a null value would appear in the header as the text "null"
		// through string concatenation.
		String currentYear = GlobalVariables.getInstance().getCurrentYear();
		CopyRightStr = "/*" + System.lineSeparator();
		CopyRightStr = CopyRightStr + "    Copyright (c) " + currentYear + ", Acme Microsystems Corp." + System.lineSeparator();
		CopyRightStr = CopyRightStr + System.lineSeparator();
		CopyRightStr = CopyRightStr + "    All rights reserved." + System.lineSeparator();
		CopyRightStr = CopyRightStr + System.lineSeparator();
		CopyRightStr = CopyRightStr + "    Redistribution and use in source and binary forms, with or without modification," + System.lineSeparator();
		CopyRightStr = CopyRightStr + "are permitted provided that the following conditions are met:"+ System.lineSeparator();
		CopyRightStr = CopyRightStr + System.lineSeparator();
		CopyRightStr = CopyRightStr + "    1. Redistributions of source code must retain the above copyright notice, this "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "       list of conditions and the following disclaimer."+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "    2. Redistributions in binary form must reproduce the above copyright notice, "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "       this list of conditions and the following disclaimer in the documentation "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "       and/or other materials provided with the distribution."+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "    3. Neither the name of the copyright holder nor the names of its contributors "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "       may be used to endorse or promote products derived from this software without "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "       specific prior written permission."+ System.lineSeparator();
		CopyRightStr = CopyRightStr + System.lineSeparator();
		CopyRightStr = CopyRightStr + "    THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS \"AS IS\" "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "AND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE DISCLAIMED. "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "IN NO EVENT SHALL THE COPYRIGHT HOLDER OR CONTRIBUTORS BE LIABLE FOR ANY DIRECT, "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "NOT LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "WHETHER IN CONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY "+ System.lineSeparator();
		CopyRightStr = CopyRightStr + "OF SUCH DAMAGE."+ System.lineSeparator();	
		CopyRightStr = CopyRightStr + "*/"+ System.lineSeparator();
		return CopyRightStr;
	}
	
	/**
	 * Any tag containing "global" (case-sensitive) gives unindented markers; any other tag indents
	 * both with four spaces. For tag "0" the output is the indented begin line, one empty line,
	 * then the indented end line. A null tag throws NullPointerException at contains.
	 */
	public static String ReturnUserCode(String tag) {
		String UserCode = "";
		if (!tag.contains("global")) {
			UserCode = "    ";
		}
		
		UserCode += "/* user code ["+ tag +"] begin */";
		UserCode += System.lineSeparator();
		UserCode += System.lineSeparator();
		if (!tag.contains("global")) {
			UserCode = UserCode + "    ";
		}
		UserCode += "/* user code ["+ tag +"] end */";
		UserCode += System.lineSeparator();
		return UserCode;
	}
	
	/**
	 * Same marker pair as ReturnUserCode but never indented, with an extra trailing line
	 * separator. There is no contains call, so a null tag is written as "null" rather than
	 * throwing.
	 */
	public static String ReturnUserCodeByTag(String tagStr) {
		String UserCode = "";
		
		UserCode += "/* user code ["+ tagStr +"] begin */";
		UserCode += System.lineSeparator();
		UserCode += System.lineSeparator();
		UserCode += "/* user code ["+ tagStr +"] end */";
		UserCode += System.lineSeparator();
		UserCode += System.lineSeparator();
		return UserCode;
	}
	
	/**
	 * Emits a Doxygen-style block; parameters and return value are always written as none,
	 * whatever the function is, and brief is inserted unchanged.
	 */
	public static String ReturnFunctionDes(String brief) {
		String UserCode = "/*!";
		UserCode = UserCode + System.lineSeparator();
		UserCode = UserCode + "    \\brief      " + brief;
		UserCode = UserCode + System.lineSeparator();
		UserCode = UserCode + "    \\param[in]  none";
		UserCode = UserCode + System.lineSeparator();
		UserCode = UserCode + "    \\param[out] none";
		UserCode = UserCode + System.lineSeparator();
		UserCode = UserCode + "    \\retval     none";
		UserCode = UserCode + System.lineSeparator();
		UserCode = UserCode + "*/";
		UserCode = UserCode + System.lineSeparator();
		return UserCode;
	}
	
	/**
	 * Call this between generation runs so text held in the static fields and the sysCode
	 * collection does not carry over into the next output.
	 */
	public static void FileContentUtilVariableReset() {
		PosMain = "";
		PosMain_GPIO = "";
		PosMain_DMA = "";
		PosMain_MDMA = "";
		PosInitC = "";
		PosInitH = "";
		PosInitHContent = "";
		PosInitHLocalDefine = "";
		// getSysCode is accessed as a field, not a method; clearing it empties the collection held
		// by the GlobalVariables singleton, so every other holder of that instance sees it empty.
		GlobalVariables.getInstance().getSysCode.clear();
	}
		
}
