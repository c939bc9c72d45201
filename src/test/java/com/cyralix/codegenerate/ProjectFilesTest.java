/*
 * Checks the project files produced when an arm or riscv Fixture is generated under the JUnit temp
 * directory. These are .project, the .cproject options, the source folders, the link preferences,
 * the linker script and the folders for third-party code and middleware. A test edits the
 * fixture's configuration XML first, then calls generate and reads the results back. Most
 * .cproject options are expected once per build configuration; riscvBuildFlags counts two
 * configurations, hence twice(). Some tests generate again after changing files or the
 * configuration, to check that the output follows the new state.
 */
package com.cyralix.codegenerate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction.GenerateCodeTips;
import com.cyralix.codegenerate.projectmigrate.RISCVOption;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** .project, .cproject, the link preferences, the linker script, the third-party library, the middleware and the RISC-V flags. */
class ProjectFilesTest
{
	/**
	 * JUnit injects a fresh directory for each test, so fixtures never see files from an earlier
	 * test.
	 */
	@TempDir
	Path tmp;

	/**
	 * The firmware include path in its quoted form, as one comma-separated item of the includes
	 * option text.
	 */
	private static final String INC = "\"../firmware/cmsis/inc\"";

	/**
	 * Expected option values for a two-configuration project: the same value in each
	 * configuration.
	 */
	private static List<String> twice(String value)
	{
		return List.of(value, value);
	}

	private static void sourceFolders(Fixture fixture, String... folders) throws Exception
	{
		// Every entry element of .cproject, in all configurations, reduced to its name attribute.
		List<String> entries = fixture.xml(".cproject", "entry").stream().map(entry -> entry.attributeValue("name")).toList();
		for (String folder : folders)
		{
			// Exactly two entries are required, one per configuration, so a missing or duplicated
			// source folder fails.
			assertEquals(2, entries.stream().filter(folder::equals).count(), folder + " in " + entries);
		}
	}

	@Test
	void armProject() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.chip().addAttribute("FlashSize", "512").addAttribute("RamSize", "128").addElement("Symbol").addAttribute("Value", "BOARD_REV=2");
		arm.find("Clock", "Name", "HXTAL_FREQ").addAttribute("Macro", "25000000U");
		arm.generate();
		assertEquals("demo_arm", arm.xml(".project", "name").get(0).getText());
		assertTrue(arm.xml(".project", "nature").stream().anyMatch(nature -> nature.getText().equals("org.eclipse.cdt.core.cnature")));
		assertEquals(twice("QX401"), arm.option(".cproject", "arm.option.targetProcessor.mcu"));
		assertEquals(twice("cortex-m33"), arm.option(".cproject", "targetProcessor.armFamily"));
		assertEquals(twice("400"), arm.option(".cproject", "general.stacksize"));
		// Expected define order: chip name, driver macro, HXTAL_VALUE taken from the clock's Macro
		// attribute, then the chip's Symbol value.
		assertEquals(twice("QX401,USE_STDPERIPH_DRIVER,HXTAL_VALUE=25000000U,BOARD_REV=2"), arm.option(".cproject", "CCompiler.symbols.defs"));
		// The assembler must get the same define list as the C compiler, in both configurations.
		assertEquals(arm.option(".cproject", "CCompiler.symbols.defs"), arm.option(".cproject", "assembler.symbols.defs"));
		for (String includes : arm.inBoth(".cproject", "CCompiler.includes.paths"))
		{
			// Containment rather than equality, because other include paths, such as the ringbuf
			// library's, are added for this fixture.
			assertTrue(includes.contains(INC + ",\"../inc\""), includes);
		}
		assertEquals(twice("qx401_flash.ld"), arm.option(".cproject", "linker.general.scriptFile"));
		sourceFolders(arm, "firmware", "inc", "src");

