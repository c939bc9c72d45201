/*
 * Generates RCU clock init or deinit code for a peripheral module by rendering the shared RCU
 * function template with a CodeGenerateTool bound to that module. GPIO is handled differently: the
 * template is rendered once per GPIO port used in the current context and the results are
 * concatenated. GPIO's own RCU body is then appended. The returned struct is never null.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.codegenerate.context.ContextAssignmentAdapter;
import com.cyralix.codegenerate.generatecode.CodeGenerateTool;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.periconfigview.utils.GPIOConfigUtil;

import java.util.List;

public class RCUPeriGenerate implements SystemPeriGenerate_Inf {


    @Override
    public ModuleConfigStruct ReturnInstanceCode(String ModuleName) {
        return  ReturnFuncImpleCode(ModuleName,"init");
    }

    @Override
    public ModuleConfigStruct ReturnDeinitCode(String ModuleName) {
        return  ReturnFuncImpleCode( ModuleName,"deinit");
    }

    //返回那些外设对应的RCU函数实现，只有在返回GPIO的情况下才是返回aRCU变量声明和实现相应的列表
    private ModuleConfigStruct ReturnFuncImpleCode(String ModuleName, String Function)
    {
        // Both strings start empty so the GPIO branch can append to them; with no used ports, only
        // GPIO's own body remains.
        ModuleConfigStruct retModuleConfigStruct=new ModuleConfigStruct();
        String strDefineCode="";
        String strInitCode="";
        if(ModuleName.equals("GPIO")){
            // Ports are gathered through ContextAssignmentAdapter::pinBelongsToCurrent, so which
            // ports count depends on the current context.
            List<String> lstUsedPinPort= GPIOConfigUtil.GetUsedGPIOPort(ContextAssignmentAdapter::pinBelongsToCurrent);
            for(int i=0;i<lstUsedPinPort.size();i++){
                String strPinPort=lstUsedPinPort.get(i);
                // Each port gets its own tool initialised with the port name as module. With two
                // used ports, the init body holds the first port's rendering, then the second's.
                CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();

                mCodeGenerateTool.CodeGenerateToolInit("RCU",strPinPort, SystemVarUtil.getInstance().RCUVarXMLInfo);
                CodeFuncImpleStruct temp= SystemVarUtil.getInstance().returnCodeFuncImpleStruct("RCU",Function);
                strDefineCode+=mCodeGenerateTool.ReturnFuncImpleLocalVar(temp);
                strInitCode+=mCodeGenerateTool.ReturnFuncImpleContent(temp);
            }
            //进行GPIO自身RCU初始化实现的添加
            CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
            mCodeGenerateTool.CodeGenerateToolInit("RCU","GPIO", SystemVarUtil.getInstance().RCUVarXMLInfo);
            CodeFuncImpleStruct temp= SystemVarUtil.getInstance().returnCodeFuncImpleStruct("RCU",Function);
            // Only the body is taken for GPIO itself; its local variables are not added to the
            // variable section.
            strInitCode+=mCodeGenerateTool.ReturnFuncImpleContent(temp);
        }else{
            CodeGenerateTool mCodeGenerateTool=new CodeGenerateTool();
            mCodeGenerateTool.CodeGenerateToolInit("RCU",ModuleName, SystemVarUtil.getInstance().RCUVarXMLInfo);
            CodeFuncImpleStruct temp= SystemVarUtil.getInstance().returnCodeFuncImpleStruct("RCU",Function);
            strDefineCode=mCodeGenerateTool.ReturnFuncImpleLocalVar(temp);
            strInitCode=mCodeGenerateTool.ReturnFuncImpleContent(temp);
        }
        retModuleConfigStruct.setVariableDefine(strDefineCode);
        retModuleConfigStruct.setModuleInit(strInitCode);
        return retModuleConfigStruct;
    }
}
