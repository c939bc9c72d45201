/*!
    \file    board.h
    \brief   board settings
*/
#ifndef BOARD_H
#define BOARD_H

#define BOARD_CORE_CLOCK      ${CK_SYS_Frequency}U
<#if USART0??>
#define BOARD_USART0_BAUDRATE ${USART0.BaudRate}
<#if USART0_9BIT??>
#define BOARD_USART0_9BIT     1
</#if>
</#if>
<#list Pins as pin>
#define BOARD_${pin.Signal}_PIN  "${pin.Name}"
</#list>

/* user code [board] begin */
/* user code [board] end */

#endif /* BOARD_H */
