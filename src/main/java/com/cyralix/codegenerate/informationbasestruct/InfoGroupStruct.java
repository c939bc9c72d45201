/*
 * Pairs an optional tips string with an ordered list of ConflictGroupInfo entries, both
 * serializable; tips stays null until setTips is called.
 */
package com.cyralix.codegenerate.informationbasestruct;

import com.cyralix.conflict.baseinfo.ConflictGroupInfo;

import java.io.Serializable;
import java.util.Vector;

public class InfoGroupStruct implements Serializable{
	private static final long serialVersionUID = 9077018811537519487L;
	private String tips = null;
	private Vector<ConflictGroupInfo> nodeVector = new Vector<ConflictGroupInfo>();
	public void setTips(String tips){
		this.tips = tips;
	}
	public String getTips(){
		return this.tips;
	}
	public void putRelation(ConflictGroupInfo groupInfoObj){
		this.nodeVector.add(groupInfoObj);
	}
	/**
	 * Hands out the backing vector, not a copy.
	 */
	public Vector<ConflictGroupInfo> getRelation(){
		return this.nodeVector;
	}
}
