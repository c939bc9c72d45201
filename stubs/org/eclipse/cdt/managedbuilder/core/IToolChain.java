// Stand-in for CDT's tool chain: the toolChain element of the .cproject file with its options.
package org.eclipse.cdt.managedbuilder.core;

public interface IToolChain extends IHoldsOptions
{
}
