// Stand-in for the IDE's workspace settings: only the auto-building flag.
package org.eclipse.core.resources;

public interface IWorkspaceDescription
{
	boolean isAutoBuilding();

	void setAutoBuilding(boolean value);
}
