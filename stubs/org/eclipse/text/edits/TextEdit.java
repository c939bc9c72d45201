// Stand-in for the IDE's text edit; the formatter stand-in makes none.
package org.eclipse.text.edits;

import org.eclipse.jface.text.IDocument;

public abstract class TextEdit
{
	public abstract void apply(IDocument document);
}
