// Stand-in for the configurator's pin code location: the core and security domain a pin's code goes to.
package com.cyralix.venustool.gpio;

import org.dom4j.Element;

public class PinCodeLocation
{
	private final Element pin;

	public PinCodeLocation(Element pin)
	{
		this.pin = pin;
	}

	// null when the pin names no core
	public String getCore()
	{
		return pin.attributeValue("Core");
	}

	public String getSecurity()
	{
		return pin.attributeValue("Security", "");
	}
}
