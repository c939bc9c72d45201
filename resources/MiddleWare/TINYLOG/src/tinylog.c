#include "tinylog.h"

static char tinylog_buffer[TINYLOG_BUFFER_SIZE];
static unsigned int tinylog_used;

void tinylog_write(int level, const char *text)
{
    if (level > TINYLOG_LEVEL) {
        return;
    }
    while (*text != '\0' && tinylog_used < sizeof(tinylog_buffer)) {
        tinylog_buffer[tinylog_used++] = *text++;
    }
}
