// Stand-in for the configurator's generation-context view: what a generator asks of the context it runs in.
package com.cyralix.venustool.context;

public interface CodegenContextInfo
{
	String getContextId();

	String getCpuCore();

	String getCoreRefId();

	String getSecurityDomainName();

	String getNvicInstanceName();

	boolean isClockOwner();

	boolean isDefault();
}
