/*!
    \file    main.c
*/
#include "${MCUPart}.h"
#include "${MCUPart}_init.h"

/* user code [global 0] begin */
/* user code [global 0] end */

int main(void)
{
    /* user code [local 0] begin */
    /* user code [local 0] end */
/* APP_GENERATED_BEGIN(Main Calls) */
    msd_system_init();
<#if POSMainStr?contains("#RCU#")>
    msd_clock_init();
</#if>
${PosMain}/* APP_GENERATED_END(Main Calls) */
    /* user code [local 1] begin */
    /* user code [local 1] end */

    while(1) {
        /* user code [local 2] begin */
        /* user code [local 2] end */
    }
}
