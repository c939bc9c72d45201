// Stand-in for the message texts of CDT's template-engine process steps.
package org.eclipse.cdt.core.templateengine.process.processes;

import java.util.Map;

public class Messages
{
	private static final Map<String, String> messages = Map.of(
		"SetMBSStringOptionValue.0", "Setting a string option of the managed build failed: ");

	/** The text of the key, or the key between "!" when there is none. */
	public static String getString(String key)
	{
		return messages.getOrDefault(key, "!" + key + "!");
	}
}