		String prefs = arm.read(".settings/com.cyralix.utils.prefs");
		// The prefs file holds the flash and RAM sizes exactly as given in the chip attributes
		// (512, 128). The target path is absolute, resolved against the project folder.
		for (String line : new String[] {"LinkFileFlashOrigin=0x08000000", "LinkFileFlashlength=512", "LinkFileRamLength=128", "TargetMCU=QX401",
				"LinkFileTargetPath=" + arm.project.resolve("firmware/cmsis/ldscripts/qx401_flash.ld")})
		{
			assertTrue(prefs.lines().anyMatch(line::equals), line + " in " + prefs);
		}
		String script = arm.read("firmware/cmsis/ldscripts/qx401_flash.ld");
		// The script writes each size from the chip with a K suffix, so FlashSize 512 gives LENGTH
		// = 512K.
		assertTrue(script.contains("FLASH (rx) : ORIGIN = 0x08000000, LENGTH = 512K"), script);
		assertTrue(script.contains("RAM (xrw) : ORIGIN = 0x20000000, LENGTH = 128K"), script);
	}

	@Test
	void riscvProject() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv");
		riscv.chip().addAttribute("FlashSize", "64").addAttribute("RamSize", "16");
		riscv.generate();
		assertEquals("demo_riscv", riscv.xml(".project", "name").get(0).getText());
		assertEquals(twice("QR201"), riscv.option(".cproject", "targetMcu.partNo"));
		// The expected texts are the sizes in bytes in hex without a prefix. FlashSize 64 is 65536
		// bytes, written 10000; RamSize 16 is 16384 bytes, written 4000.
		assertEquals(twice("10000"), riscv.option(".cproject", "general.codeSize"));
		assertEquals(twice("4000"), riscv.option(".cproject", "general.ramSize"));
		// With no chip Symbol and no clock Macro, only the chip name and driver macro remain.
		assertEquals(twice("QR201,USE_STDPERIPH_DRIVER"), riscv.option(".cproject", "CCompiler.symbols.defs"));
		// Equality here means this fixture adds no include paths beyond firmware and inc.
		assertEquals(twice(INC + ",\"../inc\""), riscv.option(".cproject", "CCompiler.includes.paths"));
		assertEquals(twice("qr201_flash.ld"), riscv.option(".cproject", "linker.general.scriptFile"));
		sourceFolders(riscv, "firmware", "inc", "src");
		assertTrue(riscv.read(".settings/com.cyralix.utils.prefs").contains("LinkFileFlashlength=64"));
		assertTrue(riscv.read("firmware/cmsis/ldscripts/qr201_flash.ld").contains("FLASH (rx) : ORIGIN = 0x08000000, LENGTH = 64K"));
	}

	@Test
	void mdkAndIarProjectsUseTheirTemplates() throws Exception
	{
		for (String[] type : new String[][] {{"arm", "2"}, {"arm", "3"}, {"riscv", "3"}})
		{
			// Each project type gets its own subdirectory, so the three generations do not
			// overwrite one another.
			Fixture fixture = new Fixture(tmp.resolve(type[0] + type[1]), type[0]);
			fixture.find("Settings", null, null).addAttribute("ProjectType", type[1]);
			assertEquals(GenerateCodeTips.GENERATE_SUCESS, fixture.generate());
			assertTrue(fixture.exists(".project") && fixture.exists("src/main.c"));
			// The one-element list expects a single configuration whose include list starts with
			// an empty quoted path, unlike the arm and riscv defaults.
			assertEquals(List.of("\"\""), fixture.option(".cproject", "CCompiler.includes.paths").stream().map(paths -> paths.split(",")[0]).toList());
			// A second generation over the files just written must succeed as well.
			assertEquals(GenerateCodeTips.GENERATE_SUCESS, fixture.generate());
		}
	}

	@Test
	void fileInfoOfACFileIsRemoved() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.generate();
		// %1$s reuses the one argument for the id, name, resource path and tool id.
		String fileInfo = "<fileInfo id=\"%1$s\" name=\"%1$s\" resourcePath=\"%1$s\"><tool id=\"%1$s.compiler\" superClass=\"com.cyralix.mbs.arm.tool.c.compiler\"/></fileInfo>";
		// String.replace inserts both fileInfo elements before every folderInfo, so each
		// configuration gets one copy.
		String cproject = arm.read(".cproject").replace("<folderInfo ", String.format(fileInfo, "src/main.c") + String.format(fileInfo, "src/extra.cpp") + "<folderInfo ");
		Files.writeString(arm.project.resolve(".cproject"), cproject);
		arm.generate();
		// Only the .c file's entries are dropped on regeneration; the .cpp entries survive, one
		// per configuration.
		assertEquals(List.of("src/extra.cpp", "src/extra.cpp"), arm.xml(".cproject", "fileInfo").stream().map(info -> info.attributeValue("name")).toList());
	}

	@Test
	void riscvBuildFlags() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv");
		riscv.chip().addElement("Symbol").addAttribute("Value", "BOARD_REV=2");
		riscv.generate();
		// The flags are read through CDT from the workspace project demo_riscv, so generation must
		// have registered it there.
		IConfiguration[] configurations = ManagedBuildManager.getBuildInfo(ResourcesPlugin.getWorkspace().getRoot().getProject("demo_riscv"))
				.getManagedProject().getConfigurations();
		assertEquals(2, configurations.length);
		for (IConfiguration config : configurations)
		{
			assertTrue(RISCVOption.getRiscvTargetFlags(config).contains("-march=rv32imac -mabi=ilp32 -mcmodel=medlow"));
			assertTrue(RISCVOption.getOptimizationFlags(config).contains("-O0"));
			assertTrue(RISCVOption.getOptimizationFlags(config).contains("-ffunction-sections -fdata-sections"));
			assertTrue(RISCVOption.getWarningFlags(config).contains("-Wall"));
			// Only a configuration whose name ends in Debug expects -g3; any other expects no
			// debugging flag at all.
			assertEquals(config.getName().endsWith("Debug") ? "-g3" : "", RISCVOption.getDebuggingFlags(config).trim());
			assertEquals("-I\"../firmware/cmsis/inc\" -I\"../inc\"", RISCVOption.getIncludeFlags(config).trim());
			// The -D order matches the defs option: chip, driver macro, then the chip's Symbol.
			assertEquals("-DQR201 -DUSE_STDPERIPH_DRIVER -DBOARD_REV=2", RISCVOption.getSymbolFlags(config).trim());
		}
	}

	@Test
	void thirdPartyLibraryFollowsItsRelation() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.generate();
		assertTrue(arm.exists("ThirdParty/ringbuf/inc/ringbuf.h"));
		assertTrue(arm.exists("ThirdParty/ringbuf/src/ringbuf.c"));
		for (String includes : arm.inBoth(".cproject", "CCompiler.includes.paths"))
		{
			assertTrue(includes.contains("\"../ThirdParty/ringbuf/inc\""), includes);
		}

		// After USART0 is removed from the configuration, the next generation must delete the
		// ThirdParty folder and drop its include path and the USART0 settings. The firmware
		// include path has to stay.
		arm.remove("Name", "USART0").remove("Peripheral", "USART0").remove("Peripherals", "USART0");
		arm.generate();
		assertFalse(arm.exists("ThirdParty"));
		assertFalse(arm.read("inc/app_config.h").contains("USART0"));
		for (String includes : arm.inBoth(".cproject", "CCompiler.includes.paths"))
		{
			assertFalse(includes.contains("ThirdParty"), includes);
			assertTrue(includes.contains(INC), includes);
		}
	}

	@Test
	void middlewareIncludePath() throws Exception
	{
		String include = "\"../MiddleWare/TINYLOG/inc\"";
		Fixture arm = new Fixture(tmp.resolve("first"), "arm");
		arm.generate();
		assertTrue(arm.read("MiddleWare/TINYLOG/inc/tinylog_conf.h").contains("#define TINYLOG_BUFFER_SIZE  256U"));
		for (String includes : arm.inBoth(".cproject", "CCompiler.includes.paths"))
		{
			assertTrue(includes.contains(include), includes);
		}

		// the module enabled in a project generated before
		Fixture later = new Fixture(tmp.resolve("later"), "arm");
		// detach keeps the element whole, so it can be put back later under the root element.
		Element module = later.find("Peripheral", "Name", "TINYLOG");
		module.detach();
		later.generate();
		assertFalse(later.exists("MiddleWare"));
		for (String includes : later.inBoth(".cproject", "CCompiler.includes.paths"))
		{
			assertFalse(includes.contains(include), includes);
		}
		later.config.getRootElement().add(module);
		// Adding the module to an already generated project must create the middleware folder and
		// its include path.
		later.generate();
		assertTrue(later.exists("MiddleWare/TINYLOG/inc/tinylog_conf.h"));
		for (String includes : later.inBoth(".cproject", "CCompiler.includes.paths"))
		{
			assertTrue(includes.contains(include), includes);
		}
	}
}
