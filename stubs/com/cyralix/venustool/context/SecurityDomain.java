// Stand-in for the configurator's TrustZone security domains.
package com.cyralix.venustool.context;

public enum SecurityDomain
{
	NONE,
	SECURE,
	NONSECURE;

	// "Secure"/"S" -> SECURE, "NonSecure"/"Non-Secure"/"NS" -> NONSECURE, anything else -> NONE
	public static SecurityDomain normalize(String raw)
	{
		String value = raw == null ? "" : raw.replaceAll("[-_\\s]", "").toUpperCase();
		switch (value)
		{
			case "SECURE":
			case "S":
				return SECURE;
			case "NONSECURE":
			case "NS":
				return NONSECURE;
			default:
				return NONE;
		}
	}
}
