// Stand-in for the configurator's per-peripheral parameter object: the applied parameter tree.
package com.cyralix.venustool.baseinfo.generalperi;

import com.cyralix.venustool.baseinfo.jtreenode.AbstractJTreeNode;

public class GeneralPeriParaObject
{
	public AbstractJTreeNode PeriParaTreeApply;

	public GeneralPeriParaObject(AbstractJTreeNode periParaTreeApply)
	{
		PeriParaTreeApply = periParaTreeApply;
	}
}
