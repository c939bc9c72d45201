/*!
    \file    init_trustzone.c
    \brief   secure attribution of the memory regions
*/
#include "partition.h"

void tz_init(void)
{
    sau_region_config(0U, NS_FLASH_START, NS_FLASH_END, SAU_NON_SECURE);
    sau_region_config(1U, NS_RAM_START, NS_RAM_END, SAU_NON_SECURE);
    sau_region_config(2U, NSC_START, NSC_END, SAU_NON_SECURE_CALLABLE);
    sau_enable();
    /* user code [tz_init] begin */
    /* user code [tz_init] end */
}
