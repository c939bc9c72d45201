// Stand-in for the IDE's workspace settings: a copy of the workspace's auto-building flag.
package org.eclipse.core.resources;

class WorkspaceDescription implements IWorkspaceDescription
{
	private boolean autoBuilding;

	WorkspaceDescription(boolean autoBuilding)
	{
		this.autoBuilding = autoBuilding;
	}

	public boolean isAutoBuilding()
	{
		return autoBuilding;
	}

	public void setAutoBuilding(boolean value)
	{
		autoBuilding = value;
	}
}
