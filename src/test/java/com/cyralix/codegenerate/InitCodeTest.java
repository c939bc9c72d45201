/*
 * Generates the arm example, and once the riscv example, and checks lines of the generated init
 * source and header. Between runs, tests change parameters, clocks, pins, interrupts or copied
 * resource XML. has() compares with whitespace runs collapsed, and function() narrows a check to
 * one C function's body, so a line found elsewhere in the file does not pass. Tests that edit XML
 * call copyResources first, because edit() writes the copies the fixture then reads. Several tests
 * generate twice on one fixture, so the second run shows the output following the changed
 * configuration.
 */
package com.cyralix.codegenerate;

import static com.cyralix.codegenerate.Fixture.function;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyralix.codegenerate.filegenerate.GenerateCodeAction.GenerateCodeTips;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** src/qx401_init.c and inc/qx401_init.h: the peripherals' code from the code and variables XML, and the templates. */
class InitCodeTest
{
	@TempDir
	Path tmp;

	/** The code holds each line, spacing aside (a formatter may realign it). */
	private static void has(String code, String... lines)
	{
		for (String line : lines)
		{
			// Both sides collapse each whitespace run to one space, so the amount of whitespace is
			// ignored but not its presence: "#define  BUZZER_C13_PIN    GPIO_PIN_13" matches any
			// alignment, yet "usart_enable(USART0);" would not match "usart_enable( USART0 );".
			assertTrue(code.replaceAll("\\s+", " ").contains(line.replaceAll("\\s+", " ")), line);
		}
	}

	@Test
	void parameterValuesReachTheInitFunction() throws Exception
	{
		// param() sets both Value and Macro, and the Macro form, such as 57600U or 32U, is what
		// the code must show.
		Fixture arm = new Fixture(tmp, "arm").param("USART0", "BaudRate", "57600", "57600U").param("USART0", "RxBufferSize", "32", "32U");
		arm.generate();
		String init = arm.read("src/qx401_init.c");
		has(function(init, "msd_usart0_init"), "usart_deinit(USART0);", "usart_baudrate_set(USART0, 57600U);", "usart_enable(USART0);");
		has(init, "static uint8_t usart0_rx_buffer[32U];");
		has(arm.read("inc/qx401_init.h"), "void msd_usart0_init(void);", "void msd_usart0_deinit(void);");
	}

	@Test
	void variableValues() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.generate();
		String init = arm.read("src/qx401_init.c");
		// Type 1 falls back to its default, Type 2 joins the one value that holds, the Function multiplies
		has(function(init, "msd_usart0_init"), "usart_word_length_set(USART0, USART_WL_8BIT);", "usart_interrupt_enable(USART0, USART_INT_RBNE);");
		// The expected reload value here is the default one, before PeriodMs is changed below.
		has(function(init, "msd_timer1_init"), "timer_autoreload_value_config(TIMER1, 10000);");

