[<InitCode>]
    system_init();
    system_core_clock = ${CK_SYS_Frequency}U;
[<GlobalStructs_C_ExternVariables>]
extern uint32_t system_core_clock;
