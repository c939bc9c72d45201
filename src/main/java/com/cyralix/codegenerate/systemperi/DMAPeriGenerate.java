/*
 * Produces DMA-related init, deinit and global-struct code for a peripheral module that has a DMA
 * configuration. A module qualifies only if it passes three checks: it is not one of the excluded
 * core modules, it appears in the DMA config map or the DMA group config map, and DMAContextFilter
 * places it in the current context. Otherwise every method returns null. For a qualifying module,
 * a fresh CodeGenerateTool is initialised with the module and the shared DMA variable XML. The
 * tool then renders either the global struct node or the DMA init or deinit function template.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGlobalStruct;
import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.codegenerate.context.DMAContextFilter;
import com.cyralix.codegenerate.generatecode.CodeGenerateTool;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.venustool.baseinfo.dma.DMAInfoUtil;

public class DMAPeriGenerate implements SystemPeriGenerate_Inf {


    @Override
    public ModuleConfigStruct ReturnInstanceCode(String ModuleName) {

        return  ReturnCode( ModuleName,"init");
    }

    @Override
    public ModuleConfigStruct ReturnDeinitCode(String ModuleName) {
        return  ReturnCode( ModuleName,"deinit");
    }

    public  String ReturnGlobalStructsCode(String ModuleName){
        // RCU is excluded here along with DMA, NVIC and GPIO, whereas ReturnCode excludes only the
        // other three.
        if(ModuleName.equals("DMA") ||
                ModuleName.equals("NVIC") ||
                ModuleName.equals("RCU") ||
                ModuleName.equals("GPIO")
        ){
            return null;
        }else{
            if(DMAInfoUtil.getInstance().getDMAConfigInfo().containsKey(ModuleName) || DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(ModuleName))
            {
                if (!DMAContextFilter.moduleBelongsToCurrent(ModuleName))
                    return null;
                String PeriMaster="DMA";
                // Membership in the group map selects DMA2 as master, even when the module is also
                // in the plain DMA map.
                if(DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(ModuleName))
                    PeriMaster="DMA2";
                CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
                //此处需要执行判断，然后选择后面的入参
                mCodeGenerateTool.CodeGenerateToolInit(PeriMaster,ModuleName, SystemVarUtil.getInstance().DMAVarXMLInfo);
                CodeGlobalStruct GlobalStructNode=SystemVarUtil.getInstance().DMACodeGenInfoObj.getGlobalStructNode();
                return mCodeGenerateTool.ReturnGlobalStructsCode( GlobalStructNode);
            }else
             return null;
        }
    }
    /**
     * Function is the template name, init or deinit, as passed by the two public methods.
     */
    private ModuleConfigStruct ReturnCode(String ModuleName,String Function) {
        if(ModuleName.equals("DMA") ||
                ModuleName.equals("NVIC") ||
                ModuleName.equals("GPIO")
        ){
            return null;
        }else{
            if(DMAInfoUtil.getInstance().getDMAConfigInfo().containsKey(ModuleName) || DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(ModuleName))
            {
                if (!DMAContextFilter.moduleBelongsToCurrent(ModuleName))
                    return null;
                String  PeriMaster="DMA";
                if(DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(ModuleName))
                              PeriMaster="DMA2";
                ModuleConfigStruct retModuleConfigStruct=new ModuleConfigStruct();
                CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
                //此处需要执行判断，然后选择后面的入参
                mCodeGenerateTool.CodeGenerateToolInit(PeriMaster,ModuleName, SystemVarUtil.getInstance().DMAVarXMLInfo);
                // The function template is always looked up under DMA, so DMA2 modules differ only
                // in the master passed to the tool.
                CodeFuncImpleStruct temp= SystemVarUtil.getInstance().returnCodeFuncImpleStruct("DMA",Function);

                // Local variables go to the variable section of the returned struct, and the
                // function body goes to the init section.
                String strDefineCode=mCodeGenerateTool.ReturnFuncImpleLocalVar(temp);
                String strInitCode=mCodeGenerateTool.ReturnFuncImpleContent(temp);

                retModuleConfigStruct.setVariableDefine(strDefineCode);
                retModuleConfigStruct.setModuleInit(strInitCode);
                return retModuleConfigStruct;
            }else
            {
                return null;
            }
        }
    }
}
