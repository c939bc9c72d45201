/*!
    \file    tinylog_conf.h
*/
#ifndef TINYLOG_CONF_H
#define TINYLOG_CONF_H

#define TINYLOG_BUFFER_SIZE  ${TINYLOG.BufferSize}
#define TINYLOG_LEVEL        ${TINYLOG.Level}

/* user code [tinylog config] begin */
/* user code [tinylog config] end */

#endif /* TINYLOG_CONF_H */
