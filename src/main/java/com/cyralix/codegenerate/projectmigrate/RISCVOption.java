/*
 * Builds command-line flag strings for a RISC-V tool chain from an Eclipse CDT build
 * configuration. Every option ID is built by concatenating a group prefix onto one root prefix.
 * Each public get...Flags method reads a fixed list of those IDs through helpers inherited from
 * OptionBase, keeps the non-null, non-empty values in a set order, and joins them with single
 * spaces. getToolChainFlags combines the target, optimization, warning and debugging groups. The
 * class keeps no state, and when the plugin activator reports debugging, most builders print their
 * result to standard output.
 */
package com.cyralix.codegenerate.projectmigrate;

import com.cyralix.mbs.Activator;
import com.cyralix.mbs.OptionBase;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;

/**
 *Implements predefined build environment options.
 */
@SuppressWarnings("nls")
public class RISCVOption extends OptionBase
{
	/**
	 * No instance state exists, so this constructor does nothing; callers use the static methods.
	 */
	public RISCVOption(){}

	/**
	 * Every ID constant below derives from this string through OPTIONID_PREFIX, so changing it
	 * renames every option ID in the class.
	 */
	private static String getIdPrefix()
	{
		return "com.cyralix.mbs.riscv";
	}

	/**
	 * Static fields initialize in textual order, and each constant below reads the ones above it,
	 * so group prefixes must stay declared before their members; this one can call getIdPrefix
	 * because a method, unlike a later field, is never seen uninitialized.
	 */
	public static final String OPTIONID_PREFIX = getIdPrefix() + ".option";

	// Optimization options

	public static final String OPTIONID_OPTIMIZATION = OPTIONID_PREFIX + ".optimization.";

	/**
	 * Group prefixes end with a dot, so suffixes are appended bare, giving
	 * "com.cyralix.mbs.riscv.option.optimization.level".
	 */
	private static final String OPTIONID_OPTIMIZATION_LEVEL = OPTIONID_OPTIMIZATION + "level";

	/**
	 * Read as a boolean switch by getOptimizationFlags, like the other optimization IDs up to the
	 * LTO one.
	 */
	private static final String OPTIONID_OPTIMIZATION_MESSAGELENGTH = OPTIONID_OPTIMIZATION	+ "messageLength";

	private static final String OPTIONID_OPTIMIZATION_SIGNEDCHAR = OPTIONID_OPTIMIZATION + "signedChar";

	private static final String OPTIONID_OPTIMIZATION_FUNCTIONSECTIONS = OPTIONID_OPTIMIZATION + "functionSections";

	private static final String OPTIONID_OPTIMIZATION_DATASECTIONS = OPTIONID_OPTIMIZATION + "dataSections";

	private static final String OPTIONID_OPTIMIZATION_NOCOMMON = OPTIONID_OPTIMIZATION + "noCommon";

	private static final String OPTIONID_OPTIMIZATION_PIC = OPTIONID_OPTIMIZATION + "PIC";

	private static final String OPTIONID_OPTIMIZATION_LTO = OPTIONID_OPTIMIZATION + "lto";

	// Misc. command line
	private static final String OPTIONID_OPTIMIZATION_OTHER = OPTIONID_OPTIMIZATION + "other";

	/**
	 * Gives "com.cyralix.mbs.riscv.option.optimization.allOptions"; no builder in this class reads
	 * it.
	 */
	public static final String OPTIONID_OPTIMIZATION_ALL_OPTION = OPTIONID_OPTIMIZATION + "allOptions";

	// Warning options
	public static final String OPTIONID_WARNINGS = OPTIONID_PREFIX + ".warnings.";

	/**
	 * The warning group prefix also ends with a dot, giving for example
	 * "com.cyralix.mbs.riscv.option.warnings.syntaxOnly".
	 */
	public static final String OPTIONID_WARNINGS_SYNTAXONLY = OPTIONID_WARNINGS + "syntaxOnly";

	public static final String OPTIONID_WARNINGS_PEDANTIC = OPTIONID_WARNINGS + "pedantic";

	public static final String OPTIONID_WARNINGS_PEDANTICERRORS = OPTIONID_WARNINGS + "pedanticErrors";

	public static final String OPTIONID_WARNINGS_ALLWARN = OPTIONID_WARNINGS + "allWarn";

	public static final String OPTIONID_WARNINGS_NOWARN = OPTIONID_WARNINGS + "noWarn";

