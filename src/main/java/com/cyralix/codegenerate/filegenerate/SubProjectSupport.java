/*
 * Manages the workspace projects for generation contexts that get their own sub-projects. The
 * public methods are meant to run in order: ensureRootContainerProject, then ensureSubProjects,
 * then linkSubProjectDependencies, then applyTrustZoneLinkerSettings. The last two only act on
 * projects that already exist, so they depend on the sub-projects having been created. NonSecure
 * and Secure contexts are paired by equal AP key through findSecurePeer, and both linking steps
 * use that pairing. No method rethrows a workspace or build failure; each logs it and moves on, so
 * one broken project never stops the others.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.context.GenerateContext;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.mbs.arm.Option;
import com.cyralix.templates.core.ProjectSetOptionValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Workspace project management for generation contexts that produce their own sub-projects:
 *
 * <ol>
 *   <li>the root container project is stripped of its CDT natures and build commands;</li>
 *   <li>each non-default context gets its own CDT managed project;</li>
 *   <li>each NonSecure sub-project references its Secure sub-project with the same AP key;</li>
 *   <li>the Secure sub-project gets the secure gateway library option and the NonSecure
 *       sub-project links that library as an additional object.</li>
 * </ol>
 */
public final class SubProjectSupport {
    
    /**
     * Source tag used for the user-facing log messages, as opposed to the logThrowable calls,
     * which log under their own tag.
     */
    private static final String LOG_SOURCE = "<CodegenContext>";
    
    /**
     * The four natures given to new sub-projects; isCdtNature treats exactly this set as CDT, so
     * any nature added here must be added there too.
     */
    private static final String CDT_NATURE = "org.eclipse.cdt.core.cnature";
    private static final String CDT_CC_NATURE = "org.eclipse.cdt.core.ccnature";
    private static final String MB_NATURE = "org.eclipse.cdt.managedbuilder.core.managedBuildNature";
    private static final String SCANNER_NATURE = "org.eclipse.cdt.managedbuilder.core.ScannerConfigNature";
    
    /** File name of the secure gateway import library. */
    private static final String SECURE_NSCLIB_NAME = "secure_nsclib.o";
    
    /**
     * Static helpers only; no instances.
     */
    private SubProjectSupport() {}
    
