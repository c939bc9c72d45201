// Stand-in for the configurator's peripheral parameter queries: the values and C macros the user set.
package com.cyralix.periconfigview.utils;

import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriParaObject;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriVariables;
import com.cyralix.venustool.baseinfo.jtreenode.AbstractJTreeNode;
import com.cyralix.venustool.controlconflict.PeriParaTreeConflict;

public class GeneralPeriConfigUtil
{
	private static final GeneralPeriConfigUtil instance = new GeneralPeriConfigUtil();

	public static GeneralPeriConfigUtil getInstance()
	{
		return instance;
	}

	// Makes sure the peripheral's parameter tree is loaded.
	public void InitPeriConfigInfo(String peri)
	{
		if (!GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.containsKey(peri))
		{
			GeneralPeriVariables.getInstance().build(peri);
		}
	}

	// relateFrom "0": the macro of the peripheral's parameter; null when there is none, "%InvalidValue%" when it is hidden.
	public String GetVarMacro(String relateFrom, String peri, String group, String name)
	{
		if (!"0".equals(relateFrom))
		{
			return null;
		}
		GeneralPeriParaObject paraObject = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri);
		AbstractJTreeNode node = paraObject == null ? null : paraObject.PeriParaTreeApply.find(group, name);
		if (node == null)
		{
			return null;
		}
		return PeriParaTreeConflict.getNodeVisibleState(node, node.isVisible()) ? node.getMacro() : "%InvalidValue%";
	}

	// The parameter's macro (or its value when useMacro is false); "" when the tree has no such parameter.
	public String GetVarMacrofromPeriConfig(String parentPath, String name, AbstractJTreeNode root, boolean useMacro)
	{
		AbstractJTreeNode node = root == null ? null : root.find(parentPath, name);
		if (node == null)
		{
			return "";
		}
		return useMacro ? node.getMacro() : node.getValue();
	}
}
