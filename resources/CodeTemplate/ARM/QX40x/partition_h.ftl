/*!
    \file    partition.h
    \brief   memory partition of the secure and non-secure worlds of ${MCUPart}
*/
#ifndef PARTITION_H
#define PARTITION_H

#define NS_FLASH_START  0x08040000U
#define NS_FLASH_END    0x0807FFFFU
#define NS_RAM_START    0x20008000U
#define NS_RAM_END      0x2000FFFFU
#define NSC_START       0x0803F000U
#define NSC_END         0x0803FFFFU

#endif /* PARTITION_H */
