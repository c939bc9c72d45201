/* QX401 device header */
#ifndef QX401_H
#define QX401_H

#include <stdint.h>

void system_init(void);

#endif /* QX401_H */
