// Stand-in for the configurator's parameter-tree queries: a control of a peripheral and whether it is shown.
package com.cyralix.venustool.controlconflict;

import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriParaObject;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriVariables;
import com.cyralix.venustool.baseinfo.jtreenode.AbstractJTreeNode;

public class PeriParaTreeConflict
{
	// null when the peripheral has no such control
	public static Object getPeriConfigNode(String peri, String group, String control)
	{
		GeneralPeriParaObject paraObject = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri);
		return paraObject == null ? null : paraObject.PeriParaTreeApply.find(group, control);
	}

	// A node is shown when it and every group above it are visible.
	public static boolean getNodeVisibleState(AbstractJTreeNode node, boolean curVisible)
	{
		for (AbstractJTreeNode parent = node.getParent(); parent != null && curVisible; parent = parent.getParent())
		{
			curVisible = parent.isVisible();
		}
		return curVisible;
	}
}
