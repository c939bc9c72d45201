/* QX40x startup */
	.syntax unified
	.section .isr_vector, "a"
	.word _estack
	.word Reset_Handler

	.text
	.global Reset_Handler
Reset_Handler:
	bl system_init
	bl main
	b .
