// Stand-in for the condition checker's extend-node list of a variable; the project only holds it.
package com.cyralix.conflict.baseinfo;

import java.io.Serializable;

public class ExtendNodeListInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
}
