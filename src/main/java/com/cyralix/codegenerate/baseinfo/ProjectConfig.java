/*
 * Holds one project's settings in two groups. The first is project data: name, paths, IDE, heap
 * and stack sizes, MCU series and firmware pack paths. The second is code-generation options such
 * as copy mode and file-handling flags. Each field is written and read only through its own
 * Set/Get pair, with no validation or link between fields, so values come back exactly as set.
 * Before any setter runs, strings read as null, ints as 0 and booleans as false.
 */
package com.cyralix.codegenerate.baseinfo;

/**
 * 工程配置信息
 */
public class ProjectConfig {
    //工程基本信息
    private String m_ProjName;//工程名称
    private String m_ProjLoc;//工程所在位置
    private String m_ProjFolderLoc;//工程文件夹位置
    /**
     * Stored as a plain int code; nothing in this class maps it to a named IDE.
     */
    private int m_IDE;//集成开发环境
    /**
     * Heap and stack sizes are kept as text and never parsed, so whatever format the caller writes
     * is returned unchanged.
     */
    private String m_HeapSize;//堆大小
    private String m_StackSize;//栈大小

    private String m_MCUSerise;//MCU系列
    private String m_FirmPack;//固件包
    private String m_FirmLoc;//固件包位置
    private String m_CopyPath;//固件包拷贝路径

    //代码生成配置
    private int RadioGroupValue;//生成代码方式
    /**
     * CopyAll and CopyOnly are independent fields, so nothing here stops both from being true at
     * once.
     */
    private boolean CopyAll;//全部拷贝
    private boolean CopyOnly;//仅拷贝选择的代码功能库及其依赖文件

    private boolean AddRefer;//是否在main中添加对每个外设的引用

    private boolean EachPeri_GeneFiles;//为每个外设生成文件
    /**
     * These generation flags are plain booleans returned by their getters; this class does no
     * backup, deletion or preservation itself.
     */
    private boolean BackupPre_GeneFiles;//生成文件前是否备份之前的文件
    private boolean KeepUserCode_GeneFiles;//用户代码是否被保留
    private boolean DeletePre_GeneFiles;//是否删除之前生成的文件

    //设置项目文件信息

    // 设置项目名称
    public void SetProjName(String m_ProjName) {
        this.m_ProjName = m_ProjName;
    }

    // 设置项目路径,不包含项目名字
    public void SetProjLoc(String m_ProjLoc) {
        this.m_ProjLoc = m_ProjLoc;
    }

    // 设置项目路径,包含项目名字
    public void SetProjFolderLoc(String m_ProjFolderLoc) {
        // SetProjLoc and SetProjFolderLoc store separate values; the folder location is not built
        // from the location and the name, so callers must keep the two consistent.
        this.m_ProjFolderLoc = m_ProjFolderLoc;
    }

    //设置项目的开发环境
    public void SetIDE(int m_IDE) {
        this.m_IDE = m_IDE;
    }

    //设置项目的堆栈大小
    public void SetHeapSize(String m_HeapSize) {
        this.m_HeapSize = m_HeapSize;
    }

    public void SetStackSize(String m_StackSize) {
        this.m_StackSize = m_StackSize;
    }

    //设置项目的MCU系列
    public void SetMCUSerise(String m_MCUSerise) {
        this.m_MCUSerise = m_MCUSerise;
    }

    //设置项目的固件包信息
    public void SetFirmPack(String m_FirmPack) {
        this.m_FirmPack = m_FirmPack;
    }

    public void SetFirmLoc(String m_FirmLoc) {
        this.m_FirmLoc = m_FirmLoc;
    }

    public void SetCopyPath(String m_CopyPath) {
        this.m_CopyPath = m_CopyPath;
    }

    //获取项目文件信息
    public String GetProjName() {
        return this.m_ProjName;
    }

    public String GetProjLoc() {
        return this.m_ProjLoc;
    }

    public String GetProjFolderLoc() {
        return this.m_ProjFolderLoc;
    }

    public int GetIDE() {
        return this.m_IDE;
    }

    public String GetHeapSize() {
        return this.m_HeapSize;
    }

    public String GetStackSize() {
        return this.m_StackSize;
    }

    public String GetMCUSerise() {
        return this.m_MCUSerise;
    }

    public String GetFirmPack() {
        return this.m_FirmPack;
    }

    public String GetFirmLoc() {
        return this.m_FirmLoc;
    }

    public String GetCopyPath() {
        return this.m_CopyPath;
    }

    //设置代码生成配置
    public void SetRadioGroupValue(int value) {
        this.RadioGroupValue = value;
    }

    public void SetCopyAll(boolean value) {
        this.CopyAll = value;
    }

    public void SetCopyOnly(boolean value) {
        this.CopyOnly = value;
    }

    public void SetAddRefer(boolean value) {
        this.AddRefer = value;
    }

    public void SetEachPeri_GeneFiles(boolean value) {
        this.EachPeri_GeneFiles = value;
    }

    public void SetBackupPre_GeneFiles(boolean value) {
        this.BackupPre_GeneFiles = value;
    }

    public void SetKeepUserCode_GeneFiles(boolean value) {
        this.KeepUserCode_GeneFiles = value;
    }

    public void SetDeletePre_GeneFiles(boolean value) {
        this.DeletePre_GeneFiles = value;
    }

    //获取代码生成配置
    public int GetRadioGroupValue() {
        return this.RadioGroupValue;
    }

    public boolean GetCopyAll() {
        return this.CopyAll;
    }

    public boolean GetCopyOnly() {
        return this.CopyOnly;
    }

    public boolean GetAddRefer() {
        return this.AddRefer;
    }

    public boolean GetEachPeri_GeneFiles() {
        return this.EachPeri_GeneFiles;
    }

    public boolean GetBackupPre_GeneFiles() {
        return this.BackupPre_GeneFiles;
    }

    public boolean GetKeepUserCode_GeneFiles() {
        return this.KeepUserCode_GeneFiles;
    }

    public boolean GetDeletePre_GeneFiles() {
        return this.DeletePre_GeneFiles;
    }
}
