/*
 * Holds one group's templates keyed by template name in insertion order, together with the group's
 * UserZone strategy, which defaults to Legacy.
 */
package com.cyralix.codegenerate.codetemplate;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**GROUP结点是<TEMPLATE>结点的嵌套，只用来装载功能结点，只用来存放，无其他功能*/

public class TemplateInfoStruct implements Serializable{

	private static final long serialVersionUID = 1L;

	// 表示<TEMPLATE>结点信息的存储map
	private LinkedHashMap<String, TemplateStruct> nodeMap = null;
	//本组显式声明的自定义代码区策略，缺省为Legacy
	private String userZone = TemplateStruct.USER_ZONE_LEGACY;

	public TemplateInfoStruct()
	{
		nodeMap = new LinkedHashMap<String, TemplateStruct>();
	}

	//记录本组显式声明的UserZone策略，空值归一为缺省的Legacy
	public void setUserZone(String userZone) {
		// For example, null, "" or "  " become Legacy, and " Anchor " becomes Anchor; any other
		// text is kept trimmed.
		this.userZone = (userZone == null || userZone.trim().isEmpty()) ? TemplateStruct.USER_ZONE_LEGACY : userZone.trim();
	}

	public String getUserZone() {
		return userZone;
	}

	//存入templateObj
	public void putTemplate(TemplateStruct templateObj)
	{
		// Templates with the same name replace one another, so the last one added wins.
		nodeMap.put(templateObj.getName(), templateObj);

	}

	//返回 templateMap
	public LinkedHashMap<String, TemplateStruct> getTemplate()
	{
		return nodeMap;
	}


}
