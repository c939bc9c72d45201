/*!
    \file    app_config.h
    \brief   application settings of the ${MCUSelect_Package} package
*/
#ifndef APP_CONFIG_H
#define APP_CONFIG_H

/* enabled: ${Peripherals} */
<#if USART0??>
#define APP_USART0_BAUDRATE    ${USART0.BaudRate}
#define APP_USART0_CLOCK       ${USART0SEL}
#define APP_USART0_CLOCK_TYPE  (${USART0_CLOCK_TYPE})
<#if USART0_RX_INTERRUPT??>
#define APP_USART0_RX_INTERRUPT 1
</#if>
<#list USART0_Pins as pin>
#define APP_${pin.Signal}_PIN  "${pin.Name}"
</#list>
</#if>

/* user code [app config] begin */
/* user code [app config] end */

#endif /* APP_CONFIG_H */
