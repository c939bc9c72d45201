// Stand-in for CDT's failure of a template-engine process step.
package org.eclipse.cdt.core.templateengine.process;

import org.eclipse.core.runtime.CoreException;

public class ProcessFailureException extends CoreException
{
	private static final long serialVersionUID = 1L;

	public ProcessFailureException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
