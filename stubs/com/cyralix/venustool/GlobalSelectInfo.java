// Stand-in for the configurator's selection holder: the chip selected in the loaded configuration.
package com.cyralix.venustool;

import com.cyralix.venustool.baseinfo.MCUSeletorInfo;

public class GlobalSelectInfo
{
	private static final GlobalSelectInfo instance = new GlobalSelectInfo();
	private final MCUSeletorInfo mcuSeletorInfo = new MCUSeletorInfo();

	public static GlobalSelectInfo getInstance()
	{
		return instance;
	}

	public MCUSeletorInfo getMcuSeletorInfo()
	{
		return mcuSeletorInfo;
	}
}
