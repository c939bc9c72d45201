/*
 * Holds the immutable identity, security domain and output settings of one code-generation
 * instance. The constructor normalises the text fields once, so getters never return null for the
 * id, directory, core, core-ref or AP key, and the domain is never null. Variants are made by
 * copying through withClockOwner and withOutput, never by mutation. A blank context id is what
 * marks a context as the default one.
 */
package com.cyralix.codegenerate.context;

import com.cyralix.venustool.context.CodegenContextInfo;
import com.cyralix.venustool.context.SecurityDomain;

/**
 * 单次代码生成的上下文。
 * <p>
 * 默认运行时为单个 {@link #DEFAULT}。
 * </p>
 */
public final class GenerateContext implements CodegenContextInfo {

    private static final String DEFAULT_NVIC = "NVIC";

    /** 默认上下文：无实例 / 无安全域 / NVIC 实例名为 NVIC / 掌管时钟，对应单一默认实例。 */
    public static final GenerateContext DEFAULT = new GenerateContext(
            "", "", "", "", "", SecurityDomain.NONE, DEFAULT_NVIC, null, null, true);

    /** instance-ref id，唯一键。 */
    private final String contextId;
    /** 输出目录名，为空时取 contextId。 */
    private final String dirName;
    /** 所属 Core 名称。 */
    private final String cpuCore;
    /** 所选 Core 的 instance-ref id。 */
    private final String coreRefId;
    /** 该实例的 AP KEY。 */
    private final String apKey;
    /**
     * Never null: a null argument becomes SecurityDomain.NONE.
     */
    private final SecurityDomain securityDomain;
    /**
     * Kept as given and may be null; FileGenerate treats null as having no NVIC instance and skips
     * the interrupt files.
     */
    private final String nvicInstanceName;
    /** 本实例解析到的输出根目录（项目根路径）。 */
    private final String outputRoot;
    /** 项目名；默认上下文为 {@code null}。 */
    private final String projectName;
    /** 本实例是否由其驱动时钟。 */
    private final boolean clockOwner;

    public GenerateContext(String contextId, String dirName, String cpuCore, String coreRefId,
                           String apKey, SecurityDomain securityDomain, String nvicInstanceName,
                           String outputRoot, String projectName, boolean clockOwner) {
        this.contextId = nullToEmpty(contextId);
        // dirName falls back to the already trimmed contextId, e.g. contextId " core0 " with a
        // blank dirName gives "core0" for both.
        this.dirName = isBlank(dirName) ? this.contextId : dirName.trim();
        this.cpuCore = nullToEmpty(cpuCore);
        this.coreRefId = nullToEmpty(coreRefId);
        this.apKey = nullToEmpty(apKey);
        this.securityDomain = securityDomain == null ? SecurityDomain.NONE : securityDomain;
        // Unlike the id fields, these three are stored untrimmed and may stay null.
        this.nvicInstanceName = nvicInstanceName;
        this.outputRoot = outputRoot;
        this.projectName = projectName;
        this.clockOwner = clockOwner;
    }

    /** 构造以给定输出目录/项目名展开的默认上下文（单默认实例 = 时钟属主）。 */
    public static GenerateContext defaultOf(String outputRoot, String projectName) {
        return new GenerateContext("", "", "", "", "", SecurityDomain.NONE,
                DEFAULT_NVIC, outputRoot, projectName, true);
    }

    /** 以指定时钟属主标志返回本上下文的副本（其余字段不变）。 */
    public GenerateContext withClockOwner(boolean clockOwner) {
        // Returning this when the flag is unchanged means callers may get the same instance back,
        // not a copy.
        if (this.clockOwner == clockOwner) {
            return this;
        }
        return new GenerateContext(contextId, dirName, cpuCore, coreRefId, apKey,
                securityDomain, nvicInstanceName, outputRoot, projectName, clockOwner);
    }

    /** 以指定输出目录/项目名返回本上下文的副本。 */
    public GenerateContext withOutput(String outputRoot, String projectName) {
        // Always builds a new instance; the copied fields pass through the constructor again,
        // which leaves them unchanged because they are already trimmed and non-null.
        return new GenerateContext(contextId, dirName, cpuCore, coreRefId, apKey,
                securityDomain, nvicInstanceName, outputRoot, projectName, clockOwner);
    }

    /** instance-ref id，唯一键。 */
    @Override
    public String getContextId() {
        return contextId;
    }

    /** 输出目录名，为空时取 contextId。 */
    public String getDirName() {
        return dirName;
    }

    /** 所属 Core 名称。 */
    @Override
    public String getCpuCore() {
        return cpuCore;
    }

    /** 所选 Core 的 instance-ref id。 */
    @Override
    public String getCoreRefId() {
        return coreRefId;
    }

    /** 该实例的 AP KEY。 */
    public String getApKey() {
        return apKey;
    }

    public SecurityDomain getSecurityDomain() {
        return securityDomain;
    }

    @Override
    public String getSecurityDomainName() {
        // Cannot fail on a null domain because the constructor substitutes NONE.
        return securityDomain.name();
    }

    @Override
    public String getNvicInstanceName() {
        return nvicInstanceName;
    }

    /** 本实例解析到的输出根目录。 */
    public String getOutputRoot() {
        return outputRoot;
    }

    /** 项目名；默认上下文为 {@code null}。 */
    public String getProjectName() {
        return projectName;
    }

    /** 本实例是否由其驱动时钟。 */
    @Override
    public boolean isClockOwner() {
        return clockOwner;
    }

    @Override
    public boolean isDefault() {
        // Any context built with a null or blank id counts as default, including every result of
        // defaultOf, whatever its output root.
        return contextId.isEmpty();
    }

    /** 本上下文是否为 Secure 实例。 */
    public boolean isSecure() {
        return securityDomain == SecurityDomain.SECURE;
    }

    /** 本上下文是否为 Non-secure 实例。 */
    public boolean isNonSecure() {
        return securityDomain == SecurityDomain.NONSECURE;
    }

    @Override
    public String toString() {
        if (isDefault()) {
            return "GenerateContext[DEFAULT]";
        }
        return "GenerateContext[" + contextId + ", core-ref=" + coreRefId + ", domain="
                + securityDomain + ", nvic=" + nvicInstanceName + "]";
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
