/* tiny logger */
#ifndef TINYLOG_H
#define TINYLOG_H

#include "tinylog_conf.h"

void tinylog_write(int level, const char *text);

#endif /* TINYLOG_H */
