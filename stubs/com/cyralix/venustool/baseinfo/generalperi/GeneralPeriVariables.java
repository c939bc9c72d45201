// Stand-in for the configurator's peripheral parameter store: one parameter tree per configured peripheral.
package com.cyralix.venustool.baseinfo.generalperi;

import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.baseinfo.jtreenode.AbstractJTreeNode;
import com.cyralix.venustool.mcubasestruct.NodeStruct;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeneralPeriVariables
{
	private static final GeneralPeriVariables instance = new GeneralPeriVariables();

	public Map<String, GeneralPeriParaObject> GeneralPeriParaObjectList = new LinkedHashMap<>();

	public static GeneralPeriVariables getInstance()
	{
		return instance;
	}

	public void reload()
	{
		GeneralPeriParaObjectList.clear();
		for (String peri : GlobalVariables.getInstance().PeripheralConfigObjMap.keySet())
		{
			build(peri);
		}
	}

	// Builds the peripheral's tree: groups from each parameter's group path ("A##B"), parameters as leaves.
	public void build(String peri)
	{
		Map<String, NodeStruct> nodes = GlobalVariables.getInstance().PeripheralConfigObjMap.get(peri);
		if (nodes == null)
		{
			return;
		}
		AbstractJTreeNode root = new AbstractJTreeNode(null, peri, "", "", true);
		for (NodeStruct node : nodes.values())
		{
			AbstractJTreeNode parent = root;
			if (!node.getGroup().isEmpty())
			{
				for (String group : node.getGroup().split("##"))
				{
					AbstractJTreeNode child = parent.getChild(group);
					parent = child != null ? child : new AbstractJTreeNode(parent, group, "", "", true);
				}
			}
			new AbstractJTreeNode(parent, node.getName(), node.getValue(), node.getMacro(), node.isVisible());
		}
		GeneralPeriParaObjectList.put(peri, new GeneralPeriParaObject(root));
	}
}
