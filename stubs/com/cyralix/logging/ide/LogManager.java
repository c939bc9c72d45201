// Stand-in for the IDE's logging plug-in: writes each entry to standard error.
package com.cyralix.logging.ide;

public class LogManager
{
	private static final LogManager instance = new LogManager();

	public static LogManager getInstance()
	{
		return instance;
	}

	public void info(String source, String message)
	{
		System.err.println("[INFO] " + source + ": " + message);
	}

	public void warn(String source, String message)
	{
		System.err.println("[WARN] " + source + ": " + message);
	}

	public void error(String source, String message)
	{
		System.err.println("[ERROR] " + source + ": " + message);
	}

	public void logThrowable(String source, Throwable t)
	{
		System.err.println("[ERROR] " + source + ": " + t);
		t.printStackTrace();
	}
}
