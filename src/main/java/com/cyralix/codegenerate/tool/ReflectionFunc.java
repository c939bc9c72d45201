/*
 * Evaluates configuration rule conditions and provides string-in, string-out helpers that turn
 * configuration values into register values, timings, macro expressions and brace-enclosed byte
 * lists. The four combinators walk groups of conditions, each group carrying a reference
 * peripheral, and pass every condition to CheckCondition. CheckCondition picks a class from the
 * condition's type and reflectively calls a method on a fresh instance, either an operator of this
 * class or a clock-tree examiner. Several helpers read shared singletons: GlobalVariables, the
 * GeneralPeriVariables parameter trees and GPIOInfoUtil's GPIO table map. Many helpers return an
 * empty string when a required input is empty.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.codegenerate.baseinfo.VarConditionStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionsStruct;
import com.cyralix.conflict.ConflictCheck;
import com.cyralix.periconfigview.utils.GeneralPeriConfigUtil;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.baseinfo.GD32PinPad;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriVariables;
import com.cyralix.venustool.baseinfo.jtreenode.AbstractJTreeNode;
import com.cyralix.venustool.gpio.GPIOInfoUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * CheckCondition creates instances of this class with newInstance, so it must keep a public
 * no-argument constructor and hold no per-instance state that a call depends on.
 */
