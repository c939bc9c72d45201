/*
 * Groups one firmware pack's name, location and copy path with the MCU series it supports. The
 * three strings stay null until set, and series entries are kept in the order they were added.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件包信息存储
 * 添加“GetFirwarePack GetFirmwareLoc GetFirmwareCopyPath SeriesStructList”四个数据，表明固件包信息
 */
public class FirmwareStruct {
    private String FirmwarePack;
    private String FirmwareLoc;
    private String FirmwareCopyPath;
    private List<SeriesStruct> SeriesStructList = new ArrayList<>();

    public String GetFirwarePack() {
        return FirmwarePack;
    }

    public void SetFirwarePack(String FirmwarePack) {
        this.FirmwarePack = FirmwarePack;
    }

    public String GetFirmwareLoc() {
        return FirmwareLoc;
    }

    public void SetFirmwareLoc(String FirmwareLoc) {
        this.FirmwareLoc = FirmwareLoc;
    }

    public String GetFirmwareCopyPath() {
        return FirmwareCopyPath;
    }

    public void SetFirmwareCopyPath(String FirmwareCopyPath) {
        this.FirmwareCopyPath = FirmwareCopyPath;
    }

    /**
     * Appends without checking for duplicates or null.
     */
    public void PutSeriesStructList(SeriesStruct SeriesStructListObj) {
        this.SeriesStructList.add(SeriesStructListObj);
    }

    /**
     * Returns the backing list itself, so a caller's changes to it alter this object.
     */
    public List<SeriesStruct> GetSeriesStructList() {
        return this.SeriesStructList;
    }
}
