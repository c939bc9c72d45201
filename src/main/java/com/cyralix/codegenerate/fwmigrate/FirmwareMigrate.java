/*
 * Declares an empty public class that holds no state and has no behaviour.
 */
package com.cyralix.codegenerate.fwmigrate;

public class FirmwareMigrate {

}
