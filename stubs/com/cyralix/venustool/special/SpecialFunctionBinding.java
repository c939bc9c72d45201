// Stand-in for the configurator's special-function binding: a special function the user put on a pin.
package com.cyralix.venustool.special;

import com.cyralix.venustool.baseinfo.GD32PinPad;

public class SpecialFunctionBinding
{
	private final SpecialFunctionDefinition definition;
	private final GD32PinPad pin;

	public SpecialFunctionBinding(SpecialFunctionDefinition definition, String pinName)
	{
		this.definition = definition;
		this.pin = new GD32PinPad(pinName);
	}

	public SpecialFunctionDefinition getDefinition()
	{
		return definition;
	}

	public GD32PinPad getPin()
	{
		return pin;
	}
}
