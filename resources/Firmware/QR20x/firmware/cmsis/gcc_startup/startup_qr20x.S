/* QR20x startup */
	.section .init
	.global _start
_start:
	la sp, _sp
	call system_init
	call main
1:	j 1b
