// Stand-in for the condition checker's nested relations: a relation over conditions and nested relations.
package com.cyralix.conflict;

import com.cyralix.conflict.baseinfo.NewRelationGroup;

import java.util.stream.Stream;

public class NewConflictCheck
{
	// AND: every condition and nested relation holds; OR: one does. No relation, or an empty one, holds.
	public static boolean PrivilegeCheck(NewRelationGroup group)
	{
		if (group == null || (group.getConditionsList().isEmpty() && group.getNestConditionGroupObj().isEmpty()))
		{
			return true;
		}
		Stream<Boolean> results = Stream.concat(group.getConditionsList().stream().map(ConflictCheck::check),
				group.getNestConditionGroupObj().stream().map(NewConflictCheck::PrivilegeCheck));
		switch (group.getName() == null ? "" : group.getName())
		{
			case "AND":
				return results.allMatch(Boolean::booleanValue);
			case "OR":
				return results.anyMatch(Boolean::booleanValue);
			default:
				return false;
		}
	}
}
