// Stand-in for CDT's formatter settings: the caller fills in the settings it wants.
package org.eclipse.cdt.core.formatter;

import java.util.HashMap;
import java.util.Map;

public class DefaultCodeFormatterConstants
{
	public static Map<String, String> getDefaultSettings()
	{
		return new HashMap<>();
	}
}
