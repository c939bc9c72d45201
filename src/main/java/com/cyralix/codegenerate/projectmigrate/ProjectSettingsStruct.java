/*
 * Holds one project's build settings: free-form name/value pairs, an include path list, toolchain
 * and build tool paths and a list of linker scripts. Callers fill it with the put and set methods
 * and read it back with the getters; the lists handed out are the live internal ones.
 */
package com.cyralix.codegenerate.projectmigrate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @file   ProjectSettingsStruct.java
 * @This   工程配置信息的结构体类          
 *         包括一般配置和特殊配置          
 *
 */

public class ProjectSettingsStruct {    
    private List<String> includePathList = new ArrayList<String>();

    //工程一般配置
    private Map<String, String>BaseSettings;    
    public ProjectSettingsStruct()
    {
        BaseSettings = new HashMap<String, String>();
        includePathList = new ArrayList<String>();
    }

    /**
     * A repeated name replaces the earlier value.
     */
    public void putSettingsItem(final String Name, final String Value)
    {
        BaseSettings.put(Name, Value);
    }
    public String getSettingsItem(final String Name)
    {
        // Missing names yield an empty string, not null; a name stored with a null value still
        // returns null, since containsKey is true for it.
        if(!BaseSettings.containsKey(Name)){
            return "";
        } 
        return BaseSettings.get(Name);
    }


    //由于IncludePath较特殊，单独处理
    public void putIncludePath(final String Value)
    {
        includePathList.add(Value);
    }
    public void setIncludePath(List<String> mIncludePathList)
    {
        // A copy of the caller's list is held, so later putIncludePath calls leave the caller's
        // list alone.
        includePathList = new ArrayList<String>(mIncludePathList);
    }
    public List<String> getIncludePathList()
    {
        // The live list is returned, so a caller's changes alter this object's include paths.
        return includePathList;
    }
    
    
    private String ToolchainPath;
    public String GetToolchainPath() {return ToolchainPath;}
    public void   putToolchainPath(final String ToolchainPath) { this.ToolchainPath = ToolchainPath;}


    private String BuildtoolPath;
    public String GetBuildtoolPath() {return BuildtoolPath;}
    public void   putBuildtoolPath(final String BuildtoolPath) {this.BuildtoolPath = BuildtoolPath;}
    
    private List<String> linkerScriptList = new ArrayList<String>();
    public List<String> getLinkerScriptList()  { return linkerScriptList; }
    /**
     * The caller's list itself is kept, not copied, so putLinkerScriptList and
     * clearLinkerScriptList change that same list.
     */
    public void setLinkerScriptList(final List<String> linkerScriptList) { this.linkerScriptList = linkerScriptList; }
    public void putLinkerScriptList(final String linkerScript) { this.linkerScriptList.add(linkerScript); }
    public void clearLinkerScriptList() {linkerScriptList.clear();}    

}
