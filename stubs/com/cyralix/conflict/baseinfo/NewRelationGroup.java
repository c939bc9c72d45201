// Stand-in for the condition checker's nested relation: a relation name, its conditions and its nested relations.
package com.cyralix.conflict.baseinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewRelationGroup implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private final List<ConditionInfo> conditionsList = new ArrayList<>();
	private final List<NewRelationGroup> nestConditionGroupObj = new ArrayList<>();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<ConditionInfo> getConditionsList()
	{
		return conditionsList;
	}

	public List<NewRelationGroup> getNestConditionGroupObj()
	{
		return nestConditionGroupObj;
	}
}
