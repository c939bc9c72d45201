// Stand-in for the IDE's text document.
package org.eclipse.jface.text;

public interface IDocument
{
	String get();
}
