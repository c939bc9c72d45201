/*
 * Holds one template entry: the file name, output kind, source and target paths, output name,
 * context, owner peripheral, UserZone strategy and Peripheral nodes. Raw attribute strings are
 * normalised as they are set.
 */
package com.cyralix.codegenerate.codetemplate;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
* 存储文件结点的信息，包括文件名以及源、目标路径
* 以文件名作为key，通过HashMap来获取
*/
public class TemplateStruct implements Serializable{

	private static final long serialVersionUID = 1L;
	//自定义代码区策略取值：旧式自定义代码区、物理锚点协议
	public static final String USER_ZONE_LEGACY = "Legacy";
	/**
	 * GenerateTemplateCode compares the stored strategy with this value ignoring case, so any
	 * value other than a case variant of Anchor behaves as Legacy.
	 */
	public static final String USER_ZONE_ANCHOR = "Anchor";
	//模板文件名称
	private String name = null;
	//模板文件类型: 1表示".h"文件，2表示".c"文件
	private int type = 0;
	//模板三方源文件路径
	private String sourcePath = null;
	//生成的目标文件路径
	private String targetPath = null;
	//模版源文件类型：0：所有类型、1：只生成.h文件、2：只生成.c文件
	private String sourceType = null;
	//目标文件类型，未配置时设置为"0"
	private String targetType = null;
	//上下文绑定表达式，缺省为"*"
	private String context = "*";
	//输出新文件名：空字符串表示自动解析各类型规则
	private String outputName = "";
	//模板宿主外设：非空时，该外设不属于当前上下文的模板直接跳过
	private String ownerPeripheral = "";
	//自定义代码区策略：Legacy为旧式自定义代码区，Anchor为物理锚点协议
	private String userZone = USER_ZONE_LEGACY;
	
	//模版要配置的外设
	private LinkedHashMap<String,TemplatePeripheralStruct> nodeMap = new LinkedHashMap<String,TemplatePeripheralStruct>();

	public TemplateStruct()
	{
	}

	//外设结点
	public void putPeripheral(String key, TemplatePeripheralStruct templatePeripheralStruct)
	{
		nodeMap.put(key, templatePeripheralStruct);
	}

	public LinkedHashMap<String, TemplatePeripheralStruct> getPeripheral()
	{
		return nodeMap;
	}

	/**
	* set/get function
	*/
	public void setName(String fileName)
	{
		this.name = fileName;
	}

	public void setType(String fileType)
	{
		//模版文件类型: 1表示".h"文件，2表示".c"文件
		switch(fileType.trim()) {

			case "1":
			this.type = 1;
				break;
			case "2":
			this.type = 2;
				break;
			default:
				break;
		}
	}

	public void setSourcePath(String sourcePath)
	{
		this.sourcePath = sourcePath;
	}

	public void setTargetPath(String targetPath)
	{
		this.targetPath = targetPath;
	}

	public void setSourceType(String sourceType)
	{
		// Trimmed, so GenerateTemplateCode's comparison with "2" ignores surrounding spaces; the
		// argument must not be null.
		this.sourceType = sourceType.trim();
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public String getSourcePath()
	{
		return sourcePath;
	}

	public String getTargetPath()
	{
		return targetPath;
	}

	public String getSourceType()
	{
		return sourceType;
	}
	
	public void setTargetType(String targetType)
	{
		//未配置时归一为"0"
		if(targetType == null) {
			// Null becomes "0"; any other value, blank ones included, is kept as given.
			this.targetType = "0";
		}else {
			this.targetType = targetType;
		}
	}
	
	public String getTargetType()
	{
		return targetType;
	}

	//记录显式声明的输出新文件名，空值归一为空字符串
	public void setOutputName(String outputName) {
		// Trimmed, so " app.c " becomes "app.c"; an empty result lets GenerateTemplateCode derive
		// the name from the template file name.
		this.outputName = outputName == null ? "" : outputName.trim();
	}

	public String getOutputName() {
		return outputName;
	}

	//记录上下文表达式，缺省/空值归一为"*"
	public void setContext(String context) {
		// Null or blank becomes "*", which is passed to ContextMatcher.matches together with the
		// current scope.
		this.context = (context == null || context.trim().isEmpty()) ? "*" : context.trim();
	}

	public String getContext() {
		return context;
	}

	//记录模板宿主外设，空值归一为空字符串
	public void setOwnerPeripheral(String ownerPeripheral) {
		// An empty owner peripheral turns off the ownership check in GenerateTemplateCode.
		this.ownerPeripheral = ownerPeripheral == null ? "" : ownerPeripheral.trim();
	}

	public String getOwnerPeripheral() {
		return ownerPeripheral;
	}

	//记录显式声明的自定义代码区策略，缺省/空值归一为旧式自定义代码区
	public void setUserZone(String userZone) {
		this.userZone = (userZone == null || userZone.trim().isEmpty()) ? USER_ZONE_LEGACY : userZone.trim();
	}

	public String getUserZone() {
		return userZone;
	}

}
