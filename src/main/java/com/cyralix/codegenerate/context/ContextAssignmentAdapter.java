/*
 * Decides whether a peripheral, pin, DMA request or middleware node belongs to a given
 * code-generation context, so generators can skip items outside the context being generated.
 * Location lookups read a Snapshot taken for the round, or query the global assignments directly
 * when no snapshot is set. The *Current helpers combine ContextScope.current() with the static
 * currentSnapshot, so setCurrentSnapshot must be called before filtering starts. Every check
 * accepts everything for a null or default context.
 */
package com.cyralix.codegenerate.context;

import com.cyralix.logging.ide.LogManager;
import com.cyralix.periconfigview.utils.GPIOConfigUtil;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.baseinfo.PeriAssignment;
import com.cyralix.venustool.context.CodegenContextInfo;
import com.cyralix.venustool.context.ContextScope;
import com.cyralix.venustool.context.SecurityDomain;
import com.cyralix.venustool.gpio.PinCodeLocation;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 代码生成上下文的归属判定适配器。
 * 外设归属比对上下文 Id 与外设代码位置的列 Id；引脚归属比对 CPU 核名与安全域；
 * DMA 归属比对 coreId 与上下文的 coreRefId。
 */
public final class ContextAssignmentAdapter {
    private static final String LOG_SOURCE = "<CodegenContext>";

    /**
     * 代码位置分配的快照：外设代码位置与引脚代码位置。
     */
    public static final class Snapshot {
        private final Map<String, PeriAssignment> codeLocations;
        /**
         * Outer key is the peripheral name and inner key is the pin name, as pinBelongsTo reads
         * them.
         */
        private final Map<String, Map<String, PinCodeLocation>> pinLocations;

        private Snapshot(Map<String, PeriAssignment> codeLocations,
                Map<String, Map<String, PinCodeLocation>> pinLocations) {
            this.codeLocations = codeLocations;
            this.pinLocations = pinLocations;
        }
        public Map<String, PeriAssignment> getCodeLocations() {
            return codeLocations;
        }
        public Map<String, Map<String, PinCodeLocation>> getPinLocations() {
            return pinLocations;
        }
    }

    private ContextAssignmentAdapter() {
    }

    /**
     * 非多上下文时返回空快照。
     */
    public static Snapshot snapshot(boolean isMultiContext) {
        // Every check returns true before reading a snapshot when the context is null or default,
        // so empty maps are enough here.
        if (!isMultiContext) {
            return new Snapshot(Collections.emptyMap(), Collections.emptyMap());
        }
        return new Snapshot(GlobalVariables.getInstance().snapshotCodeLocations(),
                GPIOConfigUtil.getAllPinCodeLocations());
    }

    /** 当前代码生成周期使用的快照；为 null 时直接查询全局分配。 */
    private static Snapshot currentSnapshot;

    /**
     * Passing null makes the *Current helpers fall back to live global lookups. The value stays in
     * place until it is replaced.
     */
    public static void setCurrentSnapshot(Snapshot snapshot) {
        currentSnapshot = snapshot;
    }

    public static Snapshot currentSnapshot() {
        return currentSnapshot;
    }

    /** 对当前作用域与当前周期快照的便捷判定，供各过滤点调用。 */
    public static boolean belongsToCurrent(String strPeriName) {
        return belongsTo(strPeriName, ContextScope.current(), currentSnapshot);
    }

    public static boolean pinBelongsToCurrent(String strPeriName, String strPinName) {
        return pinBelongsTo(strPeriName, strPinName, ContextScope.current(), currentSnapshot);
    }

    public static boolean dmaBelongsToCurrent(String strCoreId) {
        // DMA ownership depends only on core ids, so no snapshot is passed.
        return dmaBelongsTo(strCoreId, ContextScope.current());
    }

    public static boolean middleWareBelongsToCurrent(String strDepend) {
        return middleWareBelongsTo(strDepend, ContextScope.current(), currentSnapshot);
    }

    /**
     * 判定某个外围模块是否归属指定上下文的生成范围。
     * 上下文为空或为默认上下文时包容全部模块；未选择代码位置的模块不归属任一上下文。
     */
    public static boolean belongsTo(String strPeriName, CodegenContextInfo ctx, Snapshot snapshot) {
        if (ctx == null || ctx.isDefault()) {
            return true;
        }
        // A peripheral missing from the snapshot counts as unassigned. The global lookup is not
        // tried as a fallback.
        PeriAssignment location = snapshot == null ? GlobalVariables.getInstance().getCodeLocation(strPeriName)
                : snapshot.getCodeLocations().get(strPeriName);
        if (location == null) {
            LogManager.getInstance().warn(LOG_SOURCE, "The peripheral " + strPeriName
                    + " has no code location selected, so it is not generated into any context.");
            return false;
        }
        // Exact, case-sensitive match. For example, context "L1" owns a peripheral whose location
        // column is "L1" but not one whose column is "l1".
        return ctx.getContextId().equals(location.getColumnId());
    }

