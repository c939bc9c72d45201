// Stand-in for CDT's C code formatter: it returns no edit, so the code is kept as written.
package org.eclipse.cdt.core.formatter;

import org.eclipse.text.edits.TextEdit;

public class CodeFormatter
{
	public static final int K_TRANSLATION_UNIT = 0x08;

	public TextEdit format(int kind, String source, int offset, int length, int indentationLevel, String lineSeparator)
	{
		return null;
	}
}
