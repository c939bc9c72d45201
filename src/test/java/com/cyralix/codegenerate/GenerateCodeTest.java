/*
 * Runs the whole generation on the arm example and checks what reaches disk. A successful run
 * writes the expected project files. An unknown firmware pack is refused and writes nothing, and a
 * missing project folder writes nothing inside or outside the temporary folder. The firmware
 * library copy skips some chip files and examples, takes the skipped chip files from the project
 * step instead, and on later runs is copied again only when the settings ask for it.
 */
package com.cyralix.codegenerate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction;
import com.cyralix.codegenerate.filegenerate.GenerateCodeAction.GenerateCodeTips;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The generation's results, and the copy of the chip's firmware library. */
class GenerateCodeTest
{
	/**
	 * JUnit gives each test a fresh folder, so the workspace and project of one test never reach
	 * another.
	 */
	@TempDir
	Path tmp;

	@Test
	void generatesTheProject() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		assertEquals(GenerateCodeTips.GENERATE_SUCESS, arm.generate());
		for (String file : new String[] {"src/qx401_init.c", "inc/qx401_init.h", "src/main.c", "src/qx401_it.c", "inc/qx401_it.h", ".project", ".cproject"})
		{
			assertTrue(arm.exists(file), file);
		}
	}

	@Test
	void unknownChipIsRefused() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		// Points the chip at a pack the resources lack, so generation must stop before the
		// firmware, init code or .cproject is written.
		arm.chip().addAttribute("FirmwarePack", "QZ99x");
		assertEquals(GenerateCodeTips.TARGETCHIP_NOTEXIT, arm.generate());
		assertFalse(arm.exists("firmware"));
		assertFalse(arm.exists("src/qx401_init.c"));
		assertFalse(arm.exists(".cproject"));
	}

	@Test
	void missingProjectWritesNothing() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		// Only the workspace is created, and load() is called instead of generate(), so the
		// project folder does not exist when generation runs.
		Files.createDirectories(arm.workspace);
		arm.load();
		// a project path left empty would resolve against the current folder or the file system's root
		List<Set<String>> before = outside();
		assertEquals(GenerateCodeTips.PROJECT_NOTEXIST, GenerateCodeAction.getInstance().onMenuItemGenerateCode(new NullProgressMonitor()));
		try (Stream<Path> files = Files.walk(tmp))
		{
			// Files.walk counts tmp itself, config.xml and the ws folder, so anything generated
			// under tmp would raise the count above 3.
			assertEquals(3, files.count(), "only tmp, the configuration and the empty workspace");
		}
		// The listings of the current folder and the file system's root, taken before and after,
		// must match, which catches files written outside tmp.
		assertEquals(before, outside());
	}

	@Test
	void firmwareCopySkipsTheChipFilesAndExamples() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		Path firmware = arm.copyResources().resolve("Firmware/QX40x");
		// The first three files are expected to be skipped by the copy, while the USART driver
		// source must be copied; the loop below checks only indices 0 to 2.
		String[] extra = {"firmware/cmsis/ldscripts/qx401_ram.ld", "examples/blink/main.c", "firmware/cmsis/src/qx40x_alt_flash.ld",
				"firmware/drivers/src/qx40x_usart.c"};
		for (String file : extra)
		{
			Files.createDirectories(firmware.resolve(file).getParent());
			Files.writeString(firmware.resolve(file), "/* " + file + " */");
		}
		assertEquals(GenerateCodeTips.GENERATE_SUCESS, arm.generate());
		assertTrue(arm.exists("firmware/cmsis/inc/qx401.h"));
		assertTrue(arm.exists("firmware/cmsis/src/system_qx40x.c"));
		assertTrue(arm.exists("firmware/drivers/src/qx40x_usart.c"));
		for (int i = 0; i < 3; i++)
		{
			assertFalse(arm.exists(extra[i]), extra[i]);
		}
		// the chip's own linker script, startup file and debugger file come from the project step
		assertTrue(arm.exists("firmware/cmsis/ldscripts/qx401_flash.ld"));
		assertTrue(arm.exists("firmware/cmsis/src/openocd_qx40x.cfg"));
		assertTrue(arm.exists("firmware/cmsis/gcc_startup/startup_qx40x.S"));

		// a later run copies the library again only when the settings ask for it
		Files.writeString(arm.project.resolve("firmware/cmsis/src/system_qx40x.c"), "edited");
		// The edit survives a plain second run, so by default the library is not copied again.
		arm.generate();
		assertEquals("edited", arm.read("firmware/cmsis/src/system_qx40x.c"));
		// With OverwriteFirmwareLib set on Settings, the next run copies the file again, and its
		// content matches the resource once more.
		arm.config.getRootElement().element("Settings").addAttribute("OverwriteFirmwareLib", "true");
		arm.generate();
		assertEquals(Files.readString(firmware.resolve("firmware/cmsis/src/system_qx40x.c")), arm.read("firmware/cmsis/src/system_qx40x.c"));
	}

	private static List<Set<String>> outside()
	{
		// Sets make the comparison ignore the order in which the folders are listed.
		return List.of(Set.of(new File(".").list()), Set.of(new File(File.separator).list()));
	}
}
