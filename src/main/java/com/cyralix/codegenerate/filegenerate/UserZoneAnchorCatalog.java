/*
 * Holds the fixed, ordered lists of user-zone anchor ids for each kind of file template and wraps
 * them in AnchorRegistry objects on request. The init source and header templates are reached only
 * through initCRegistry and initHRegistry. All other templates are matched by name pattern in
 * registryFor. The lists are shared static constants, and every call returns a new registry built
 * around the same list.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.venustool.code.AnchorRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * User-zone anchor registries for the code-generation pipeline.
 *
 * <p>An {@link AnchorRegistry} lists the user-zone anchors a file template declares, in
 * template order. Templates without a registry have no user-zone anchors.
 */
public final class UserZoneAnchorCatalog {
    
    //
    // Anchor ids of the concrete templates handled below
    //
    public static final String MAIN_CALLS = "Main Calls";
    public static final String EXTERNAL_INCLUDES = "External Includes";
    public static final String INTERRUPT_HANDLERS = "Interrupt Handlers";
    public static final String INTERRUPT_DECLARATIONS = "Interrupt Declarations";
    public static final String INCLUDES = "Includes";
    public static final String INIT_CALLS = "Init Calls";
    public static final String DECLARATIONS = "Declarations";
    
    /** init_*.c — 10 user areas. */
    private static final List<String> INIT_C_ANCHORS = Arrays.asList(
            "External Includes",
            "Private Type Definitions",
            "Private Macros",
            "Private Constants",
            "Private Variables",
            "Private Function Declaration",
            "Extern Variables",
            INIT_CALLS,
            "Public Functions Implementations",
            "Private Functions Implementations");
    
    /** init_*.h — 7 user areas. */
    private static final List<String> INIT_H_ANCHORS = Arrays.asList(
            "External Includes",
            "Type Definitions",
            "Shared Macros",
            "External Constants",
            "External Variables",
            DECLARATIONS,
            "Public Functions");
    
    /** main.ftl — single user block. */
    private static final List<String> MAIN_ANCHORS = Collections.singletonList(MAIN_CALLS);
    
    /** *_it_c.ftl — external includes + handlers. */
    private static final List<String> IT_C_ANCHORS = Arrays.asList(
            EXTERNAL_INCLUDES,
            INTERRUPT_HANDLERS);
    
    /** *_it_h.ftl — single user block. */
    private static final List<String> IT_H_ANCHORS = Collections.singletonList(INTERRUPT_DECLARATIONS);
    
    /** *_libopt.* — single user block. */
    private static final List<String> LIBOPT_H_ANCHORS = Collections.singletonList(INCLUDES);
    
    private UserZoneAnchorCatalog() {
    }
    
    /**
     * Not reachable through registryFor, so callers rendering init_*.c templates must request this
     * registry explicitly.
     */
    public static AnchorRegistry initCRegistry() {
        return new AnchorRegistry(INIT_C_ANCHORS);
    }
    
    /**
     * The init_*.h counterpart of initCRegistry; also not returned by registryFor.
     */
    public static AnchorRegistry initHRegistry() {
        return new AnchorRegistry(INIT_H_ANCHORS);
    }
    
    /**
     * Resolve the user-zone anchor registry of a file template by its name. Returns
     * {@code null} for templates without user-zone anchors.
     */
    public static AnchorRegistry registryFor(String templateName) {
        if (templateName == null) {
            return null;
        }
        // Lower-cased before matching, so "Foo_IT_C.ftl" becomes "foo_it_c.ftl", ends with
        // "_it_c.ftl", and gets the external-includes-plus-handlers registry.
        String name = templateName.toLowerCase();
        // Exact match only; a name such as "my_main.ftl" falls through to the later checks.
        if (name.equals("main.ftl")) {
            return new AnchorRegistry(MAIN_ANCHORS);
        }
        if (name.endsWith("_it_c.ftl")) {
            return new AnchorRegistry(IT_C_ANCHORS);
        }
        if (name.endsWith("_it_h.ftl")) {
            return new AnchorRegistry(IT_H_ANCHORS);
        }
        // Substring match, so any extension after "_libopt." qualifies, in line with the
        // *_libopt.* pattern.
        if (name.contains("_libopt.")) {
            return new AnchorRegistry(LIBOPT_H_ANCHORS);
        }
        // Every other template, including init_*.c and init_*.h, has no registry here.
        return null;
    }
}
