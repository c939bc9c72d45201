// Stand-in for the condition checker's reader of a nested relation element (format in README, "Conditions").
package com.cyralix.conflict.xmlparse;

import com.cyralix.conflict.baseinfo.ConditionInfo;
import com.cyralix.conflict.baseinfo.NewRelationGroup;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class NewConditionXmlParse
{
	// <Relation Name="AND|OR"> with <Condition .../> and nested <Relation> children; null gives null.
	public static NewRelationGroup ParseNewConditionRelationNode(Element relation)
	{
		if (relation == null)
		{
			return null;
		}
		NewRelationGroup group = new NewRelationGroup();
		group.setName(relation.attributeValue("Name"));
		for (Element child : relation.elements())
		{
			if (child.getName().equals("Condition"))
			{
				ConditionInfo condition = new ConditionInfo();
				condition.setType("Item");
				for (Attribute attribute : child.attributes())
				{
					condition.setAttrValue(attribute.getName(), attribute.getValue());
				}
				group.getConditionsList().add(condition);
			}
			else if (child.getName().equals("Relation"))
			{
				group.getNestConditionGroupObj().add(ParseNewConditionRelationNode(child));
			}
		}
		return group;
	}
}
