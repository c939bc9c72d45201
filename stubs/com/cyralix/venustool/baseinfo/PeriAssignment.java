// Stand-in for the configurator's peripheral-to-code-location assignment.
package com.cyralix.venustool.baseinfo;

public class PeriAssignment
{
	private final String columnId;

	public PeriAssignment(String columnId)
	{
		this.columnId = columnId;
	}

	public String getColumnId()
	{
		return columnId;
	}
}
