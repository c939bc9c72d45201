// Stand-in for the configurator's constants: the project type and the enums the generator uses.
package com.cyralix.venustool;

public class ConstantsUtil
{
	// 0 = GCC project, 1 = template project, 2 = MDK, 3 = IAR
	public static int typrProject = 0;

	public enum FileTypeEnum
	{
		isCFile,
		isHeadFile
	}

	// the "oper" values of an AddInfo file, by ordinal
	public enum XMLAddInfoEnum
	{
		REPLACE,
		ADDATTR,
		ADDCHILDNODE,
		INSERTNODE
	}
}
