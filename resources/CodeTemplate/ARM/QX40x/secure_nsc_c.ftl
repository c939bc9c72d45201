/*!
    \file    secure_nsc.c
    \brief   non-secure callable entry points
*/
#include "${MCUPart}.h"
#include "secure_nsc.h"

__attribute__((cmse_nonsecure_entry)) void secure_led_toggle(void)
{
    /* user code [secure_led_toggle] begin */
    /* user code [secure_led_toggle] end */
}
