// Stand-in for CDT's tool factory: makes the C code formatter.
package org.eclipse.cdt.core;

import java.util.Map;

import org.eclipse.cdt.core.formatter.CodeFormatter;

public class ToolFactory
{
	/** The options are not used: the formatter keeps the code as written. */
	public static CodeFormatter createCodeFormatter(Map<String, ?> options)
	{
		return new CodeFormatter();
	}
}
