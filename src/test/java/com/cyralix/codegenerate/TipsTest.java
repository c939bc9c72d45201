/*
 * Checks the tip texts built from the loaded configuration: InformationPopup gives each
 * information tip whose relation holds, preceded by a line separator. Changing USART0 to 9-bit
 * words and removing TIMER1 swaps the timer tip for the word tip. getCodeTipsInfo gives an empty
 * text for QX401, even when PC13 carries the RTC_TAMP0 signal.
 */
package com.cyralix.codegenerate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction;
import com.cyralix.codegenerate.util.CodeGenerateUtil;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The chip's information tips, shown before generation, and the code tips, shown after it. */
class TipsTest
{
	@TempDir
	Path tmp;

	private static final String TIMER_TIP = "TIMER1 counts from the APB1 clock: its prescaler assumes the clock tree of the configuration.";
	private static final String WORD_TIP = "USART0 sends 9-bit words: set the parity or the receiver to 9 bits too.";

	@Test
	void informationTipsWhoseRelationHolds() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.load();
		assertEquals(System.lineSeparator() + TIMER_TIP, GenerateCodeAction.getInstance().InformationPopup());

		arm.param("USART0", "WordLength", "9 Bits", "USART_WL_9BIT").remove("Name", "TIMER1");
		arm.load();
		assertEquals(System.lineSeparator() + WORD_TIP, GenerateCodeAction.getInstance().InformationPopup());
	}

	@Test
	void codeTipsOnlyForTheirChips() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.find("Pin", "Name", "PC13").addAttribute("Signal", "RTC_TAMP0");
		arm.load();
		assertEquals("", CodeGenerateUtil.getCodeTipsInfo("QX401"));
	}
}
