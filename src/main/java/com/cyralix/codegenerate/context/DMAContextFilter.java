/*
 * Decides whether a DMA or MDMA module is generated into the current context by passing each of
 * its configurations' coreId to ContextAssignmentAdapter.dmaBelongsTo. A module belongs as soon as
 * one configuration matches. A module whose configurations name several cores can therefore be
 * generated into more than one context.
 */
package com.cyralix.codegenerate.context;

import com.cyralix.venustool.baseinfo.dma.DMAConfigGroupInfo;
import com.cyralix.venustool.baseinfo.dma.DMAConfigInfo;
import com.cyralix.venustool.baseinfo.dma.DMAInfoUtil;
import com.cyralix.venustool.baseinfo.dma.MDMAConfigGroupInfo;
import com.cyralix.venustool.baseinfo.dma.MDMAInfoUtil;
import com.cyralix.venustool.context.CodegenContextInfo;
import com.cyralix.venustool.context.ContextScope;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DMA 类模块的上下文归属过滤。
 * 模块下任一 DMA 配置的 {@code coreId} 经 {@link ContextAssignmentAdapter#dmaBelongsTo} 判定归属当前上下文时，
 * 模块即归属当前上下文。
 * 默认上下文或 {@code coreRefId} 为空的上下文包容全部模块。
 */
public final class DMAContextFilter {
    private DMAContextFilter() {
    }

    public static boolean moduleBelongsToCurrent(String strModuleName) {
        CodegenContextInfo ctx = ContextScope.current();
        // Repeats the dmaBelongsTo shortcut before reading any configuration, so these contexts
        // never touch DMAInfoUtil.
        if (ctx.isDefault() || ctx.getCoreRefId() == null || ctx.getCoreRefId().isEmpty()) {
            return true;
        }
        Map<String, LinkedHashMap<String, DMAConfigInfo>> dmaConfigs = DMAInfoUtil.getInstance().getDMAConfigInfo();
        // Both plain configurations and configuration groups are searched. A module found in
        // neither, or whose entries all name other cores, is excluded.
        if (dmaConfigs.containsKey(strModuleName)) {
            for (DMAConfigInfo info : dmaConfigs.get(strModuleName).values()) {
                if (ContextAssignmentAdapter.dmaBelongsTo(info.getCoreId(), ctx)) {
                    return true;
                }
            }
        }
        Map<String, LinkedHashMap<String, DMAConfigGroupInfo>> dmaConfigGroups = DMAInfoUtil.getInstance().getDMAConfigGroupInfo();
        if (dmaConfigGroups.containsKey(strModuleName)) {
            for (DMAConfigGroupInfo info : dmaConfigGroups.get(strModuleName).values()) {
                if (ContextAssignmentAdapter.dmaBelongsTo(info.getCoreId(), ctx)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean mdmaModuleBelongsToCurrent(String strModuleName) {
        CodegenContextInfo ctx = ContextScope.current();
        if (ctx.isDefault() || ctx.getCoreRefId() == null || ctx.getCoreRefId().isEmpty()) {
            return true;
        }
        Map<String, LinkedHashMap<String, MDMAConfigGroupInfo>> groups = MDMAInfoUtil.getInstance().getmDMAConfigInfo();
        // Unlike moduleBelongsToCurrent, a module with no MDMA configuration entry is kept rather
        // than excluded.
        if (!groups.containsKey(strModuleName)) {
            return true;
        }
        // A configuration with a blank coreId never matches here, because the context is known to
        // have a non-empty coreRefId.
        for (MDMAConfigGroupInfo info : groups.get(strModuleName).values()) {
            if (ContextAssignmentAdapter.dmaBelongsTo(info.getCoreId(), ctx)) {
                return true;
            }
        }
        return false;
    }
}
