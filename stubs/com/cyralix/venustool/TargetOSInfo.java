// Stand-in for the configurator's host-OS query.
package com.cyralix.venustool;

public class TargetOSInfo
{
	private static final String OS = System.getProperty("os.name").toLowerCase();

	public static boolean isWindows()
	{
		return OS.contains("win");
	}

	public static boolean isLinux()
	{
		return OS.contains("linux");
	}
}
