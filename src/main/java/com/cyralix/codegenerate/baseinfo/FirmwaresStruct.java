/*
 * Collects each FirmwareStruct passed to PutFirmwareStructList in insertion order, duplicates
 * allowed; the getter returns the backing list itself, not a copy.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件包信息存储
 * 添加“FirmwareStructList”数据，表示所有固件包信息
 */
public class FirmwaresStruct {
    private List<FirmwareStruct> FirmwareStructList = new ArrayList<>();

    public void PutFirmwareStructList(FirmwareStruct FirmwareStructListObj) {
        this.FirmwareStructList.add(FirmwareStructListObj);
    }

    public List<FirmwareStruct> GetFirmwareStructList() {
        return this.FirmwareStructList;
    }
}
