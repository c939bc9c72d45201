// Stand-in for the IDE's workspace root: gives the project of a name.
package org.eclipse.core.resources;

public interface IWorkspaceRoot
{
	IProject getProject(String name);
}
