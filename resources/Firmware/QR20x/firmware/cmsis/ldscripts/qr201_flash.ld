/* QR201 linker script */
ENTRY(Reset_Handler)

MEMORY
{
	FLASH (rx) : ORIGIN = 0x00000000, LENGTH = 0K
	RAM (xrw) : ORIGIN = 0x00000000, LENGTH = 0K
}

__stack_size = 0K;

SECTIONS
{
	.text : { KEEP(*(.isr_vector)) *(.text*) *(.rodata*) } > FLASH
	.data : { *(.data*) } > RAM AT > FLASH
	.bss : { *(.bss*) *(COMMON) } > RAM
}
