/*
 * Turns parsed peripheral template data into C source text. Variables from a VariablesXMLInfo are
 * evaluated into a name-to-value map, and struct, content and function templates are then expanded
 * by putting map values in place of their @name@ tokens. One of the two CodeGenerateToolInit
 * overloads must run first, because it sets the peripheral names and file kind and fills the map
 * that the generation methods read. Variable values come from defaults, configuration macros,
 * conditions checked by reflection and helper functions, and a variable that refers to another has
 * that one evaluated on demand. ReturnFuncImpleCode builds a whole init or deinit C function,
 * merging code from the GPIO, DMA, MDMA, RCU and NVIC generators, and records its prototype and
 * call in shared FileContentUtil fields. ReturnSysFuncImpleCode instead stores formatted
 * system-peripheral code in GlobalVariables.getSysCode.
 */
package com.cyralix.codegenerate.generatecode;

import com.cyralix.codegenerate.baseinfo.CodeContentStruct;
import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGlobalStruct;
import com.cyralix.codegenerate.baseinfo.CodeStructPart;
import com.cyralix.codegenerate.baseinfo.CodeTextStruct;
import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.codegenerate.baseinfo.VarBaseVarStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionVarStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionsStruct;
import com.cyralix.codegenerate.baseinfo.VarFunctionStruct;
import com.cyralix.codegenerate.baseinfo.VarRelationStruct;
import com.cyralix.codegenerate.baseinfo.VarValueStruct;
import com.cyralix.codegenerate.baseinfo.VariablesXMLInfo;
import com.cyralix.codegenerate.systemperi.DMAPeriGenerate;
import com.cyralix.codegenerate.systemperi.GPIOPeriGenerate;
import com.cyralix.codegenerate.systemperi.MDMAPeriGenerate;
import com.cyralix.codegenerate.systemperi.NVICPeriGenerate;
import com.cyralix.codegenerate.systemperi.RCUPeriGenerate;
import com.cyralix.codegenerate.tool.InvokeReflectionFunc;
import com.cyralix.codegenerate.util.CodeGenerateUtil;
import com.cyralix.codegenerate.util.FileContentUtil;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.conflict.baseinfo.ConditionInfo;
import com.cyralix.conflict.baseinfo.ExtendNodeListInfo;
import com.cyralix.conflict.baseinfo.NewRelationGroup;
import com.cyralix.conflict.tool.ExtendNodeWork;
import com.cyralix.periconfigview.utils.GeneralPeriConfigUtil;
import com.cyralix.venustool.GlobalSelectInfo;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.TargetOSInfo;
import com.cyralix.venustool.baseinfo.jtreenode.AbstractJTreeNode;
import com.cyralix.venustool.controlconflict.PeriParaTreeConflict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *生成代码工具类,完成生成代码函数的调用
 */
public class CodeGenerateTool {
	/**
	 * Maps a variable name to its evaluated value, keyed by the name exactly as templates use it:
	 * GetBaseVarValue and TextReplace look tokens up with their @ delimiters included, and with
	 * %CycleNum% already replaced by the index. Condition variables hold the strings "true" or
	 * "false", which ConditionValidate reads. Nothing clears the map, so an entry made by an
	 * earlier init call on the same instance stays and is not recomputed by UpdateVarValueMap.
	 */
	private Map<String, String> VarValueMap = new HashMap<String, String>();

	/**
	 * Parsed variable definitions; GetBaseVarValue scans its base-variable list whenever a text
	 * holds an @ token that is not already a key, so it must be set before any such text is
	 * expanded.
	 */
	private VariablesXMLInfo VarXMLInfo;

	/**
	 * Class selector passed to reflection calls (relation checks and helper functions) and to
	 * macro lookups in GeneralPeriConfigUtil; the it.c initializer sets it to the empty string.
	 */
	private String PeriMaster;

	/**
	 * Peripheral name used for placeholder substitution, for the system generators, as the
	 * reference peripheral on old-style conditions, and as key into the GlobalVariables maps.
	 */
	private String PeriName;

	/**
	 * Either "init.c" or "it.c"; only "init.c" puts user-code marker comments around generated
	 * function bodies.
	 */
	private String FileName;

	public boolean ItFile = false;

	/**
	 * Set only by the it.c initializer and read by UserStringReplace for %variable_it_perix%;
	 * after the init.c initializer it stays null.
	 */
	private String Perix;

	/**
	 * Interrupt name for the %variable_irq% and %variable_irq_f% placeholders; set only by the
	 * it.c initializer.
	 */
	private String InterruptName;

	/**
	 * Each generator gives ReturnFuncImpleCode and ReturnSysFuncImpleCode a ModuleConfigStruct
	 * holding variable definitions and init statements for a peripheral name, or null.
	 */
	private GPIOPeriGenerate GPIOPeriGenerateObj = new GPIOPeriGenerate();

	private DMAPeriGenerate DMAPeriGenerateObj = new DMAPeriGenerate();

	private MDMAPeriGenerate mDMAPeriGenerateObj = new MDMAPeriGenerate();

	private RCUPeriGenerate RCUPeriGenerateObj = new RCUPeriGenerate();

	private NVICPeriGenerate NVICPeriGenerateObj = new NVICPeriGenerate();

	/**
	 * Kinds of function ReturnFuncImpleCode can build, kept there as an int ordinal. Only
	 * DEINIT_GENERALPERIPHERAL changes the output, by moving the template body before the
	 * definitions; the others just mark which branch ran.
	 */
	public enum PeripheralTypeEnum {
		INIT_GENERALPERIPHERAL,
		INIT_RCU,
		INIT_GPIO,
		DEINIT_GENERALPERIPHERAL,
		DEINIT_RCU,
		DEINIT_GPIO,
	}

	// 初始化代码生成信息
	public void CodeGenerateToolInit(String PeriMaster, String mPeriName, VariablesXMLInfo mVarXMLInfo) {
		// Must run before any generation call: it stores the names and file kind first and
		// evaluates all variables last, because evaluation reads PeriMaster and PeriName.
		this.PeriMaster = PeriMaster;
		this.PeriName = mPeriName;
		this.VarXMLInfo = mVarXMLInfo;
		this.FileName = "init.c";

		// contains is a substring test, so masters such as "GPIO", "NVIC", "MDMA", "DMA", "DBG" or
		// an empty string skip loading the general peripheral configuration; any other master has
		// its configuration loaded before variables are evaluated.
		String SystemPeri = "GPIONVICMDMADBG";
		if (!SystemPeri.contains(PeriMaster)) {
			GeneralPeriConfigUtil.getInstance().InitPeriConfigInfo(PeriMaster);
		}

		UpdateVarValueMap();
	}

	// 初始化代码生成信息
	public void CodeGenerateToolInit(boolean ItFile, String Perix, String InterruptName,
			VariablesXMLInfo mVarXMLInfo) {
		// Interrupt-file setup: with an empty master, reflection calls and macro lookups get "" as
		// their class selector, and PeriName takes the Perix value so %lower% and %upper% expand
		// to it.
		this.PeriMaster = "";
		this.PeriName = Perix;
		this.ItFile = ItFile;
		this.Perix = Perix;
		this.InterruptName = InterruptName;
		this.VarXMLInfo = mVarXMLInfo;
		this.FileName = "it.c";
		UpdateVarValueMap();
	}

	/**
	 * Evaluates base variables first and condition variables second, so conditions can already see
	 * base values. A node whose raw name, before cycle substitution, is already in the map is
	 * skipped. With no variable info nothing is evaluated, and templates keep their tokens.
	 */
	private void UpdateVarValueMap() {
		if (VarXMLInfo == null)
			return;
		List<VarBaseVarStruct> BaseVarNodeList = VarXMLInfo.getBaseVarNodeList();

		for (int i = 0; i < BaseVarNodeList.size(); i++) {
			String VarName = BaseVarNodeList.get(i).getName();
			if (VarValueMap.containsKey(VarName))
				continue;
			AddBaseVarValueinMap(BaseVarNodeList.get(i));
		}

		List<VarConditionVarStruct> ConditionVarNodeList = VarXMLInfo.getConditionVarNodeList();
		for (int i = 0; i < ConditionVarNodeList.size(); i++) {
			String Name = ConditionVarNodeList.get(i).getName();
			if (VarValueMap.containsKey(Name))
				continue;
			AddCondiVarValueinMap(ConditionVarNodeList.get(i));
		}
	}

