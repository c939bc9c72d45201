/* QX40x system setup */
#include "qx401.h"

uint32_t system_core_clock = 8000000U;

void system_init(void)
{
}
