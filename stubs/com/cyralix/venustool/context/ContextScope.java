// Stand-in for the configurator's current generation context: the default context unless a driver sets one.
package com.cyralix.venustool.context;

public class ContextScope
{
	// no instance, no security domain, NVIC instance "NVIC", owns the clock
	public static final CodegenContextInfo DEFAULT = new CodegenContextInfo()
	{
		public String getContextId() { return ""; }
		public String getCpuCore() { return ""; }
		public String getCoreRefId() { return ""; }
		public String getSecurityDomainName() { return SecurityDomain.NONE.name(); }
		public String getNvicInstanceName() { return "NVIC"; }
		public boolean isClockOwner() { return true; }
		public boolean isDefault() { return true; }
	};

	private static CodegenContextInfo current = DEFAULT;

	public static CodegenContextInfo current()
	{
		return current;
	}

	// null restores the default context
	public static void setCurrent(CodegenContextInfo context)
	{
		current = context == null ? DEFAULT : context;
	}

	public static boolean isSecure(CodegenContextInfo context)
	{
		return SecurityDomain.SECURE.name().equals(context.getSecurityDomainName());
	}
}
