// Stand-in for the IDE's anchor registry: the user-zone anchor ids a generated file must carry.
package com.cyralix.venustool.code;

import java.util.List;
import java.util.regex.Pattern;

public class AnchorRegistry
{
	private final List<String> anchorIds;

	public AnchorRegistry(List<String> anchorIds)
	{
		this.anchorIds = anchorIds;
	}

	public List<String> allAnchorIds()
	{
		return anchorIds;
	}

	/** True when every id has its P_GENERATED_BEGIN(id) ... P_GENERATED_END(id) comment pair, for any word prefix P. */
	public boolean allAnchorsPresentIn(String text)
	{
		for (String id : anchorIds) {
			String quoted = Pattern.quote(id);
			Pattern pair = Pattern.compile("/\\*\\s*(\\w+)_GENERATED_BEGIN\\(" + quoted + "\\)\\s*\\*/"
					+ ".*?/\\*\\s*\\1_GENERATED_END\\(" + quoted + "\\)\\s*\\*/", Pattern.DOTALL);
			if (!pair.matcher(text).find()) {
				return false;
			}
		}
		return true;
	}
}
