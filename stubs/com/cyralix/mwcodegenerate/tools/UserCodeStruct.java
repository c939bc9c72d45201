// Stand-in for the middleware generator's user-code block record: a type only, nothing fills it.
package com.cyralix.mwcodegenerate.tools;

public class UserCodeStruct
{
}
