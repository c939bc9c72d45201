/*!
    \file    secure_nsc.h
    \brief   functions of the secure world callable from the non-secure world
*/
#ifndef SECURE_NSC_H
#define SECURE_NSC_H

#include <stdint.h>

void secure_led_toggle(void);
/* user code [secure_nsc_h] begin */
/* user code [secure_nsc_h] end */

#endif /* SECURE_NSC_H */
