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

	private static String lines(String... lines)
	{
		return String.join(System.lineSeparator(), lines);
	}

	@Test
	void armMainFromTheTemplate() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm").remove("Name", "TIMER1");
		arm.generate();
		String main = arm.read("src/main.c");
		assertTrue(main.contains(lines("#include \"qx401.h\"", "#include \"qx401_init.h\"")));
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
		arm.find("Interrupt", "Peripherals", "DMA").addAttribute("Value", "DMA_Channel5_IRQn").addAttribute("ChannelMin", "5").addAttribute("ChannelMax", "5");
		arm.generate();
		String it = arm.read("src/qx401_it.c");
		assertTrue(function(it, "USART0_IRQHandler").contains("usart_irq_handle(USART0);"), it);
		assertTrue(function(it, "DMA_Channel5_IRQHandler").contains("dma_irq_handle(&dma_usart0_tx_info);"), it);
		assertFalse(it.contains("DMA_Channel3"));
		assertTrue(arm.read("inc/qx401_it.h").contains(lines("void USART0_IRQHandler(void);", "void DMA_Channel5_IRQHandler(void);")));
	}

	@Test
	void riscvInterruptFilesBuiltByHand() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv").remove("Value", "USART0_IRQn");
		riscv.find("DMARequest", null, null).addAttribute("Channel", "DMA_CH2");
		riscv.find("Interrupt", "Peripherals", "DMA").addAttribute("Value", "DMA_Channel2_IRQn").addAttribute("ChannelMin", "2").addAttribute("ChannelMax", "2");
		riscv.generate();
		String it = riscv.read("src/qr201_it.c");
		assertTrue(function(it, "DMA_Channel2_IRQHandler").contains("dma_irq_handle(&dma_usart0_rx_info);"), it);
		assertFalse(it.contains("USART0_IRQHandler"));
		String header = riscv.read("inc/qr201_it.h");
		assertTrue(header.contains("void DMA_Channel2_IRQHandler(void);"), header);
		assertFalse(header.contains("USART0_IRQHandler"));
	}
}
