/*
 * Returns an empty code struct for both init and deinit. Outside a secure context it returns
 * early, and inside one the helper also yields an empty struct, so no code is generated either
 * way.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.venustool.context.ContextScope;

public class TZPeriGenerate implements SystemPeriGenerate_Inf {

    @Override public ModuleConfigStruct ReturnInstanceCode(String ModuleName)
    {
        // Non-secure contexts get an empty struct, not null.
        if(!ContextScope.isSecure(ContextScope.current())) return new ModuleConfigStruct();
        return ReturnFuncImpleCode(ModuleName,"init");
    }
    @Override public ModuleConfigStruct ReturnDeinitCode(String ModuleName){
        if(!ContextScope.isSecure(ContextScope.current())) return new ModuleConfigStruct();
        return ReturnFuncImpleCode(ModuleName,"deinit");
    }
    private ModuleConfigStruct ReturnFuncImpleCode(String ModuleName, String Function){
        return new ModuleConfigStruct();
    }
}
