/*
 * Collects InfoGroupStruct entries in insertion order for serialization.
 */
package com.cyralix.codegenerate.informationbasestruct;

import java.io.Serializable;
import java.util.Vector;

public class GroupStruct implements Serializable{
	private static final long serialVersionUID = -1729224821442500726L;
	private Vector<InfoGroupStruct> nodeVector = new Vector<InfoGroupStruct>();
	public void putInfoGroup(InfoGroupStruct infoGroupStructObj){
		this.nodeVector.add(infoGroupStructObj);
	}
	/**
	 * Returns the live vector itself, so caller changes alter this object.
	 */
	public Vector<InfoGroupStruct> getInfoGroup(){
		return this.nodeVector;
	}
}
