/*
 * Produces MDMA init, deinit and global-struct code for modules that have an MDMA configuration
 * and that DMAContextFilter places in the current context. Each qualifying call creates a
 * CodeGenerateTool bound to MDMA, the module and the shared MDMA variable XML. The tool then
 * renders either the global struct node or the MDMA init or deinit function template. Every other
 * call returns null.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGlobalStruct;
import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.codegenerate.context.DMAContextFilter;
import com.cyralix.codegenerate.generatecode.CodeGenerateTool;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.venustool.baseinfo.dma.MDMAInfoUtil;

public class MDMAPeriGenerate implements SystemPeriGenerate_Inf {


    @Override
    public ModuleConfigStruct ReturnInstanceCode(String ModuleName) {

        return  ReturnCode( ModuleName,"init");
    }

    @Override
    public ModuleConfigStruct ReturnDeinitCode(String ModuleName) {
        return  ReturnCode( ModuleName,"deinit");
    }

    public  String ReturnGlobalStructsCode(String ModuleName){
        // Named core modules, RCU among them, are rejected before any config lookup.
        if(        ModuleName.equals("MDMA") ||
                ModuleName.equals("NVIC") ||
                ModuleName.equals("RCU") ||
                ModuleName.equals("GPIO"))
            return null;
        else
        {
            if(MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(ModuleName)){
                if (!DMAContextFilter.mdmaModuleBelongsToCurrent(ModuleName)) {
                    return null;
                }
                CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
                //此处需要执行判断，然后选择后面的入参
                mCodeGenerateTool.CodeGenerateToolInit("MDMA",ModuleName, SystemVarUtil.getInstance().MDMAVarXMLInfo);
                CodeGlobalStruct GlobalStructNode=SystemVarUtil.getInstance().MDMACodeGenInfoObj.getGlobalStructNode();
                return mCodeGenerateTool.ReturnGlobalStructsCode( GlobalStructNode);
            }else
                return null;
        }

    }
    /**
     * Checks the MDMA config map before the name exclusions, the reverse of
     * ReturnGlobalStructsCode. The same modules reach generation, except that RCU is not excluded
     * here.
     */
    private ModuleConfigStruct ReturnCode(String ModuleName, String Function){
//此处实现与DMAPeriGenerate.java一致


        if(MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(ModuleName)) {

            if(ModuleName.equals("MDMA") || ModuleName.equals("NVIC") || ModuleName.equals("GPIO"))
            {
                return null;
            }else {
                // Modules outside the current context get null rather than an empty struct.
                if (!DMAContextFilter.mdmaModuleBelongsToCurrent(ModuleName)) {
                    return null;
                }
                ModuleConfigStruct retModuleConfigStruct=new ModuleConfigStruct();
                CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
                mCodeGenerateTool.CodeGenerateToolInit("MDMA",ModuleName, SystemVarUtil.getInstance().MDMAVarXMLInfo);
            // The same MDMA template is fetched for every module; only the tool initialised above
            // carries the module name.
            CodeFuncImpleStruct temp= SystemVarUtil.getInstance().returnCodeFuncImpleStruct("MDMA",Function);
            String strDefineCode=mCodeGenerateTool.ReturnFuncImpleLocalVar(temp);
            String strInitCode=mCodeGenerateTool.ReturnFuncImpleContent(temp);
            retModuleConfigStruct.setVariableDefine(strDefineCode);
            retModuleConfigStruct.setModuleInit(strInitCode);
            return retModuleConfigStruct;
            }

        } else
            return null;
    }
}
