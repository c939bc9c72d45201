// Stand-in for the IDE's path type: a path with "/" separators.
package org.eclipse.core.runtime;

public interface IPath
{
	int segmentCount();

	String toOSString();
}
