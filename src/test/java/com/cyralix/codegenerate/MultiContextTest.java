/*
 * Generates the trustzone example twice, checking that a rerun into existing folders also
 * succeeds, then checks how the configuration is split. The Secure context gets the timer and LED
 * pin code, the clock init and the TrustZone files. The NonSecure context gets the USART code. The
 * root .gdgen marks each context complete, the NonSecure project references the Secure one, and
 * its linker objects point at the Secure gateway object, while the root project has no natures.
 */
package com.cyralix.codegenerate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction.GenerateCodeTips;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TrustZone on: a Secure and a NonSecure context, each in its own folder and sub-project. */
class MultiContextTest
{
	@TempDir
	Path tmp;

	/**
	 * Files expected in the Secure context only.
	 */
	private static final String[] TRUSTZONE_FILES = {"src/init_trustzone.c", "src/secure_nsc.c", "inc/secure_nsc.h", "inc/partition.h"};

	@Test
	void eachContextGetsItsOwnProject() throws Exception
	{
		Fixture tz = new Fixture(tmp, "trustzone");
		assertEquals(GenerateCodeTips.GENERATE_SUCESS, tz.generate());
		assertEquals(GenerateCodeTips.GENERATE_SUCESS, tz.generate());

		String secure = tz.read("S/src/qx401_init.c");
		String nonSecure = tz.read("NS/src/qx401_init.c");
		assertTrue(secure.contains("void msd_timer1_init(void)"));
		assertTrue(secure.contains("gpio_mode_set(LED_C13_GPIO_PORT"));
		assertFalse(secure.contains("usart"));
		assertTrue(nonSecure.contains("usart_baudrate_set(USART0, 115200U);"));
		assertTrue(nonSecure.contains("gpio_af_set(GPIOA, GPIO_AF_7, GPIO_PIN_9);"));
		assertFalse(nonSecure.contains("timer"));
		assertFalse(nonSecure.contains("LED_C13"));
		// only the context that owns the clock initializes it
		assertTrue(tz.read("S/src/main.c").contains("msd_clock_init();"));
		assertFalse(tz.read("NS/src/main.c").contains("msd_clock_init();"));
		for (String file : TRUSTZONE_FILES)
		{
			assertTrue(tz.exists("S/" + file), file);
			assertFalse(tz.exists("NS/" + file), file);
		}

		// One line per context, Secure first, each marked complete.
		assertEquals(List.of("S=complete", "NS=complete"), tz.read(".gdgen").lines().toList());
		// The NonSecure .project references the Secure sub-project by name.
		assertEquals(List.of("demo_tz_S"), tz.xml("NS/.project", "project").stream().map(project -> project.getText().trim()).toList());
		// option() gives one value per build configuration, so each of the two configurations
		// names the gateway object.
		assertEquals(List.of("secure_nsclib.o", "secure_nsclib.o"), tz.option("S/.cproject", "linker.general.secureGateway"));
		for (String objects : tz.inBoth("NS/.cproject", "linker.misc.otherObjs"))
		{
			// Each NonSecure configuration links the object from the Secure project through a
			// workspace_loc path.
			assertTrue(objects.startsWith("${workspace_loc:/demo_tz_S/") && objects.endsWith("/secure_nsclib.o}"), objects);
		}
		assertTrue(tz.xml(".project", "nature").isEmpty(), "the root project is only a container");
	}
}
