/*
 * Runs one code-generation pass into a given output path. It first clears shared global state from
 * any previous pass and makes sure the inc and src subdirectories exist. It then generates the
 * init files, then main.c, and finally the interrupt files when the current context has an NVIC
 * instance. All generators share the same path, lowercased MCU part and template group.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.util.FileContentUtil;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.context.ContextScope;

import java.io.File;

public class FileGenerate {

    private String Path;
    private String MCUPart;
    private TemplateGroupStruct codeTemplateObj;

    public FileGenerate(String Path, String MCUPart, TemplateGroupStruct codeTemplateObj){
        this.Path = Path;
        this.MCUPart = MCUPart;
        this.codeTemplateObj = codeTemplateObj;
    }

    public void GenerateCodeFile(){

        // 每次代码生成前清空组件全局变量
        // 清空已选组件的全局变量
        SystemVarUtil.getInstance().GPIOUserLabelMap.clear();

        // 清空DMA准备的全局变量
        SystemVarUtil.getInstance().NVIC_DMAChannelGlobalParaInfo.clear();

        // 清空FTL的全局变量
        GlobalVariables.getInstance().InitCodeFromFTL.clear();

        String incPath = "";
        String srcPath = "";
        
        incPath = Path + File.separator + "inc";
        srcPath = Path + File.separator + "src";
        
        File file = new File(incPath);
        if (!file.exists()){
            file.mkdirs();
        }

        file = new File(srcPath);
        if (!file.exists()){
            file.mkdirs();
        }

        // reset the file content variables before generating code.
        FileContentUtil.FileContentUtilVariableReset();
        // Lowercasing here is why MainFileGenerate compares the part through toUpperCase.
        MCUPart = MCUPart.toLowerCase();

        GenerateInitFile GenerateInitFileObj = new GenerateInitFile(Path, MCUPart, codeTemplateObj);
        // The steps run in a fixed order after the reset: init file, then main.c, then interrupt
        // files.
        GenerateInitFileObj.GenerateOutputFile();

        MainFileGenerate MainFileGenerateObj = new MainFileGenerate(Path,MCUPart, codeTemplateObj);
        MainFileGenerateObj.GenerateCodeFile();//generate main.c

        // A null NVIC name, which GenerateContext keeps when it is passed null, suppresses the
        // interrupt files with only a warning; the default context always has the name NVIC.
        if (ContextScope.current().getNvicInstanceName() == null) {
            // 已选实例无 NVIC 实例，不生成中断相关文件，在日志中以告警形式反馈。
            LogManager.getInstance().warn("GDLogTest",
                    "The context " + ContextScope.current().getContextId() + " maps to no NVIC "
                    + "instance, the interrupt files are not generated. Check the nvic "
                    + "attribute of the dictionary column.");
        } else {
            new ItFileGenerate(Path,MCUPart, codeTemplateObj);
        }
        
    }
}