	public static final String OPTIONID_WARNINGS_EXTRAWARN = OPTIONID_WARNINGS + "extraWarn";

	public static final String OPTIONID_WARNINGS_CONVERSION = OPTIONID_WARNINGS + "conversion";

	public static final String OPTIONID_WARNINGS_UNINITIALIZED = OPTIONID_WARNINGS + "uninitialized";

	public static final String OPTIONID_WARNINGS_UNUSED = OPTIONID_WARNINGS + "unused";

	public static final String OPTIONID_WARNINGS_TOERRORS = OPTIONID_WARNINGS + "toErrors";

	public static final String OPTIONID_WARNINGS_OTHER = OPTIONID_WARNINGS + "other";

	public static final String OPTIONID_WARNINGS_ALL_OPTION = OPTIONID_WARNINGS + "allOptions";

	// Debugging options
	public static final String OPTIONID_DEBUGGING = OPTIONID_PREFIX + ".debugging.";

	/**
	 * Read as an enumerated command by getDebuggingFlags, unlike the profiling IDs, which are
	 * boolean switches.
	 */
	public static final String OPTIONID_DEBUGGING_LEVEL = OPTIONID_DEBUGGING + "level";

	public static final String OPTIONID_DEBUGGING_PROF = OPTIONID_DEBUGGING + "prof";

	public static final String OPTIONID_DEBUGGING_GPROF = OPTIONID_DEBUGGING + "gProf";

	public static final String OPTIONID_DEBUGGING_OTHER = OPTIONID_DEBUGGING + "other";

	public static final String OPTIONID_DEBUGGING_ALL_OPTION = OPTIONID_DEBUGGING + "allOptions";

	// Include path options
	
	public static final String OPTIONID_INCLUDES = OPTIONID_PREFIX + ".includes.";

	/**
	 * Both path IDs go through getOptionIncludePathCommand in getIncludeFlags, while the files ID
	 * uses a separate file helper.
	 */
	public static final String OPTIONID_INCLUDES_PATH = OPTIONID_INCLUDES + "paths";
	
	public static final String OPTIONID_INCLUDES_SYSTEMPATHS = OPTIONID_INCLUDES + "systempaths";
	
	public static final String OPTIONID_INCLUDES_FILES = OPTIONID_INCLUDES + "files";
	

	// Symbol options
	public static final String OPTIONID_SYMBOLS = OPTIONID_PREFIX + ".symbols.";

	/**
	 * These generic symbol IDs are the ones getSymbolFlags reads; the CCompiler and assembler
	 * groups below declare their own separate "defs" IDs.
	 */
	public static final String OPTIONID_SYMBOLS_DEF = OPTIONID_SYMBOLS + "defs";

	public static final String OPTIONID_SYMBOLS_UNDEF = OPTIONID_SYMBOLS + "undefs";


	// Output options (creates a binary image...)
	public static final String OPTIONID_OUTPUTFILE = OPTIONID_PREFIX + ".outputFile.";

	/**
	 * The hex, bin and size switches share the ".outputFile." prefix, for example
	 * "com.cyralix.mbs.riscv.option.outputFile.hex"; no builder in this class reads them.
	 */
	public static final String OPTIONID_OUTPUTFILE_HEX = OPTIONID_OUTPUTFILE + "hex";
	public static final String OPTIONID_OUTPUTFILE_BIN = OPTIONID_OUTPUTFILE + "bin";
	public static final String OPTIONID_OUTPUTFILE_SIZE = OPTIONID_OUTPUTFILE + "size";
	/**
	 * These free-text IDs sit under ".outputFile." beside the hex, bin and size switches, for
	 * example "com.cyralix.mbs.riscv.option.outputFile.objcopy.other".
	 */
	public static final String OPTIONID_OBJCPY_OTHER = OPTIONID_OUTPUTFILE + "objcopy.other";
	public static final String OPTIONID_OBJDUMP_OTHER = OPTIONID_OUTPUTFILE + "objdump.other";
	public static final String OPTIONID_SIZE_OTHER = OPTIONID_OUTPUTFILE + "size.other";

