/* QR201 device header */
#ifndef QR201_H
#define QR201_H

#include <stdint.h>

void system_init(void);

#endif /* QR201_H */
