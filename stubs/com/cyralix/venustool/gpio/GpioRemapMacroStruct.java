// Stand-in for the configurator's pin remap entry: the remap macro of a pin.
package com.cyralix.venustool.gpio;

public class GpioRemapMacroStruct
{
	private final String macroName;

	public GpioRemapMacroStruct(String macroName)
	{
		this.macroName = macroName;
	}

	public String getMacroName()
	{
		return macroName;
	}
}
