/*!
    \file    ${MCUPart}_it.c
    \brief   interrupt service routines
*/
/* APP_GENERATED_BEGIN(External Includes) */
#include "${MCUPart}_it.h"
#include "${MCUPart}_init.h"
/* APP_GENERATED_END(External Includes) */
/* user code [External Includes] begin */
/* user code [External Includes] end */

/* APP_GENERATED_BEGIN(Interrupt Handlers) */
<#if Peripherals?contains("#USART0#")>
void USART0_IRQHandler(void)
{
    usart_irq_handle(USART0);
    /* user code [USART0_IRQHandler] begin */
    /* user code [USART0_IRQHandler] end */
}

</#if>
<#list 0..7 as ch>
<#if .vars["DMA_CH" + ch + "_Info"]??>
void DMA_Channel${ch}_IRQHandler(void)
{
    dma_irq_handle(&${.vars["DMA_CH" + ch + "_Info"]});
}

</#if>
</#list>
/* APP_GENERATED_END(Interrupt Handlers) */
