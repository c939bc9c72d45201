// Stand-in for the IDE's container: a project or a folder.
package org.eclipse.core.resources;

public interface IContainer extends IResource
{
}