    /**
     * 判定某个引脚是否归属指定上下文的生成范围。
     * 核归属比对 {@code PinCodeLocation.core} 与上下文的 CPU 核名（忽略大小写），
     * 安全域比对 {@link SecurityDomain#normalize} 后的名称。
     * 引脚无代码位置或无核名时不归属任一上下文。
     */
    public static boolean pinBelongsTo(String strPeriName, String strPinName, CodegenContextInfo ctx, Snapshot snapshot) {
        if (ctx == null || ctx.isDefault()) {
            return true;
        }
        PinCodeLocation location = null;
        if (snapshot != null) {
            Map<String, PinCodeLocation> pins = snapshot.getPinLocations().get(strPeriName);
            location = pins == null ? null : pins.get(strPinName);
        } else {
            location = GPIOConfigUtil.getPinCodeLocation(strPeriName, strPinName);
        }
        // A location without a core is treated like a missing location, because the core
        // comparison below needs it.
        if (location == null || location.getCore() == null) {
            LogManager.getInstance().warn(LOG_SOURCE, "The pin " + strPinName
                    + " of peripheral " + strPeriName + " has no code location, so it is not generated into any context.");
            return false;
        }
        if (!ctx.getCpuCore().equalsIgnoreCase(location.getCore())) {
            return false;
        }
        // The raw security value is mapped onto a SecurityDomain constant, and that constant's
        // name must equal the context's domain name exactly. This check runs only after the core
        // has matched.
        SecurityDomain domain = SecurityDomain.normalize(location.getSecurity());
        return domain.name().equals(ctx.getSecurityDomainName());
    }

    /**
     * 判定某个 DMA 请求的 {@code coreId} 是否归属指定上下文的生成范围。
     * 上下文为空、为默认上下文或无 {@code coreRefId} 时恒归属；
     * 否则比对去除首尾空白的 {@code coreId} 与上下文的 {@code coreRefId}，{@code coreId} 为空时不归属。
     */
    public static boolean dmaBelongsTo(String strCoreId, CodegenContextInfo ctx) {
        if (ctx == null || ctx.isDefault()) {
            return true;
        }
        // ContextResolver leaves coreRefId empty when a column's core-ref is invalid or
        // duplicated, so such a context accepts every DMA request.
        if (ctx.getCoreRefId() == null || ctx.getCoreRefId().isEmpty()) {
            return true;
        }
        if (strCoreId == null || strCoreId.trim().isEmpty()) {
            return false;
        }
        // For example, coreId " C1 " is trimmed to "C1" and matches coreRefId "C1" but not "c1".
        return ctx.getCoreRefId().equals(strCoreId.trim());
    }

    /**
     * 上下文的 NVIC 实例名。
     *
     * @param ctx 上下文；null 时取默认上下文
     * @return 上下文的 {@code nvicInstanceName}
     */
    public static String nvicKeyOf(CodegenContextInfo ctx) {
        return ctx == null ? ContextScope.DEFAULT.getNvicInstanceName() : ctx.getNvicInstanceName();
    }

    /**
     * 判定某个中间件节点是否归属指定上下文：随其 Depend 所指外设的归属；
     * 节点未声明 Depend 时不归属任一上下文。
     */
    public static boolean middleWareBelongsTo(String strDepend, CodegenContextInfo ctx, Snapshot snapshot) {
        if (ctx == null || ctx.isDefault()) {
            return true;
        }
        // With no Depend there is nothing to take ownership from. This case is logged at info
        // level, unlike the warnings for unassigned peripherals.
        if (strDepend == null || strDepend.trim().isEmpty()) {
            LogManager.getInstance().info(LOG_SOURCE,
                    "The middleware node declares no Depend, so it is not generated into any context.");
            return false;
        }
        // The trimmed Depend is used as a peripheral name, so the node follows the code-location
        // rule of belongsTo, including its snapshot handling.
        return belongsTo(strDepend.trim(), ctx, snapshot);
    }

    /**
     * 外设持有的代码位置 Id 不在当前上下文列表中时告警。
     */
    public static void warnUnknownLocation(String strPeriName, String strColumnId, List<GenerateContext> contexts) {
        boolean known = false;
        // Linear search by context Id. An empty list always warns. The method only logs and never
        // stops the caller.
        for (GenerateContext ctx : contexts) {
            if (ctx.getContextId().equals(strColumnId)) {
                known = true;
                break;
            }
        }
        if (!known) {
            LogManager.getInstance().warn(LOG_SOURCE, "The peripheral " + strPeriName + " points to the code location "
                    + strColumnId + ", which is not in the current context list. The dictionary and the wizard selection may be inconsistent.");
        }
    }
}
