// Stand-in for CDT's build tool: a tool element of the .cproject file with its options.
package org.eclipse.cdt.managedbuilder.core;

public interface ITool extends IHoldsOptions
{
}
