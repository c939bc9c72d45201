// Stand-in for the configurator's special-function service: the chip's special-function definitions and the user's bindings of them to pins.
package com.cyralix.venustool.special;

import com.cyralix.venustool.ConfigurationFile;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class SpecialFunctionService
{
	// true when the chip defines a special function for the peripheral
	public boolean supportsPeripheral(String peri)
	{
		for (Element definition : ConfigurationFile.chip().elements("SpecialFunction"))
		{
			if (peri.equals(definition.attributeValue("Peripheral")))
			{
				return true;
			}
		}
		return false;
	}

	// the enabled bindings (Enabled not "false") whose function belongs to the peripheral, in file order
	public List<SpecialFunctionBinding> listEnabledBindings(String peri)
	{
		List<SpecialFunctionBinding> bindings = new ArrayList<>();
		for (Element binding : ConfigurationFile.elements("SpecialFunctionBinding"))
		{
			Element definition = ConfigurationFile.chip().elements("SpecialFunction").stream()
					.filter(candidate -> candidate.attributeValue("Id", "").equals(binding.attributeValue("Function"))).findFirst().orElse(null);
			if (definition != null && !"false".equals(binding.attributeValue("Enabled")) && peri.equals(definition.attributeValue("Peripheral")))
			{
				bindings.add(new SpecialFunctionBinding(new SpecialFunctionDefinition(definition), binding.attributeValue("Pin", "")));
			}
		}
		return bindings;
	}

	// true exactly for the pins of the peripheral's enabled bindings: their code comes from the binding, not from the pin table
	public boolean isGeneratedRow(String peri, String pin)
	{
		for (SpecialFunctionBinding binding : listEnabledBindings(peri))
		{
			if (binding.getPin().getPinName().equals(pin))
			{
				return true;
			}
		}
		return false;
	}
}
