// Stand-in for CDT's holder of build options: a tool chain or a tool of the .cproject file.
package org.eclipse.cdt.managedbuilder.core;

public interface IHoldsOptions
{
	/** The option whose id or superclass id is the given id, or null. */
	IOption getOptionBySuperClassId(String id);

	/** The option whose id or superclass id is the given id, or null. */
	IOption getOptionById(String id);
}
