/*
 * Holds one struct entry read from imported XML: its name, instance, prefix, suffix, validity
 * condition, a global struct type, and two flags for header declaration and preprocessor code. A
 * parser can pass attribute pairs to setAttrValue, which sends each known key to its setter. The
 * typed setters can also be called directly.
 */
package com.cyralix.codegenerate.baseinfo;

/**
 * 外部导入XML总的Struct数据结构定义
 */
public class CodeStructPart {
    private String Name = "";
    private String Instance = "";
    private String prefix = "";
    private String suffix = "";
    //指定结构体有效的条件
    private String condition = "";
    private boolean isGenHeadFileDec;//是否生成到头文件 默认是true
    private boolean isPreProcessCode;//是否是预处理宏代码
    /**
     * Used when no GlobalStructType attribute is given; setAttrValue replaces it exactly as
     * passed, even with an empty string.
     */
    private String GlobalStructType = "GlobalStructs_C_PrivateVariables";

    //初始化函数
    public CodeStructPart() {
        // The constructor fixes the flag defaults, and setAttrValue can only move each flag away
        // from its default.
        this.setGenHeadFileDec(true);
        this.setPreProcessCode(false);
    }

    public void putName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    public void putInstance(String Instance) {
        this.Instance = Instance;
    }

    public String getInstance() {
        return this.Instance;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    //设置代码段属性
    public void setAttrValue(String key, String Value) {
        // Keys are matched case-sensitively, and unknown keys fall through with no effect; a null
        // key throws NullPointerException from the string switch.
        switch (key) {
            case "Name":
                this.putName(Value);
                break;
            case "Instance":
                this.putInstance(Value);
                break;
            case "Prefix":
                this.setPrefix(Value);
                break;
            case "Suffix":
                this.setSuffix(Value);
                break;
            case "Condition":
                this.setCondition(Value);
                break;
            case "PreProcessCode":
                //默认false
                if (Value.toUpperCase().equals("TRUE")) {
                    this.setPreProcessCode(true);
                }
                break;
            case "GenHeadFileDec":
                // Mirrors the case above: only "false" in any case clears the flag, and any other
                // text keeps it, so a later "true" attribute cannot set it back.
                if (Value.toUpperCase().equals("FALSE")) {
                    this.setGenHeadFileDec(false);
                }
                break;
            case "GlobalStructType":
                this.setGlobalStructType(Value);
                break;
        }
    }

    public boolean isGenHeadFileDec() {
        return isGenHeadFileDec;
    }

    public void setGenHeadFileDec(boolean genHeadFileDec) {
        isGenHeadFileDec = genHeadFileDec;
    }

    public boolean isPreProcessCode() {
        return isPreProcessCode;
    }

    public void setPreProcessCode(boolean preProcessCode) {
        isPreProcessCode = preProcessCode;
    }

    public String getGlobalStructType() {
        return GlobalStructType;
    }

    public void setGlobalStructType(String globalStructType) {
        GlobalStructType = globalStructType;
    }

}
