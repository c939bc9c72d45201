/* QR20x system setup */
#include "qr201.h"

uint32_t system_core_clock = 8000000U;

void system_init(void)
{
}
