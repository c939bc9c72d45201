/*
 * Keeps a per-context generation state file named .gdgen in the project root, only for projects
 * with more than one context. During a pass, record and markIncomplete store states in a static
 * map keyed by context id. flush then merges them with the file's previous entries, may delete the
 * output directories of contexts that disappeared, and rewrites the file. It always clears the
 * map, which is shared by all callers, so record/markIncomplete and the matching flush must belong
 * to the same pass.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.context.GenerateContext;
import com.cyralix.logging.ide.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 代码生成清单管理类。
 * <p>
 * 项目根目录的清单文件 {@code .gdgen} 记录各 instance-ref（上下文）的生成状态，
 * 仅在工程存在多个上下文时写入。
 * </p>
 * <p>
 * 状态取值：
 * </p>
 * <ul>
 *     <li>{@value #STATE_COMPLETE}：本次已生成成功；</li>
 *     <li>{@value #STATE_INCOMPLETE}：本次生成尝试过但未记录成功；</li>
 *     <li>{@value #STATE_SKIPPED}：本次未生成，且清单中不存在记录的上下文。</li>
 * </ul>
 * <p>
 * 未出现在本次 <code>allContexts</code> 列表中的既有条目视为"已删除的上下文"：其在
 * <code>.gdgen</code> 中的记录不再写回；若本次无 incomplete 的上下文，且其输出目录仍存在，
 * 则一并删除该目录。flush 中的 IO 错误仅记录日志。
 * </p>
 */
public final class GenManifest {

    private static final String MANIFEST_NAME = ".gdgen";
    private static final String LOG_SOURCE = "<CodegenContext>";
    private static final String STATE_COMPLETE = "complete";
    private static final String STATE_INCOMPLETE = "incomplete";
    private static final String STATE_SKIPPED = "skipped";

    /** 本次生成中各上下文的生成状态（由 {@link #record(GenerateContext)}/{@link #markIncomplete(GenerateContext)} 写入）。 */
    private static final Map<String, String> currentStates = new LinkedHashMap<String, String>();

    private GenManifest() {
    }

    /**
     * 将该上下文的本次生成标记为已成功（{@value #STATE_COMPLETE}），并留待 flush 合并入清单。
     *
     * @param context 成功生成的上下文
     */
    public static void record(GenerateContext context) {
        currentStates.put(context.getContextId(), STATE_COMPLETE);
    }

    /**
     * 将该上下文的本次生成标记为未成功({@value #STATE_INCOMPLETE})，并留待 flush 合并入清单。
     *
     * @param context 生成未成功的上下文
     */
    public static void markIncomplete(GenerateContext context) {
        currentStates.put(context.getContextId(), STATE_INCOMPLETE);
    }

    /**
     * 收尾：将本次状态与清单中已有记录合并写回 {@code .gdgen}；若无 incomplete 的上下文则清理
     * 被删除上下文残留的输出目录，最后清空本次状态累积表。IO 错误仅记录日志。
     *
     * @param outputPath 项目根目录
     * @param allContexts 本工程全部上下文列表
     * @param generatedContexts 本次生成的上下文列表
     */
    public static void flush(String outputPath, List<GenerateContext> allContexts, List<GenerateContext> generatedContexts) {
        try {
            // With zero or one context no manifest is read or written, but the pending states are
            // still discarded.
            if (allContexts.size() <= 1) {
                currentStates.clear();
                return;
            }
            Map<String, String> existing = read(outputPath);
            Map<String, String> merged = new LinkedHashMap<String, String>();

            Set<String> generateSet = new LinkedHashSet<String>();
            for (GenerateContext ctx : generatedContexts) {
                generateSet.add(ctx.getContextId());
            }

            boolean crash = false;
            for (GenerateContext ctx : allContexts) {
                String ctxId = ctx.getContextId();
                if (generateSet.contains(ctxId)) {
                    String state = currentStates.get(ctxId);
                    // A generated context with no recorded state counts as incomplete, so a pass
                    // that never reached record is not reported as complete.
                    merged.put(ctxId, state == null ? STATE_INCOMPLETE : state);
                    // crash becomes true as soon as any generated context ends incomplete.
                    crash |= STATE_INCOMPLETE.equals(merged.get(ctxId));
                } else {
                    if (existing.containsKey(ctxId)) {
                        // Contexts not generated this time keep their previous state, or get
                        // skipped when they have none.
                        merged.put(ctxId, existing.get(ctxId));
                    } else {
                        merged.put(ctxId, STATE_SKIPPED);
                    }
                }
            }
            // Example: existing {A, B, D}, allContexts {A, B, C}, and every generated context
            // complete. D is not in merged, so outputPath/D is deleted and D is dropped from the
            // rewritten file. Any incomplete context skips the deletion, though D is still
            // dropped.
            if (!crash) {
                cleanRemovedContexts(outputPath, existing.keySet(), merged.keySet());
            }
            write(outputPath, merged);
        } catch (IOException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        } finally {
            // Runs on every exit path, including the early return and IO failures.
            currentStates.clear();
        }
    }

    /**
     * 清单中存在但已不在当前上下文列表中的上下文，删除其输出目录。
     */
    private static void cleanRemovedContexts(String outputPath, Set<String> existing, Set<String> allNow) {
        for (String ctxId : existing) {
            // The empty id is skipped because it would resolve to outputPath itself. Directories
            // are found by context id, not by dirName.
            if (!allNow.contains(ctxId) && !ctxId.isEmpty()) {
                File oldDir = new File(outputPath + File.separator + ctxId);
                if (oldDir.isDirectory()) {
                    LogManager.getInstance().info(LOG_SOURCE,
                            "The context " + ctxId + " no longer exists, its output directory "
                                    + "is removed.");
                    deleteRecursively(oldDir);
                }
            }
        }
    }

    /**
     * 递归删除实例输出目录。
     */
    private static void deleteRecursively(File target) {
        // listFiles returns null for a plain file or an unreadable entry, so files fall straight
        // through to delete. Children go first because a directory must be empty to be deleted.
        File[] children = target.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A failed deletion is only logged; the walk continues with the remaining entries.
        if (!target.delete()) {
            LogManager.getInstance().warn(LOG_SOURCE, "Failed to delete " + target.getAbsolutePath());
        }
    }

    /**
     * 读 .gdgen 清单；不存在时返回空 Map，不含有效 '=' 的行跳过。
     */
    private static Map<String, String> read(String outputPath) throws IOException {
        Map<String, String> states = new LinkedHashMap<String, String>();
        File manifest = new File(outputPath + File.separator + MANIFEST_NAME);
        if (!manifest.isFile()) {
            return states;
        }
        FileInputStream input = new FileInputStream(manifest);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int separator = line.indexOf('=');
                // Skips lines without '=' and lines starting with it, so an empty key is never
                // read; later lines with the same key replace earlier ones.
                if (separator <= 0) {
                    continue;
                }
                states.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
            }
        } finally {
            reader.close();
        }
        return states;
    }

    /**
     * 将 ctxId=state 写入 .gdgen 到工程目录下，行分隔符统一为 {@link System#lineSeparator()}。
     */
    private static void write(String outputPath, Map<String, String> states) throws IOException {
        File manifest = new File(outputPath + File.separator + MANIFEST_NAME);
        // The file is rewritten from scratch in merged order, one key=value per line.
        FileOutputStream output = new FileOutputStream(manifest);
        OutputStreamWriter writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
        try {
            for (Map.Entry<String, String> entry : states.entrySet()) {
                writer.write(entry.getKey() + "=" + entry.getValue() + System.lineSeparator());
            }
        } finally {
            writer.close();
        }
    }
}