	private void AddBaseVarValueinMap(VarBaseVarStruct VarBaseVarNodeObj) {
		int CycleNum = GetBaseVarCycleNum(VarBaseVarNodeObj);
		for (int i = 0; i < CycleNum; i++) {
			String VarName = CycleSerialReplace(VarBaseVarNodeObj.getName(), i);
			String VarValue = VarBaseVarNodeObj.getDefaultValue();
			// A default that holds tokens gets the index inserted and is then expanded with
			// RelateFrom "0" and no group.
			if (VarValue.contains("@")) {
				VarValue = CycleSerialReplace(VarValue, i);
				VarValue = GetBaseVarValue(VarValue, "0", "");
			}
			int ChildNodeType = VarBaseVarNodeObj.getChildNodeType();
			if (ChildNodeType == CodeGenerateUtil.BaseVarRelate.BaseVarRelateIsFuncNode.ordinal()) {
				VarFunctionStruct FunctionNode = VarBaseVarNodeObj.getFunctionNode();
				// A function whose parameter resolves to %InvalidValue% returns that marker, so
				// the variable becomes %InvalidValue%; a null result keeps the default.
				Object tmp = ReturnFunctionNodeValue(FunctionNode, i);
				if (tmp != null) {
					VarValue = tmp.toString();
				}
			} else if (ChildNodeType == CodeGenerateUtil.BaseVarRelate.BaseVarRelateIsExtendNode.ordinal()) {
				String operType = VarBaseVarNodeObj.getOperType();
				// With an operation type set, the extend-node result replaces the default.
				if (operType != "") {
					ExtendNodeListInfo extendNodeListInfo = VarBaseVarNodeObj.getExtendNodeListInfo();
					Object result = ExtendNodeWork.getExtendNodeResult(extendNodeListInfo, operType,
							VarBaseVarNodeObj.getName());
					// A null extend-node result leaves the method at once, so neither this index
					// nor any later one gets an entry.
					if (result == null) {
						return;
					}
					VarValue = result.toString();
				}
			} else if (ChildNodeType == CodeGenerateUtil.BaseVarRelate.BaseVarRelateIsValuesNode.ordinal()) {
				String Type = VarBaseVarNodeObj.getType();
				// Type "1": the first value node whose condition holds wins. Old-style relations
				// are checked by reflection on PeriMaster, nested condition groups with the
				// current index.
				if (Type.equals("1")) {
					if (checkRelationControlIsValid(VarBaseVarNodeObj)) {
						List<VarValueStruct> ValueNodeList = VarBaseVarNodeObj.getValueNodeList();
						for (int j = 0; j < ValueNodeList.size(); j++) {
							VarValueStruct VarValueNode = ValueNodeList.get(j);
							boolean result = false;
							if (VarValueNode.getConditionType() == 0) {
								VarRelationStruct RelationNode = VarValueNode.getRelationNode();
								result = CheckRelationNode(RelationNode);
							} else {
								result = CheckNewRelationNode(VarValueNode.getNestConditionGroupObj(), i);
							}
							if (result) {
								String text = ValueNodeList.get(j).getText();
								text = CycleSerialReplace(text, i);
								// Text that still holds tokens after cycle substitution is
								// expanded with RelateFrom "0" instead of the node's own
								// RelateFrom.
								if (text.contains("@")) {
									VarValue = GetBaseVarValue(text, "0", "");
									break;
								}
								String RelateFrom = ValueNodeList.get(j).getRelateFrom();
								VarValue = GetBaseVarValue(text, RelateFrom, "");
								break;
							}

						}
					} else {
						// When CodeGenerateUtil.filterValidCodeGen is on, code holding this marker
						// is dropped by the text and cycle expanders.
						VarValue = "%InvalidValue%";
					}
				} else if (Type.equals("0")) {
					// Type "0": a fixed value expanded with the parent node as group; if the
					// parent node name is itself a map key, its current value is used as the group
					// instead.
					String Value = VarBaseVarNodeObj.getValue();
					Value = CycleSerialReplace(Value, i);
					String RelateFrom = VarBaseVarNodeObj.getRelateFrom();
					String GroupName = VarBaseVarNodeObj.getParentNode();
					if (VarValueMap.containsKey(GroupName)) {
						GroupName = VarValueMap.get(GroupName);
					}
					VarValue = GetBaseVarValue(Value, RelateFrom, GroupName);
				} else if (Type.equals("2")) {
					// Type "2": every value node whose condition holds contributes its expanded
					// text, and the pieces are joined with LogicType.
					String LogicType = VarBaseVarNodeObj.getLogicType();
					if (checkRelationControlIsValid(VarBaseVarNodeObj)) {
						List<VarValueStruct> ValueNodeList = VarBaseVarNodeObj.getValueNodeList();
						String logicVarValue = "";
						boolean logicFlag = false;
						for (int j = 0; j < ValueNodeList.size(); j++) {
							VarValueStruct VarValueNode = ValueNodeList.get(j);
							boolean result = false;
							if (VarValueNode.getConditionType() == 0) {
								VarRelationStruct RelationNode = VarValueNode.getRelationNode();
								result = CheckRelationNode(RelationNode);
							} else {
								result = CheckNewRelationNode(VarValueNode.getNestConditionGroupObj(), i);
							}
							if (result) {
								logicFlag = true;
								String text = ValueNodeList.get(j).getText();
								text = CycleSerialReplace(text, i);
								String RelateFrom = ValueNodeList.get(j).getRelateFrom();
								logicVarValue = logicVarValue + GetBaseVarValue(text, RelateFrom, "") + " " + LogicType
										+ " ";
							}
						}

						// The loop leaves a trailing " LogicType " that subLength removes. E.g.
						// LogicType "|" with matching texts "A" and "B" builds "A | B | ", and
						// cutting 3 characters leaves "A | B". With no match the default stays.
						int subLength = LogicType.length() + 2;
						if (logicVarValue.length() > subLength) {
							logicVarValue = logicVarValue.substring(0, logicVarValue.length() - subLength);
						}

						if (logicFlag) {
							VarValue = logicVarValue;
						}
					} else {
						VarValue = "%InvalidValue%";
					}
				}
			}

			// put overwrites, so an on-demand evaluation from GetBaseVarValue replaces any earlier
			// value of the same name.
			VarValueMap.put(VarName, VarValue);
		}
	}

