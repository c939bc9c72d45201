/*
 * Interface for getting a peripheral module's init and deinit code as ModuleConfigStruct, given
 * the module name.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;

public interface SystemPeriGenerate_Inf {
	/*
	 * 获取外设的初始化代码
	 */
	ModuleConfigStruct ReturnInstanceCode(String ModuleName);
	/*
	 * 获取外设的反初始化代码
	 */
	ModuleConfigStruct ReturnDeinitCode(String ModuleName);
}
