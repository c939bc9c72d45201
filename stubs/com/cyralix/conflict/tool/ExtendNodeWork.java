// Stand-in for the condition checker's extend-node evaluation of a variable.
package com.cyralix.conflict.tool;

import com.cyralix.conflict.baseinfo.ExtendNodeListInfo;

public class ExtendNodeWork
{
	// An extend-node list holds no nodes here, so a variable bound to one has no value.
	public static Object getExtendNodeResult(ExtendNodeListInfo extendNodeListInfo, String operType, String varName)
	{
		return null;
	}
}
