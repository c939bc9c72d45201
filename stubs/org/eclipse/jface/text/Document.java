// Stand-in for the IDE's text document: holds a text.
package org.eclipse.jface.text;

public class Document implements IDocument
{
	private final String text;

	public Document(String text)
	{
		this.text = text;
	}

	public String get()
	{
		return text;
	}
}