	// Target processor options
	public static final String OPTIONID_TARGET = OPTIONID_PREFIX + ".targetProcessor.";
	/**
	 * getRiscvTargetFlags reads the ISA and small-data-limit IDs with getOptionStringCommandValue,
	 * the ABI and code model as enumerated commands, and save-restore and div as boolean switches.
	 */
	public static final String OPTIONID_TARGET_ISA = OPTIONID_TARGET + "isa";
	public static final String OPTIONID_TARGET_ABI_INTEGER = OPTIONID_TARGET + "abi.integer";
	public static final String OPTIONID_TARGET_CODEMODEL = OPTIONID_TARGET + "codeModel";
	public static final String OPTIONID_TARGET_SMALLDATALIMIT = OPTIONID_TARGET + "smallDataLimit";
	public static final String OPTIONID_TARGET_SAVERESTORE = OPTIONID_TARGET + "saveRestore";
	public static final String OPTIONID_TARGET_DIV = OPTIONID_TARGET + "div";
    public static final String OPTIONID_TARGET_OTHER = OPTIONID_TARGET + "other";
	public static final String OPTIONID_TARGET_ALL_OPTION = OPTIONID_TARGET + "allOptions";

	// Internal id numbers of tool chain and core options
	public static final String OPTIONID_TOOLCHAIN_ID = OPTIONID_PREFIX + ".toolchain.id";
	/**
	 * Case differs from the ID above: ".toolchain.id" and ".toolChain." are distinct strings, and
	 * lookups must match case exactly.
	 */
	public static final String OPTIONID_TOOLCHAIN = OPTIONID_PREFIX + ".toolChain.";

	// Custom options
	public static final String OPTIONID_TOOLCHAIN_NAME = OPTIONID_TOOLCHAIN + "name";
	public static final String OPTIONID_TOOLCHAIN_PREFIX = OPTIONID_TOOLCHAIN + "prefix";
	public static final String OPTIONID_TOOLCHAIN_C = OPTIONID_TOOLCHAIN + "c";
	public static final String OPTIONID_TOOLCHAIN_RM = OPTIONID_TOOLCHAIN + "rm";
	public static final String OPTIONID_TOOLCHAIN_MAKE = OPTIONID_TOOLCHAIN + "make";
	public static final String OPTIONID_TOOLCHAIN_OBJCOPY = OPTIONID_TOOLCHAIN + "objcopy";
	public static final String OPTIONID_TOOLCHAIN_OBJDUMP = OPTIONID_TOOLCHAIN + "objdump";
	public static final String OPTIONID_TOOLCHAIN_SIZE = OPTIONID_TOOLCHAIN + "size";
	public static final String OPTIONID_TOOLCHAIN_PATH = OPTIONID_TOOLCHAIN + "path";
	public static final String OPTIONID_BUILDTOOL_PATH = OPTIONID_TOOLCHAIN + "buildToolPath";

	// C Compiler specific options 
	public static final String OPTIONID_CCOMPILER = OPTIONID_PREFIX + ".CCompiler";

	/**
	 * OPTIONID_CCOMPILER has no trailing dot, so each subgroup supplies its own. This yields
	 * "com.cyralix.mbs.riscv.option.CCompiler.general.std" for the standard option.
	 */
	public static final String OPTIONID_CCOMPILER_GENERAL = OPTIONID_CCOMPILER + ".general.";

	public static final String OPTIONID_CCOMPILER_STD = OPTIONID_CCOMPILER_GENERAL + "std";

	public static final String OPTIONID_CCOMPILER_CODEPOSITION = OPTIONID_CCOMPILER_GENERAL + "codePosition";

	public static final String OPTIONID_CCOMPILER_STACKBASE = OPTIONID_CCOMPILER_GENERAL + "stackbase";

	public static final String OPTIONID_CCOMPILER_STACKSIZE = OPTIONID_CCOMPILER_GENERAL + "stacksize";

	public static final String OPTIONID_CCOMPILER_HIDE = OPTIONID_CCOMPILER_GENERAL + "hideInfo";

	public static final String OPTIONID_CCOMPILER_CODEBASE = OPTIONID_CCOMPILER_GENERAL + "codeBase";

	public static final String OPTIONID_CCOMPILER_CODESIZE = OPTIONID_CCOMPILER_GENERAL + "codeSize";

	public static final String OPTIONID_CCOMPILER_RAMBASE = OPTIONID_CCOMPILER_GENERAL + "ramBase";

	public static final String OPTIONID_CCOMPILER_RAMSIZE = OPTIONID_CCOMPILER_GENERAL + "ramSize";

	/**
	 * Yields "com.cyralix.mbs.riscv.option.CCompiler.symbols.defs", which differs from
	 * OPTIONID_SYMBOLS_DEF, so the two groups never share stored values.
	 */
	public static final String OPTIONID_CCOMPILER_SYMBOLS = OPTIONID_CCOMPILER + ".symbols.";

