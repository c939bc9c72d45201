// Stand-in for the configurator's DMA view: the chip's DMA code defines and request config parts.
package com.cyralix.periconfigview.utils;

import com.cyralix.periconfigview.baseinfo.PeriConfigAllInfo;

public class DMAConfigUtil
{
	public static PeriConfigAllInfo dmaAllInfo = new PeriConfigAllInfo("DMA");
}
