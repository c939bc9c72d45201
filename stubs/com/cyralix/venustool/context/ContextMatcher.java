// Stand-in for the configurator's template context filter.
package com.cyralix.venustool.context;

public class ContextMatcher
{
	// "*" matches every context; otherwise a comma list of context ids or security domain names.
	public static boolean matches(String contextExpr, CodegenContextInfo context)
	{
		if (contextExpr == null || contextExpr.trim().isEmpty() || contextExpr.trim().equals("*"))
		{
			return true;
		}
		for (String item : contextExpr.split(","))
		{
			String token = item.trim();
			SecurityDomain domain = SecurityDomain.normalize(token);
			if (token.equals(context.getContextId()) || domain != SecurityDomain.NONE && domain.name().equals(context.getSecurityDomainName()))
			{
				return true;
			}
		}
		return false;
	}
}