	public static final String OPTIONID_CCOMPILER_SYMBOLS_DEF = OPTIONID_CCOMPILER_SYMBOLS + "defs";

	public static final String OPTIONID_CCOMPILER_INCLUDES = OPTIONID_CCOMPILER + ".includes.";

	public static final String OPTIONID_CCOMPILER_INCLUDES_PATH = OPTIONID_CCOMPILER_INCLUDES + "paths";
	
	// Assembler specific options 
	public static final String OPTIONID_ASSEMBLER = OPTIONID_PREFIX + ".assembler";

	/**
	 * The assembler prefix also lacks a trailing dot, so the dot is added here, as in the
	 * CCompiler group.
	 */
	public static final String OPTIONID_ASSEMBLER_SYMBOLS = OPTIONID_ASSEMBLER + ".symbols.";

	public static final String OPTIONID_ASSEMBLER_SYMBOLS_DEF = OPTIONID_ASSEMBLER_SYMBOLS + "defs";

	public static final String OPTIONID_ASSEMBLER_INCLUDES = OPTIONID_ASSEMBLER + ".includes.";

	public static final String OPTIONID_ASSEMBLER_INCLUDES_PATH = OPTIONID_ASSEMBLER_INCLUDES + "paths";
	
	// Target MCU options
	public static final String OPTIONID_TARGETMCU = OPTIONID_PREFIX + ".targetMcu.";
	/**
	 * Yields "com.cyralix.mbs.riscv.option.targetMcu.partNo".
	 */
	public static final String OPTIONID_TARGETMCU_PARTNO = OPTIONID_TARGETMCU + "partNo";


	/**
	 * Returns the optimization flags of the given configuration.
	 * 
	 * @param config
	 *            the build configuration.
	 */

