/*
 * Declares an empty class with no fields or methods.
 */
package com.cyralix.codegenerate.projectmigrate;

public class ProjectSetAllOptionValue {
}
