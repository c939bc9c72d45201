// Stand-in for the configurator's install paths: the resource folder the generator reads (set by the start).
package com.cyralix.venustool;

public class GeneralPathUtil
{
	// ends with a separator
	public static String ResourcePath = "resources/";
}
