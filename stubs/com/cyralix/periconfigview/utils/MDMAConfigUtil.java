// Stand-in for the configurator's MDMA view: the chip's MDMA code defines.
package com.cyralix.periconfigview.utils;

import com.cyralix.periconfigview.baseinfo.PeriConfigAllInfo;

public class MDMAConfigUtil
{
	public static PeriConfigAllInfo mdmaAllInfo = new PeriConfigAllInfo("MDMA");
}
