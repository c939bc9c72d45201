/*
 * Produces src/main.c for the current pass. The template path applies when the selected MCU's
 * group has a main template (main.ftl, main_s.ftl or main_ns.ftl) matching the current context: it
 * fills a FreeMarker parameter map from FileContentUtil and the selection info, then renders that
 * template. Otherwise InitInfo assembles main.c by hand and GenerateFile writes it, merging user
 * code from an existing file. The hand-built text and any earlier contributions travel through the
 * shared static FileContentUtil.PosMain.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.codetemplate.GenerateTemplateCode;
import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.codetemplate.TemplateInfoStruct;
import com.cyralix.codegenerate.codetemplate.TemplateStruct;
import com.cyralix.codegenerate.util.FileContentUtil;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.venustool.ConstantsUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.context.ContextMatcher;
import com.cyralix.venustool.context.ContextScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainFileGenerate {

    private String Path;
    private String MCUPart;
    private String FwlibType = "";
    private TemplateGroupStruct codeTemplateObj;
    private TemplateStruct mainTemplateObj;
    /**
     * Parameters for the main template; filled only on the template path.
     */
    private LinkedHashMap<String,Object> perMap;

    /** 可作为 main 模板的模板名。 */
    private static final String[] MAIN_TEMPLATE_NAMES = {"main.ftl", "main_s.ftl", "main_ns.ftl"};

    public MainFileGenerate(String Path, String MCUPart, TemplateGroupStruct codeTemplateObj){
        this.Path = Path;
        this.MCUPart = MCUPart;
        this.codeTemplateObj = codeTemplateObj;
        mainTemplateObj = new TemplateStruct();
        perMap = new LinkedHashMap<String,Object>();
        // Read once at construction; InitInfo uses it to choose the _hal header suffix.
        this.FwlibType = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFwlibType();
    }

    /**
     * 通过Freemarker模板，生成代码。
     */
    public void GenerateCodeFile(){
        String mcuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath(); // 获取已选MCU所属的分组组名
        LinkedHashMap<String, TemplateInfoStruct> templateGroupMap = codeTemplateObj.getGroups(); // 获取某一类型的所有分组
        // An MCU group with no template group falls back to the hand-built main.c.
        if (!templateGroupMap.containsKey(mcuGroup)){
            //选中的MCU，在模板中不存在，选择老方式，生成代码。
            try {
                InitInfo(MCUPart);
                GenerateFile(Path);
            } catch (IOException e) {
                LogManager.getInstance().logThrowable("GDLogTest", e);
            }
            return;
        }

        TemplateInfoStruct templateInfoObj = templateGroupMap.get(mcuGroup);
        //根据组名获取模板结构体
        LinkedHashMap<String, TemplateStruct> templateMap = templateInfoObj.getTemplate(); // 获取每一个生成文件的配置信息
        // 取第一个与当前上下文匹配的 main 模板
        for (Map.Entry<String, TemplateStruct> templateMapEntry : templateMap.entrySet()) {
            String templateName = templateMapEntry.getKey();
            TemplateStruct templateObj = templateMapEntry.getValue();
            boolean isMainCandidate = false;
            for (String candidate : MAIN_TEMPLATE_NAMES) {
                if (candidate.equals(templateName)) {
                    isMainCandidate = true;
                    break;
                }
            }
            // A template is chosen only if its name is one of the three main names and its context
            // matches the current context scope; non-main templates are ignored here.
            if (isMainCandidate && ContextMatcher.matches(templateObj.getContext(), ContextScope.current())) {
                mainTemplateObj = templateObj;
                break;
            }
        }

        // mainTemplateObj is replaced only on a match. Otherwise it is still the instance made in
        // the constructor, and a null name takes the hand-built path.
        if (mainTemplateObj.getName() == null) {
            //没有匹配的main模板，选择老方式，生成代码。
            try {
                InitInfo(MCUPart);
                GenerateFile(Path);
            } catch (IOException e) {
                LogManager.getInstance().logThrowable("GDLogTest", e);
            }
            return;
        }

        // 往per中添加参数，供FreeMarker使用
        perMap.put("MCUPart", MCUPart);
        // The PosMain strings are read at this moment; later changes to FileContentUtil do not
        // reach the template.
        perMap.put("PosMain", FileContentUtil.PosMain);
        perMap.put("PosMain_GPIO", FileContentUtil.PosMain_GPIO);
        perMap.put("PosMain_DMA", FileContentUtil.PosMain_DMA);
        perMap.put("PosMain_MDMA", FileContentUtil.PosMain_MDMA);
        String CurrentData = GlobalVariables.getInstance().getCurrentYear();
        perMap.put("CurrentData", CurrentData);
        perMap.put("MCUSelect_Package", GlobalSelectInfo.getInstance().getMcuSeletorInfo().getPackageType());
        GenerateTemplateCode obj = new GenerateTemplateCode(mainTemplateObj, perMap);
        obj.generateCode(Path, mainTemplateObj);
    }

    /**
     * 无可用FTL模板时，按老方式给PosMain（main.c对应的全局变量）赋予初值。
     * @param MCUPart MCU的型号
     */
    private void InitInfo(String MCUPart) {
		String Code = "";

        Code += "/*" + System.lineSeparator() +
        "    \\file  main.c" +
        "*/" + System.lineSeparator();

		Code += FileContentUtil.ReturnCopyRight();

        // MCUPart arrives lowercased from FileGenerate, hence the case-insensitive comparison
        // through toUpperCase.
        if(MCUPart.toUpperCase().equals("GD32VF103")){
            Code += "#include \"" + MCUPart + "_init.h\"" + System.lineSeparator();
        }
        else{
			String curFwlibType = "";
			// Example: part abc with HAL includes abc_hal.h and abc_hal_init.h, while any other
			// library type includes abc.h and abc_init.h. The GD32VF103 branch includes only its
			// _init.h.
			if (this.FwlibType.equals("HAL")) {
				curFwlibType = "_hal";
			}
            Code += "#include \"" + MCUPart + curFwlibType + ".h\"" + System.lineSeparator();
            Code += "#include \"" + MCUPart + curFwlibType + "_init.h\"" + System.lineSeparator();
        }

        Code = Code + FileContentUtil.ReturnUserCode("global 0") + System.lineSeparator();

        Code = Code + FileContentUtil.ReturnFunctionDes("main function");
        Code = Code + "int main(void)" + System.lineSeparator() + "{" + System.lineSeparator();

        Code = Code + FileContentUtil.ReturnUserCode("local 0") + System.lineSeparator();

        // GD32VF103 gets only the clock init call; every other part calls msd_system_init first.
        if(!MCUPart.toUpperCase().equals("GD32VF103")){
            Code = Code + "    msd_system_init();" + System.lineSeparator();
        }
        Code = Code + "    msd_clock_init();" + System.lineSeparator();

        Code = Code + FileContentUtil.ReturnUserCode("local 1") + System.lineSeparator();
        // Appends whatever PosMain held before this method, placing it between the local 1 and
        // local 2 user-code blocks; the finished text then replaces PosMain.
        Code = Code + FileContentUtil.PosMain;
        Code = Code + FileContentUtil.ReturnUserCode("local 2") + System.lineSeparator();

        Code = Code + System.lineSeparator() + "  while(1){" + System.lineSeparator();
        Code = Code + FileContentUtil.ReturnUserCode("local 3") + System.lineSeparator();
        Code = Code + "  }" + System.lineSeparator() + "}" + System.lineSeparator();
        Code = Code + FileContentUtil.ReturnUserCode("global 1") + System.lineSeparator();
        FileContentUtil.PosMain = Code;
	}

    /**
     * 先判断是否存在main.c文件：
     * 若否：创建main.c文件，并将FileContentUtil.PosMain中的内容（由InitInfo生成的内容），写入到main.c文件中。
     * 若是：先将main.c文件中用户保存的内容，整合到FileContentUtil.PosMain，然后将FileContentUtil.PosMain中的内容，写入到main.c文件中。
     * @param Path 生成文件保存的根路径
     * @throws IOException 创建文件时的IO错误
     */
    private void GenerateFile(String Path) throws IOException {
        String dir = Path + File.separator + "src" + File.separator + "main.c";
        File file = new File(dir);
        // A new empty file is created on a first run. The src directory must already exist, which
        // FileGenerate ensures; otherwise createNewFile throws to the caller.
        if(!file.exists()){
            file.createNewFile();
        } else {
            // mainc文件存在，读取用户的mainc文件进行补充保存
            FileUserCodeUpdate fileEdit = new FileUserCodeUpdate(dir, FileContentUtil.PosMain,
                    ConstantsUtil.FileTypeEnum.isCFile.ordinal(), true);
            // For an existing main.c, the user code kept in the file is merged into the new text
            // before it is written back.
            FileContentUtil.PosMain = fileEdit.GetCode();
        }

        // The FileOutputStream truncates main.c, so the file ends up holding exactly PosMain;
        // write errors are logged, not thrown.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            outputStreamWriter.write(FileContentUtil.PosMain);
            outputStreamWriter.flush();
        } catch (IOException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
    }
}
