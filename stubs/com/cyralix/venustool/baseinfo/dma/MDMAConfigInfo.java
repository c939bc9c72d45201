// Stand-in for the configurator's MDMA request: a DMA request whose request control is "MDMA Request", from an MDMARequest element.
package com.cyralix.venustool.baseinfo.dma;

import org.dom4j.Element;

public class MDMAConfigInfo extends DMAConfigInfo
{
	public MDMAConfigInfo(Element request)
	{
		super(request, "MDMA Request");
	}
}
