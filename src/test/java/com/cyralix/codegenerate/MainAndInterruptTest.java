/*
 * Generates the arm and riscv examples and checks main.c and the interrupt source and header.
 * Expected text is matched as consecutive lines joined with the platform separator, so indentation
 * and order matter here, unlike InitCodeTest's has(). The ARM main is filled between APP_GENERATED
 * markers from the templates. The RISC-V main is built with numbered user code blocks between the
 * init calls and has no markers. The interrupt tests move DMA to a single channel, remove an
 * interrupt, share one among two peripherals, or add a second handler function in a copied
 * It_CodeGen.xml.
 */
package com.cyralix.codegenerate;

import static com.cyralix.codegenerate.Fixture.function;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** src/main.c and the interrupt files, from the templates (ARM chip) and built by hand (RISC-V chip). */
class MainAndInterruptTest
{
	@TempDir
	Path tmp;

	/**
	 * The expected text is joined with the platform separator, as the generated files are compared
	 * line by line with it.
	 */
	private static String lines(String... lines)
	{
		return String.join(System.lineSeparator(), lines);
	}

	@Test
	void armMainFromTheTemplate() throws Exception
	{
		// Removes every root element named TIMER1, so the call list below has no timer init
		// between the others.
		Fixture arm = new Fixture(tmp, "arm").remove("Name", "TIMER1");
		arm.generate();
		String main = arm.read("src/main.c");
		assertTrue(main.contains(lines("#include \"qx401.h\"", "#include \"qx401_init.h\"")));
		// The calls must appear in exactly this order: system, clock, GPIO, DMA, then the
		// peripheral, all inside the markers.
		assertTrue(main.contains(lines("/* APP_GENERATED_BEGIN(Main Calls) */", "    msd_system_init();", "    msd_clock_init();",
				"    msd_gpio_init();", "    msd_dma_init();", "    msd_usart0_init();", "/* APP_GENERATED_END(Main Calls) */")), main);
	}

	@Test
	void riscvMainBuiltByHand() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv").remove("Name", "TIMER1");
		riscv.generate();
		// the blank lines aside
		String main = String.join(System.lineSeparator(), riscv.read("src/main.c").lines().filter(line -> !line.isBlank()).toList());
		// The user code blocks local 0, 1 and 2 sit before the system init, after the clock init,
		// and after the last peripheral init.
		assertTrue(main.contains(lines("int main(void)", "{", "    /* user code [local 0] begin */", "    /* user code [local 0] end */","    msd_system_init();", "    msd_clock_init();", "    /* user code [local 1] begin */",
				"    /* user code [local 1] end */", "    msd_gpio_init();", "    msd_dma_init();", "    msd_usart0_init();",
				"    /* user code [local 2] begin */", "    /* user code [local 2] end */", "  while(1){")), main);
		assertFalse(main.contains("GENERATED"));
	}

	@Test
	void armInterruptFilesFromTheTemplates() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.find("DMARequest", null, null).addAttribute("Channel", "DMA_CH5");
		// ChannelMin and ChannelMax both 5 limit the DMA interrupt to one channel; the test
		// expects no DMA_Channel3 anywhere in the file.
		arm.find("Interrupt", "Peripherals", "DMA").addAttribute("Value", "DMA_Channel5_IRQn").addAttribute("ChannelMin", "5").addAttribute("ChannelMax", "5");
		arm.generate();
		String it = arm.read("src/qx401_it.c");
		assertTrue(function(it, "USART0_IRQHandler").contains("usart_irq_handle(USART0);"), it);
		assertTrue(function(it, "DMA_Channel5_IRQHandler").contains("dma_irq_handle(&dma_usart0_tx_info);"), it);
		assertFalse(it.contains("DMA_Channel3"));
		// Both handlers are declared on consecutive lines in this order.
		assertTrue(arm.read("inc/qx401_it.h").contains(lines("void USART0_IRQHandler(void);", "void DMA_Channel5_IRQHandler(void);")));
	}

	@Test
	void riscvInterruptFilesBuiltByHand() throws Exception
	{
		// Removes the USART0 interrupt element, so its handler must vanish from both the source
		// and the header.
		Fixture riscv = new Fixture(tmp, "riscv").remove("Value", "USART0_IRQn");
		riscv.find("DMARequest", null, null).addAttribute("Channel", "DMA_CH2");
		riscv.find("Interrupt", "Peripherals", "DMA").addAttribute("Value", "DMA_Channel2_IRQn").addAttribute("ChannelMin", "2").addAttribute("ChannelMax", "2");
		riscv.generate();
		String it = riscv.read("src/qr201_it.c");
		// On the riscv example, the channel 2 handler serves the USART0 RX DMA info.
		assertTrue(function(it, "DMA_Channel2_IRQHandler").contains("dma_irq_handle(&dma_usart0_rx_info);"), it);
		assertFalse(it.contains("USART0_IRQHandler"));
		String header = riscv.read("inc/qr201_it.h");
		assertTrue(header.contains("void DMA_Channel2_IRQHandler(void);"), header);
		assertFalse(header.contains("USART0_IRQHandler"));
	}

	@Test
	void riscvSharedInterruptKeepsEachPeripheralsBody() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv");
		riscv.copyResources();
		// Appends four Texts to the handler's Content, with an if brace opened in one Text and
		// closed in another.
		riscv.edit("CodeXml/QR20x/It_CodeGen.xml", "</Content>",
				"<Text><Value>if (irq_pending(@perix@)) {</Value></Text><Text><Value>irq_clear(@perix@);</Value></Text><Text><Value>}</Value></Text>"
				+ "<Text><Value>irq_count++;</Value></Text></Content>");
		// USART0's interrupt is now shared by two peripherals, listed in this order.
		riscv.find("Interrupt", "Value", "USART0_IRQn").addAttribute("Peripherals", "USART0,TIMER1");
		riscv.generate();
		String it = riscv.read("src/qr201_it.c");
		// The existing handle line appears once, and then the appended Texts repeat for each
		// peripheral in list order with @perix@ replaced; endsWith is used because function()
		// stops before the closing "\n}".
		assertTrue(function(it, "USART0_IRQHandler").replaceAll("\\s+", " ").endsWith("{ usart_irq_handle(USART0); if (irq_pending(USART0)) { irq_clear(USART0); } irq_count++;"
				+ " if (irq_pending(TIMER1)) { irq_clear(TIMER1); } irq_count++;"), it);
		// The handler's signature must directly follow the end of a comment, with no blank line in
		// between.
		assertTrue(it.contains("*/" + System.lineSeparator() + "void USART0_IRQHandler(void)"), it);
	}

	@Test
	void riscvInterruptWithTwoFunctions() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv");
		riscv.copyResources();
		// A second FuncImple named @handler@_hook must become a separate function named after the
		// handler, with a declaration in the header.
		riscv.edit("CodeXml/QR20x/It_CodeGen.xml", "</CodeGen>",
				"<FuncImple Name=\"@handler@_hook\"><Content><Text><Value>irq_hook(@perix@);</Value></Text></Content></FuncImple></CodeGen>");
		riscv.generate();
		String it = riscv.read("src/qr201_it.c");
		assertTrue(function(it, "USART0_IRQHandler").contains("usart_irq_handle(USART0);"), it);
		assertTrue(function(it, "USART0_IRQHandler_hook").contains("irq_hook(USART0);"), it);
		assertTrue(riscv.read("inc/qr201_it.h").contains("void USART0_IRQHandler_hook(void);"));
	}
}
