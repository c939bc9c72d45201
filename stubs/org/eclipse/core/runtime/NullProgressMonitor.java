// Stand-in for the IDE's monitor that reports nothing, for callers without a progress view.
package org.eclipse.core.runtime;

public class NullProgressMonitor implements IProgressMonitor
{
	public void done()
	{
	}
}
