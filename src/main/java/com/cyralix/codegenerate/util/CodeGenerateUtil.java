/*
 * Static entry point for code-generation setup. It passes clear and init requests to the
 * SystemVarUtil singleton. It keeps one global flag that controls whether idle pins get init code.
 * It also builds user tips for pin setups that produce no code.
 */
package com.cyralix.codegenerate.util;

import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.baseinfo.GD32PinPad;

public class CodeGenerateUtil {
    public enum BaseVarRelate             // 变量继承关系类型枚举
    {
        BaseVarRelateIsValuesNode,        // 本节点Value值继承于组内toParentNode节点指定变量
        BaseVarRelateIsFuncNode,          // 本节点Function节点下，属性值继承于toParentNode节点指定子节点变量,而非组内;
        BaseVarRelateIsExtendNode         // functionNodeArr节点属性值全局赋值于Extend节点下指定目标参数属性值
    }

    public static boolean filterValidCodeGen = true; //过滤无效代码生成，空闲引脚不生成初始化代码，默认可对代码生成过滤

    //清空所有全局变量数据
    public static void ClearAllGlobalVars() {
        //生成Generator相关全局变量数据
        SystemVarUtil.getInstance().ClearAllGlobalVars();
    }

    //初始化所有全局变量信息
    public static void InitAllGlobalVars() {
        //生成Generator相关全局变量数据
        SystemVarUtil.getInstance().InitAllGlobalVars();
    }

    //代码生成过程中，对需要用户知道的内容进行输出提示
    public static String getCodeTipsInfo(String MCUPart) {
        String tipInfo = "";
        // The part name is upper-cased before matching, so the check ignores case. Any other part
        // gets an empty string.
        if (MCUPart.toUpperCase().contains("GD32H737") ||
            MCUPart.toUpperCase().contains("GD32H757") ||
                MCUPart.toUpperCase().contains("GD32H757")) {
            int index = GlobalVariables.getInstance().getGd32mcuObj().GetPinIndexByPinName("PC13");
            // A negative index means the chip has no pin of that name, so no pin lookup is made.
            if (index >= 0) {
                GD32PinPad pinObj = GlobalVariables.getInstance().GetPinInfo(index);
                // A tip is added only when the pin's used type is 1 and its function string equals
                // the tamper function exactly. Each tip ends with the platform line separator, so
                // several tips can be joined.
                if (pinObj.getPinUsedType() == 1 && pinObj.getPinUsedFunctionStr().equals("RTC_TAMP0")) {
                    tipInfo += "Configuring PC13 as RTC_TAMP0 does not generate code." + System.lineSeparator();
                }
            }
        }
        return tipInfo;
    }
}
