/*
 * Generates GPIO init or deinit code for a peripheral module registered in the peripheral config
 * map, by rendering the shared GPIO function template for that module. For init, code from
 * ConfiguredFunctionGenerate is also requested. That code is appended after the template body, or
 * returned alone when no GPIO template exists. Modules named DMA, NVIC or GPIO in any letter case,
 * and modules absent from the map, yield null.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.codegenerate.generatecode.CodeGenerateTool;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.venustool.GlobalVariables;

public class GPIOPeriGenerate implements SystemPeriGenerate_Inf {

    private final SystemPeriGenerate_Inf specialFunctionGenerator = new ConfiguredFunctionGenerate();

    public GPIOPeriGenerate() {
        super();
    }

    @Override
    public ModuleConfigStruct ReturnInstanceCode(String ModuleName) { //此处的ModuleName为GPIO的子项,以下为该情况下应该返回null的情况
       return ReturnCode(ModuleName,"init");
    }

    @Override
    public ModuleConfigStruct ReturnDeinitCode(String ModuleName) {
        return ReturnCode(ModuleName,"deinit");
    }

    private ModuleConfigStruct ReturnCode(String ModuleName, String Function){

        if(!GlobalVariables.getInstance().PeripheralConfigObjMap.containsKey(ModuleName))
        {
            return null;
        }else{
            if(ModuleName.toUpperCase().equals("DMA") ||
                    ModuleName.toUpperCase().equals("NVIC") ||
                    ModuleName.toUpperCase().equals("GPIO")
            ){
                return null;
            }else{
                ModuleConfigStruct retModuleConfigStruct=new ModuleConfigStruct();
                CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
                mCodeGenerateTool.CodeGenerateToolInit("GPIO",ModuleName, SystemVarUtil.getInstance().GPIOVarXMLInfo);
                CodeFuncImpleStruct temp= SystemVarUtil.getInstance().returnCodeFuncImpleStruct("GPIO",Function);
                // Configured special functions only take part in init; deinit uses the template
                // alone.
                ModuleConfigStruct specialCode = "init".equals(Function)
                        ? specialFunctionGenerator.ReturnInstanceCode(ModuleName)
                        : null;
                // With no GPIO template but special code available, the special-code struct is
                // returned as is, including its empty variable section.
                if(temp==null && specialCode != null){
                    return specialCode;
                }

                String strDefineCode=mCodeGenerateTool.ReturnFuncImpleLocalVar(temp);
                String strInitCode=mCodeGenerateTool.ReturnFuncImpleContent(temp);
                // Special statements are placed after the template body in the init section; the
                // variable section comes from the template only.
                if (specialCode != null) {
                    strInitCode = strInitCode + specialCode.getModuleInit();
                }

                retModuleConfigStruct.setVariableDefine(strDefineCode);
                retModuleConfigStruct.setModuleInit(strInitCode);
                return retModuleConfigStruct;
            }
        }
    }
}
