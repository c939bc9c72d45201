// Stand-in for the IDE's workspace plug-in: the workspace is a folder set by the start.
package org.eclipse.core.resources;

import java.io.File;

public final class ResourcesPlugin
{
	private static final Workspace workspace = new Workspace();

	private ResourcesPlugin()
	{
	}

	/** Sets the workspace folder; each project is a sub-folder of that name. */
	public static void setWorkspaceLocation(String folder)
	{
		workspace.setFolder(new File(folder).getAbsoluteFile());
	}

	public static IWorkspace getWorkspace()
	{
		return workspace;
	}
}
