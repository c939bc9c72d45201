/*
 * Checks that code typed between user code markers survives regeneration after a USART0 baud rate
 * change, while the generated parts are rewritten. On arm, a file whose _GENERATED_ anchor lines
 * were stripped is migrated. Its old text is kept in a .bak file and the new file gets anchors
 * back, with the user code carried over.
 */
package com.cyralix.codegenerate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The user's code in the generated files, kept when the code is generated again. */
class UserCodeTest
{
	@TempDir
	Path tmp;

	/**
	 * Rows of {file, tag, code}: the marker tag names the block in that file and the code is what
	 * the test types into it.
	 */
	private static final String[][] RISCV = {{"src/main.c", "local 3", "led_toggle();"}, {"src/qr201_init.c", "usart0_init local 1", "usart_flag_clear(USART0);"},
			{"inc/qr201_init.h", "Public Functions", "void board_init(void);"}, {"src/qr201_it.c", "Global Functions Implementations", "void tick(void) {}"},
			{"inc/board.h", "board", "#define BOARD_LED 3"}};

	private static final String[][] ARM = {{"src/main.c", "local 2", "led_toggle();"}, {"src/qx401_init.c", "usart0_init local 1", "usart_flag_clear(USART0);"},
			{"src/qx401_init.c", "Private Variables", "static int ticks;"}, {"inc/qx401_init.h", "Public Functions", "void board_init(void);"},
			{"src/qx401_it.c", "USART0_IRQHandler", "ticks++;"}, {"inc/app_config.h", "app config", "#define APP_LED 3"}};

	/** Generates, types the code of each {file, tag, code}, generates with another baud rate and checks that both are there. */
	private static void keeps(Fixture fixture, String[][] typed, String baudFile, String oldBaud) throws Exception
	{
		fixture.generate();
		for (String[] code : typed)
		{
			fixture.type(code[0], code[1], code[2]);
		}
		// Changing the baud rate forces the init file's generated code to be rewritten around the
		// typed blocks.
		fixture.param("USART0", "BaudRate", "19200", "19200U");
		fixture.generate();
		for (String[] code : typed)
		{
			String text = fixture.read(code[0]);
			// The typed code must directly follow its begin marker, separated by the platform line
			// separator.
			assertTrue(text.contains("/* user code [" + code[1] + "] begin */" + System.lineSeparator() + code[2]), code[0] + " " + code[1] + ":\n" + text);
		}
		assertTrue(fixture.read(baudFile).contains("19200U"));
		// Without this check a generator that left the file untouched would pass; the old baud
		// value must be gone.
		assertFalse(fixture.read(baudFile).contains(oldBaud));
	}

	@Test
	void riscvKeepsTheUserCodeBlocks() throws Exception
	{
		keeps(new Fixture(tmp, "riscv"), RISCV, "src/qr201_init.c", "9600U");
	}

	@Test
	void armKeepsTheUserCodeInTheAnchorZones() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		keeps(arm, ARM, "src/qx401_init.c", "115200U");
		// A regeneration of files that still have their anchors leaves no .bak or .pending files
		// behind.
		assertFalse(arm.exists("src/qx401_init.c.bak"));
		assertFalse(arm.exists("src/qx401_init.c.pending"));
		// main.c of an older project, without its anchor lines, is migrated
		String legacy = withoutAnchors(arm, "src/main.c");
		arm.generate();
		// The stripped text is saved unchanged as the backup before main.c is rewritten.
		assertEquals(legacy, arm.read("src/main.c.bak"));
		String main = arm.read("src/main.c");
		assertTrue(main.contains("_GENERATED_BEGIN(Main Calls) */"));
		assertTrue(main.contains("/* user code [local 2] begin */" + System.lineSeparator() + "led_toggle();"), main);
	}

	/** Removes the anchor lines from a generated file and gives its new text. */
	private static String withoutAnchors(Fixture fixture, String path) throws Exception
	{
		// Drops every line containing _GENERATED_ and rejoins the rest; the text loses its final
		// line break.
		String legacy = String.join(System.lineSeparator(), fixture.read(path).lines().filter(line -> !line.contains("_GENERATED_")).toList());
		Files.writeString(fixture.project.resolve(path), legacy);
		return legacy;
	}

	@Test
	void armMigratesAFileWithoutAnchors() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.generate();
		// The code is typed before the anchors are stripped, so migration has to find it by its
		// user code markers alone.
		arm.type("src/qx401_init.c", "Private Variables", "static int ticks;");
		String legacy = withoutAnchors(arm, "src/qx401_init.c");
		arm.generate();
		assertEquals(legacy, arm.read("src/qx401_init.c.bak"));
		String init = arm.read("src/qx401_init.c");
		assertTrue(init.contains("_GENERATED_BEGIN(Private Variables) */"));
		assertTrue(init.contains("/* user code [Private Variables] begin */" + System.lineSeparator() + "static int ticks;"));
	}
}