	public static String getOptimizationFlags(IConfiguration config)
	{
		// The result starts empty and only grows by appends, so this method never returns null.
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		// Append order fixes flag order on the command line: level first, then the seven boolean
		// switches, then the free-text field. If the level yields "A" and only LTO yields "B",
		// sReturn goes "" to " A" to " A B", then trims to "A B".
		String sValue = getOptionEnumCommand(config, OPTIONID_OPTIMIZATION_LEVEL);
		// Null and empty values are both skipped, so an unset option adds no stray space.
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_MESSAGELENGTH);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_SIGNEDCHAR);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_FUNCTIONSECTIONS);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_DATASECTIONS);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_NOCOMMON);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_PIC);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_OPTIMIZATION_LTO);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		//Miscellaneous
		sValue = getOptionStringValue(config, OPTIONID_OPTIMIZATION_OTHER);
		// The free-text field is appended as one piece, so it may carry several flags separated by
		// the user's own spacing.
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;



		if (sReturn != null)
		{
			// Removes the leading space that the first successful append always adds.
			sReturn = sReturn.trim();
		}
		// The configuration is printed through its toString, after the final trim.
		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getOptimizationFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}

	/**
	 * Warnings are appended in this order, not the order the constants are declared: syntax-only,
	 * pedantic, pedantic-errors, no-warn, to-errors, unused, uninitialized, all, extra,
	 * conversion, then the free-text field.
	 */
	public static String getWarningFlags(IConfiguration config)
	{
		// Starts empty and only grows by appends, so the result is never null.
		String sReturn = "";

		String sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_SYNTAXONLY);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_PEDANTIC);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_PEDANTICERRORS);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_NOWARN);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_TOERRORS);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_UNUSED);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_UNINITIALIZED);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_ALLWARN);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_EXTRAWARN);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_WARNINGS_CONVERSION);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		//Miscellaneous
		sValue = getOptionStringValue(config, OPTIONID_WARNINGS_OTHER);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;


		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getWarningFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}

	/**
	 * Here the free-text field is appended after the level but before the two profiling switches.
	 * No trim follows the appends, so a non-empty result keeps its leading space: a level of "X"
	 * alone returns " X".
	 */
	public static String getDebuggingFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionEnumCommand(config, OPTIONID_DEBUGGING_LEVEL);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		//Miscellaneous
		sValue = getOptionStringValue(config, OPTIONID_DEBUGGING_OTHER);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_DEBUGGING_PROF);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_DEBUGGING_GPROF);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		// The printed value is untrimmed, matching what is returned.
		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getDebuggingFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}

	/**
	 * Order is ISA, ABI, code model, small data limit, save-restore, div, then free text. Like the
	 * debugging builder, this one ends without a trim, so a non-empty result starts with a space.
	 */
	public static String getRiscvTargetFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionStringCommandValue(config,OPTIONID_TARGET_ISA);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		// The ABI comes from the private helper, which returns a trimmed string or "".
		sValue = getRiscvTargetAbi(config);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionEnumCommand(config, OPTIONID_TARGET_CODEMODEL);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionStringCommandValue(config,OPTIONID_TARGET_SMALLDATALIMIT);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionBooleanCommand(config, OPTIONID_TARGET_SAVERESTORE);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		sValue = getOptionBooleanCommand(config, OPTIONID_TARGET_DIV);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;
		
		//Miscellaneous
		sValue = getOptionStringValue(config, OPTIONID_TARGET_OTHER);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getRiscvTargetFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}

	/**
	 * Combines the groups in this order: target, optimization, warnings, debugging. Include,
	 * symbol and objcopy/objdump/size flags are not part of it and must be fetched separately.
	 * With debugging on, one call prints five lines: one from each sub-builder and then this one.
	 */
	public static String getToolChainFlags(IConfiguration config)
	{
		String sReturn = "";

		// Target flags come first, so ISA and ABI flags precede optimization flags in the joined
		// string.
		String sValue = getRiscvTargetFlags(config);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptimizationFlags(config);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getWarningFlags(config);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getDebuggingFlags(config);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		// The final trim drops the leading space of the first append, but an untrimmed sub-result
		// such as " X" from the debugging group still adds its own space inside the string.
		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getToolChainFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}

	
	/**
	 * Returns the integer-ABI enumerated command trimmed, or "" when it is null or empty. It never
	 * returns null, and unlike the public builders it prints nothing.
	 */
	private static String getRiscvTargetAbi(IConfiguration config)
	{
		String sReturn = "";

		String sValue = getOptionEnumCommand(config, OPTIONID_TARGET_ABI_INTEGER);
		if (sValue != null && sValue.length() > 0)
			sReturn +=  sValue ;
		
		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		return sReturn;
	}

	/**
	 * Appends user include paths, then system include paths, then forced include files, each only
	 * when non-empty, and trims the result. For example, paths yielding "P" and files yielding
	 * "F", with no system paths, give "P F".
	 */
	public static String getIncludeFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionIncludePathCommand(config, OPTIONID_INCLUDES_PATH);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionIncludePathCommand(config, OPTIONID_INCLUDES_SYSTEMPATHS);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionIncludeFileCommand(config, OPTIONID_INCLUDES_FILES);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;


		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getIncludeFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}

	/**
	 * Defines are appended before undefines. Both use the generic symbol IDs, not the CCompiler or
	 * assembler ones.
	 */
	public static String getSymbolFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionDefineSymbolsCommand(config, OPTIONID_SYMBOLS_DEF);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		sValue = getOptionUnDefineSymbolsCommand(config, OPTIONID_SYMBOLS_UNDEF);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		
		if (Activator.getInstance().isDebugging())
		{
			System.out.println("com.cyralix.mbs" + ".getSymbolFlags(\" cfg=" + config + " \" ) returns " + sReturn);
		}

		return sReturn;
	}


	/**
	 * Returns the objcopy free-text field trimmed, or "" when it is unset; this builder prints no
	 * debug line.
	 */
	public static String getObjCpyOtherFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionStringValue(config, OPTIONID_OBJCPY_OTHER);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		return sReturn;
	}

	/**
	 * Same shape as the objcopy builder but for the objdump free-text ID: trimmed text or "",
	 * never null.
	 */
	public static String getObjDumpOtherFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionStringValue(config, OPTIONID_OBJDUMP_OTHER);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		return sReturn;
	}

	/**
	 * Same shape again for the size tool's free-text ID, read from ".outputFile.size.other" and
	 * not from the size switch ID.
	 */
	public static String getSizeOtherFlags(IConfiguration config)
	{
		String sReturn = "";

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}

		String sValue = getOptionStringValue(config, OPTIONID_SIZE_OTHER);
		if (sValue != null && sValue.length() > 0)
			sReturn += " " + sValue;

		if (sReturn != null)
		{
			sReturn = sReturn.trim();
		}
		return sReturn;
	}
}
