// Stand-in for the build plug-in's activator: it traces when the system property com.cyralix.mbs.debug is true.
package com.cyralix.mbs;

public class Activator
{
	private static final Activator instance = new Activator();

	public static Activator getInstance()
	{
		return instance;
	}

	public boolean isDebugging()
	{
		return Boolean.getBoolean("com.cyralix.mbs.debug");
	}
}