public class ReflectionFunc {
	/**
	 * True as soon as any single condition in any group holds, so later conditions are not
	 * evaluated; an empty outer list, or groups whose condition lists are all empty, give false.
	 */
	public boolean OR(ArrayList<VarConditionsStruct> ConditionsNodeList){
		for(int i = 0; i < ConditionsNodeList.size(); i++){
			VarConditionsStruct VarConditionsNode = ConditionsNodeList.get(i);
			String ReferPeri = VarConditionsNode.getReferPeri();
			List<VarConditionStruct> ConditionNodeList = VarConditionsNode.getConditionNodeList();
			for(int j = 0; j < ConditionNodeList.size(); j++){
				VarConditionStruct ConditionNodeObj = ConditionNodeList.get(j);
				if(CheckCondition(ReferPeri,ConditionNodeObj)){
					return true;
				}				
			}			
		}
		return false;
	}
	/**
	 * True only if every condition in every group holds, stopping at the first failure; an empty
	 * outer list gives true.
	 */
	public boolean AND(ArrayList<VarConditionsStruct> ConditionsNodeList){
		for(int i = 0; i < ConditionsNodeList.size(); i++){
			VarConditionsStruct VarConditionsNode = ConditionsNodeList.get(i);
			String ReferPeri = VarConditionsNode.getReferPeri();
			List<VarConditionStruct> ConditionNodeList = VarConditionsNode.getConditionNodeList();
			for(int j = 0; j < ConditionNodeList.size(); j++){
				VarConditionStruct ConditionNodeObj = ConditionNodeList.get(j);
				if(!CheckCondition(ReferPeri,ConditionNodeObj)){
					return false;
				}				
			}			
		}
		return true;
	}
	/**
	 * True if at least one group has all of its conditions true. A group with an empty condition
	 * list keeps sign true and so satisfies the whole check, while an empty outer list gives
	 * false.
	 */
	public boolean OR_AND(ArrayList<VarConditionsStruct> ConditionsNodeList){
		boolean sign = false;
		for(int i = 0; i < ConditionsNodeList.size(); i++){
			// Reset per group so that one group's failure does not carry into the next.
			sign = true;
			VarConditionsStruct VarConditionsNode = ConditionsNodeList.get(i);
			String ReferPeri = VarConditionsNode.getReferPeri();
			List<VarConditionStruct> ConditionNodeList = VarConditionsNode.getConditionNodeList();
			for(int j = 0; j < ConditionNodeList.size(); j++){
				VarConditionStruct ConditionNodeObj = ConditionNodeList.get(j);
				if(!CheckCondition(ReferPeri,ConditionNodeObj)){
					sign = false;
					break;
				}				
			}
			if(sign){
				return true;
			}
		}
		return false;
	}
	/**
	 * True only if every group has at least one true condition. A group with an empty condition
	 * list leaves sign false and fails the whole check, while an empty outer list gives true.
	 */
	public boolean AND_OR(ArrayList<VarConditionsStruct> ConditionsNodeList){
		boolean sign = false;
		for(int i = 0; i < ConditionsNodeList.size(); i++){
			// Each group starts as unmet until one of its conditions passes.
			sign = false;
			VarConditionsStruct VarConditionsNode = ConditionsNodeList.get(i);
			String ReferPeri = VarConditionsNode.getReferPeri();
			List<VarConditionStruct> ConditionNodeList = VarConditionsNode.getConditionNodeList();
			for(int j = 0; j < ConditionNodeList.size(); j++){
				VarConditionStruct ConditionNodeObj = ConditionNodeList.get(j);
				if(CheckCondition(ReferPeri,ConditionNodeObj)){
					sign = true;
					break;
				}				
			}
			if(!sign){
				return false;
			}
		}
		return true;
	}
	/**
	 * Dispatches one condition by its Type attribute. Types "0" and "3" call an operator method of
	 * this class, types "1", "2" and "4" call ConditionExamine on the clock-tree class, and any
	 * other type leaves demoClass null and yields false. Every reflection error is printed and
	 * turned into false.
	 */
	private boolean CheckCondition(String PeriName, VarConditionStruct ConditionNodeObj){
		String Type = ConditionNodeObj.getType();
		Class<?> demoClass = null;
		String Oper = "";
		if(Type.equals("0") || Type.equals("3")){		//operator named by the "Oper" attribute of this class
			// Oper must name a public method of this class taking (String, VarConditionStruct),
			// such as Contain, NotContain, Equal, NotEqual or Include.
			Oper = ConditionNodeObj.getNodeAttributesInfo("Oper");
			try {
				demoClass = Class.forName("com.cyralix.codegenerate.tool.ReflectionFunc");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		}else if(Type.equals("1") || Type.equals("2") || Type.equals("4")){		//ClockTree(1,2,4)
			// The method name is fixed for the clock-tree types; only the loaded class differs
			// from the operator path.
			Oper = "ConditionExamine";
			try {
				demoClass = Class.forName("com.cyralix.codegenerate.tool.ConditionExaminefromClockTree");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		// A non-empty PeriName attribute on the condition overrides the group's reference
		// peripheral for this one check.
		String PeriNodeName = ConditionNodeObj.getNodeAttributesInfo("PeriName");
		if(!PeriNodeName.equals("") && !PeriName.equals(PeriNodeName)){
			PeriName = PeriNodeName;
		}
		Object[] args = {PeriName,ConditionNodeObj};
		// getMethod matches these exact runtime classes, so both arguments must be non-null and
		// the condition object must be exactly the declared parameter type.
		Class[] paraTypes = new Class[args.length]; 
		for (int i = 0; i < args.length; i++) { 
			paraTypes[i] = args[i].getClass(); 
		}
		Method method=null;
		try {
			// Reached for unrecognised types, and also when Class.forName failed above.
			if (demoClass == null) return false;
			method = demoClass.getMethod(Oper,paraTypes);
			if(method == null){
				System.out.println(Oper);
				return false;
			}	
		} catch (NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
		}
		try {
			if (method == null) return false;
			// A fresh instance is created on each call, so nothing carries over between
			// conditions.
			Object tmp = method.invoke(demoClass.newInstance(), args);
			boolean result = false;
			if (tmp != null) {
				// Only a result whose text is "true", in any letter case, counts as a pass; null
				// or anything else is false.
				result = Boolean.parseBoolean(tmp.toString());
			}
			return result;
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | InstantiationException e) {
			e.printStackTrace();
		} 
		return false;
	}
            /**
             * For type "3" it is a case-insensitive substring test of Value inside Para, so Para
             * "SPI0_MOSI" contains Value "mosi". For every other type it defers to
             * ConflictCheck.Contain with the node path and RelateFrom attributes.
             */
            public boolean Contain(String PeriName, VarConditionStruct ConditionNodeObj) {
                String ParentNode = ConditionNodeObj.getNodeAttributesInfo("ParentNode");
                String Node = ConditionNodeObj.getNodeAttributesInfo("Node");
                String NodeItem = ConditionNodeObj.getNodeAttributesInfo("NodeItem");
                String strRelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
                String strType = ConditionNodeObj.getType();
                if (strType.equals("3")) {
                    String strTargetString = ConditionNodeObj.getNodeAttributesInfo("Value");
                    String strPara = ConditionNodeObj.getNodeAttributesInfo("Para");
                    if (strPara.toUpperCase().contains(strTargetString.toUpperCase())) {
                        return true;
                    } else {
                        return false;
                    }
                }
                // The last argument is passed as null for this operator path.
                return ConflictCheck.Contain(PeriName, ParentNode, Node, NodeItem, strRelateFrom, null);
            }

            /**
             * Exact negation of Contain for both the type "3" text test and the ConflictCheck
             * path.
             */
            public boolean NotContain(String PeriName, VarConditionStruct ConditionNodeObj) {
                String ParentNode = ConditionNodeObj.getNodeAttributesInfo("ParentNode");
                String Node = ConditionNodeObj.getNodeAttributesInfo("Node");
                String NodeItem = ConditionNodeObj.getNodeAttributesInfo("NodeItem");
                String strRelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
                String strType = ConditionNodeObj.getType();
                if (strType.equals("3")) {
                    String strTargetString = ConditionNodeObj.getNodeAttributesInfo("Value");
                    String strPara = ConditionNodeObj.getNodeAttributesInfo("Para");
                    if (!strPara.toUpperCase().contains(strTargetString.toUpperCase())) {
                        return true;
                    } else {
                        return false;
                    }
                }
                boolean result = ! ConflictCheck.Contain(PeriName, ParentNode, Node, NodeItem, strRelateFrom, null);
                return result;
            }

            /**
             * For type "3" it compares Value and Para ignoring letter case, so "Enable" equals
             * "ENABLE". Other types defer to ConflictCheck.Equal.
             */
            public boolean Equal(String PeriName, VarConditionStruct ConditionNodeObj) {
                String ParentNode = ConditionNodeObj.getNodeAttributesInfo("ParentNode");
                String Node = ConditionNodeObj.getNodeAttributesInfo("Node");
                String NodeItem = ConditionNodeObj.getNodeAttributesInfo("NodeItem");
                String strRelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
                String strType = ConditionNodeObj.getType();
                if (strType.equals("3")) {
                    String strTargetString = ConditionNodeObj.getNodeAttributesInfo("Value");
                    String strPara = ConditionNodeObj.getNodeAttributesInfo("Para");
                    if (strTargetString.toUpperCase().equals(strPara.toUpperCase())) {
                        return true;
                    } else {
                        return false;
                    }
                }
                boolean result = ConflictCheck.Equal(PeriName, ParentNode, Node, NodeItem, strRelateFrom, null);
                return result;
            }

            /**
             * Exact negation of Equal for both branches.
             */
            public boolean NotEqual(String PeriName, VarConditionStruct ConditionNodeObj) {
                String ParentNode = ConditionNodeObj.getNodeAttributesInfo("ParentNode");
                String Node = ConditionNodeObj.getNodeAttributesInfo("Node");
                String NodeItem = ConditionNodeObj.getNodeAttributesInfo("NodeItem");
                String strRelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
                String strType = ConditionNodeObj.getType();
                if (strType.equals("3")) {
                    String strTargetString = ConditionNodeObj.getNodeAttributesInfo("Value");
                    String strPara = ConditionNodeObj.getNodeAttributesInfo("Para");
                    if (!strTargetString.toUpperCase().equals(strPara.toUpperCase())) {
                        return true;
                    } else {
                        return false;
                    }
                }
                boolean result = ! ConflictCheck.Equal(PeriName, ParentNode, Node, NodeItem, strRelateFrom, null);
                return result;
            }

	/**
	 * Only RelateFrom "1" is handled, by checking whether ParentNode is a key of the global
	 * peripheral map; every other RelateFrom value returns false.
	 */
	public boolean Include(String PeriName, VarConditionStruct ConditionNodeObj){//判断外设是否存在
		boolean ret = false;
		String ParentNode = ConditionNodeObj.getNodeAttributesInfo("ParentNode");
		String strRelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
		if(strRelateFrom.equals("1")){
			if(GlobalVariables.getInstance().PeripheralConfigObjMap.containsKey(ParentNode)){
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * Returns the text "true" or "false", not a boolean. Each '+'-separated term must exactly
	 * match X0 to X15, so "X16+X1", lowercase "x1", spaces around '+' and an empty string all give
	 * "false".
	 */
	public String CheckCRCPolynomialInput(String str){//判断多项式输入合法性
		String strRet = "true";
		String[] strSrc = {"X0","X1","X2","X3","X4","X5","X6","X7","X8","X9","X10","X11","X12","X13","X14","X15"};
		// A trailing '+' is dropped by split, so "X1+" still passes.
		String[] strArray= str.split("\\+") ;
		for(int i = 0;i < strArray.length; i++){
			String strItem = strArray[i];
			if(!Arrays.asList(strSrc).contains(strItem)){
				strRet = "false";
				break;
			}
		}
		return strRet;
	}
	/**
	 * Sums 2^n over every exponent that follows an 'X'. For example, "X4+X1+X0" finds X at 0, 3
	 * and 6, reads 4, 1 and 0, and returns "19" (16+2+1).
	 */
	public String GetCRCPolynomialCode(String str){	//根据多项式获取CRC_POLY寄存器的值
		String strRet = "";
		int Sum = 0;
		List<Integer> lstIndex = SearchAllIndex(str,"X");
		List<Integer> lstNum = GetAllNum(str, lstIndex);
		for(int i = 0;i < lstNum.size(); i++){
			double a = 2;
			int b = lstNum.get(i);
			// The compound += narrows the double power back to int, so exponents up to 15 stay
			// exact.
			Sum += Math.pow(a, b);
		}
		strRet = Integer.toString(Sum);
		return strRet;
	}
	/**
	 * Decimal product as text; an empty operand returns null and a non-integer operand is printed
	 * and returns "". The int product wraps on overflow.
	 */
	public String Multiply(String a,String b){
		if(a.equals("") || b.equals("")){
			return null;
		}
		String result = "";
		try{
			int aa = Integer.parseInt(a);
			int bb = Integer.parseInt(b);
			result = String.valueOf(aa * bb);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * With isHex "true", a is read as hex and b as decimal, so "0x1F" times "3" gives 93 and
	 * returns "0x5D". Any other isHex value falls back to the decimal overload.
	 */
	public String Multiply(String a,String b,String isHex){
		if(a.equals("") || b.equals("")){
			return null;
		}
		String result = "";
		if(isHex.equals("true")){
			int aa = 0;
			try{
				// The prefix is assumed to sit at the start; substring(2) removes the first two
				// characters whatever they are.
				if(a.contains("0x") || a.contains("0X")){
					a = a.substring(2);
					}
				aa = Integer.parseInt(a,16);
				int bb = Integer.parseInt(b);
				result = "0x" + Integer.toHexString(aa * bb).toUpperCase();
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			return result;
		}
		return this.Multiply(a, b);
	}
	/**
	 * Returns every start index of key, searching again one past each hit, so overlapping matches
	 * are also found.
	 */
	private List<Integer> SearchAllIndex(String text,String key){
		List<Integer> lst = new ArrayList<Integer>();
		int index = text.indexOf(key);
		while(index != -1){
			lst.add(index);
			index = text.indexOf(key,index + 1);
		}
		return lst;
	}
	/**
	 * Reads the run of decimal digits right after each index. An 'X' with no digit after it yields
	 * an empty string, and Integer.valueOf then throws.
	 */
	private List<Integer> GetAllNum(String text, List<Integer> allIndex){
		List<Integer> lst = new ArrayList<Integer>();
		for(int i = 0;i < allIndex.size(); i++){
			int Pos = allIndex.get(i) + 1;
			int len = 0;
			String strNum = "";
			for(int tempPos = Pos;tempPos <= text.length() - 1;tempPos ++){
				char c = text.charAt(tempPos);
				if(c < '0' || c > '9'){
					break;
				}
				len ++;
			}
			// Pos + len never passes the string end because the digit loop stops at text.length()
			// - 1.
			strNum = text.substring(Pos, Pos + len);
			lst.add(Integer.valueOf(strNum));
		}
		return lst;
	}
	/**
	 * Divides the clock, with any "MHz" text removed, by the prescaler. For example, "54MHz" and
	 * "4" give 13.5, formatted as "13.500000 MBits/s"; non-numeric text throws
	 * NumberFormatException.
	 */
	public String GetBaudRate(String strPBxClock, String strPrescaler){
		String strRet = "";
		if(strPBxClock.equals("") || strPrescaler.equals("")){
			return  strRet;
		}
		strPBxClock = strPBxClock.replaceAll("MHz", "");
		double douClock = Double.parseDouble(strPBxClock);
		double douPrescaler = Double.parseDouble(strPrescaler);
		double BaudRate = douClock / douPrescaler;
		// "%6f" sets a minimum width of 6 with the default six decimals, and it formats in the
		// default locale.
		strRet = String.format("%6f", BaudRate);
		strRet = strRet + " MBits/s";
		return  strRet;
	}
	/**
	 * Treats PCLK1 as MHz and returns Prescaler/PCLK1 in nanoseconds. For example, "50" and "5"
	 * give 5e9/5e7 = 100, formatted as "100.0 ns".
	 */
	public String GetTimeQuantum(String strPCLK1, String strPrescaler){
		String strRet = "";
		if(strPCLK1.equals("") || strPrescaler.equals("")){
			return  strRet;
		}
		double PCLK1 = Double.parseDouble(strPCLK1) * 1000000;
		double Prescaler = Double.parseDouble(strPrescaler) * 1000000000;
		double TimeQuantum = Prescaler / PCLK1;
		strRet = String.format("%.1f", TimeQuantum);
		strRet = strRet + " ns";
		return  strRet;
	}
	/**
	 * Bit time is the time quantum multiplied by (1 + BTS1 + BTS2). BTS values may carry a unit
	 * after a space, as in "13 tq", because only the text before the first space is parsed.
	 */
	public String GetTimeForOneBit(String strPCLK1, String strPrescaler, String strBTS1, String strBTS2){
		String strRet = "";
		if(strPCLK1.equals("") || strPrescaler.equals("") || strBTS1.equals("") || strBTS2.equals("")){
			return  strRet;
		}
		double PCLK1 = Double.parseDouble(strPCLK1) * 1000000;
		double Prescaler = Double.parseDouble(strPrescaler) * 1000000000;
		double BTS1 = Double.parseDouble(strBTS1.split(" ")[0]);
		double BTS2 = Double.parseDouble(strBTS2.split(" ")[0]);
		// With PCLK1 "50", Prescaler "5", BTS1 13 and BTS2 6 this is 100 + 1300 + 600 = 2000 ns.
		double TimeForOneBit = Prescaler / PCLK1 +  BTS1 * Prescaler / PCLK1 +  BTS2 * Prescaler / PCLK1;
		strRet = String.format("%.2f", TimeForOneBit);
		strRet = strRet + " ns";
		return  strRet;
	}
	/**
	 * Same bit-time formula as GetTimeForOneBit, inverted to bits per second.
	 */
	public String GetCanBaudRate(String strPCLK1, String strPrescaler, String strBTS1, String strBTS2){
		String strRet = "";
		if(strPCLK1.equals("") || strPrescaler.equals("") || strBTS1.equals("") || strBTS2.equals("")){
			return  strRet;
		}
		double PCLK1 = Double.parseDouble(strPCLK1) * 1000000;
		double Prescaler = Double.parseDouble(strPrescaler) * 1000000000;
		double BTS1 = Double.parseDouble(strBTS1.split(" ")[0]);
		double BTS2 = Double.parseDouble(strBTS2.split(" ")[0]);
		double TimeForOneBit = Prescaler / PCLK1 +  BTS1 * Prescaler / PCLK1 +  BTS2 * Prescaler / PCLK1;
		// For 2000 ns this is 1/2000 * 1e9 = 500000. The floor below drops any fraction rather
		// than rounding.
		double CanBaudRate = 1 / TimeForOneBit * 1000000000;
		strRet = String.format("%.0f", Math.floor(CanBaudRate));
		strRet = strRet + " bit/s";
		return  strRet;
	}
	/**
	 * Returns strDefaultValue when the input has no 'X' or when any 'X'-separated piece is not an
	 * integer from 0 to 15, and otherwise an empty string. Because split keeps a leading empty
	 * piece, "X4+X1" becomes "X4X1", whose first piece "" fails parseInt and returns the default.
	 * "4X1" returns "".
	 */
	public String StringJudge(String strDefaultValue, String strInput){//strInput为空不好用 对应函数传参时给个默认值
		String strRet = "";
		strInput = strInput.replace("+", "");
		if(strInput.contains("X")){
			String[] strArray= strInput.split("X") ;
			for(int i = 0;i < strArray.length; i++){
				String strItem = strArray[i];
				int Num = 0;
				try{
					Num = Integer.parseInt(strItem);
				}catch(Exception e){
					strRet = strDefaultValue;
					return strRet;
				}
				if(Num > 15 || Num < 0){
					strRet = strDefaultValue;
					return strRet;
				}
			}
		}else{
			// Input without any 'X' is answered with the default directly.
			strRet = strDefaultValue;
		}
		return strRet;
	}

	/**
	 * With exactly 2, 3 or 4 arguments, Java picks the fixed-arity overloads below, so this
	 * varargs form serves 0, 1 or 5+ arguments. Zero arguments give true.
	 */
	public boolean GetConditionsAND(String ... conditions) {
		for (String condition : conditions) {
			if (!Boolean.parseBoolean(condition)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Boolean.parseBoolean accepts "true" in any letter case; null or any other text counts as
	 * false.
	 */
	public boolean GetConditionsAND(String strbl1,String strbl2) {
		if(Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2)){
			return true;
		}else{
			return false;
		}
	}
	public boolean GetConditionsAND(String strbl1,String strbl2,String strbl3) {
		if(Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) && Boolean.parseBoolean(strbl3)){
			return true;
		}else{
			return false;
		}
	}
	public boolean GetConditionsAND(String strbl1,String strbl2,String strbl3,String strbl4) {
		if(Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) && Boolean.parseBoolean(strbl3) && Boolean.parseBoolean(strbl4)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * True when any argument parses as true; null and non-"true" text count as false.
	 */
	public boolean GetConditionsOR(String strbl1,String strbl2) {
		if(Boolean.parseBoolean(strbl1) || Boolean.parseBoolean(strbl2)){
			return true;
		}else{
			return false;
		}
	}
	public boolean GetConditionsOR(String strbl1,String strbl2,String strbl3) {
		if(Boolean.parseBoolean(strbl1) || Boolean.parseBoolean(strbl2) || Boolean.parseBoolean(strbl3)){
			return true;
		}else{
			return false;
		}
	}
	public boolean GetConditionsOR(String strbl1,String strbl2,String strbl3,String strbl4) {
		if(Boolean.parseBoolean(strbl1) || Boolean.parseBoolean(strbl2) || Boolean.parseBoolean(strbl3) || Boolean.parseBoolean(strbl4)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Null or any text other than "true" in any case gives true.
	 */
	public boolean GetConditionOpposite(String strbl) {
		return !Boolean.parseBoolean(strbl);
	}
	/**
	 * All four "Enable" gives the ALL mask, and all four "Disable" gives the NONE mask. Any mix
	 * joins the enabled masks with " | ", so Date and Seconds enabled give
	 * "HAL_RTC_ALARM_DATE_MASK | HAL_RTC_ALARM_SECOND_MASK". Values that are neither "Enable" nor
	 * "Disable" count as not enabled.
	 */
	public String GetAlarmMaskValue(String Alarm0DateMask,String Alarm0HoursMask,String Alarm0MinutesMask,String Alarm0SecondsMask){
		String value = "";
		if(Alarm0DateMask.equals("Enable") && Alarm0HoursMask.equals("Enable") && Alarm0MinutesMask.equals("Enable") && Alarm0SecondsMask.equals("Enable")){
			value = "HAL_RTC_ALARM_ALL_MASK";
		}else if(Alarm0DateMask.equals("Disable") && Alarm0HoursMask.equals("Disable") && Alarm0MinutesMask.equals("Disable") && Alarm0SecondsMask.equals("Disable")){
			value = "HAL_RTC_ALARM_NONE_MASK";
		}
		else{
			if(Alarm0DateMask.equals("Enable")){
				value = value + "HAL_RTC_ALARM_DATE_MASK | ";
			}
			if(Alarm0HoursMask.equals("Enable")){
				value = value + "HAL_RTC_ALARM_HOUR_MASK | ";
			}
			if(Alarm0MinutesMask.equals("Enable")){
				value = value + "HAL_RTC_ALARM_MINUTE_MASK | ";
			}
			if(Alarm0SecondsMask.equals("Enable")){
				value = value + "HAL_RTC_ALARM_SECOND_MASK | ";
			}
		}
		// strip the trailing " | " separator
		for(int i= value.length()-1;i>=0;i--){
			char ch = value.charAt(i);
			// Cutting after the last letter removes the trailing " | ", and the loop leaves names
			// that already end in a letter unchanged. An empty value skips the loop.
			if((ch>='a'&& ch<='z') || (ch>='A'&& ch<='Z')){
				value = value.substring(0, i+1);
				break;
			}
		}
		return value;
	}
	/**
	 * Builds a seconds count as text from a year number, a month macro name and the time fields.
	 * The day count is the base constant plus year*365, (year+3)/4, the month offset from
	 * Day_Count row 0, one more day for a year divisible by 4 after February, and date-1. That
	 * count is then scaled to hours (minus 8), seconds, and minutes and seconds are added.
	 * Non-numeric fields throw NumberFormatException.
	 */
	public String TimeRegulate(String strY,String strM,String strD,String strHH,String strMM,String strSS){
		//RTC Regulate Time
		String value = "";
		int month = 0;
		List<String> monthlist = Arrays.asList("HAL_RTC_JAN","HAL_RTC_FEB","HAL_RTC_MAR","HAL_RTC_APR","HAL_RTC_MAY","HAL_RTC_JUN","HAL_RTC_JUL","HAL_RTC_AUG","HAL_RTC_SEP","HAL_RTC_OCT","HAL_RTC_NOV","HAL_RTC_DEC");
		for(int i=0;i<monthlist.size();i++){
			// Month matching is exact and case-sensitive; an unknown name leaves month at 0.
			if(monthlist.get(i).compareTo(strM) == 0){
				month = i + 1;
				break;
			}
		}
		int year = Integer.parseInt(strY);
		int date = Integer.parseInt(strD);
		int hour = Integer.parseInt(strHH);
		int minute = Integer.parseInt(strMM);
		int second = Integer.parseInt(strSS);
		long unix_TimeStamp = 0;
		int[][] Day_Count = new int[][]{
		{0,31,59,90,120,151,181,212,243,273,304,334},
		{0,31,60,91,121,152,182,213,244,274,305,335}};
		// Month 0 means the name was not found, and the fixed value below is returned instead of a
		// computed one.
		if(month > 0){
			unix_TimeStamp = 365 * 30 + 7;		
			unix_TimeStamp += year * 365 + (year + 3) / 4;
			unix_TimeStamp += Day_Count[0][month - 1];
			if(year % 4 == 0 && month > 2){
				unix_TimeStamp += 1;
			}
			unix_TimeStamp += (date - 1);
			unix_TimeStamp*=24;
			unix_TimeStamp += hour - 8;
			unix_TimeStamp*=3600;
			unix_TimeStamp += minute*60 + second;		
		}else{
			unix_TimeStamp = 1514779200;
		}
		value = String.valueOf(unix_TimeStamp);
		return value;
	}
	/**
	 * Reads the type parameter from the peripheral's parameter tree and measures the ASCII or HEX
	 * parameter accordingly. An unknown peripheral or any other type value returns "".
	 */
	public String GetValueLengthDependParameter(String peri,String hexParaParentPath,String  hexParaName,String asciiParaParentPath, String asciiParaName,
			String typeParameterParentPath,String typeParameterName)  {
		String length = "";
		if(GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.containsKey(peri)){
			AbstractJTreeNode rootNode = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri).PeriParaTreeApply;
			// The type is looked up through GeneralPeriConfigUtil with the final flag set to true,
			// the same way the measured values are read.
			String valueType = GeneralPeriConfigUtil.getInstance().GetVarMacrofromPeriConfig(typeParameterParentPath, typeParameterName, rootNode,true);
			if(valueType.equals("ASCII")){
				length = GetValueLength(peri, asciiParaParentPath, asciiParaName,valueType);
			}else if(valueType.equals("HEX")){
				length = GetValueLength(peri, hexParaParentPath, hexParaName,valueType);
			}
		}
		return length;
	}
	/**
	 * ASCII length is the raw character count. HEX length is the number of bytes after spaces and
	 * the two-character prefix are removed, rounded up, so "0x ABC" gives "ABC" and 3 digits,
	 * which is 2 bytes. A value that is not all hex digits, or is empty after the prefix, returns
	 * "".
	 */
	public String GetValueLength(String peri,String parameterParentPath,String  parameterName,String type){
		String length = "";
		if(GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.containsKey(peri)){
			AbstractJTreeNode rootNode = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri).PeriParaTreeApply;
			String value = GeneralPeriConfigUtil.getInstance().GetVarMacrofromPeriConfig(parameterParentPath, parameterName, rootNode,true);
			if(type.equals("ASCII")){
                length = Integer.toString(value.length());
			}else if(type.equals("HEX")){
                value = value.replaceAll(" ","");
                String regex16 = "[A-Fa-f0-9]+$";
                // The value must be at least two characters long here, or substring throws.
                value = value.substring(2);
                if(value.matches(regex16)){
                    int len=value.length();
                    // An odd digit count is rounded up, matching GetValueArray, which pads a
                    // leading zero.
                    if(value.length()%2 !=0){
                        len+=1;
                    }
                    length = Integer.toString(len/2);
                }
			}
		}
		return length;
	}
	/**
	 * Same type selection as GetValueLengthDependParameter, returning the byte list from
	 * GetValueArray instead of a length.
	 */
	public String GetValueArrayDependParameter(String peri,String hexParaParentPath,String  hexParaName,String asciiParaParentPath, String asciiParaName,
			String typeParameterParentPath,String typeParameterName)  {
		String valueArray = "";
		if(GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.containsKey(peri)){
			AbstractJTreeNode rootNode = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri).PeriParaTreeApply;
			String valueType = GeneralPeriConfigUtil.getInstance().GetVarMacrofromPeriConfig(typeParameterParentPath, typeParameterName, rootNode,true);
			if(valueType.equals("ASCII")){
				valueArray = GetValueArray(peri, asciiParaParentPath, asciiParaName,valueType);
			}else if(valueType.equals("HEX")){
				valueArray = GetValueArray(peri, hexParaParentPath, hexParaName,valueType);
			}
		}
		return valueArray;
	}
	/**
	 * Produces a brace list of byte literals, for example "0xABC" becomes "{0x0A,0xBC}" and ASCII
	 * "Hi" becomes "{0x48,0x69}". Failing the hex-digit check returns "".
	 */
	public String GetValueArray(String peri,String parameterParentPath,String  parameterName,String type){
		String valueArray = "";
		if(GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.containsKey(peri)){
			AbstractJTreeNode rootNode = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri).PeriParaTreeApply;
			String value = GeneralPeriConfigUtil.getInstance().GetVarMacrofromPeriConfig(parameterParentPath, parameterName, rootNode,true);
			if(type.equals("ASCII")){
                // ASCII text is converted to a "0x"-prefixed hex string so both types share the
                // parsing below.
                value = ASCIItoHEX(value);
			}
			value = value.replaceAll(" ","");
            String regex16 = "[A-Fa-f0-9]+$";
            value = value.substring(2);
            if(value.matches(regex16)){
                int len=value.length();
                // A leading zero is padded so that pairs are taken from the most significant end.
                if(value.length()%2 !=0){
                    len+=1;
                    StringBuffer temp = new StringBuffer();
                    temp.append("0").append(value);
                    value= temp.toString();
                }
                int pos = 0;
                // The last pair gets no trailing comma.
                for(int i=0; i<(len/2); i++){
                    if(i==len/2-1){
                        valueArray += "0x"+value.substring(pos, pos+2);
                    }else{
                        valueArray += "0x"+value.substring(pos, pos+2)+",";
                    }
                    pos+=2;
                }
                StringBuffer temp = new StringBuffer();
                temp.append("{").append(valueArray).append("}");
                valueArray= temp.toString();
            }
		}
		return valueArray;
	}
	/**
	 * Each char becomes at least two upper-case hex digits behind one "0x", so "AB" gives
	 * "0x4142". Characters above 0xFF produce more than two digits. Empty input returns "" because
	 * ret is only set inside the loop.
	 */
	public String ASCIItoHEX(String ascii){
		String ret = "";
		String value = ascii;
		StringBuilder hex = new StringBuilder();
        for (char ch : value.toCharArray()){
            // ret is rebuilt on every pass; only the final value matters.
            hex.append(String.format("%02X", (int) ch));
            String hexStr = hex.toString();
            ret = "0x"+hexStr;
        }

		return ret;
	}
	/**
	 * Drops the first two characters, pads an odd digit count with a leading zero, and turns each
	 * pair into one char. For example, "0x4142" gives "AB", and "0x414" becomes "0414", giving
	 * chars 0x04 and 0x14. Non-hex pairs throw NumberFormatException.
	 */
	public String HEXtoASCII(String hex){
		String ret = "";
		String value = hex.substring(2);
		
		int len=value.length();
        if(value.length()%2 !=0){
            len+=1;
            StringBuffer temp = new StringBuffer();
            temp.append("0").append(value);
            value= temp.toString();
        }
	    StringBuilder ascii = new StringBuilder();

	    for (int i = 0; i < len; i += 2) {
	        String hexByte = value.substring(i, i + 2);
	        int decimal = Integer.parseInt(hexByte, 16);
	        ascii.append((char) decimal);
	    }

	    ret = ascii.toString();
		return ret;
	}
	/**
	 * Computes BusTimeoutB scaled by 1e-9, divided by 2048 and by the clock period of CK_I2C MHz,
	 * minus one, then rounded up and clamped at zero. For example, 1024000 at 60 MHz gives about
	 * 30 - 1 = 29, printed as "0x1D". Parse errors are printed and return "".
	 */
	public String GetI2C_BUSTOB(String BusTimeoutB,String CK_I2C){
		String ret = "";
		try{
			double m_BusTimeoutB = Double.parseDouble(BusTimeoutB);
			double m_CK_I2C = Double.parseDouble(CK_I2C);
			double ti2c = 1/(m_CK_I2C*Math.pow(10, 6));
			double InitResult = m_BusTimeoutB *Math.pow(10, -9)/2048/ti2c - 1;
			double result = Math.ceil(InitResult);
			// Timeouts shorter than one 2048-cycle step would go negative and are held at zero.
			if(result < 0){
				result = 0;
			}
			int m_result = (int)result;
			StringBuilder bustobHexToUpper = new StringBuilder();
            for (char c : Integer.toHexString(m_result).toCharArray()) {
            	bustobHexToUpper.append(Character.toUpperCase(c));
            }
			ret = "0x"+bustobHexToUpper;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
    /**
     * Scales by 256, rounds to three decimals and truncates to int, adding 0x800 to negatives. For
     * example, "0.5" gives 128 = "0x080" and "-0.5" gives -128 + 2048 = "0x780". Results over
     * 0xFFF print more than three digits.
     */
    public String floatStr2Hex_1_2_8(String floatString) {
        String ret = "";
    	if (floatString == null || floatString.isEmpty()) {
            return ret;
        }
        try{
            float number = Float.parseFloat(floatString);
            number = roundToThreeDecimals(number * 256.0f);
            // Truncation drops any fraction left after scaling, so "0.001" becomes 0.256 and then
            // "0x000".
            int tmp = (int) (number < 0 ? number + 0x800 : number);
            ret = String.format("0x%03X", tmp);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return ret;
    }
    /**
     * Math.round on a float returns an int, so very large values saturate at the int limits.
     */
    private float roundToThreeDecimals(float value) {
        return (float) Math.round(value * 1000) / 1000;
    }
    /**
     * Accepts integer text only; decimal text such as "1.5" is printed and returns "". Bit 8 holds
     * the sign and the low 8 bits hold the two's complement byte, so "5" gives "0x005" and "-5"
     * gives 0x100 | 0xFB = "0x1FB". Magnitudes above 255 keep only their low 8 bits.
     */
    public String floatStr2Hex_1_8_0(String inputString) {
    	String ret = "";
        if (inputString == null || inputString.isEmpty()) {
            return ret;
        }
        try{
        	int number = Integer.parseInt(inputString);
            // 确定符号位，1 表示负数，0 表示正数
            int signBit = (number < 0) ? 1 : 0;
            // 取绝对值，并保留最低位作为值位
            int Val = Math.abs(number) & 0xFF;
            // 如果是负数，取反加 1
            if (signBit == 1) {
                // For -5 this is ~5 + 1 = -5, masked to 0xFB.
                Val = (~Val + 1) & 0xFF;
            }
            // 组合符号位和值位
            int result = (signBit << 8) | Val;
			ret = String.format("0x%03X", result);
        }catch(Exception e){
        	e.printStackTrace();
        }
        return ret;
    }
    /**
     * Extracts bits start..end, inclusive, of a "0x"-prefixed hex value. For example, "0x10C0ECFF"
     * with start 28 and end 31 gives 1, returned as "0x01". An upper-case "0X" prefix, null input
     * or bad numbers throw IllegalArgumentException.
     */
    public String GetI2CBitsTiming(String timing, String start, String end) {
        if (timing == null || start == null || end == null || !timing.startsWith("0x")) {
            throw new IllegalArgumentException("Invalid timing format");
        }

        // 去除0x前缀
        String hexValue = timing.substring(2);
        long timingLong;
        int startInt, endInt;

        // 尝试将十六进制字符串转换为长整型，将start和end转换为整数
        try {
            // Parsing as long lets a full 32-bit value with the top bit set be read without
            // overflow.
            timingLong = Long.parseLong(hexValue, 16);
            startInt = Integer.parseInt(start);
            endInt = Integer.parseInt(end);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("输入的参数必须是有效的整数格式。", e);
        }

        // 检查开始位和结束位是否在有效范围内
        if (startInt < 0 || endInt > 31 || startInt > endInt) {
            // The 0..31 range keeps the mask at most 32 bits wide, so start 0 and end 31 gives
            // mask 0xFFFFFFFF.
            throw new IllegalArgumentException("开始位和结束位必须在[0, 31]之间，并且开始位不能大于结束位。");
        }

        // 计算掩码
        long mask = (1L << (endInt - startInt + 1)) - 1;
        // 右移start位并与掩码进行位与操作以提取指定位
        long extractedValue = (timingLong >> startInt) & mask;
        // %02X sets a minimum width; fields wider than one byte print more digits.
        String Timing_Reg_Str = "0x" + String.format("%02X", extractedValue).toUpperCase();
        return Timing_Reg_Str;
    }
    
    /**
     * Pin names not starting with 'P' are skipped, and the second character is taken as the port
     * letter. The port match ignores case, but the "GPIO" wildcard must be exact. TargetFunction
     * is matched as a case-sensitive substring of the pin's used-function text.
     */
    public boolean CheckGPIOxIsContainPin(String gpiox,String TargetFunction){
    	// Every table in the shared GPIO map is scanned, and the first matching pin returns true.
    	for(String key:GPIOInfoUtil.GPIOConfigInfoMap.keySet()){
            Map<String,Vector<String>> GPIOTableDataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(key);
            for(String PinName:GPIOTableDataMap.keySet()){
            	// An empty pin name would make charAt throw, and a name of just "P" would make
            	// substring throw, so keys need at least two characters.
            	if(PinName.charAt(0) != 'P'){
                	continue;
                }
            	String strPort = PinName.substring(1, 2);
        		String strPinPort = "GPIO" + strPort;
            	// Passing "GPIO" selects every port regardless of letter.
            	if(strPinPort.toUpperCase().equals(gpiox.toUpperCase())||gpiox.equals("GPIO")){
                	// Pins that the global pin lookup does not know are skipped rather than
                	// failing the check.
                	GD32PinPad GD32PinPadObj = GlobalVariables.getInstance().GetPinInfoByPinName(PinName);
            		if(GD32PinPadObj!=null){
            			if(GD32PinPadObj.getPinUsedFunctionStr().contains(TargetFunction)){
            				return true;
            			}
                    }
                }
            }
    	}
    	return false;
    }
    // checks whether the given GPIO port (or any port for "GPIO") has a pin whose ConfigObj column contains TargetVal
    public boolean CheckGPIOxIsContainMode(String gpiox,String ConfigObj,String TargetVal){
    	for(String key:GPIOInfoUtil.GPIOConfigInfoMap.keySet()){
            Map<String,Vector<String>> GPIOTableDataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(key);
            for(String PinName:GPIOTableDataMap.keySet()){
            	if(PinName.charAt(0) != 'P'){
                	continue;
                }
            	String strPort = PinName.substring(1, 2);
        		String strPinPort = "GPIO" + strPort;
            	if(strPinPort.toUpperCase().equals(gpiox.toUpperCase())||gpiox.equals("GPIO")){
                	// A config name with no column index skips every pin, so the method returns
                	// false.
                	int index = GPIOInfoUtil.getConfigColIndex(ConfigObj);
                	if(index < 0){
                		continue;
                	}
                	Vector<String> vData = GPIOTableDataMap.get(PinName);
                	String strConfigObj = vData.get(index);
                	// Unlike the pin-function check, this match ignores letter case on both sides.
                	if(strConfigObj.toUpperCase().contains(TargetVal.toUpperCase())){
                		return true;
                	}
                }
            }
    	}
    	return false;
    }
}
