// Stand-in for CDT's source folder entry of a configuration.
package org.eclipse.cdt.core.settings.model;

public interface ICSourceEntry
{
	/** The workspace path of the source folder, "/project/folder". */
	String getName();

	/** The same path as getName(). */
	String getValue();
}
