// Stand-in for the IDE's sub-task monitor: progress is split into parts that are not shown anywhere.
package org.eclipse.core.runtime;

public class SubMonitor implements IProgressMonitor
{
	private SubMonitor()
	{
	}

	public static SubMonitor convert(IProgressMonitor monitor, int work)
	{
		return new SubMonitor();
	}

	public SubMonitor split(int work)
	{
		return new SubMonitor();
	}

	public void done()
	{
	}
}