		// A new WordLength macro changes the Type 1 value, enabling TxInterrupt adds a second
		// value to the Type 2 join, and PeriodMs 7 feeds the Function.
		arm.param("USART0", "WordLength", "9 Bits", "USART_WL_9BIT").param("USART0", "TxInterrupt", "Enable", "Enable").param("TIMER1", "PeriodMs", "7", "7");
		arm.generate();
		init = arm.read("src/qx401_init.c");
		// With both interrupts enabled, the Type 2 value joins them with " | ".
		has(function(init, "msd_usart0_init"), "usart_word_length_set(USART0, USART_WL_9BIT);", "usart_interrupt_enable(USART0, USART_INT_RBNE | USART_INT_TBE);");
		// PeriodMs 7 reaches the reload value as 7000, which is 7 multiplied by 1000.
		has(function(init, "msd_timer1_init"), "timer_autoreload_value_config(TIMER1, 7000);");
	}

	@Test
	void conditions() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.generate();
		String init = arm.read("src/qx401_init.c");
		// OR: one of the interrupts is on; AND: the module is none of RCU, GPIO, GENERAL; clocks: the PLL from the crystal at 72 MHz
		has(function(init, "msd_usart0_init"), "usart_interrupt_enable(", "rcu_periph_clock_enable(RCU_USART0);", "usart_clock_select(USART0, USART_CLK_APB);");
		// Checked on the whole file: no GPIO module clock enable may appear, as the AND condition
		// excludes GPIO.
		assertFalse(init.contains("(RCU_GPIO);"));
		has(function(init, "msd_clock_init"), "rcu_osci_on(RCU_HXTAL);", "fmc_wscnt_set(WS_WSCNT_2);", "rcu_system_clock_source_config(RCU_CKSYSSRC_PLL);");

		// Turns off the one enabled interrupt so the OR fails, moves the USART clock to CK_SYS,
		// feeds the PLL from IRC8M, and runs the system clock from HXTAL at 8 MHz.
		arm.param("USART0", "RxInterrupt", "Disable", "Disable");
		arm.find("Clock", "Name", "USART0SEL").addAttribute("Value", "CK_SYS");
		arm.find("Clock", "Name", "PLLSEL").addAttribute("Value", "IRC8M");
		arm.find("Clock", "Name", "CK_SYS").addAttribute("Value", "HXTAL").addAttribute("Frequency", "8000000");
		arm.generate();
		init = arm.read("src/qx401_init.c");
		assertFalse(init.contains("usart_interrupt_enable("));
		has(function(init, "msd_usart0_init"), "usart_clock_select(USART0, USART_CLK_SYS);");
		// HXTAL is still switched on because it is now the system clock source, and the wait
		// states drop from 2 at 72 MHz to 0 at 8 MHz.
		has(function(init, "msd_clock_init"), "rcu_osci_on(RCU_HXTAL);", "fmc_wscnt_set(WS_WSCNT_0);", "rcu_system_clock_source_config(RCU_CKSYSSRC_HXTAL);");

		// PLLSEL stays IRC8M from the step above, so with the system clock back on the PLL at 36
		// MHz, the crystal is no longer needed and one wait state is expected.
		arm.find("Clock", "Name", "CK_SYS").addAttribute("Value", "PLL").addAttribute("Frequency", "36000000");
		arm.generate();
		init = arm.read("src/qx401_init.c");
		assertFalse(init.contains("rcu_osci_on(RCU_HXTAL);"));
		has(function(init, "msd_clock_init"), "fmc_wscnt_set(WS_WSCNT_1);");
	}

	@Test
	void gpioClockInterruptAndDmaCode() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		// With a Label on PC13, its code uses the BUZZER_C13_PIN and BUZZER_C13_GPIO_PORT macros
		// instead of the raw port and pin names.
		arm.find("Pin", "Name", "PC13").addAttribute("Label", "BUZZER");
		// A new unlabeled input pin, so its code keeps the raw GPIOA and GPIO_PIN_0 names.
		arm.config.getRootElement().addElement("Pin").addAttribute("Name", "PA0").addAttribute("Peripheral", "GPIO")
				.addAttribute("Signal", "GPIO_Input").addAttribute("Mode", "Input Pull Up");
		// The first Parameter of the USART0 interrupt becomes the middle argument, as in
		// nvic_irq_enable(USART0_IRQn, 3, 1).
		arm.find("Interrupt", "Value", "USART0_IRQn").element("Parameter").addAttribute("Value", "3");
		// Moves the first DMA request to channel 5 and points the DMA interrupt at the same
		// channel, so the init, deinit and NVIC code all name channel 5.
		arm.find("DMARequest", null, null).addAttribute("Channel", "DMA_CH5");
		arm.find("Interrupt", "Peripherals", "DMA").addAttribute("Value", "DMA_Channel5_IRQn");
		arm.generate();
		String init = arm.read("src/qx401_init.c");
		has(function(init, "msd_gpio_init"), "rcu_periph_clock_enable(RCU_GPIOA);", "rcu_periph_clock_enable(RCU_GPIOC);",
				"gpio_mode_set(BUZZER_C13_GPIO_PORT, GPIO_MODE_OUTPUT, BUZZER_C13_PIN);",
				"gpio_output_options_set(BUZZER_C13_GPIO_PORT, GPIO_OTYPE_PP, BUZZER_C13_PIN);", "gpio_mode_set(GPIOA, GPIO_MODE_INPUT, GPIO_PIN_0);");
		assertFalse(init.contains("gpio_output_options_set(GPIOA"), "an input pin has no output options");
		// Checked in the .c file only: the header's label macro does hold GPIO_PIN_13.
		assertFalse(init.contains("GPIO_PIN_13"), "the debug pin gets no code");
		has(arm.read("inc/qx401_init.h"), "#define  BUZZER_C13_PIN    GPIO_PIN_13", "#define  BUZZER_C13_GPIO_PORT    GPIOC",
				"extern hal_dma_dev_struct dma_usart0_tx_info;");
		has(function(init, "msd_usart0_init"), "rcu_periph_clock_enable(RCU_USART0);", "gpio_af_set(GPIOA, GPIO_AF_7, GPIO_PIN_9);",
				"gpio_af_set(GPIOA, GPIO_AF_7, GPIO_PIN_10);", "nvic_irq_enable(USART0_IRQn, 3, 1);",
				"dma_channel_config(DMA_CH5, DMA_MEMORY_TO_PERIPH, DMA_PRIORITY_HIGH, &dma_usart0_tx_info);");
		has(function(init, "msd_usart0_deinit"), "rcu_periph_clock_disable(RCU_USART0);", "gpio_deinit(GPIOA, GPIO_PIN_9);", "dma_channel_deinit(DMA_CH5);");
		has(function(init, "msd_dma_init"), "rcu_periph_clock_enable(RCU_DMA);", "dma_deinit(DMA);", "nvic_irq_enable(DMA_Channel5_IRQn, 1, 0);");
		// The DMA info is defined at file scope here and declared extern in the header, as checked
		// above.
		has(init, "hal_dma_dev_struct dma_usart0_tx_info;");
	}

	@Test
	void templateCode() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.generate();
		// the SourceType "1" template, with its relation text and function
		has(arm.read("inc/app_config.h"), "/* enabled: #USART0##TIMER1##TINYLOG# */", "#define APP_USART0_BAUDRATE    115200U",
				"#define APP_USART0_CLOCK       RCU_USART0SRC_CKAPB2", "#define APP_USART0_CLOCK_TYPE  (RCU_PERIPH_CLKTYPE_USART0)",
				"#define APP_USART0_RX_INTERRUPT 1", "#define APP_USART0_TX_PIN  \"PA9\"");

		// A lower baud rate, no RX interrupt and a 48 MHz system clock; each should show up in the
		// config header or the init template.
		arm.param("USART0", "BaudRate", "57600", "57600U").param("USART0", "RxInterrupt", "Disable", "Disable");
		arm.find("Clock", "Name", "CK_SYS").addAttribute("Frequency", "48000000");
		arm.generate();
		String config = arm.read("inc/app_config.h");
		has(config, "#define APP_USART0_BAUDRATE    57600U");
		// The RX interrupt define is left out entirely, not written as 0.
		assertFalse(config.contains("APP_USART0_RX_INTERRUPT"));
		// the init template's parts read back into the init code
		String init = arm.read("src/qx401_init.c");
		// The CK_SYS Frequency reaches the init template's core clock as 48000000U.
		has(function(init, "msd_system_init"), "system_init();", "system_core_clock = 48000000U;");
		// The substring spans from the Extern Variables marker to msd_system_init, so the extern
		// declaration must sit in that section.
		has(init.substring(init.indexOf("/* Extern Variables */"), init.indexOf("void msd_system_init")), "extern uint32_t system_core_clock;");
	}

	@Test
	void codeFormatKeepsTokensApart() throws Exception
	{
		Fixture riscv = new Fixture(tmp, "riscv");
		riscv.copyResources();
		// Replaces the usart_enable Text with two Texts. One holds a char literal with a space, a
		// cast, a hex number, a line comment and an encoded newline. The other holds an encoded
		// tab.
		riscv.edit("CodeXml/QR20x/USART_CodeGen.xml", "<Text><Value>usart_enable(@periph@);</Value></Text>",
				"<Text><Value>static const uint8_t marks[3] = { ' ', (unsigned char)0x7F, // last&#10;3 };</Value></Text>"
				+ "<Text><Value>uint32_t&#9;count = 0U;</Value></Text>");
		riscv.generate();
		// Since has() keeps the presence of whitespace, this demands that no space remain around
		// braces and commas, while the space inside ' ', the break after the line comment and the
		// gap between uint32_t and count are kept.
		has(function(riscv.read("src/qr201_init.c"), "msd_usart0_init"), "static const uint8_t marks[3] = {' ',(unsigned char)0x7F,// last\n3};",
				"uint32_t count = 0U;");
	}

	@Test
	void parameterMissingFromTheConfiguration() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		// the word length's relation reads WordLength, which the configuration no longer has
		arm.find("Peripheral", "Name", "USART0").elements("Parameter").get(1).detach();
		// Generation still succeeds without the parameter.
		assertEquals(GenerateCodeTips.GENERATE_SUCESS, arm.generate());
		// The word length falls back to its default, and the baud rate from the other parameter is
		// unaffected.
		has(function(arm.read("src/qx401_init.c"), "msd_usart0_init"), "usart_baudrate_set(USART0, 115200U);", "usart_word_length_set(USART0, USART_WL_8BIT);");
	}

	@Test
	void functionRelyingOnAConfiguredPeripheral() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.copyResources();
		// a configured peripheral in Rely: the function is still written, as the header and main.c call it
		arm.edit("CodeXml/QX40x/TIMER_CodeGen.xml", "Pos=\"main\"", "Pos=\"main\" Rely=\"USART0\"").generate();
		// The function body is still written even though Rely names a peripheral that is
		// configured.
		has(function(arm.read("src/qx401_init.c"), "msd_timer1_init"), "timer_enable(TIMER1);");
	}

	@Test
	void nestedConditionWithTheCycleIndex() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		arm.copyResources();
		// a condition of a nested relation whose only placeholder is the cycle index
		arm.edit("CodeXml/QX40x/TIMER_Variables.xml", "<Variables>", "<Variables Version=\"V2.0\"><ConditionVariable Name=\"@period%CycleNum%@\">"
				+ "<Cycle N=\"2\"/><Relation Name=\"AND\"><Relation Name=\"OR\"><Condition PeriName=\"TIMER1\" ParentNode=\"Counter Settings\" "
				+ "Node=\"PeriodMs\" NodeItem=\"1%CycleNum%\"/></Relation></Relation></ConditionVariable>");
		// Puts two Texts before timer_enable, each gated by one of the cycle-generated conditions;
		// only @period0@ is expected to hold for the example's PeriodMs.
		arm.edit("CodeXml/QX40x/TIMER_CodeGen.xml", "<Text><Value>timer_enable", "<Text><Condition>@period0@</Condition><Value>timer_period_10ms(@periph@);</Value></Text>"
				+ "<Text><Condition>@period1@</Condition><Value>timer_period_11ms(@periph@);</Value></Text><Text><Value>timer_enable").generate();
		String timer = function(arm.read("src/qx401_init.c"), "msd_timer1_init");
		has(timer, "timer_period_10ms(TIMER1);");
		assertFalse(timer.contains("11ms"));
	}

	@Test
	void addInfoAddsAttributes() throws Exception
	{
		Fixture arm = new Fixture(tmp, "arm");
		// Writes an AddInfo file into the copied resources, with one item named baud whose value
		// is 9600U.
		Files.writeString(arm.copyResources().resolve("CodeXml/QX40x/USART_VariablesAddInfo.xml"),
				"<AddInfo><Item Name=\"baud\" oper=\"1\"><BaseVariable DefaultValue=\"9600U\" Value=\"9600U\"/></Item></AddInfo>");
		// With addInfo="true" on Variables and Ref="baud" on the baud default, the item's 9600U is
		// expected in place of the 115200U default.
		arm.edit("CodeXml/QX40x/USART_Variables.xml", "<Variables>", "<Variables addInfo=\"true\">")
				.edit("CodeXml/QX40x/USART_Variables.xml", "DefaultValue=\"115200U\"", "DefaultValue=\"115200U\" Ref=\"baud\"").generate();
		has(function(arm.read("src/qx401_init.c"), "msd_usart0_init"), "usart_baudrate_set(USART0, 9600U);");
	}
}
