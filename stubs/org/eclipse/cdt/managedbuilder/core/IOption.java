// Stand-in for CDT's build option: an option element of the .cproject file.
package org.eclipse.cdt.managedbuilder.core;

public interface IOption
{
	/** A Boolean, a String, or a new ArrayList of the String values of a list option. */
	Object getValue();

	String[] getIncludePaths() throws BuildException;
}