    /**
     * Remove the CDT natures and the build commands from the root container project. Does
     * nothing if the project is absent or carries no CDT nature.
     */
    public static void ensureRootContainerProject(IProject rootProject) {
        // Keeps the method a no-op for a missing or closed-out project, because getDescription
        // would throw for a project that does not exist.
        if (rootProject == null || !rootProject.exists()) {
            return;
        }
        try {
            IProjectDescription description = rootProject.getDescription();
            List<String> natures = new ArrayList<String>();
            for (String nature : description.getNatureIds()) {
                if (!isCdtNature(nature)) {
                    natures.add(nature);
                }
            }
            // If nothing was filtered out, the project has no CDT nature and the description is
            // left alone. For example, with natures {cnature, ccnature, X} the filtered list is
            // {X}; 1 differs from 3, so the description is rewritten.
            if (natures.size() == description.getNatureIds().length) {
                return;
            }
            description.setNatureIds(natures.toArray(new String[natures.size()]));
            // Clears every build command, not only the CDT builders, so the root project builds
            // nothing after this.
            description.setBuildSpec(new ICommand[0]);
            // A null monitor means no progress reporting for this change.
            rootProject.setDescription(description, null);
        } catch (CoreException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
    }
    
    /**
     * Ensure every non-default context has an open CDT managed project located at its output
     * root. Existing projects are only opened.
     */
    public static void ensureSubProjects(IWorkspaceRoot root, List<GenerateContext> contexts, IProgressMonitor monitor) {
        for (GenerateContext ctx : contexts) {
            // Default contexts generate into the root project and never get a sub-project.
            if (ctx.isDefault()) continue;
            ensureSubProject(root, ctx, monitor);
        }
    }
    
    private static void ensureSubProject(IWorkspaceRoot root, GenerateContext ctx, IProgressMonitor monitor) {
        IProject project = root.getProject(ctx.getProjectName());
        // Two progress units: one for creating the project and one for opening it.
        SubMonitor subMonitor = SubMonitor.convert(monitor, 2);
        try {
            // A new project is placed at the context's output root, not in the default workspace
            // location, so files already generated there become its contents.
            if (!project.exists()) {
                IWorkspace workspace = ResourcesPlugin.getWorkspace();
                IProjectDescription description = workspace.newProjectDescription(ctx.getProjectName());
                description.setLocation(new Path(ctx.getOutputRoot()));
                description.setNatureIds(new String[] { CDT_NATURE, CDT_CC_NATURE, MB_NATURE, SCANNER_NATURE });
                project.create(description, subMonitor.split(1));
            } else {
                // Consumes the creation unit even when nothing is created, so the open step still
                // gets its share and the progress total stays at 2.
                subMonitor.split(1);
            }
            if (!project.isOpen()) {
                project.open(subMonitor.split(1));
            } else {
                subMonitor.split(1);
            }
        } catch (CoreException e) {
            // A failure is logged for this context only; ensureSubProjects carries on with the
            // next context.
            LogManager.getInstance().error(LOG_SOURCE,
                    "Failed to create the sub project " + ctx.getProjectName()
                            + " for the context " + ctx.getContextId() + ". " + e.getMessage());
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
    }
    
    /**
     * Add the Secure sub-project with the same AP key to the referenced projects of every
     * NonSecure sub-project, unless it is already referenced.
     */
    public static void linkSubProjectDependencies(IWorkspaceRoot root, List<GenerateContext> contexts) {
        // The label lets the inner reference check skip straight to the next context once the
        // Secure project is already referenced.
        nextContext:
        for (GenerateContext nonSecure : contexts) {
            if (!nonSecure.isNonSecure()) continue;
            GenerateContext secure = findSecurePeer(contexts, nonSecure);
            if (secure == null) continue;
            IProject nsProject = root.getProject(nonSecure.getProjectName());
            IProject sProject = root.getProject(secure.getProjectName());
            // Both projects must already exist, because a reference to a missing project is not
            // added.
            if (!nsProject.exists() || !sProject.exists()) continue;
            try {
                IProjectDescription description = nsProject.getDescription();
                for (IProject referenced : description.getReferencedProjects()) {
                    // References are compared by name, so an existing reference to the same
                    // project counts as present and a duplicate is never added.
                    if (referenced.getName().equals(sProject.getName())) continue nextContext;
                }
                // Copies the current references and appends the Secure project, keeping any
                // references the user set.
                List<IProject> references = new ArrayList<IProject>();
                for (IProject referenced : description.getReferencedProjects()) {
                    references.add(referenced);
                }
                references.add(sProject);
                description.setReferencedProjects(references.toArray(new IProject[references.size()]));
                nsProject.setDescription(description, null);
            } catch (CoreException e) {
                LogManager.getInstance().logThrowable("GDLogTest", e);
            }
        }
    }
    
    /** Find the Secure context with the same AP key as a NonSecure context, or null if there is none. */
    private static GenerateContext findSecurePeer(List<GenerateContext> contexts, GenerateContext nonSecure) {
        // Scans the whole list; if several Secure contexts share the AP key, the first one in list
        // order is used.
        for (GenerateContext ctx : contexts) {
            if (ctx.isSecure() && ctx.getApKey().equals(nonSecure.getApKey())) {
                return ctx;
            }
        }
        return null;
    }
    
    /**
     * For every NonSecure sub-project with an existing Secure peer, enable the secure gateway
     * library on the Secure project and link that library into the NonSecure project.
     */
    public static void applyTrustZoneLinkerSettings(IWorkspaceRoot root, List<GenerateContext> contexts) {
        // Works per NonSecure context, so a Secure project shared by several NonSecure peers gets
        // its gateway option set once for each of them, always to the same value.
        for (GenerateContext nonSecure : contexts) {
            if (!nonSecure.isNonSecure()) continue;
            GenerateContext secure = findSecurePeer(contexts, nonSecure);
            if (secure == null) continue;
            IProject sProject = root.getProject(secure.getProjectName());
            IProject nsProject = root.getProject(nonSecure.getProjectName());
            if (!sProject.exists() || !nsProject.exists()) continue;
            // The gateway is enabled before the link, but a failure in enableSecureGateway is only
            // logged, so linkSecureImportLib still runs.
            enableSecureGateway(sProject);
            linkSecureImportLib(nsProject, sProject.getName());
        }
    }
    
    /** Set the secure gateway library option of the Secure project to the import library name. */
    private static void enableSecureGateway(IProject sProject) {
        try {
            ProjectSetOptionValue setter = new ProjectSetOptionValue();
            // The value is the bare library file name; linkSecureImportLib builds the full path
            // from that same constant, which keeps the producer and consumer names identical.
            setter.setOptionValue(sProject, Option.OPTIONID_LINKER_GENERAL_SECUREGATEWAY,
                    SECURE_NSCLIB_NAME);
        } catch (BuildException | ProcessFailureException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
    }
    
    /**
     * Set the Secure project's import library of the matching configuration as the "other
     * objects" of every NonSecure tool that has that option.
     */
    private static void linkSecureImportLib(IProject nsProject, String secureProjectName) {
        try {
            IManagedBuildInfo buildInfo = ManagedBuildManager.getBuildInfo(nsProject);
            // A project without managed build info is left unchanged.
            if (buildInfo == null) return;
            for (IConfiguration configuration : buildInfo.getManagedProject().getConfigurations()) {
                // Builds a workspace-relative path in the Secure project using the NonSecure
                // configuration's name as the folder. For example, Secure project "App_S" and
                // configuration "Debug" give "${workspace_loc:/App_S/Debug/secure_nsclib.o}", so
                // both projects need configurations with matching names.
                String importLibPath = "${workspace_loc:/" + secureProjectName + "/"
                        + configuration.getName() + "/" + SECURE_NSCLIB_NAME + "}";
                for (ITool tool : configuration.getTools()) {
                    IOption option = tool.getOptionById(Option.OPTIONID_LINKER_MISC_OTHEROBJS);
                    if (option != null) {
                        // Sets the option to a one-element array holding only the import library,
                        // so any earlier value of that option is replaced, not extended.
                        configuration.setOption(tool, option, new String[] { importLibPath });
                    }
                }
            }
            // Saved once after every configuration has been updated; the true argument forces the
            // write.
            ManagedBuildManager.saveBuildInfo(nsProject, true);
        } catch (BuildException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
    }
    
    /**
     * True only for the four natures a sub-project is created with, which are the natures removed
     * from the root project.
     */
    private static boolean isCdtNature(String nature) {
        return CDT_NATURE.equals(nature) || CDT_CC_NATURE.equals(nature)
                || MB_NATURE.equals(nature) || SCANNER_NATURE.equals(nature);
    }
}
