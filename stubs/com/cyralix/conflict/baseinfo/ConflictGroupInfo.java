// Stand-in for the condition checker's relation group: a relation name and its lists of conditions.
package com.cyralix.conflict.baseinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConflictGroupInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String type;
	private List<List<ConditionInfo>> conditionsList = new ArrayList<>();

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public List<List<ConditionInfo>> getConditionsList()
	{
		return conditionsList;
	}

	public void setConditionsList(List<List<ConditionInfo>> conditionsList)
	{
		this.conditionsList = conditionsList;
	}
}
