// Stand-in for the IDE's progress monitor: progress is not shown anywhere.
package org.eclipse.core.runtime;

public interface IProgressMonitor
{
	void done();
}
