/*
 * Wraps a single MCU series name, which starts as an empty string rather than null.
 */
package com.cyralix.codegenerate.baseinfo;

/**
 * 系列信息存储
 * 添加“MCUSeries”数据，表明MCU系列信息
 */
public class SeriesStruct {
    private String MCUSeries = "";//MCU系列

    public String GetMCUSeries() {
        return MCUSeries;
    }

    public void SetMCUSeries(String MCUSeries) {
        this.MCUSeries = MCUSeries;
    }
}
