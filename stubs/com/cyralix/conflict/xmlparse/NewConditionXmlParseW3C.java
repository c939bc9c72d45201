// Stand-in for the condition checker's reader of a nested relation node of a DOM document (format in README, "Conditions").
package com.cyralix.conflict.xmlparse;

import com.cyralix.conflict.baseinfo.NewRelationGroup;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NewConditionXmlParseW3C
{
	// Copies the relation node into a dom4j element and reads that; null gives null.
	public static NewRelationGroup ParseNewConditionRelationNode(Node relation)
	{
		return relation == null ? null : NewConditionXmlParse.ParseNewConditionRelationNode(copy(relation));
	}

	private static Element copy(Node node)
	{
		Element element = DocumentHelper.createElement(node.getNodeName());
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
		{
			element.addAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				element.add(copy(child));
			}
		}
		return element;
	}
}
