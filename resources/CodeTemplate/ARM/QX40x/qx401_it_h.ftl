/*!
    \file    ${MCUPart}_it.h
    \brief   interrupt service routine declarations
*/
#ifndef ${MCUPart?upper_case}_IT_H
#define ${MCUPart?upper_case}_IT_H

/* APP_GENERATED_BEGIN(Interrupt Declarations) */
<#if Peripherals?contains("#USART0#")>
void USART0_IRQHandler(void);
</#if>
<#list 0..7 as ch>
<#if .vars["DMA_CH" + ch + "_Info"]??>
void DMA_Channel${ch}_IRQHandler(void);
</#if>
</#list>
/* APP_GENERATED_END(Interrupt Declarations) */
/* user code [Public Functions] begin */
/* user code [Public Functions] end */

#endif /* ${MCUPart?upper_case}_IT_H */
