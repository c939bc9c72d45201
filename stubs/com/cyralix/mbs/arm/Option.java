// Stand-in for the build plug-in's ARM option ids: the superclass ids of the ARM tool chain's options in .cproject.
package com.cyralix.mbs.arm;

public class Option
{
	private static final String OPTIONID_PREFIX = "com.cyralix.mbs.arm.option";

	// Target processor options
	private static final String OPTIONID_TARGET = OPTIONID_PREFIX + ".targetProcessor.";
	public static final String OPTIONID_TARGET_ARMFAMILY = OPTIONID_TARGET + "armFamily";
	public static final String OPTIONID_TARGET_MCU = OPTIONID_TARGET + "mcu";
	public static final String OPTIONID_TARGET_FLOATABI = OPTIONID_TARGET + "fpu.abi";
	public static final String OPTIONID_TARGET_FLOATUNIT = OPTIONID_TARGET + "fpu.unit";
	// enumerated values: the tool chain's default float ABI and unit (no command)
	public static final String OPTIONID_TARGET_FLOATABI_DEFAULT = "com.cyralix.mbs.option.toolSettings.fpu.abi.default";
	public static final String OPTIONID_TARGET_FLOATUNIT_DEFAULT = "com.cyralix.mbs.option.toolSettings.fpu.unit.default";

	// Tool chain options
	private static final String OPTIONID_TOOLCHAIN = OPTIONID_PREFIX + ".toolChain.";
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

	// C compiler options
	private static final String OPTIONID_CCOMPILER = OPTIONID_PREFIX + ".CCompiler";
	private static final String OPTIONID_CCOMPILER_GENERAL = OPTIONID_CCOMPILER + ".general.";
	public static final String OPTIONID_CCOMPILER_CODEPOSITION = OPTIONID_CCOMPILER_GENERAL + "codePosition";
	public static final String OPTIONID_CCOMPILER_STACKBASE = OPTIONID_CCOMPILER_GENERAL + "stackbase";
	public static final String OPTIONID_CCOMPILER_STACKSIZE = OPTIONID_CCOMPILER_GENERAL + "stacksize";
	public static final String OPTIONID_CCOMPILER_SYMBOLS_DEF = OPTIONID_CCOMPILER + ".symbols.defs";

	// Assembler options
	public static final String OPTIONID_ASSEMBLER_SYMBOLS_DEF = OPTIONID_PREFIX + ".assembler.symbols.defs";

	// Linker options
	private static final String OPTIONID_LINKER = OPTIONID_PREFIX + ".linker.";
	public static final String OPTIONID_LINKER_GENERAL_SECUREGATEWAY = OPTIONID_LINKER + "general.secureGateway";
	public static final String OPTIONID_LINKER_MISC_OTHEROBJS = OPTIONID_LINKER + "misc.otherObjs";
}
