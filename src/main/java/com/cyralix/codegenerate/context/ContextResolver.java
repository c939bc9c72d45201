/*
 * Turns the visible code locations into generation contexts, one per location, each with its own
 * output directory, project name, core reference, security domain and NVIC instance. resolveAll
 * builds and caches the full list. resolveForGeneration then drops contexts whose Secure or
 * Non-Secure project is disabled, marks exactly one clock owner, and caches that result too.
 * Core-ref and NVIC claims are checked against sets local to one resolution pass, so the first
 * column in visible order keeps a contested value. Both caches live per instance and are never
 * cleared, so only a new resolver picks up changed settings.
 */
package com.cyralix.codegenerate.context;

import com.cyralix.logging.ide.LogManager;
import com.cyralix.periconfigview.utils.ProjectManagerSettingUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.baseinfo.ColumnSpec;
import com.cyralix.venustool.baseinfo.MCUSeletorInfo;
import com.cyralix.venustool.baseinfo.nvic.NVICVariables;
import com.cyralix.venustool.clockconfiginfo.RCUContextCapability;
import com.cyralix.venustool.clockconfiginfo.RCUContextQueryImpl;
import com.cyralix.venustool.context.SecurityDomain;
import com.cyralix.venustool.gpio.PinCodeLocationProvider;
import com.cyralix.venustool.mcuxmlinfo.CoreInfo;
import com.cyralix.venustool.mcuxmlinfo.McuFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 代码生成上下文解析器：把可视代码位置（{@link PinCodeLocationProvider#getVisibleCodeLocations()}）
 * 结合生效核清单与 NVIC 实例解析为上下文列表（每上下文一个目录）；
 * 未启用安全特性与多核、或可视位置不足两个时退化为单个默认上下文。
 */
public final class ContextResolver {
    private static final String LOG_SOURCE = "<CodegenContext>";
    /**
     * Keys into a column's coords map: the CPU core name, the core Id reference and the security
     * domain value.
     */
    private static final String COORD_CORE = "core";
    private static final String COORD_CORE_REF = "core-ref";
    private static final String COORD_TRUSTZONE = "trustzone";

    private final String projectRoot;
    private final String projectName;
    /**
     * Null until resolveAll first runs.
     */
    private List<GenerateContext> allContexts;
    /**
     * Null until resolveForGeneration first runs. Derived from allContexts.
     */
    private List<GenerateContext> contextsToGenerate;

    public ContextResolver(String projectRoot, String projectName) {
        this.projectRoot = projectRoot;
        this.projectName = projectName;
    }

    /**
     * 未经项目结构过滤的完整上下文集，首次调用时解析并缓存。
     */
    public List<GenerateContext> resolveAll() {
        if (allContexts == null) {
            allContexts = doResolveAll();
        }
        return allContexts;
    }

    /**
     * 实际生成范围：完整上下文集经项目结构的 Secure/Non-Secure 设置过滤
     * （默认上下文恒保留）后，标记唯一的时钟初始化归属上下文。
     */
    public List<GenerateContext> resolveForGeneration() {
        if (contextsToGenerate == null) {
            // Filtering runs before the election, so the clock owner is always one of the contexts
            // actually generated. If every context is filtered out, the list is empty and has no
            // owner.
            contextsToGenerate = electClockOwner(filterByProjectStructure(resolveAll()));
        }
        return contextsToGenerate;
    }

    /**
     * 在完整上下文集中、但未进入实际生成范围的上下文。
     */
    public List<GenerateContext> skippedContexts() {
        // Contexts are matched by Id rather than identity, because the generation list holds the
        // values returned by withClockOwner.
        List<GenerateContext> skipped = new ArrayList<>();
        List<GenerateContext> generating = resolveForGeneration();
        for (GenerateContext ctx : resolveAll()) {
            boolean isGenerating = false;
            for (GenerateContext target : generating) {
                if (target.getContextId().equals(ctx.getContextId())) {
                    isGenerating = true;
                    break;
                }
            }
            if (!isGenerating) {
                skipped.add(ctx);
            }
        }
        return skipped;
    }

    public boolean isMultiContext() {
        // True only when doResolveAll kept at least two per-location contexts, because every
        // fallback path returns the single default context.
        return resolveAll().size() > 1;
    }

    private List<GenerateContext> doResolveAll() {
        List<GenerateContext> single = new ArrayList<>();
        // The fallback list is built first so that every early return below can share it.
        single.add(GenerateContext.defaultOf(projectRoot, projectName));
        RCUContextCapability capability = RCUContextCapability.getInstance();
        if (!capability.isSecurityFeatureActive() && !capability.isMultiCoreActive()) {
            return single;
        }
        List<String> visibleLocations = PinCodeLocationProvider.getVisibleCodeLocations();
        if (visibleLocations == null || visibleLocations.size() <= 1) {
            return single;
        }

        // 以核 Id 为键的生效核表，用于校验各列的 core-ref
        LinkedHashMap<String, CoreInfo> activeCoreMap = resolveActiveCoreMap();
        // Per-pass sets that let only the first column claim a core-ref or an NVIC instance. They
        // follow the order of visibleLocations.
        Set<String> usedNvic = new LinkedHashSet<>();
        Set<String> usedCoreRef = new LinkedHashSet<>();
        List<GenerateContext> contexts = new ArrayList<>();
        for (String strLocationId : visibleLocations) {
            ColumnSpec column = PinCodeLocationProvider.findAssignmentColumn(strLocationId);
            // A dropped location can bring the count down to one, which triggers the default
            // fallback below.
            if (column == null) {
                LogManager.getInstance().error(LOG_SOURCE, "The visible code location " + strLocationId
                        + " has no matching assignment column in the dictionary, the context is skipped.");
                continue;
            }
            Map<String, String> coords = column.getCoords();
            // An invalid core-ref comes back as an empty string, not null, so the isEmpty test
            // below needs no null check.
            String strCoreRefId = validateCoreRef(strLocationId, coords.get(COORD_CORE_REF), activeCoreMap, usedCoreRef);
            String strNvicInstance = validateNvic(strLocationId, usedNvic);
            CoreInfo coreInfo = strCoreRefId.isEmpty() ? null : activeCoreMap.get(strCoreRefId);
            // filterByProjectStructure later uses this AP key to look up whether the Secure or
            // Non-Secure project is enabled. It is empty when no core was resolved.
            String strApKey = coreInfo == null ? "" : nullToEmpty(coreInfo.getAPIndex());
            // For example, with projectName "demo" and location "L1", the directory is projectRoot
            // joined with "L1", and the project name is "demo_L1".
            GenerateContext ctx = new GenerateContext(
                    strLocationId,
                    strLocationId,
                    coords.get(COORD_CORE),
                    strCoreRefId,
                    strApKey,
                    SecurityDomain.normalize(coords.get(COORD_TRUSTZONE)),
                    strNvicInstance,
                    joinPath(projectRoot, strLocationId),
                    projectName + "_" + strLocationId,
                    false);
            contexts.add(ctx);
        }
        // 有效上下文不足两个时退化为单个默认上下文
        if (contexts.size() <= 1) {
            return single;
        }
        return contexts;
    }

    /** 校验列的 core-ref：未声明时以列 Id 作为核 Id；须为生效核，且只有首个声明它的列保留。无效时返回空串。 */
    private String validateCoreRef(String strLocationId, String strCoreRef, LinkedHashMap<String, CoreInfo> activeCoreMap, Set<String> usedCoreRef) {
        // For example, column "L1" with no core-ref resolves to "L1" only if an active core has Id
        // "L1". A core-ref of " C2 " becomes "C2" and is kept only if C2 is active and not yet
        // claimed.
        String strKey = strCoreRef == null ? "" : strCoreRef.trim();
        if (strKey.isEmpty()) {
            if (!activeCoreMap.containsKey(strLocationId)) {
                LogManager.getInstance().warn(LOG_SOURCE, "The dictionary column " + strLocationId
                        + " declares no core-ref and its Id matches no CORE declaration, so the DMA ownership filter and the ld/startup lookup are bypassed for this context.");
                return "";
            }
            strKey = strLocationId;
        }
        if (!activeCoreMap.containsKey(strKey)) {
            LogManager.getInstance().error(LOG_SOURCE, "The dictionary column " + strLocationId
                    + " declares core-ref " + strKey + ", which matches no active CORE declaration, so it is ignored.");
            return "";
        }
        // A later column naming the same core gets an empty core-ref. Its context therefore
        // accepts every DMA request in dmaBelongsTo.
        if (!usedCoreRef.add(strKey)) {
            LogManager.getInstance().error(LOG_SOURCE, "The core-ref " + strKey
                    + " is declared by more than one dictionary column, which makes the DMA ownership undecidable. Only the first column keeps it.");
            return "";
        }
        return strKey;
    }

    /** 取列对应的 NVIC 实例名；无实例或实例已被前面的列占用时返回 null。 */
    private String validateNvic(String strLocationId, Set<String> usedNvic) {
        String strInstance = NVICVariables.nvicInstanceOf(strLocationId);
        if (strInstance == null) {
            return null;
        }
        if (!usedNvic.add(strInstance)) {
            LogManager.getInstance().error(LOG_SOURCE, "The NVIC instance " + strInstance
                    + " is declared by more than one dictionary column. Only the first one keeps it, the column "
                    + strLocationId + " generates no interrupt files.");
            return null;
        }
        return strInstance;
    }

    /** 按项目结构中 Secure/Non-Secure 工程的启用状态过滤上下文，默认上下文恒保留。 */
    private List<GenerateContext> filterByProjectStructure(List<GenerateContext> contexts) {
        List<GenerateContext> result = new ArrayList<>();
        for (GenerateContext ctx : contexts) {
            // The default context has no Secure or Non-Secure role to check, so it is always
            // generated.
            if (ctx.isDefault()) {
                result.add(ctx);
                continue;
            }
            // A context that is neither secure nor non-secure passes both checks and is kept.
            if (ctx.isSecure() && !ProjectManagerSettingUtil.isSecureProjectEnabled(ctx.getApKey())) {
                continue;
            }
            if (ctx.isNonSecure() && !ProjectManagerSettingUtil.isNonSecureProjectEnabled(ctx.getApKey())) {
                continue;
            }
            result.add(ctx);
        }
        // Warns only when there were contexts and all of them were removed.
        if (result.isEmpty() && !contexts.isEmpty()) {
            LogManager.getInstance().warn(LOG_SOURCE,
                    "Every context is unchecked in the Project Structure group, so no code is generated this round.");
        }
        return result;
    }

    /** 选出时钟初始化归属的上下文：多核时取 coreRefId 与时钟初始化核一致者，否则取第一个上下文。 */
    private List<GenerateContext> electClockOwner(List<GenerateContext> contexts) {
        if (contexts.isEmpty()) {
            return contexts;
        }
        // A lone context owns the clock without consulting the clock tree, and no info message is
        // logged.
        if (contexts.size() == 1) {
            return replaceOwner(contexts, 0);
        }
        if (RCUContextCapability.getInstance().isMultiCoreActive()) {
            String strInitializerCore = RCUContextQueryImpl.getInstance().getClockInitializerCore();
            // For example, initializer core " C1 " selects the context whose coreRefId is "C1".
            // Contexts with an empty coreRefId never match.
            if (strInitializerCore != null && !strInitializerCore.trim().isEmpty()) {
                for (int i = 0; i < contexts.size(); i++) {
                    if (strInitializerCore.trim().equals(contexts.get(i).getCoreRefId())) {
                        return replaceOwner(contexts, i);
                    }
                }
            }
        }
        // Reached when multi-core is inactive, when the initializer core is blank, or when no
        // coreRefId matches it.
        LogManager.getInstance().info(LOG_SOURCE, "The clock initializer core cannot be resolved from the clock tree, so the first context "
                + contexts.get(0).getContextId() + " owns the RCU initialization.");
        return replaceOwner(contexts, 0);
    }

    /**
     * Builds a new list instead of editing the input. The flag is true only at ownerIndex, so
     * exactly one context owns the clock.
     */
    private List<GenerateContext> replaceOwner(List<GenerateContext> contexts, int ownerIndex) {
        List<GenerateContext> result = new ArrayList<>();
        for (int i = 0; i < contexts.size(); i++) {
            result.add(contexts.get(i).withClockOwner(i == ownerIndex));
        }
        return result;
    }

    private LinkedHashMap<String, CoreInfo> resolveActiveCoreMap() {
        MCUSeletorInfo info = GlobalSelectInfo.getInstance().getMcuSeletorInfo();
        // The effective core map is narrowed for the selected MCU, then re-keyed by trimmed core
        // Id so that column core-refs can be looked up directly.
        LinkedHashMap<String, CoreInfo> raw = RCUContextCapability.getInstance().getEffectiveCoreMap();
        LinkedHashMap<String, CoreInfo> active = McuFactory.resolveActiveCoreInfoMap(info, raw);
        LinkedHashMap<String, CoreInfo> byCoreId = new LinkedHashMap<>();
        for (CoreInfo coreInfo : active.values()) {
            String strCoreId = coreInfo.getCoreID();
            // Cores without an Id are dropped. When two cores share an Id, the later one replaces
            // the earlier.
            if (strCoreId != null && !strCoreId.trim().isEmpty()) {
                byCoreId.put(strCoreId.trim(), coreInfo);
            }
        }
        return byCoreId;
    }

    private static String joinPath(String strRoot, String strChild) {
        // A null root returns the bare child name.
        if (strRoot == null) {
            return strChild;
        }
        // Avoids a doubled separator when the root already ends with one.
        return strRoot.endsWith(File.separator)
                ? strRoot + strChild
                : strRoot + File.separator + strChild;
    }

    private static String nullToEmpty(String str) {
        // Trims as well as mapping null to empty, so AP keys carry no surrounding whitespace.
        return str == null ? "" : str.trim();
    }
}
