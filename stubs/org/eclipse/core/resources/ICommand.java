// Stand-in for the IDE's build command of a project's build spec.
package org.eclipse.core.resources;

public interface ICommand
{
	String getBuilderName();
}