	/**
	 * Stores "true" or "false" for a condition variable once per cycle index. Unlike base
	 * variables, any non-empty cycle value is expanded, not only one holding @. The result is
	 * reduced to its digits, e.g. "3U" gives 3; a result with no digits fails to parse and keeps
	 * one cycle.
	 */
	private void AddCondiVarValueinMap(VarConditionVarStruct VarConditionVarNodeObj) {
		String CycleVar = VarConditionVarNodeObj.getCycleValue();
		int CycleNum = 1;
		if (!CycleVar.equals("")) {
			try {
				CycleNum = Integer.parseInt(GetBaseVarValue(CycleVar, "0", "").replaceAll("[^0-9]", ""));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		for (int n = 0; n < CycleNum; n++) {

			String Name = VarConditionVarNodeObj.getName();
			Name = CycleSerialReplace(Name, n);
			boolean result = false;
			// Child type 0 checks a relation, type 1 calls a helper and reads its text as a
			// boolean; any other type, a null result, or text other than "true" in any case gives
			// "false".
			if (VarConditionVarNodeObj.getChildNodeType() == 0) {
				if (VarConditionVarNodeObj.getConditionType() == 0) {
					result = CheckRelationNode(VarConditionVarNodeObj.getRelationNode());
				} else {
					result = CheckNewRelationNode(VarConditionVarNodeObj.getNestConditionGroupObj(), n);
				}
			} else if (VarConditionVarNodeObj.getChildNodeType() == 1) {
				Object tmp = null;
				VarFunctionStruct FunctionNode = VarConditionVarNodeObj.getFunctionNode();
				tmp = ReturnFunctionNodeValue(FunctionNode, n);
				if (tmp != null) {
					result = Boolean.parseBoolean(tmp.toString());
				}

			}

			if (result) {
				VarValueMap.put(Name, "true");
			} else {
				VarValueMap.put(Name, "false");
			}
		}
	}

	/**
	 * Only a cycle value containing @ is evaluated; any other string, even a plain number such as
	 * "4", gives one cycle. A token that expands to "" gives 0, so the variable gets no entry at
	 * all. Otherwise the digits are parsed, e.g. "8U" gives 8, and a parse failure keeps 1.
	 */
	private int GetBaseVarCycleNum(VarBaseVarStruct VarBaseVarNodeObj) {
		String CycleVar = VarBaseVarNodeObj.getCycleValue();
		int CycleNum = 1;
		if (!CycleVar.equals("")) {
			if (CycleVar.contains("@")) {
				try {
					if (GetBaseVarValue(CycleVar, "0", VarBaseVarNodeObj.getParentNode()).equals(""))
						return 0;
					CycleNum = Integer.parseInt(GetBaseVarValue(CycleVar, "0", VarBaseVarNodeObj.getParentNode())
							.replaceAll("[^0-9]", ""));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return CycleNum;
	}

	/**
	 * Works on a clone of the conditions, because putReferPeri and the attribute substitution
	 * write into the nodes and would otherwise change the cached definitions. The relation's name
	 * is the method invoked by reflection on PeriMaster, with the list as its single argument;
	 * only a result whose text parses as true gives true.
	 */
	private boolean CheckRelationNode(VarRelationStruct RelationNode) {
		boolean result = false;
		String MethodName = RelationNode.getName();
		List<VarConditionsStruct> ConditionsNodeList = SystemVarUtil.getInstance()
				.cloneFrom(RelationNode.getConditionsNodeList());
		for (int n = 0; n < ConditionsNodeList.size(); n++) {
			ConditionsNodeList.get(n).putReferPeri(PeriName);
			ConditionNodeStringReplace(ConditionsNodeList.get(n));
		}
		Object[] args = { ConditionsNodeList }; // 方法的参数值
		Object tmp = InvokeReflectionFunc.InvokeReflectionFunction(PeriMaster, MethodName, args);
		if (tmp != null) {
			result = Boolean.parseBoolean(tmp.toString());
		}
		return result;
	}

	/**
	 * @describe:通过clone将第一次读取存到缓存中的数据再克隆出来
	 *
	 * @param:NestConditionGroupObj
	 * @return:boolean
	 */
	private boolean CheckNewRelationNode(NewRelationGroup NestConditionGroupObj, int cycleValue) {
		// Checks the group through NewConflictCheck.PrivilegeCheck on a copy with the index and
		// tokens substituted; a null result or text other than true gives false.
		boolean result = false;
		String className = "com.cyralix.conflict.NewConflictCheck";
		String MethodName = "PrivilegeCheck";// 根据方法名调用具体的检查方法
		NewRelationGroup newCopyConditionGroupObj = SystemVarUtil.getInstance().cloneFrom(NestConditionGroupObj);
		ConditionNodeStringReplace(newCopyConditionGroupObj, cycleValue);
		Object[] args = { newCopyConditionGroupObj };
		Object tmp = InvokeReflectionFunc.InvokeFunctionByClassMethod(className, MethodName, args);
		if (tmp != null) {
			result = Boolean.parseBoolean(tmp.toString());
		}
		return result;
	}

	/**
	 * Expands tokens and the first macro in every condition attribute and writes back only values
	 * that changed; %CycleNum% is not replaced here, unlike in the nested-group overload.
	 */
	private void ConditionNodeStringReplace(VarConditionsStruct VarConditionsStructObj) {
		List<VarConditionStruct> ConditionNodeList = VarConditionsStructObj.getConditionNodeList();
		for (int i = 0; i < ConditionNodeList.size(); i++) {
			VarConditionStruct VarConditionStructObj = ConditionNodeList.get(i);
			Map<String, String> NodeAttributesInfoMap = VarConditionStructObj.getNodeAttributesInfoMap();
			for (Map.Entry<String, String> entry : NodeAttributesInfoMap.entrySet()) {
				String AttributeValue = entry.getValue();
				String Value = GetBaseVarValue(AttributeValue, "0", "");
				if (!AttributeValue.equals(Value)) {
					VarConditionStructObj.putNodeAttributesInfo(entry.getKey(), Value);
				}
			}
		}
	}

	/**
	 * Puts the index in place of %CycleNum% and then expands tokens in each attribute, comparing
	 * with the stored value so a change made by cycle substitution alone is also written back.
	 * Nested groups get the same treatment by recursion with the same index.
	 */
	private void ConditionNodeStringReplace(NewRelationGroup NestConditionGroupObj, int cycleValue) {
		List<ConditionInfo> ConditionNodeList = NestConditionGroupObj.getConditionsList();
		for (int i = 0; i < ConditionNodeList.size(); i++) {
			ConditionInfo VarConditionStructObj = ConditionNodeList.get(i);
			Map<String, String> NodeAttributesInfoMap = VarConditionStructObj.getNodeAttributesInfoMap();
			for (Map.Entry<String, String> entry : NodeAttributesInfoMap.entrySet()) {
				String AttributeValue = entry.getValue();
				AttributeValue = AttributeValue.replaceAll("%CycleNum%",
						String.valueOf(cycleValue));
				String Value = GetBaseVarValue(AttributeValue, "0", "");
				if (!entry.getValue().equals(Value)) {
					VarConditionStructObj.putNodeAttributesInfo(entry.getKey(), Value);
				}
			}
		}
		List<NewRelationGroup> newRelationList = NestConditionGroupObj.getNestConditionGroupObj();
		for (int i = 0; i < newRelationList.size(); i++) {
			NewRelationGroup newRelationObj = newRelationList.get(i);
			ConditionNodeStringReplace(newRelationObj, cycleValue);
		}
	}

	/**
	 * Expands each parameter with the cycle index and invokes the interface method by reflection
	 * on PeriMaster, passing the expanded strings as arguments. The first parameter that expands
	 * to %InvalidValue% ends the call early and returns that marker without invoking anything.
	 */
	private Object ReturnFunctionNodeValue(VarFunctionStruct FunctionNodeObj, int CycleNum) {
		String MethodName = FunctionNodeObj.getInterFace();
		List<String> ParamList = new ArrayList<String>();
		for (int i = 0; i < FunctionNodeObj.getParamNodeList().size(); i++) {
			String Param = FunctionNodeObj.getParamNodeList().get(i);
			Param = CycleSerialReplace(Param, CycleNum);
			String paraValue = GetBaseVarValue(Param, "0", "");
			if (paraValue.equals("%InvalidValue%")) {
				return paraValue;
			}
			ParamList.add(GetBaseVarValue(Param, "0", ""));
		}
		Object[] args = ParamList.toArray();
		Object Value = InvokeReflectionFunc.InvokeReflectionFunction(PeriMaster, MethodName, args);
		return Value;
	}

	private String GetBaseVarValue(String text, String RelateFrom, String GroupName) {
		// 第一个@函数,获取变量值
		text = UserStringReplace(text);
		String rex0 = "@(.*?)@";
		Pattern pattern0 = Pattern.compile(rex0);
		Matcher matcher0 = pattern0.matcher(text); // 正则匹配@xxx@中得到xxx
		while (matcher0.find()) {
			String Var = matcher0.group();
			// Unless the whole text is itself a map key, each base variable named exactly like the
			// token is evaluated now and stored, so variables that refer to others resolve on
			// demand.
			if (!VarValueMap.containsKey(text)) {
				List<VarBaseVarStruct> BaseVarNodeList = VarXMLInfo.getBaseVarNodeList();
				for (int i = 0; i < BaseVarNodeList.size(); i++) {
					if (Var.equals(BaseVarNodeList.get(i).getName())) {
						AddBaseVarValueinMap(BaseVarNodeList.get(i));
					}
				}
			}
			String VarValue = VarValueMap.get(Var);
			// A token with no value stops expansion: the text is returned with that token and any
			// later ones left in place, and the macro step is skipped.
			if (VarValue == null)
				return text;
			text = text.replace(Var, VarValue);// 变量值替换
		}

		// 第二个#函数,获取宏的值,注意确保没有替换字符##,代码里会作为分隔符判断用
		if (!text.contains("##")) {
			// The lookarounds match only the text between the first two # characters, e.g. "MODE"
			// in "x = #MODE#;", and only that first macro is replaced. A null RelateFrom leaves
			// the text unchanged; a null macro value turns the whole text into "", which cycle
			// counters read as nothing to generate.
			String rex = "(?<=#).*?(?=#)";
			Pattern pattern = Pattern.compile(rex);
			Matcher matcher = pattern.matcher(text); // 正则匹配#xxx#中得到xxx
			if (matcher.find()) {
				String Var = matcher.group();
				String VarValue = "";
				if (RelateFrom != null) {
					VarValue = GeneralPeriConfigUtil.getInstance().GetVarMacro(RelateFrom, PeriMaster, GroupName, Var);
					if (VarValue == null) {
						text = "";
						return text;
					}
					text = text.replace("#" + Var + "#", VarValue); // 变量值替换
				}
			}
		}
		return text;
	}

	private String UserStringReplace(String text) {
		if (text.contains("%lower%")) {
			text = text.replaceAll("%lower%", PeriName.toLowerCase());
		} else if (text.contains("%upper%")) {
			text = text.replaceAll("%upper%", PeriName.toUpperCase());
		} else if (text.contains("@param_variable_peri@")) {
			text = text.replaceAll("@param_variable_peri@", PeriName);
		} else if (text.contains("%variable_it_perix%")) {
			text = text.replaceAll("%variable_it_perix%", Perix);
		} else if (text.contains("%variable_irq%")) {
			text = text.replaceAll("%variable_irq%", InterruptName);
		} else if (text.contains("%variable_irq_f%")) {
			text = text.replaceAll("%variable_irq_f%", InterruptName.substring(0, InterruptName.length() - 1));
		} else if (text.contains("%lower_no_digital%")) {
			text = GlobalVariables.getInstance().RemoveReriDigital(PeriName.toLowerCase());
		}
		return text;
	}

	/**
	 * 存储或者调用数据时，需要处理带有%CycleNum%的循环序号，此方法将对这些序号进行替换 CycleStr 可能带有循环序号的字段，可能是Text.Value字段，也可能是Text.Condition字段
	 * CycleNum 循环序号
	 * 
	 */
	private String CycleSerialReplace(String CycleStr, int CycleNum) {
		String Value = CycleStr;
		if (CycleStr.contains("%CycleNum%")) {
			Value = CycleStr.replace("%CycleNum%", String.valueOf(CycleNum));
		}
		return Value;
	}

	// 返回GlobalStructs节点代码
	public String ReturnGlobalStructsCode(CodeGlobalStruct GlobalStructNode) {
		// Emits one declaration per struct part and cycle: prefix, name, a space, instance and
		// suffix, plus ";" unless the part is preprocessor code. E.g. prefix "static ", name
		// "uint8_t", instance "buf@n@" with @n@ mapped to "3", and suffix "[8]" give "static
		// uint8_t buf3[8];".
		String StructDef = "";
		String CycleVar = GlobalStructNode.getCycle();
		int CycleNum = 1;
		// Only a cycle value with @ is evaluated; one that expands to "" returns an empty string,
		// and otherwise its digits give the count, with a parse failure keeping one cycle.
		if (CycleVar.contains("@")) {
			try {
				if (GetBaseVarValue(CycleVar, "0", "").equals(""))
					return StructDef;
				CycleNum = Integer.parseInt(GetBaseVarValue(CycleVar, "0", "").replaceAll("[^0-9]", ""));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < CycleNum; i++) {
			List<CodeStructPart> StructNodeList = GlobalStructNode.getStructNodeList();
			for (int j = 0; j < StructNodeList.size(); j++) {
				CodeStructPart StructPartObj = StructNodeList.get(j);
				// A part's condition names a condition variable; %CycleNum% in it becomes the
				// current index before the map lookup, and a condition that is not "true" leaves
				// the part out.
				if (!StructPartObj.getCondition().equals("")) {
					String Condition = StructPartObj.getCondition();
					Condition = Condition.replaceAll("%CycleNum%", String.valueOf(i));
					if (ConditionValidate(Condition) == false)
						continue;
				}
				String tmp = StructPartObj.getPrefix() + StructPartObj.getName() + " " + StructPartObj.getInstance()
						+ StructPartObj.getSuffix();
				if (!StructPartObj.isPreProcessCode()) {
					tmp += ";";
				}
				tmp = tmp + System.lineSeparator();
				tmp = TextReplace(tmp, i);

				StructDef += tmp;
			}
			// 当<VenusCode><GlobalStruct> <Content>各节点并存时，pre，main，app，it只了处理<Text>子节点的代码内容
			List<CodeTextStruct> TextNodeList = GlobalStructNode.getTextNodeList();
			// Text nodes are expanded with cycle 0 inside the loop, so their code repeats once per
			// cycle index.
			if (TextNodeList.size() > 0) {
				String ContentCode = ReturnTextNodeListCode(TextNodeList, false);
				StructDef += ContentCode;
			}
		}
		return StructDef;
	}

	/*
	 * 根据全局变量节点生成具体代码，并根据全局变量的类型周期变量区分
	 */
	public LinkedHashMap<String, String> ReturnGlobalStructsCodeMap(CodeGlobalStruct GlobalStructNode) {
		// Same expansion as ReturnGlobalStructsCode, but each line is appended under its part's
		// global-struct type, keeping first-seen order. Code from text nodes is collected apart
		// and put in front of the "GlobalStructs_C_PrivateVariables" entry; when no part has that
		// type, that code is not returned.
		LinkedHashMap<String, String> globalStructsMap = new LinkedHashMap<String, String>();
		String StructDef = "";
		String CycleVar = GlobalStructNode.getCycle();
		int CycleNum = 1;
		if (CycleVar.contains("@")) {
			try {
				if (GetBaseVarValue(CycleVar, "0", "").equals(""))
					return globalStructsMap;
				CycleNum = Integer.parseInt(GetBaseVarValue(CycleVar, "0", "").replaceAll("[^0-9]", ""));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < CycleNum; i++) {
			List<CodeStructPart> StructNodeList = GlobalStructNode.getStructNodeList();
			for (int j = 0; j < StructNodeList.size(); j++) {
				CodeStructPart StructPartObj = StructNodeList.get(j);
				if (!StructPartObj.getCondition().equals("")) {
					String Condition = StructPartObj.getCondition();
					Condition = Condition.replaceAll("%CycleNum%", String.valueOf(i));
					if (ConditionValidate(Condition) == false)
						continue;
				}
				String tmp = StructPartObj.getPrefix() + StructPartObj.getName() + " " + StructPartObj.getInstance()
						+ StructPartObj.getSuffix();
				if (!StructPartObj.isPreProcessCode()) {
					tmp += ";";
				}
				tmp = tmp + System.lineSeparator();
				tmp = TextReplace(tmp, i);
				String key = StructPartObj.getGlobalStructType();
				String value = "";
				if (globalStructsMap.containsKey(key)) {
					value = globalStructsMap.get(key);
				}
				value = value + tmp;
				globalStructsMap.put(key, value);
			}
			// 当<VenusCode><GlobalStruct> <Content>各节点并存时，pre，main，app，it只了处理<Text>子节点的代码内容
			List<CodeTextStruct> TextNodeList = GlobalStructNode.getTextNodeList();
			if (TextNodeList.size() > 0) {
				String ContentCode = ReturnTextNodeListCode(TextNodeList, false);
				StructDef += ContentCode;
			}
		}
		if (globalStructsMap.containsKey("GlobalStructs_C_PrivateVariables")) {
			StructDef += globalStructsMap.get("GlobalStructs_C_PrivateVariables");
			globalStructsMap.put("GlobalStructs_C_PrivateVariables", StructDef);
		}
		return globalStructsMap;
	}

	// 返回GlobalStructs节点代码
	public String ReturnHeadFileGlobalStructsCode(CodeGlobalStruct GlobalStructNode) {
		// Builds header declarations as "extern name instance;" for parts flagged for the header
		// only; prefix, suffix and text nodes are not used, and conditions are tested only for
		// flagged parts.
		String StructDef = "";
		String CycleVar = GlobalStructNode.getCycle();
		int CycleNum = 1;
		if (CycleVar.contains("@")) {
			try {
				if (GetBaseVarValue(CycleVar, "0", "").equals(""))
					return StructDef;
				CycleNum = Integer.parseInt(GetBaseVarValue(CycleVar, "0", "").replaceAll("[^0-9]", ""));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < CycleNum; i++) {
			List<CodeStructPart> StructNodeList = GlobalStructNode.getStructNodeList();
			for (int j = 0; j < StructNodeList.size(); j++) {
				CodeStructPart StructPartObj = StructNodeList.get(j);
				if (StructPartObj.isGenHeadFileDec()) {// 跟全局变量定义在同一个文件
					if (!StructPartObj.getCondition().equals("")) {
						String Condition = StructPartObj.getCondition();
						Condition = Condition.replaceAll("%CycleNum%", String.valueOf(i));
						if (ConditionValidate(Condition) == false)
							continue;
					}

					String tmp = "extern " + StructPartObj.getName() + " " + StructPartObj.getInstance() + ";"
							+ System.lineSeparator();
					tmp = TextReplace(tmp, i);

					StructDef += tmp;
				}

			}
		}
		return StructDef;
	}

	// 返回系统中关于GlobalStructs节点定义代码
	public String ReturnSystemGlobalStructsCode() {
		// Concatenates DMA then MDMA struct definitions for PeriName; each generator is asked
		// twice, once to test for null and once for the text.
		String result = "";
		if (DMAPeriGenerateObj.ReturnGlobalStructsCode(PeriName) != null) {
			result += DMAPeriGenerateObj.ReturnGlobalStructsCode(PeriName);
		}
		if (mDMAPeriGenerateObj.ReturnGlobalStructsCode(PeriName) != null) {
			result += mDMAPeriGenerateObj.ReturnGlobalStructsCode(PeriName);
		}
		return result;
	}

	// 返回Function节点代码中的FuncImple节点的函数声明
	public String ReturnFuncImpleName(CodeFuncImpleStruct FuncImpleStructObj) {
		// Prototype with tokens expanded for cycle 0, e.g. "void msd_usart0_init(void);".
		String FuncImpleName = "";
		String Name = FuncImpleStructObj.getName();
		Name = TextReplace(Name, 0);

		FuncImpleName += "void " + Name + "(void);" + System.lineSeparator();
		return FuncImpleName;
	}

	// 返回Function节点代码中的FuncImple节点的函数头和函数尾
	public String ReturnFuncImpleCode(CodeFuncImpleStruct FuncImpleStructObj) {
		// Builds a whole C function: a doc comment, the header, user-code markers for init.c, and
		// a body merged from the template and the system generators. A name with neither "_init"
		// nor "_deinit" keeps -1, fetches no generator code and gets no \brief line.
		int peripheralTypeEnum = -1;
		GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFwlibType();
		String FuncImpleCode = "";
		String funcName = FuncImpleStructObj.getName();
		funcName = TextReplace(funcName, 0);
		// 处理生成代码函数头尾
		FuncImpleCode += "void " + funcName + "(void)" + System.lineSeparator() + "{" + System.lineSeparator();
		// 生成函数前注释
		String UserCodeName = "";
		if (this.FileName.equals("init.c")) {
			// The marker name is the second and the last underscore-separated parts, e.g.
			// "msd_usart0_init" gives "usart0_init"; a name with no underscore gives an empty
			// marker name.
			String[] tmp = funcName.split("_");
			if (tmp.length > 1) {
				UserCodeName = tmp[1] + "_" + tmp[tmp.length - 1];
			}
			FuncImpleCode += "	/* user code [" + UserCodeName + " local 0] begin */" + System.lineSeparator();
			FuncImpleCode += System.lineSeparator();
			FuncImpleCode += "	/* user code [" + UserCodeName + " local 0] end */" + System.lineSeparator();
		}

		ModuleConfigStruct GPIOModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct DMAModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct mDMAModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct RCUModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct NVICModuleStructObj = new ModuleConfigStruct();
		String funcComments = "";
		// Doc-comment name: "msd_", "_init" and "_deinit" are removed and the rest upper-cased,
		// e.g. "msd_usart0_init" gives "USART0".
		String tempPeriName = funcName;
		tempPeriName = tempPeriName.replaceAll("msd_", "");
		tempPeriName = tempPeriName.replaceAll("_init", "");
		tempPeriName = tempPeriName.replaceAll("_deinit", "");
		tempPeriName = tempPeriName.toUpperCase();
		funcComments += System.lineSeparator();
		funcComments += "/*!" + System.lineSeparator();
		// "_deinit" does not contain "_init", so deinit names fall through to the next branch.
		if (funcName.contains("_init")) {
			funcComments += "    \\brief      " + tempPeriName + " initialization function" + System.lineSeparator();
			// 生成配置信息代码
			if (PeriName.equals("RCU")) {
				peripheralTypeEnum = PeripheralTypeEnum.INIT_RCU.ordinal();
			} else if (PeriName.equals("GPIO")) {
				peripheralTypeEnum = PeripheralTypeEnum.INIT_GPIO.ordinal();
				// For GPIO the generator's RCU part and GPIO part are merged into one holder, RCU
				// text first in both the definitions and the init statements.
				ModuleConfigStruct gpioModuleStructObj = GPIOPeriGenerateObj.ReturnInstanceCode(PeriName);
				ModuleConfigStruct rcuGPIOModuleStructObj = GPIOPeriGenerateObj.ReturnInstanceCode("RCU");
				String variableDefine = "";
				String moduleInit = "";
				if (rcuGPIOModuleStructObj != null) {
					if (rcuGPIOModuleStructObj.getVariableDefine() != null) {
						variableDefine += rcuGPIOModuleStructObj.getVariableDefine() + System.lineSeparator();
					}
					if (rcuGPIOModuleStructObj.getModuleInit() != null) {
						moduleInit += rcuGPIOModuleStructObj.getModuleInit() + System.lineSeparator();
					}
				}
				if (gpioModuleStructObj != null) {
					if (gpioModuleStructObj.getVariableDefine() != null) {
						variableDefine += gpioModuleStructObj.getVariableDefine() + System.lineSeparator();
					}
					if (gpioModuleStructObj.getModuleInit() != null) {
						moduleInit += gpioModuleStructObj.getModuleInit() + System.lineSeparator();
					}
				}
				GPIOModuleStructObj.setVariableDefine(variableDefine);
				GPIOModuleStructObj.setModuleInit(moduleInit);
			} else {
				peripheralTypeEnum = PeripheralTypeEnum.INIT_GENERALPERIPHERAL.ordinal();
				GPIOModuleStructObj = GPIOPeriGenerateObj.ReturnInstanceCode(PeriName);
			}
			// These generators may return null; every use below checks for it.
			DMAModuleStructObj = DMAPeriGenerateObj.ReturnInstanceCode(PeriName);
			mDMAModuleStructObj = mDMAPeriGenerateObj.ReturnInstanceCode(PeriName);
			RCUModuleStructObj = RCUPeriGenerateObj.ReturnInstanceCode(PeriName);
			NVICModuleStructObj = NVICPeriGenerateObj.ReturnInstanceCode(PeriName);
		} else if (funcName.contains("_deinit")) {
			funcComments += "    \\brief      " + tempPeriName + " deinitialization function" + System.lineSeparator();
			// 生成配置信息代码
			if (PeriName.equals("RCU")) {
				peripheralTypeEnum = PeripheralTypeEnum.DEINIT_RCU.ordinal();
			} else if (PeriName.equals("GPIO")) {
				peripheralTypeEnum = PeripheralTypeEnum.DEINIT_GPIO.ordinal();
				ModuleConfigStruct gpioModuleStructObj = GPIOPeriGenerateObj.ReturnDeinitCode(PeriName);
				ModuleConfigStruct rcuGPIOModuleStructObj = new ModuleConfigStruct();
				rcuGPIOModuleStructObj = GPIOPeriGenerateObj.ReturnDeinitCode("RCU");
				String variableDefine = "";
				String moduleInit = "";
				if (rcuGPIOModuleStructObj != null) {
					if (rcuGPIOModuleStructObj.getVariableDefine() != null) {
						variableDefine += rcuGPIOModuleStructObj.getVariableDefine() + System.lineSeparator();
					}
					if (rcuGPIOModuleStructObj.getModuleInit() != null) {
						moduleInit += rcuGPIOModuleStructObj.getModuleInit() + System.lineSeparator();
					}
				}
				if (gpioModuleStructObj != null) {
					if (gpioModuleStructObj.getVariableDefine() != null) {
						variableDefine += gpioModuleStructObj.getVariableDefine() + System.lineSeparator();
					}
					if (gpioModuleStructObj.getModuleInit() != null) {
						moduleInit += gpioModuleStructObj.getModuleInit() + System.lineSeparator();
					}
				}
				GPIOModuleStructObj.setVariableDefine(variableDefine);
				GPIOModuleStructObj.setModuleInit(moduleInit);
			} else {
				peripheralTypeEnum = PeripheralTypeEnum.DEINIT_GENERALPERIPHERAL.ordinal();
				GPIOModuleStructObj = GPIOPeriGenerateObj.ReturnDeinitCode(PeriName);
			}
			DMAModuleStructObj = DMAPeriGenerateObj.ReturnDeinitCode(PeriName);
			mDMAModuleStructObj = mDMAPeriGenerateObj.ReturnDeinitCode(PeriName);
			RCUModuleStructObj = RCUPeriGenerateObj.ReturnDeinitCode(PeriName);
			NVICModuleStructObj = NVICPeriGenerateObj.ReturnDeinitCode(PeriName);
		}
		funcComments += "    \\param[in]  none" + System.lineSeparator();
		funcComments += "    \\param[out] none" + System.lineSeparator();
		funcComments += "    \\retval     none" + System.lineSeparator();
		funcComments += "*/" + System.lineSeparator();
		FuncImpleCode = funcComments + FuncImpleCode;

		String codeStr = "";
		// Emission order: for a general deinit the template body comes first; then definitions
		// from GPIO, DMA, MDMA, RCU and NVIC, the local-struct code, RCU and GPIO init statements,
		// the template body for every other kind, and last DMA, MDMA and NVIC init statements.
		if (peripheralTypeEnum == PeripheralTypeEnum.DEINIT_GENERALPERIPHERAL.ordinal()) {
			// 生成函数具体内容
			codeStr += ReturnFuncImpleContent(FuncImpleStructObj) + System.lineSeparator();
		}

		if (GPIOModuleStructObj != null && GPIOModuleStructObj.getVariableDefine() != null) {
			codeStr += GPIOModuleStructObj.getVariableDefine() + System.lineSeparator();
		}

		if (DMAModuleStructObj != null && DMAModuleStructObj.getVariableDefine() != null) {
			codeStr += DMAModuleStructObj.getVariableDefine() + System.lineSeparator();
		}

		if (mDMAModuleStructObj != null && mDMAModuleStructObj.getVariableDefine() != null) {
			codeStr += mDMAModuleStructObj.getVariableDefine() + System.lineSeparator();
		}

		if (RCUModuleStructObj != null && RCUModuleStructObj.getVariableDefine() != null) {
			codeStr += RCUModuleStructObj.getVariableDefine() + System.lineSeparator();
		}

		if (NVICModuleStructObj != null && NVICModuleStructObj.getVariableDefine() != null) {
			codeStr += NVICModuleStructObj.getVariableDefine() + System.lineSeparator();
		}

		codeStr += ReturnFuncImpleLocalVar(FuncImpleStructObj) + System.lineSeparator();

		if (RCUModuleStructObj != null && RCUModuleStructObj.getModuleInit() != null) {
			codeStr += RCUModuleStructObj.getModuleInit() + System.lineSeparator();
		}

		if (GPIOModuleStructObj != null && GPIOModuleStructObj.getModuleInit() != null) {
			codeStr += GPIOModuleStructObj.getModuleInit() + System.lineSeparator();
		}

		if (peripheralTypeEnum != PeripheralTypeEnum.DEINIT_GENERALPERIPHERAL.ordinal()) {
			// An init body registered for PeriName in InitCodeFromFTL replaces the template body;
			// a missing InitCode entry falls back to the template.
			if (GlobalVariables.getInstance().InitCodeFromFTL.containsKey(PeriName)
					&& funcName.contains("_init")) {
				String initCodeFromFTL = GlobalVariables.getInstance().InitCodeFromFTL.get(PeriName)
						.get("InitCode");
				if (initCodeFromFTL != null) {
					codeStr += initCodeFromFTL + System.lineSeparator();
				} else {
					codeStr += ReturnFuncImpleContent(FuncImpleStructObj) + System.lineSeparator();
				}
			} else {
				codeStr += ReturnFuncImpleContent(FuncImpleStructObj) + System.lineSeparator();
			}
		}

		if (DMAModuleStructObj != null && DMAModuleStructObj.getModuleInit() != null) {
			codeStr += DMAModuleStructObj.getModuleInit() + System.lineSeparator();
		}

		if (mDMAModuleStructObj != null && mDMAModuleStructObj.getModuleInit() != null) {
			codeStr += mDMAModuleStructObj.getModuleInit() + System.lineSeparator();
		}

		if (NVICModuleStructObj != null && NVICModuleStructObj.getModuleInit() != null) {
			codeStr += NVICModuleStructObj.getModuleInit() + System.lineSeparator();
		}
		// The body counts only if, after line breaks are dropped, it holds a letter or digit; a
		// body of blank lines and ";" gets FileContentUtil.emptyCode instead. Only a counted body
		// adds the prototype to PosInitHContent, except for names "init" and "deinit", and, when
		// Pos is set, a call in main through DealPosNode.
		String tmpCodeStr = codeStr;
		tmpCodeStr = tmpCodeStr.replace(System.lineSeparator(), "");
		// 并将该函数名添加至头文件中
		if (!tmpCodeStr.equals("") && !tmpCodeStr.matches("^[^a-zA-Z0-9]*$")) {
			// 将生成的代码添加至文件
			if (!funcName.equals("init") && !funcName.equals("deinit")) {
				FileContentUtil.PosInitHContent += "void " + funcName + "(void);" + System.lineSeparator();
			}
			String Pos = FuncImpleStructObj.getPos();
			if (!Pos.equals("")) {
				DealPosNode(funcName + "();", Pos);
			}
		} else {
			codeStr = FileContentUtil.emptyCode + System.lineSeparator();
		}
		FuncImpleCode += codeStr;
		// 生成函数后注释
		if (this.FileName.equals("init.c")) {
			FuncImpleCode += "	/* user code [" + UserCodeName + " local 1] begin */" + System.lineSeparator();
			FuncImpleCode += System.lineSeparator();
			FuncImpleCode += "	/* user code [" + UserCodeName + " local 1] end */" + System.lineSeparator();
		}
		FuncImpleCode += "}" + System.lineSeparator();
		// 由ftl生成的函数不在此处输出
		if (FuncImpleStructObj.getRelateForm().equals("ftl")) {
			// For a RelateForm of "ftl" the text is discarded, but the prototype and main call
			// recorded above stay.
			FuncImpleCode = "";
		}
		return FuncImpleCode;
	}

	// 生成系统外设代码并存入getSysCode
	public void ReturnSysFuncImpleCode(CodeFuncImpleStruct FuncImpleStructObj) {

		// Collects GPIO, DMA, RCU and NVIC code for a system peripheral, both combined and per
		// generator, and stores it formatted in GlobalVariables.getSysCode under PeriName,
		// replacing any earlier map. Order: definitions from GPIO, DMA, RCU and NVIC, then init
		// statements from RCU, GPIO, DMA and NVIC; pieces are joined without added line breaks,
		// and MDMA is not asked.
		String getSysCodeTemp = "";
		String sysCodeTemp = "";
		String Name = FuncImpleStructObj.getName();
		Name = TextReplace(Name, 0);
		ModuleConfigStruct GPIOModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct DMAModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct RCUModuleStructObj = new ModuleConfigStruct();
		ModuleConfigStruct NVICModuleStructObj = new ModuleConfigStruct();

		if (Name.contains("_init")) {
			GPIOModuleStructObj = GPIOPeriGenerateObj.ReturnInstanceCode(PeriName);
			DMAModuleStructObj = DMAPeriGenerateObj.ReturnInstanceCode(PeriName);
			RCUModuleStructObj = RCUPeriGenerateObj.ReturnInstanceCode(PeriName);
			NVICModuleStructObj = NVICPeriGenerateObj.ReturnInstanceCode(PeriName);
		} else if (Name.contains("_deinit")) {
			GPIOModuleStructObj = GPIOPeriGenerateObj.ReturnDeinitCode(PeriName);
			DMAModuleStructObj = DMAPeriGenerateObj.ReturnDeinitCode(PeriName);
			RCUModuleStructObj = RCUPeriGenerateObj.ReturnDeinitCode(PeriName);
			NVICModuleStructObj = NVICPeriGenerateObj.ReturnDeinitCode(PeriName);
		}
		String getSysGPIOCodeTemp = "";
		String sysGPIOCodeTemp = "";
		String getSysDMACodeTemp = "";
		String sysDMACodeTemp = "";
		String getSysRCUCodeTemp = "";
		String sysRCUCodeTemp = "";
		String getSysNVICCodeTemp = "";
		String sysNVICCodeTemp = "";

		if (GPIOModuleStructObj != null) {
			if (GPIOModuleStructObj.getVariableDefine() != null) {
				sysGPIOCodeTemp += GPIOModuleStructObj.getVariableDefine();
				sysCodeTemp += GPIOModuleStructObj.getVariableDefine();
			}
		}
		if (DMAModuleStructObj != null) {
			if (DMAModuleStructObj.getVariableDefine() != null) {
				sysDMACodeTemp += DMAModuleStructObj.getVariableDefine();
				sysCodeTemp += DMAModuleStructObj.getVariableDefine();
			}
		}

		if (RCUModuleStructObj != null) {
			if (RCUModuleStructObj.getVariableDefine() != null) {
				sysRCUCodeTemp += RCUModuleStructObj.getVariableDefine();
				sysCodeTemp += RCUModuleStructObj.getVariableDefine();
			}
		}

		if (NVICModuleStructObj != null) {
			if (NVICModuleStructObj.getVariableDefine() != null) {
				sysNVICCodeTemp += NVICModuleStructObj.getVariableDefine();
				sysCodeTemp += NVICModuleStructObj.getVariableDefine();
			}
		}

		if (RCUModuleStructObj != null) {
			if (RCUModuleStructObj.getModuleInit() != null) {
				sysRCUCodeTemp += RCUModuleStructObj.getModuleInit();
				sysCodeTemp += RCUModuleStructObj.getModuleInit();
			}
		}
		if (GPIOModuleStructObj != null) {
			if (GPIOModuleStructObj.getModuleInit() != null) {
				sysGPIOCodeTemp += GPIOModuleStructObj.getModuleInit();
				sysCodeTemp += GPIOModuleStructObj.getModuleInit();
			}
		}
		if (DMAModuleStructObj != null) {
			if (DMAModuleStructObj.getModuleInit() != null) {
				sysDMACodeTemp += DMAModuleStructObj.getModuleInit();
				sysCodeTemp += DMAModuleStructObj.getModuleInit();
			}
		}

		if (NVICModuleStructObj != null) {
			if (NVICModuleStructObj.getModuleInit() != null) {
				sysNVICCodeTemp += NVICModuleStructObj.getModuleInit();
				sysCodeTemp += NVICModuleStructObj.getModuleInit();
			}
		}

		// Each text is first indented line by line here and then passed to smartFormatCCode.
		getSysCodeTemp = ReturnSysCodeFormatContent(sysCodeTemp);
		getSysGPIOCodeTemp = ReturnSysCodeFormatContent(sysGPIOCodeTemp);
		getSysRCUCodeTemp = ReturnSysCodeFormatContent(sysRCUCodeTemp);
		getSysDMACodeTemp = ReturnSysCodeFormatContent(sysDMACodeTemp);
		getSysNVICCodeTemp = ReturnSysCodeFormatContent(sysNVICCodeTemp);

		Map<String, String> SysCodeMap = new HashMap<String, String>();

		String getSysCodeTemp_Format = GlobalVariables.getInstance().smartFormatCCode(getSysCodeTemp);
		String getSysGPIOCodeTemp_Format = GlobalVariables.getInstance().smartFormatCCode(getSysGPIOCodeTemp);
		String getSysRCUCodeTemp_Format = GlobalVariables.getInstance().smartFormatCCode(getSysRCUCodeTemp);
		String getSysDMACodeTemp_Format = GlobalVariables.getInstance().smartFormatCCode(getSysDMACodeTemp);
		String getSysNVICCodeTemp_Format = GlobalVariables.getInstance().smartFormatCCode(getSysNVICCodeTemp);

		// "mwGetCode" holds the combined text; each suffixed key holds one generator's part.
		SysCodeMap.put("mwGetCode", getSysCodeTemp_Format);
		SysCodeMap.put("mwGetCode_GPIO", getSysGPIOCodeTemp_Format);
		SysCodeMap.put("mwGetCode_RCU", getSysRCUCodeTemp_Format);
		SysCodeMap.put("mwGetCode_DMA", getSysDMACodeTemp_Format);
		SysCodeMap.put("mwGetCode_NVIC", getSysNVICCodeTemp_Format);

		GlobalVariables.getInstance().getSysCode.put(PeriName, SysCodeMap);
	}

	/**
	 * Indents each line by four spaces and collapses runs of blank lines to one. E.g. on Windows
	 * "a\r\n\r\n\r\nb" splits into "a", "", "", "b"; the second blank is skipped, giving "    a",
	 * "    " and "    b", each ending with a separator. Trailing blank lines vanish, since
	 * String.split drops trailing empty strings.
	 */
	public String ReturnSysCodeFormatContent(String sysCodeTemp) {
		String getSysCodeTemp = "";
		if (sysCodeTemp.equals("")) {
			return getSysCodeTemp;
		}
		// splitStr is "\n" on Windows, so pieces split on the system separator are split again at
		// bare line feeds; on Linux it equals the separator, and on any other system it stays
		// empty.
		String splitStr = "";
		if (TargetOSInfo.isWindows()) {
			splitStr = "\n";
		} else if (TargetOSInfo.isLinux()) {
			splitStr = System.lineSeparator();
		}
		String[] sysCodeTempArr = sysCodeTemp.split(System.lineSeparator());
		if (sysCodeTempArr.length >= 1 && !sysCodeTempArr[0].equals(splitStr)) {
			getSysCodeTemp += "    " + sysCodeTempArr[0] + System.lineSeparator();
		}
		for (int i = 1; i < sysCodeTempArr.length; i++) {
			// A blank line right after another blank line is skipped.
			if (sysCodeTempArr[i].equals("") && sysCodeTempArr[i - 1].equals("")) {
				continue;
			}
			String[] sysCodeTempArr1 = sysCodeTempArr[i].split(splitStr);
			for (int j = 0; j < sysCodeTempArr1.length; j++) {
				getSysCodeTemp += "    " + sysCodeTempArr1[j] + System.lineSeparator();
			}

		}
		return getSysCodeTemp;
	}

	// 定义在函数开头的代码
	public String ReturnFuncImpleLocalVar(CodeFuncImpleStruct FuncImpleStructObj) {
		// Code for the function's local-struct content nodes, expanded like body content; a null
		// struct gives "".
		String FuncImpleCode = "";
		if (FuncImpleStructObj != null) {
			List<CodeContentStruct> LocalStructsContentNodeList = FuncImpleStructObj.getLocalStructsContentNodeList();
			if (LocalStructsContentNodeList.size() > 0) {
				FuncImpleCode += ReturnContentNodeListCode(LocalStructsContentNodeList);
			}
		}
		return FuncImpleCode;
	}

	// 返回Function节点代码中的FuncImple节点的内容代码
	public String ReturnFuncImpleContent(CodeFuncImpleStruct FuncImpleStructObj) {
		String FuncImpleCode = "";
		if (FuncImpleStructObj == null)
			return FuncImpleCode;
		List<CodeContentStruct> ContentNodeList = FuncImpleStructObj.getContentNodeList();
		FuncImpleCode += ReturnContentNodeListCode(ContentNodeList);
		return FuncImpleCode;
	}

	/**
	 * Expands content nodes in order: a node whose condition is not "true" is skipped, a node with
	 * a Cycle is expanded once per index, and any other node's texts are expanded with cycle 0.
	 */
	private String ReturnContentNodeListCode(List<CodeContentStruct> ContentNodeList) {
		String Code = "";
		for (int i = 0; i < ContentNodeList.size(); i++) {
			CodeContentStruct ContentStructObj = ContentNodeList.get(i);
			// 判断Condition条件是否为真，若是则将Text子节点值写入该变量
			if (ContentStructObj.getHasCondition()) {
				String Condition = ContentStructObj.getCondition();
				if (ConditionValidate(Condition) == false) {
					continue;
				}
			}
			// 判断循环标志Cycle字段是否为空，不为空则遍历替换，通过递归将其子节点上写入变量值
			if (!ContentStructObj.getCycle().equals("")) {
				Code += ReturnCycleContentCode(ContentStructObj);
			} else {
				List<CodeTextStruct> TextNodeList = ContentStructObj.getTextNodeList();
				boolean isCodeDeDuplication = ContentStructObj.isCodeDeDuplication();
				String ContentCode = ReturnTextNodeListCode(TextNodeList, isCodeDeDuplication);
				Code += ContentCode;
			}
		}
		return Code;
	}

	private String ReturnCycleContentCode(CodeContentStruct ContentStructObj) {
		String CycleContentCode = "";
		String CycleStr = ContentStructObj.getCycle();
		String CycleNum = TextReplace(CycleStr, 0);
		int num = 0;
		try {
			if (CycleNum.replaceAll("[^0-9]", "").equals(""))
				return CycleContentCode;
			num = Integer.parseInt(CycleNum.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		boolean isCodeDeDuplication = ContentStructObj.isCodeDeDuplication();
		for (int i = 0; i < num; i++) {
			List<CodeTextStruct> TextNodeList = ContentStructObj.getTextNodeList();
			String TextCode = ReturnTextNodeListCode(TextNodeList, i, isCodeDeDuplication);
			// A block is dropped if filterValidCodeGen is on and it holds %InvalidValue%, if it
			// mentions gpio_deinit and already appears, or if deduplication is on and it already
			// appears. A kept block already ends with a separator and gets one more, leaving a
			// blank line between blocks.
			if ((!CodeGenerateUtil.filterValidCodeGen || !TextCode.contains("%InvalidValue%"))
					&& !(TextCode.contains("gpio_deinit") && CycleContentCode.contains(TextCode))) {
				if (!(CycleContentCode.contains(TextCode) && isCodeDeDuplication == true)) {
					CycleContentCode += TextCode;
					CycleContentCode += System.lineSeparator();
				}
			}
		}
		return CycleContentCode;
	}

	/*
	 * 解析非变量的代码节点数据
	 */
	private String ReturnTextNodeListCode(List<CodeTextStruct> TextNodeList, boolean isCodeDeDuplication) {
		// Expands each text with cycle 0; a text whose condition is not "true" becomes empty and
		// is never appended. With filterValidCodeGen on, a text containing "%InvalidValue%;" is
		// dropped. Deduplication tests substring containment, so "a();" is also dropped after
		// "ba();" was emitted.
		String ContentCode = "";
		for (int i = 0; i < TextNodeList.size(); i++) {
			String TextCode = "";
			CodeTextStruct TextStructObj = TextNodeList.get(i);
			// 只处理无需循环即可将对应数据识别出来的代码数据，不用递归处理
			if (TextStructObj.getHasCondition()) {
				String Condition = TextStructObj.getCondition();
				if (ConditionValidate(Condition)) {
					TextCode = TextReplace(TextStructObj.getValue(), 0);
				}
			} else {
				TextCode = TextReplace(TextStructObj.getValue(), 0);
			}
			if (CodeGenerateUtil.filterValidCodeGen && TextCode.contains("%InvalidValue%;")) {
				continue;
			}
			// 开启去重时跳过已存在的代码，空代码不输出
			if (!(ContentCode.contains(TextCode) && isCodeDeDuplication == true) && !TextCode.equals("")) {
				ContentCode += TextCode;
				ContentCode += System.lineSeparator();
			}
		}
		return ContentCode;
	}

	// 将代码中的@变量@替换为变量值
	private String TextReplace(String Value, int CurrentCycleNum) {
		// Replaces each @...@ token whose cycle-substituted form is a map key; e.g. at index 1
		// "@ch%CycleNum%@" is looked up as "@ch1@" and the original token is replaced. Unknown
		// tokens stay as they are, and unlike GetBaseVarValue there is no placeholder step, no
		// #macro# step and no on-demand evaluation.
		String str = "";
		if (Value.contains("@")) {
			str = Value;
			String rex = "@(.*?)@";// 正则表达式
			Pattern pattern = Pattern.compile(rex);
			Matcher matcher = pattern.matcher(str); // 正则匹配@xxx@中得到xxx
			while (matcher.find()) {
				String tmp = matcher.group();
				String Var = CycleSerialReplace(tmp, CurrentCycleNum);
				if (VarValueMap.containsKey(Var)) {
					String VarValue = VarValueMap.get(Var);
					str = str.replace(tmp, VarValue);// 变量值替换
				}
			}
		} else {
			return Value;
		}
		return str;
	}

	/**
	 * Cycle variant: conditions and tokens use the current index. There is no %InvalidValue%
	 * filter here; ReturnCycleContentCode applies it to the whole block.
	 */
	private String ReturnTextNodeListCode(List<CodeTextStruct> TextNodeList, int CurrentCycleNum,
			boolean isCodeDeDuplication) {
		String TextCodeStr = "";
		for (int i = 0; i < TextNodeList.size(); i++) {
			CodeTextStruct TextStructObj = TextNodeList.get(i);
			String Value = TextStructObj.getValue();
			String TextCode = "";
			if (TextStructObj.getHasCondition()) {// 判断是否带有Condition节点属性
				String Condition = TextStructObj.getCondition();
				Condition = CycleSerialReplace(Condition, CurrentCycleNum);// 替换循环序号
				if (ConditionValidate(Condition)) {
					TextCode = TextReplace(Value, CurrentCycleNum);
				}
			} else {
				TextCode = TextReplace(Value, CurrentCycleNum);
			}
			// 开启去重时跳过已存在的代码，空代码不输出
			if (!(TextCodeStr.contains(TextCode) && isCodeDeDuplication == true) && !TextCode.equals("")) {
				TextCodeStr += TextCode;
				TextCodeStr += System.lineSeparator();
			}
		}
		return TextCodeStr;
	}

	// 根据Condition所关联的变量值进行判断，决定其值
	private boolean ConditionValidate(String Condition) {
		// True only for a map value of exactly "true"; a condition name absent from the map counts
		// as false, so a condition variable that was never evaluated hides its code.
		if (VarValueMap.containsKey(Condition)) {
			if (VarValueMap.get(Condition).equals("true"))
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * Adds a call line, indented four spaces, to the main-function text. The GPIO init call goes
	 * in front, ahead of every call registered before it; DMA and MDMA init calls are appended and
	 * also kept in their own fields, which are assigned rather than appended and have no line
	 * break.
	 */
	private void DealPosNode(String Name, String Pos) {
		if (Name.equals("msd_gpio_init();")) {
			FileContentUtil.PosMain = "    " + Name + System.lineSeparator() + FileContentUtil.PosMain;
			FileContentUtil.PosMain_GPIO = "    " + Name;
		} else if (Name.equals("msd_dma_init();")) {
			FileContentUtil.PosMain += "    " + Name + System.lineSeparator();
			FileContentUtil.PosMain_DMA = "    " + Name;
		} else if (Name.equals("msd_mdma_init();")) {
			FileContentUtil.PosMain += "    " + Name + System.lineSeparator();
			FileContentUtil.PosMain_MDMA = "    " + Name;
		} else {
			FileContentUtil.PosMain += "    " + Name + System.lineSeparator();
		}
	}

	/**
	 * Gate for Type "1" and "2" values: false makes AddBaseVarValueinMap store %InvalidValue%. A
	 * default of %InvalidValue% passes without any check.
	 */
	private boolean checkRelationControlIsValid(VarBaseVarStruct VarBaseVarNodeObj) {
		String RelateFrom = VarBaseVarNodeObj.getRelateFrom();
		if (VarBaseVarNodeObj.getDefaultValue().equals("%InvalidValue%")) {
			return true;
		}

		// This local shadows the field, so the tree lookup below uses the variable's own
		// peripheral name, while the macro lookup in the next branch uses PeriMaster.
		String PeriName = VarBaseVarNodeObj.getPeriName();
		String GroupName = VarBaseVarNodeObj.getGroupName();
		String ControlName = VarBaseVarNodeObj.getControlName();
		// Without a group or control name, the first condition with RelateFrom "0" decides. An
		// invalid macro gives false only under an "AND" relation; any other value, or none, gives
		// true. No such condition gives true.
		if (GroupName.equals("") || ControlName.equals("")) {
			List<VarValueStruct> ValueNodeList = VarBaseVarNodeObj.getValueNodeList();
			for (VarValueStruct ValueNode : ValueNodeList) {
				VarRelationStruct RelationNode = ValueNode.getRelationNode();
				List<VarConditionsStruct> ConditionsNodeList = SystemVarUtil.getInstance()
						.cloneFrom(RelationNode.getConditionsNodeList());
				for (VarConditionsStruct conditionsNode : ConditionsNodeList) {
					List<VarConditionStruct> ConditionNodeList = conditionsNode.getConditionNodeList();
					for (VarConditionStruct ConditionNodeObj : ConditionNodeList) {
						String strRelateFrom = ConditionNodeObj.getNodeAttributesInfo("RelateFrom");
						if (!strRelateFrom.equals("0"))
							continue;

						String ParentNode = ConditionNodeObj.getNodeAttributesInfo("ParentNode");
						String Node = ConditionNodeObj.getNodeAttributesInfo("Node");
						String Value = GeneralPeriConfigUtil.getInstance().GetVarMacro(strRelateFrom, PeriMaster,
								ParentNode, Node);
						if ("%InvalidValue%".equals(Value)) {
							if (RelationNode.getName().equals("AND")) {
								return false;
							} else {
								return true;
							}
						} else {
							return true;
						}
					}
				}
			}
			return true;
		}

		// With RelateFrom "0" the control must exist in the configuration tree and be visible; any
		// other RelateFrom passes.
		if (RelateFrom.equals("0")) {
			AbstractJTreeNode configNode = (AbstractJTreeNode) PeriParaTreeConflict.getPeriConfigNode(PeriName,
					GroupName, ControlName);
			if (configNode == null) {
				return false;
			}
			if (!PeriParaTreeConflict.getNodeVisibleState(configNode, configNode.isVisible())) {
				return false;
			}
		}
		return true;
	}

}
