// Stand-in for the IDE's user-zone file guard: writes generated text and keeps the user code of the existing file.
package com.cyralix.venustool.code;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.cyralix.venustool.code.UserZoneWriteResult.Status;

/**
 * User code sits between the comment lines "user code [tag] begin" and "user code [tag] end" (matched
 * without their indentation); anchors are the comments "P_GENERATED_BEGIN(id)" ... "P_GENERATED_END(id)".
 * The user code of the existing file goes into the block of the same tag in the fresh text. If some of it
 * has no place there (its tag or, in an anchored file, its anchor is gone), nothing is written to the target:
 * the file is copied to "name.bak" and the fresh text goes to "name.pending". A file that holds none of the
 * registry's anchors is copied to "name.bak" and then rewritten in the anchor format.
 */
public class UserZoneFileGuard
{
	private static final Pattern ANCHOR_BEGIN = Pattern.compile("/\\*\\s*\\w+_GENERATED_BEGIN\\((.*)\\)\\s*\\*/");
	private static final Pattern ANCHOR_END = Pattern.compile("/\\*\\s*\\w+_GENERATED_END\\((.*)\\)\\s*\\*/");
	private static final Pattern USER_BEGIN = Pattern.compile("/\\* user code \\[(.*)\\] begin \\*/");
	private static final Pattern USER_END = Pattern.compile("/\\* user code \\[(.*)\\] end \\*/");

	private final AnchorRegistry registry;

	public UserZoneFileGuard(AnchorRegistry registry)
	{
		this.registry = registry;
	}

	public UserZoneWriteResult write(Path target, String fresh)
	{
		Path backup = target.resolveSibling(target.getFileName() + ".bak");
		Path pending = target.resolveSibling(target.getFileName() + ".pending");
		Path backupMade = null;
		Path pendingMade = null;
		Set<String> dropped = new LinkedHashSet<>();
		try {
			if (!Files.exists(target)) {
				Files.writeString(target, fresh, StandardCharsets.UTF_8);
				return new UserZoneWriteResult(Status.WRITTEN, "new file written", null, null, new ArrayList<>());
			}
			String old = Files.readString(target, StandardCharsets.UTF_8);
			Set<String> oldAnchors = new HashSet<>();
			List<UserBlock> oldBlocks = scan(old, oldAnchors);
			Set<String> freshAnchors = new HashSet<>();
			scan(fresh, freshAnchors);
			boolean legacy = Collections.disjoint(oldAnchors, registry.allAnchorIds());

			// Non-empty user code to carry over, by tag in file order.
			Map<String, Deque<List<String>>> kept = new HashMap<>();
			Set<String> lost = new LinkedHashSet<>();
			for (UserBlock block : oldBlocks) {
				if (block.isBlank()) {
					continue;
				}
				if (!legacy && block.anchor != null && !freshAnchors.contains(block.anchor)) {
					dropped.add(block.tag);
					lost.add(block.tag);
				} else {
					kept.computeIfAbsent(block.tag, t -> new ArrayDeque<>()).add(block.lines);
				}
			}
			String merged = merge(fresh, kept);
			for (Map.Entry<String, Deque<List<String>>> entry : kept.entrySet()) {
				if (!entry.getValue().isEmpty()) {
					lost.add(entry.getKey());
				}
			}

			if (!lost.isEmpty()) {
				Files.copy(target, backup, StandardCopyOption.REPLACE_EXISTING);
				backupMade = backup;
				Files.writeString(pending, fresh, StandardCharsets.UTF_8);
				pendingMade = pending;
				return new UserZoneWriteResult(Status.REJECTED, "the fresh text has no place for the user code " + lost,
						backupMade, pendingMade, new ArrayList<>(dropped));
			}
			if (legacy) {
				Files.copy(target, backup, StandardCopyOption.REPLACE_EXISTING);
				backupMade = backup;
				Files.writeString(target, merged, StandardCharsets.UTF_8);
				return new UserZoneWriteResult(Status.MIGRATED, "migrated to the anchor format", backupMade, null,
						new ArrayList<>(dropped));
			}
			if (merged.equals(old)) {
				return new UserZoneWriteResult(Status.UNCHANGED, "file unchanged", null, null, new ArrayList<>());
			}
			Files.writeString(target, merged, StandardCharsets.UTF_8);
			return new UserZoneWriteResult(Status.WRITTEN, "file written", null, null, new ArrayList<>());
		} catch (IOException e) {
			return new UserZoneWriteResult(Status.REJECTED, "cannot write: " + e, backupMade, pendingMade,
					new ArrayList<>(dropped));
		}
	}

	/** Collects the user blocks of the text, each with the anchor it sits in, and the anchor ids found. */
	private static List<UserBlock> scan(String text, Set<String> anchors)
	{
		List<UserBlock> blocks = new ArrayList<>();
		String anchor = null;
		UserBlock open = null;
		for (String line : text.split("\r?\n")) {
			String marker = line.trim();
			Matcher m;
			if ((m = ANCHOR_BEGIN.matcher(marker)).matches()) {
				anchor = m.group(1);
				anchors.add(anchor);
			} else if (ANCHOR_END.matcher(marker).matches()) {
				anchor = null;
			} else if ((m = USER_BEGIN.matcher(marker)).matches()) {
				open = new UserBlock(m.group(1), anchor);
			} else if (open != null && (m = USER_END.matcher(marker)).matches() && m.group(1).equals(open.tag)) {
				blocks.add(open);
				open = null;
			} else if (open != null) {
				open.lines.add(line);
			}
		}
		return blocks;
	}

	/** Puts the kept user code into the fresh blocks of the same tag; what is used is taken out of kept. */
	private static String merge(String fresh, Map<String, Deque<List<String>>> kept)
	{
		String nl = fresh.contains("\r\n") ? "\r\n" : "\n";
		String[] lines = fresh.split("(?<=\n)");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			out.append(lines[i]);
			Matcher m = USER_BEGIN.matcher(lines[i].trim());
			if (!m.matches()) {
				continue;
			}
			String tag = m.group(1);
			Deque<List<String>> code = kept.get(tag);
			if (code == null || code.isEmpty()) {
				continue;
			}
			int end = i + 1;
			while (end < lines.length && !isUserEnd(lines[end], tag)) {
				end++;
			}
			if (end == lines.length) {
				continue;
			}
			for (String line : code.poll()) {
				out.append(line).append(nl);
			}
			i = end - 1;
		}
		return out.toString();
	}

	private static boolean isUserEnd(String line, String tag)
	{
		Matcher m = USER_END.matcher(line.trim());
		return m.matches() && m.group(1).equals(tag);
	}

	private static class UserBlock
	{
		final String tag;
		final String anchor;
		final List<String> lines = new ArrayList<>();

		UserBlock(String tag, String anchor)
		{
			this.tag = tag;
			this.anchor = anchor;
		}

		boolean isBlank()
		{
			return lines.stream().allMatch(line -> line.isBlank());
		}
	}
}
