// Stand-in for the configurator's pin pad: a pin of the chip and the signal the user put on it.
package com.cyralix.venustool.baseinfo;

import com.cyralix.venustool.ConfigurationFile;

import org.dom4j.Element;

public class GD32PinPad
{
	private final String pinName;

	public GD32PinPad(String pinName)
	{
		this.pinName = pinName;
	}

	private Element configured()
	{
		return ConfigurationFile.find("Pin", "Name", pinName);
	}

	public String getPinName()
	{
		return pinName;
	}

	// 1 when the user configured the pin, else 0
	public int getPinUsedType()
	{
		return configured() != null ? 1 : 0;
	}

	// the configured signal, "" when the pin is free
	public String getPinUsedFunctionStr()
	{
		Element pin = configured();
		return pin != null ? pin.attributeValue("Signal", "") : "";
	}
}
