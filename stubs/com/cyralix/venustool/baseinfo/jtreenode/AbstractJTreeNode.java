// Stand-in for the configurator's parameter-tree node: a group or a parameter of a peripheral, with its value, macro and visibility.
package com.cyralix.venustool.baseinfo.jtreenode;

import java.util.ArrayList;
import java.util.List;

public class AbstractJTreeNode
{
	private final String name;
	private final String value;
	private final String macro;
	private final boolean visible;
	private final AbstractJTreeNode parent;
	private final List<AbstractJTreeNode> children = new ArrayList<>();

	public AbstractJTreeNode(AbstractJTreeNode parent, String name, String value, String macro, boolean visible)
	{
		this.parent = parent;
		this.name = name;
		this.value = value;
		this.macro = macro;
		this.visible = visible;
		if (parent != null)
		{
			parent.children.add(this);
		}
	}

	public String getValue()
	{
		return value;
	}

	public String getMacro()
	{
		return macro;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public AbstractJTreeNode getParent()
	{
		return parent;
	}

	public AbstractJTreeNode getChild(String childName)
	{
		for (AbstractJTreeNode child : children)
		{
			if (child.name.equals(childName))
			{
				return child;
			}
		}
		return null;
	}

	// The node under this one at the group path ("A##B", "" for this node itself), then the named child.
	public AbstractJTreeNode find(String groupPath, String childName)
	{
		AbstractJTreeNode node = this;
		if (groupPath != null && !groupPath.isEmpty())
		{
			for (String group : groupPath.split("##"))
			{
				node = node.getChild(group);
				if (node == null)
				{
					return null;
				}
			}
		}
		return node.getChild(childName);
	}
}
