// Stand-in for the IDE's checked failure of a workspace operation.
package org.eclipse.core.runtime;

public class CoreException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CoreException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
