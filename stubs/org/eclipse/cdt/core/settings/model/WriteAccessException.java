// Stand-in for CDT's failure to change a read-only description.
package org.eclipse.cdt.core.settings.model;

public class WriteAccessException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
}
