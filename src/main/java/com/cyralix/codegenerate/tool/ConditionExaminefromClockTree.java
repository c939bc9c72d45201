/*
 * Decides whether one clock-tree condition node holds by reading its string attributes and handing
 * them to the RCUCondition check that matches the node's type.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.codegenerate.baseinfo.VarConditionStruct;
import com.cyralix.venustool.clockconfiginfo.RCUCondition;

public class ConditionExaminefromClockTree {
	
	/**
	 * Evaluates a condition node that relates to the clock tree (RelateFrom == "2").
	 * @param PeriName
	 * @param ConditionNodeObj
	 * @return
	 */
	public boolean ConditionExamine(String PeriName,VarConditionStruct ConditionNodeObj){

		boolean ConditionResult = false;
		String RelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
		// Nodes from any other source are not judged here and count as false.
		if (!RelateFrom.equals("2")) {
			 return ConditionResult;
		}
		// Type 1 is tested only for the Equal operator, so any other Oper leaves the result false.
		if (ConditionNodeObj.getType().equals("1")) {
			String Oper = ConditionNodeObj.getNodeAttributesInfo("Oper");
			if (Oper.equals("Equal")) {
				String Control = ConditionNodeObj.getNodeAttributesInfo("Control");
			    String ClockInput = ConditionNodeObj.getNodeAttributesInfo("ClockInput");
			    ConditionResult = RCUCondition.ConditionExaminebyType1(Control, ClockInput);
			}
			
		} else if (ConditionNodeObj.getType().equals("2")) {
			 // The maximum and minimum attributes are passed on as raw strings, without parsing
			 // here.
			 String Control = ConditionNodeObj.getNodeAttributesInfo("Control");
			 String MaximumValue = ConditionNodeObj.getNodeAttributesInfo("MaximumValue");
			 String MinimumValue = ConditionNodeObj.getNodeAttributesInfo("MinimumValue");
			 ConditionResult = RCUCondition.ConditionExaminebyType2(Control, MaximumValue, MinimumValue);
			 
		} else if (ConditionNodeObj.getType().equals("4")) {
			 String Control = ConditionNodeObj.getNodeAttributesInfo("Control");
			 String Value = ConditionNodeObj.getNodeAttributesInfo("Value");
			 ConditionResult = RCUCondition.ConditionExaminebyType4(Control, Value);
		}
		// Node types other than 1, 2 and 4 reach this point with the result still false.
		return ConditionResult;
	}
	
}
