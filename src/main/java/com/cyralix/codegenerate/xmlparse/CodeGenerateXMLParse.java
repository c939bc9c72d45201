/*
 * Reads two kinds of XML files into in-memory structures for code generation: a template file with
 * global structs, includes and function implementations into CodeGenInfo, and a variables file
 * with base and condition variables into VariablesXMLInfo. Each entry point parses with external
 * entities disabled, strips whitespace text nodes, then walks the tree with helper parsers that
 * copy attributes and child elements into struct objects in document order. The variables path
 * keeps static state: a Version "V2.0" flag that selects the nested condition format, and an
 * optional companion add-info file whose entries, matched by a Ref attribute, can replace, extend
 * or follow individual variables. That state is reset at the start of each VariableXMLParse call
 * and read by the helpers during it. Exceptions are printed and the partly filled result is
 * returned.
 */
package com.cyralix.codegenerate.xmlparse;

import com.cyralix.codegenerate.baseinfo.CodeContentStruct;
import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGenInfo;
import com.cyralix.codegenerate.baseinfo.CodeGlobalStruct;
import com.cyralix.codegenerate.baseinfo.CodeStructPart;
import com.cyralix.codegenerate.baseinfo.CodeTextStruct;
import com.cyralix.codegenerate.baseinfo.VarBaseVarStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionVarStruct;
import com.cyralix.codegenerate.baseinfo.VarConditionsStruct;
import com.cyralix.codegenerate.baseinfo.VarFunctionStruct;
import com.cyralix.codegenerate.baseinfo.VarRelationStruct;
import com.cyralix.codegenerate.baseinfo.VarValueStruct;
import com.cyralix.codegenerate.baseinfo.VariablesXMLInfo;
import com.cyralix.codegenerate.util.CodeGenerateUtil;
import com.cyralix.conflict.xmlparse.NewConditionXmlParseW3C;
import com.cyralix.venustool.ConstantsUtil.XMLAddInfoEnum;
import com.cyralix.venustool.GlobalVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CodeGenerateXMLParse {
	/**
	 * Set by initAddInfoXmlInfo when the variables root has addInfo="true"; while it is false,
	 * getRefNodeInAddInfo returns null, so Ref attributes have no effect.
	 */
	private static boolean xmlHasAddInfo = false;
	/**
	 * True when the variables root carries Version="V2.0"; ParseConditionVarNode and
	 * ParseValuesNode then hand Relation elements to NewConditionXmlParseW3C instead of the
	 * Name/Conditions parser.
	 */
	private static boolean isNewCondition = false;

	/**
	 * Builds a CodeGenInfo from a template file. A missing file yields an empty object, and a
	 * parse error yields whatever was filled before it, because exceptions are only printed.
	 */
	public static CodeGenInfo CodeGenXMLParse(String filePath) {
		CodeGenInfo CodeGenInfoObj = new CodeGenInfo();
		
		try {
			File f = new File(filePath);
			if (!f.exists()) {			
				return CodeGenInfoObj;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(factory);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(f);

			Element root = doc.getDocumentElement();// 获取根节点
			if (root == null) {
				return null;
			}
			// Strips whitespace text directly under the root so later child walks see elements;
			// deeper levels are stripped by the helpers as they descend.
			removeTextNode(root);

			// 获取所有GlobalStructs
			NodeList GlobalStructsList = doc.getElementsByTagName("GlobalStructs");
			// getElementsByTagName searches the whole document, but only the first GlobalStructs
			// element is parsed because of the break below; any later ones are ignored.
			for (int i = 0; i < GlobalStructsList.getLength(); i++) {
				Node GlobalStructNode = GlobalStructsList.item(i);				
				if ((GlobalStructNode == null) || (GlobalStructNode.getNodeType() != Node.ELEMENT_NODE)) {
					continue;
				}
				
				//解析Global结构体
				CodeGlobalStruct GlobalStructObj = ParseGlobalStructsNode(GlobalStructNode);
				CodeGenInfoObj.putGlobalStructNode(GlobalStructObj);
				
				break;
			}

			// 获取所有Includes
			NodeList IncludeNodeList = doc.getElementsByTagName("Includes");
			// All Includes elements feed one list, so their Name values end up concatenated in
			// document order.
			ParseIncludesNode(IncludeNodeList,CodeGenInfoObj);
			
			// 获取所有FuncImple
			NodeList FuncImpleNodeList = doc.getElementsByTagName("FuncImple");
			// Each FuncImple element anywhere in the document becomes one CodeFuncImpleStruct,
			// appended in document order.
			for (int i = 0; i < FuncImpleNodeList.getLength(); i++) {
				Node FuncImpleNode = FuncImpleNodeList.item(i);
				if ((FuncImpleNode == null) || (FuncImpleNode.getNodeType() != Node.ELEMENT_NODE)) {
					continue;
				}

				// 遍历子节点
				CodeFuncImpleStruct FuncImpleNodeObj = new CodeFuncImpleStruct();// 创建一个对象
				
				// Attributes are matched by name, so their order in the tag does not matter;
				// unknown attributes are skipped.
				for (int j = 0; j < FuncImpleNode.getAttributes().getLength(); j++) {// 获取属性
					if (FuncImpleNode.getAttributes().item(j).getNodeName().equals("Name")) {
						String Name = FuncImpleNode.getAttributes().getNamedItem("Name").getNodeValue();
						FuncImpleNodeObj.putName(Name);
					} else if (FuncImpleNode.getAttributes().item(j).getNodeName().equals("Pos")) {
						String Pos = FuncImpleNode.getAttributes().getNamedItem("Pos").getNodeValue();
						FuncImpleNodeObj.putPos(Pos);
					} else if (FuncImpleNode.getAttributes().item(j).getNodeName().equals("Rely")) {
						String Rely = FuncImpleNode.getAttributes().getNamedItem("Rely").getNodeValue();
						FuncImpleNodeObj.putRely(Rely);
					} else if (FuncImpleNode.getAttributes().item(j).getNodeName().equals("RelateFrom")) {
						String RelateFrom = FuncImpleNode.getAttributes().getNamedItem("RelateFrom").getNodeValue();
						FuncImpleNodeObj.setRelateForm(RelateFrom);
					}
				}

				// Every element child of the FuncImple is treated as a content block;
				// ParseContentNodeList routes LocalStructs children to a separate list.
				NodeList ContentNodeList = FuncImpleNode.getChildNodes();// 获取子节点
				// 获取所有Content
				ParseContentNodeList(ContentNodeList, FuncImpleNodeObj);
				CodeGenInfoObj.putFuncImpleNodeList(FuncImpleNodeObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return CodeGenInfoObj;
	}

	/**
	 * Builds a VariablesXMLInfo from a variables file; returns null only when the file does not
	 * exist, otherwise the object, possibly partly filled if an exception was printed.
	 */
	public static VariablesXMLInfo VariableXMLParse(String filePath) {
		VariablesXMLInfo VarXMLInfo = new VariablesXMLInfo();
		try {
			File f = new File(filePath);
			if (!f.exists()) {				
				return null;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(factory);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(f);

			Element root = doc.getDocumentElement();// 获取根节点
			if (root == null) {
				return VarXMLInfo;
			}
			removeTextNode(root);

			// Must run before the variable loops: it loads the companion add-info file that the
			// Ref lookups in ParseBaseVariablesNode and ParseConditionVariablesNode read.
			initAddInfoXmlInfo(root,filePath);
			
			// Reset before checking so a V2.0 file parsed earlier does not leave the flag set for
			// an older-format file. Only the exact value V2.0 counts; V2.1 or v2.0 keep the old
			// format.
			isNewCondition = false;
			for (int n = 0; n < root.getAttributes().getLength(); n++) {// 获取属性
				if (root.getAttributes().item(n).getNodeName().equals("Version")
						&& root.getAttributes().item(n).getNodeValue().equals("V2.0")) {
					isNewCondition = true;
				}
			}

			// 获取所有BaseVariable
			NodeList BaseVarNodeList = doc.getElementsByTagName("BaseVariable");
			// Base variables are parsed before condition variables; each list is filled in
			// document order.
			ParseBaseVariablesNode(BaseVarNodeList,VarXMLInfo);

			// 获取所有ConditionVariable
			NodeList ConditionVarNodeList = doc.getElementsByTagName("ConditionVariable");
			ParseConditionVariablesNode(ConditionVarNodeList,VarXMLInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return VarXMLInfo;
	}
	
	// 禁止解析外部实体和外部DTD
	private static void disableExternalEntities(DocumentBuilderFactory factory) throws ParserConfigurationException {
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}
	
	/**
	 * Collects the Name attribute of every element child of every Includes element into one list;
	 * children without Name add nothing, and the list is handed over even when empty.
	 */
	private static void ParseIncludesNode(NodeList IncludeNodeList,CodeGenInfo CodeGenInfoObj){
		List<String> includeCodeList = new ArrayList<String>();
		
		for(int i = 0; i < IncludeNodeList.getLength(); i++){
			Node IncludeNode = IncludeNodeList.item(i);
			NodeList ChildNodeList = IncludeNode.getChildNodes();
			for(int j = 0; j < ChildNodeList.getLength(); j++){
				Node ChildNode = ChildNodeList.item(j);
				if((ChildNode == null) || (ChildNode.getNodeType() != Node.ELEMENT_NODE)){
					continue;
				}
				
				for(int n = 0; n < ChildNode.getAttributes().getLength();n++){//获取属性
					if(ChildNode.getAttributes().item(n).getNodeName().equals("Name")){
						String Name = ChildNode.getAttributes().getNamedItem("Name").getNodeValue();
						includeCodeList.add(Name);
					}
				}
			}
		}
		
		CodeGenInfoObj.setIncludeCodeList(includeCodeList);
	}
	
	/**
	 * Reads the Cycle, StructPart and Text children of a GlobalStructs element; other element
	 * names are skipped.
	 */
	private static CodeGlobalStruct ParseGlobalStructsNode(Node GlobalStructNode){
		CodeGlobalStruct GlobalStructObj = new CodeGlobalStruct();//创建一个对象
		
		NodeList ChildNodeList = GlobalStructNode.getChildNodes();//获取子节点
		for(int j = 0; j < ChildNodeList.getLength(); j++){
			Node ChildNode = ChildNodeList.item(j);
			if((ChildNode == null) || (ChildNode.getNodeType() != Node.ELEMENT_NODE)){
				continue;
			}
			
			if(ChildNode.getNodeName().equals("Cycle")){
				// The value comes from an attribute also named Cycle, e.g. <Cycle Cycle="10"/>
				// gives "10".
				GlobalStructObj.putCycle(ChildNode.getAttributes().getNamedItem("Cycle").getNodeValue());
			}else if(ChildNode.getNodeName().equals("StructPart")){
				CodeStructPart StructPartNodeObj = new CodeStructPart();//创建一个对象
				
				// StructPart copies every attribute generically as name/value pairs rather than
				// matching fixed names.
				for(int n = 0; n < ChildNode.getAttributes().getLength();n++){//获取属性
					String attributeName = ChildNode.getAttributes().item(n).getNodeName(); 
					String attributeValue = ChildNode.getAttributes().item(n).getNodeValue(); 
					StructPartNodeObj.setAttrValue(attributeName,attributeValue);		
				}
				
				GlobalStructObj.putStructNodeList(StructPartNodeObj);
			}else if(ChildNode.getNodeName().equals("Text")){
				CodeTextStruct TextNodeObj = new CodeTextStruct();//创建一个对象
				ParseTextNode(ChildNode, TextNodeObj);
							
				//将Text节点放入Global结构体
				GlobalStructObj.putTextNodeInList(TextNodeObj);
			}
		}
		
		return GlobalStructObj;
	}
	
	/**
	 * Each element child is read for a CodeDeDuplication flag and its Cycle, Condition and Text
	 * children, then filed by its own element name.
	 */
	private static void ParseContentNodeList(NodeList ContentNodeList,CodeFuncImpleStruct FuncImpleNodeObj){
		for (int i = 0; i < ContentNodeList.getLength(); i++) {
			Node ContentNode = ContentNodeList.item(i);
			if ((ContentNode == null) || (ContentNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}
			
			// Strips whitespace directly under this content element before its children are
			// walked.
			removeTextNode(ContentNode);			
				
			//创建一个Content
			CodeContentStruct ContentNodeObj = new CodeContentStruct();
			//获取属性CodeDeDuplication
			for(int j =0; j < ContentNode.getAttributes().getLength();j++){
				if(ContentNode.getAttributes().item(j).getNodeName().equals("CodeDeDuplication")){
					String isCodeDeDuplication = ContentNode.getAttributes().getNamedItem("CodeDeDuplication").getNodeValue();
					// Compared case-insensitively, so "True" or "TRUE" set the flag; any other
					// value leaves the object's default.
					if(isCodeDeDuplication.toUpperCase().equals("TRUE")){
						ContentNodeObj.setCodeDeDuplication(true);
					}					
				}
			}
			
			NodeList ContentChildNodeList = ContentNode.getChildNodes();			 
			for (int j =0; j < ContentChildNodeList.getLength(); j++){
				Node ContentChildNode = ContentChildNodeList.item(j);
				if((ContentChildNode == null) || (ContentChildNode.getNodeType() != Node.ELEMENT_NODE)){
					continue;
				}
									
				if(ContentChildNode.getNodeName().equals("Cycle")){						
					ContentNodeObj.putCycle(ContentChildNode.getAttributes().getNamedItem("Cycle").getNodeValue());
				}else if(ContentChildNode.getNodeName().equals("Condition")){
					// getTextContent joins all descendant text, so any nested markup inside
					// Condition is flattened to its text.
					ContentNodeObj.putCondition(ContentChildNode.getTextContent());
				}else if(ContentChildNode.getNodeName().equals("Text")){
					CodeTextStruct TextNodeObj = new CodeTextStruct();
					ParseTextNode(ContentChildNode, TextNodeObj);
					ContentNodeObj.putTextNodeList(TextNodeObj);
				}					
			}
							
			// The content element's own name decides the list: LocalStructs goes to the
			// local-struct list, every other element name goes to the ordinary content list.
			if(ContentNode.getNodeName().equals("LocalStructs")){
				//将Content放入localvariable结构体列表
				FuncImpleNodeObj.putLocalStructsContentNodeList(ContentNodeObj);
			}else{
				//将Content放入Content节点列表
				FuncImpleNodeObj.putContentNodeList(ContentNodeObj);
			}			
		}
	}
	
	/**
	 * Fills a CodeTextStruct from Condition and Value children; a Condition first marks the text
	 * as conditional and then stores its text. Several Condition or Value children are each passed
	 * to the put method in order.
	 */
	private static void ParseTextNode(Node TextNode,CodeTextStruct TextNodeObj){
		removeTextNode(TextNode);
		
		NodeList TextChildNodeList = TextNode.getChildNodes();
		for(int j =0; j < TextChildNodeList.getLength(); j++){ 
			Node TextChildNode = TextChildNodeList.item(j);
			if ((TextChildNode == null) || (TextChildNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}									
				
			if(TextChildNode.getNodeName().equals("Condition")){
				TextNodeObj.putHasCondition();
				TextNodeObj.putCondition(TextChildNode.getTextContent());
			}else if(TextChildNode.getNodeName().equals("Value")){
				TextNodeObj.putValue(TextChildNode.getTextContent());
			}							
		}
	}
	
	/**
	 * For each BaseVariable, decides from its Ref attribute and the add-info file whether to parse
	 * the element itself, a replacement, or the element plus additions.
	 */
	private static void ParseBaseVariablesNode(NodeList BaseVarNodeList,VariablesXMLInfo VarXMLInfo){
		for (int i = 0; i < BaseVarNodeList.getLength(); i++) {// 循环BaseVariable标签
			Node BaseVarNode = BaseVarNodeList.item(i);
			if ((BaseVarNode == null) || (BaseVarNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}

			// 遍历子节点
			VarBaseVarStruct BaseVarNodeObj = new VarBaseVarStruct();// 创建一个对象
			BaseVarNodeObj.putRelateFrom("0");
			
			String ref = getNodeAttrValue(BaseVarNode,"Ref");
			if(ref != null){
				// When GlobalVariables.isCubeRoverTest is set, Ref is ignored and the element is
				// parsed as written.
				if(GlobalVariables.isCubeRoverTest){
					ParseBaseVarNode(BaseVarNode,VarXMLInfo);
				}else{
					Node refNode = getRefNodeInAddInfo(ref);
					// No matching add-info entry, or one without element children, leaves the
					// original element to be parsed as written.
					if(refNode == null){
						ParseBaseVarNode(BaseVarNode,VarXMLInfo);
					}else{
						if(refNode.getChildNodes().getLength() != 0){
							String oper = getNodeAttrValue(refNode,"oper");
							int operType = 0;
							// oper is an integer compared with XMLAddInfoEnum ordinals. A missing
							// or non-numeric oper throws here, which ends the whole variables
							// parse in VariableXMLParse's catch.
							operType = Integer.valueOf(oper);
							
							NodeList childsNode = refNode.getChildNodes();
							boolean originalParsed = false;
							for(int n = 0; n < childsNode.getLength(); n++){
								Node childNode = childsNode.item(n);
								if(childNode == null || childNode.getNodeType() != Node.ELEMENT_NODE){
									continue;
								}
								
								// REPLACE: the original BaseVariable is not parsed; each element
								// child of the entry is parsed as a BaseVariable in its place, so
								// two children yield two entries.
								if(XMLAddInfoEnum.REPLACE.ordinal() == operType	){
									ParseBaseVarNode(childNode,VarXMLInfo);
								}else if(XMLAddInfoEnum.ADDATTR.ordinal() == operType	){
									//增加新的属性
									for(int k = 0; k < childNode.getAttributes().getLength(); k++){
										// ADDATTR: copies each attribute of the entry's child onto
										// the original element in the DOM, overwriting same-named
										// ones.
										Element elBaseVarNode = (Element)BaseVarNode;
										elBaseVarNode.setAttribute(childNode.getAttributes().item(k).getNodeName(), childNode.getAttributes().item(k).getNodeValue());   
									}
									// Runs once per element child of the entry, after that child's
									// attributes have been copied.
									ParseBaseVarNode(BaseVarNode,VarXMLInfo);
								}else if(XMLAddInfoEnum.ADDCHILDNODE.ordinal() == operType){
									//增加新的子节点
								}else if(XMLAddInfoEnum.INSERTNODE.ordinal() == operType){
									//在该BaseVariable之后添加新的BaseVariable
									if(!originalParsed){
										// INSERTNODE: the original is parsed once, before the
										// first inserted child, so with children A and B the list
										// order is original, A, B.
										ParseBaseVarNode(BaseVarNode,VarXMLInfo);
										originalParsed = true;
									}
									ParseBaseVarNode(childNode,VarXMLInfo);
								}
							}
						}else{
							ParseBaseVarNode(BaseVarNode,VarXMLInfo);
						}
					}
				}
			}else{
				ParseBaseVarNode(BaseVarNode,VarXMLInfo);
			}
		}
	}
	
	/**
	 * Turns one BaseVariable element into a VarBaseVarStruct and appends it to VarXMLInfo;
	 * RelateFrom starts as "0" and is overwritten only when the attribute is present.
	 */
	private static void ParseBaseVarNode(Node BaseVarNode,VariablesXMLInfo VarXMLInfo){
		// 遍历子节点
		VarBaseVarStruct BaseVarNodeObj = new VarBaseVarStruct();// 创建一个对象
		BaseVarNodeObj.putRelateFrom("0");
		
		// Known attributes are matched by name; any others are ignored.
		for (int j = 0; j < BaseVarNode.getAttributes().getLength(); j++) {// 获取属性
			if (BaseVarNode.getAttributes().item(j).getNodeName().equals("Type")) {
				String Type = BaseVarNode.getAttributes().getNamedItem("Type").getNodeValue();
				BaseVarNodeObj.putType(Type);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("Name")) {
				String Name = BaseVarNode.getAttributes().getNamedItem("Name").getNodeValue();
				BaseVarNodeObj.putName(Name);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("Value")) {
				String Value = BaseVarNode.getAttributes().getNamedItem("Value").getNodeValue();
				BaseVarNodeObj.putValue(Value);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("RelateFrom")) {
				String RelateFrom = BaseVarNode.getAttributes().getNamedItem("RelateFrom").getNodeValue();
				BaseVarNodeObj.putRelateFrom(RelateFrom);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("DefaultValue")) {
				String DefaultValue = BaseVarNode.getAttributes().getNamedItem("DefaultValue").getNodeValue();
				BaseVarNodeObj.putDefaultValue(DefaultValue);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("ParentNode")) {
				String ParentNode = BaseVarNode.getAttributes().getNamedItem("ParentNode").getNodeValue();
				BaseVarNodeObj.putParentNode(ParentNode);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("LogicType")) {
				String LogicType = BaseVarNode.getAttributes().getNamedItem("LogicType").getNodeValue();
				BaseVarNodeObj.putLogicType(LogicType);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("PeriName")) {
				String PeriName = BaseVarNode.getAttributes().getNamedItem("PeriName").getNodeValue();
				BaseVarNodeObj.setPeriName(PeriName);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("GroupName")) {
				String GroupName = BaseVarNode.getAttributes().getNamedItem("GroupName").getNodeValue();
				BaseVarNodeObj.setGroupName(GroupName);
			} else if (BaseVarNode.getAttributes().item(j).getNodeName().equals("ControlName")) {
				String ControlName = BaseVarNode.getAttributes().getNamedItem("ControlName").getNodeValue();
				BaseVarNodeObj.setControlName(ControlName);
			}
		}

		NodeList ChildNodeList = BaseVarNode.getChildNodes();// 获取子节点
		for (int j = 0; j < ChildNodeList.getLength(); j++) {
			Node ChildNode = ChildNodeList.item(j);
			if ((ChildNode == null) || (ChildNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}

			// Strips whitespace under each child so ParseValuesNode and ParseFunctionNode see only
			// element children at that level.
			removeTextNode(ChildNode);
			if (ChildNode.getNodeName().equals("Values")) {
				ParseValuesNode(ChildNode, BaseVarNodeObj);
			} else if (ChildNode.getNodeName().equals("Function")) {
				// Records that the value comes from a Function child; ParseValuesNode sets
				// BaseVarRelateIsValuesNode instead, so when both children appear the later one
				// decides the type.
				BaseVarNodeObj.putChildNodeType(CodeGenerateUtil.BaseVarRelate.BaseVarRelateIsFuncNode.ordinal());
				BaseVarNodeObj.putFunctionNode(ParseFunctionNode(ChildNode));
			}else if(ChildNode.getNodeName().equals("Cycle")){
				// Takes the Cycle element's first attribute, whatever its name, unlike the
				// template parser, which reads the attribute named Cycle.
				BaseVarNodeObj.putCycleValue(ChildNode.getAttributes().item(0).getNodeValue());
			}
		}
		VarXMLInfo.putBaseVarNodeList(BaseVarNodeObj);
	}
	
	/**
	 * Same Ref handling as for base variables, but of the add-info operations only REPLACE is
	 * handled here.
	 */
	private static void ParseConditionVariablesNode(NodeList ConditionVarNodeList,VariablesXMLInfo VarXMLInfo){
		for (int i = 0; i < ConditionVarNodeList.getLength(); i++) {
			Node ConditionVarNode = ConditionVarNodeList.item(i);
			if ((ConditionVarNode == null) || (ConditionVarNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}

			removeTextNode(ConditionVarNode);
			
			String ref = getNodeAttrValue(ConditionVarNode,"Ref");
			// Whitespace was stripped above, before the Ref lookup, so the element is ready for
			// ParseConditionVarNode on every branch.
			if(ref != null){
				Node refNode = getRefNodeInAddInfo(ref);
				if(refNode == null){
					ParseConditionVarNode(ConditionVarNode,VarXMLInfo);
				}else{
					if(refNode.getChildNodes().getLength() != 0){
						String oper = getNodeAttrValue(refNode,"oper");
						int operType = 0;
						operType = Integer.valueOf(oper);
						
						NodeList childsNode = refNode.getChildNodes();
						for(int n = 0; n < childsNode.getLength(); n++){
							Node childNode = childsNode.item(n);
							if(childNode == null || childNode.getNodeType() != Node.ELEMENT_NODE){
								continue;
							}
							
							if(XMLAddInfoEnum.REPLACE.ordinal() == operType	){
								ParseConditionVarNode(childNode,VarXMLInfo);
							}
						}
					}else{
						ParseConditionVarNode(ConditionVarNode,VarXMLInfo);
					}
				}
			}else{
				ParseConditionVarNode(ConditionVarNode,VarXMLInfo);
			}
		}
	}
	
	/**
	 * Builds a VarConditionVarStruct from the Name attribute and the Relation, Function and Cycle
	 * children, then appends it to VarXMLInfo.
	 */
	private static void ParseConditionVarNode(Node ConditionVarNode,VariablesXMLInfo VarXMLInfo){
		VarConditionVarStruct ConditionVarNodeObj = new VarConditionVarStruct();// 创建一个对象

		//获取该ConditionVariable节点的属性
		for (int j = 0; j < ConditionVarNode.getAttributes().getLength(); j++) {
			if (ConditionVarNode.getAttributes().item(j).getNodeName().equals("Name")) {
				String Name = ConditionVarNode.getAttributes().getNamedItem("Name").getNodeValue();
				ConditionVarNodeObj.putName(Name);
			}
		}

		NodeList ChildNodeList = ConditionVarNode.getChildNodes();// 获取子节点
		for (int j = 0; j < ChildNodeList.getLength(); j++) {
			Node ChildNode = ChildNodeList.item(j);
			if ((ChildNode == null) || (ChildNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}

			if (ChildNode.getNodeName().equals("Relation")) {
				if (isNewCondition) {
					// Condition type 1 marks a nested V2.0 condition group; the old format stores
					// a VarRelationStruct instead.
					ConditionVarNodeObj.setConditionType(1);
					ConditionVarNodeObj.setNestConditionGroupObj(NewConditionXmlParseW3C.ParseNewConditionRelationNode(ChildNode));

				} else {
					VarRelationStruct RelationNodeObj = new VarRelationStruct();
					// Old format: the Relation's Name attribute is read directly, and its element
					// children are Conditions groups.
					String Name = ChildNode.getAttributes().getNamedItem("Name").getNodeValue();
					RelationNodeObj.putName(Name);

					NodeList ConditionsNodeList = ChildNode.getChildNodes();
					ParseConditionsNodeList(ConditionsNodeList, RelationNodeObj);

					ConditionVarNodeObj.putRelationNode(RelationNodeObj);
				}
			} else if (ChildNode.getNodeName().equals("Function")) {
				// Child node type 1 marks a Function child, parsed by the same helper as for base
				// variables.
				ConditionVarNodeObj.putChildNodeType(1);
				ConditionVarNodeObj.putFunctionNode(ParseFunctionNode(ChildNode));
			}else if(ChildNode.getNodeName().equals("Cycle")){
				ConditionVarNodeObj.putCycleValue(ChildNode.getAttributes().item(0).getNodeValue());
			}
		}
		VarXMLInfo.putConditionVarNodeList(ConditionVarNodeObj);
	}
	
	/**
	 * Marks the base variable as Values-driven and appends one VarValueStruct per element child,
	 * carrying its text and RelateFrom attributes plus at most one Relation.
	 */
	private static void ParseValuesNode(Node ValuesNode, VarBaseVarStruct BaseVarNodeObj){
		removeTextNode(ValuesNode);
		
		BaseVarNodeObj.putChildNodeType(CodeGenerateUtil.BaseVarRelate.BaseVarRelateIsValuesNode.ordinal());
		NodeList ValueNodeList = ValuesNode.getChildNodes();
		for (int i = 0; i < ValueNodeList.getLength(); i++) {
			Node ValueNode = ValueNodeList.item(i);
			if ((ValueNode == null) || (ValueNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}

			removeTextNode(ValueNode);
			VarValueStruct ValueNodeObj = new VarValueStruct();
			for (int j = 0; j < ValueNode.getAttributes().getLength(); j++) {
				if (ValueNode.getAttributes().item(j).getNodeName().equals("text")) {
					String text = ValueNode.getAttributes().getNamedItem("text").getNodeValue();
					ValueNodeObj.putText(text);
				} else if (ValueNode.getAttributes().item(j).getNodeName().equals("RelateFrom")) {
					String RelateFrom = ValueNode.getAttributes().getNamedItem("RelateFrom").getNodeValue();
					ValueNodeObj.putRelateFrom(RelateFrom);
				}
			}

		// In either format only the first Relation child of a Value is read; non-Relation children
		// are skipped and the break stops at the first match.
		if (isNewCondition) {
			NodeList RelationNodeList = ValueNode.getChildNodes();
			for (int j = 0; j < RelationNodeList.getLength(); j++) {
				Node RelationNode = RelationNodeList.item(j);
				if ((RelationNode == null) || (RelationNode.getNodeType() != Node.ELEMENT_NODE)
						|| (!RelationNode.getNodeName().equals("Relation"))) {
					continue;
				} else {
					// 一个Value节点的子节点Relation只会有一个
					ValueNodeObj.setConditionType(1);
					ValueNodeObj.setNestConditionGroupObj(NewConditionXmlParseW3C.ParseNewConditionRelationNode(RelationNode));
					break;
				}
			}

		} else {
			NodeList RelationNodeList = ValueNode.getChildNodes();
			for (int j = 0; j < RelationNodeList.getLength(); j++) {
				Node RelationNode = RelationNodeList.item(j);
				if ((RelationNode == null) || (RelationNode.getNodeType() != Node.ELEMENT_NODE)
						|| (!RelationNode.getNodeName().equals("Relation"))) {
					continue;
				} else {
					// 一个Value节点的子节点Relation只会有一个
					VarRelationStruct RelationNodeObj = new VarRelationStruct();
					String Name = RelationNode.getAttributes().getNamedItem("Name").getNodeValue();
					RelationNodeObj.putName(Name);

					NodeList ConditionsNodeList = RelationNode.getChildNodes();
					ParseConditionsNodeList(ConditionsNodeList, RelationNodeObj);

					ValueNodeObj.putRelationNode(RelationNodeObj);
					break;
				}
			}
		}
			BaseVarNodeObj.putValueNodeList(ValueNodeObj);
		}
	}
	
	/**
	 * Reads the InterFace attribute and one parameter per element child, taken from that child's
	 * first node; e.g. <P>speed</P> yields "speed". That text node is still there because
	 * whitespace is stripped only directly under the Function element.
	 */
	private static VarFunctionStruct ParseFunctionNode(Node FunctionNode){
		removeTextNode(FunctionNode);
		
		VarFunctionStruct VarFunctionNodeObj = new VarFunctionStruct();
		String InterFace = FunctionNode.getAttributes().getNamedItem("InterFace").getNodeValue();
		VarFunctionNodeObj.putInterFace(InterFace);

		NodeList ParamList = FunctionNode.getChildNodes();
		for (int i = 0; i < ParamList.getLength(); i++) {
			Node ParamNode = ParamList.item(i);
			if ((ParamNode == null) || (ParamNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}
			String Param = ParamNode.getFirstChild().getNodeValue();
			VarFunctionNodeObj.putParamNodeList(Param);
		}
		return VarFunctionNodeObj;
	}
	
	/**
	 * Each element child of a Relation is a Conditions group with an optional ReferPeri; each
	 * element child of a group is a Condition whose Type defaults to "0" and whose other
	 * attributes are stored as name/value pairs.
	 */
	private static void ParseConditionsNodeList(NodeList ConditionsNodeList,VarRelationStruct RelationNodeObj){
		for (int n = 0; n < ConditionsNodeList.getLength(); n++) {// 循环Conditions标签
			Node ConditionsNode = ConditionsNodeList.item(n);
			if ((ConditionsNode == null) || (ConditionsNode.getNodeType() != Node.ELEMENT_NODE)) {
				continue;
			}

			//创建节点Conditions
			VarConditionsStruct ConditionsNodeObj = new VarConditionsStruct();

			removeTextNode(ConditionsNode);
			for (int i = 0; i < ConditionsNode.getAttributes().getLength(); i++) {// 获取属性
				if (ConditionsNode.getAttributes().item(i).getNodeName().equals("ReferPeri")) {
					String ReferPeri = ConditionsNode.getAttributes().getNamedItem("ReferPeri").getNodeValue();
					ConditionsNodeObj.putReferPeri(ReferPeri);
				}
			}

			NodeList ConditionNodeList = ConditionsNode.getChildNodes();
			for (int i = 0; i < ConditionNodeList.getLength(); i++) {// 循环Condition标签
				Node ConditionNode = ConditionNodeList.item(i);
				if ((ConditionNode == null) || (ConditionNode.getNodeType() != Node.ELEMENT_NODE)) {
					continue;
				}

				VarConditionStruct ConditionNodeObj = new VarConditionStruct();// 创建一个Condition节点
				// 对存在的默认值进行初始化
				ConditionNodeObj.putType("0");

				// 循环属性
				for (int j = 0; j < ConditionNode.getAttributes().getLength(); j++) {
					String Attribute = ConditionNode.getAttributes().item(j).getNodeName();
					// Reads the current attribute's value by its name; a Type attribute goes to
					// putType, all others to the generic map.
					String Value = ConditionNode.getAttributes().getNamedItem(Attribute).getNodeValue();
					// 获取Conditon节点属性
					if (Attribute.equals("Type")) {
						String Type = ConditionNode.getAttributes().getNamedItem("Type").getNodeValue();
						ConditionNodeObj.putType(Type);
					} else {
						ConditionNodeObj.putNodeAttributesInfo(Attribute, Value);
					}
				}
				ConditionsNodeObj.putConditionNodeList(ConditionNodeObj); // 将解析后条件节点放入条件节点列表中
			}
			RelationNodeObj.putConditionsNodeList(ConditionsNodeObj); // 将条件节点列表放入关系节点对象中
		}
	}
	
	
	/** 
     * @param root 
     *            父节点 
     */  
    private static void removeTextNode(Node root) {  
    	// Removes only text nodes directly under root, not deeper ones, and leaves comments and
    	// CDATA sections in place.
    	if (!root.hasChildNodes()) {
    		return;
    	}
    	
        // 获取孩子  
        NodeList children = root.getChildNodes();
        int count = children.getLength();
        // Walks backwards because the child list is live: removing index 2 of 5 shifts the later
        // children down, and a forward loop would skip one.
        for (int i = count - 1; i >= 0; i--) {  
            Node child = children.item(i);  
            if(child.getNodeType() == Node.TEXT_NODE){  
                child.getParentNode().removeChild(child);     
            }  
        }  
    } 
    
    /**
     * Root element of the companion add-info file, or null when there is none or it failed to
     * load; getRefNodeInAddInfo reads it.
     */
    private static Node addInfoXmlRootNode = null;
    
    /**
     * Both fields are reset first so an add-info file from an earlier call is not reused. The
     * companion path replaces ".xml" in the file path, e.g. vars.xml becomes varsAddInfo.xml;
     * replace changes every occurrence, including any in directory names.
     */
    private static void initAddInfoXmlInfo(Element root,String filePath){
    	addInfoXmlRootNode = null;
    	xmlHasAddInfo = false;
    	for(int n = 0; n < root.getAttributes().getLength(); n++){//获取属性
			if(root.getAttributes().item(n).getNodeName().equals("addInfo")
					&& root.getAttributes().item(n).getNodeValue().equals("true")){
				xmlHasAddInfo = true;
				
				String xmlAddInfoPath = filePath.replace(".xml", "AddInfo.xml");
				parseAddInfoXml(xmlAddInfoPath);
			}
		}    	
    }
	
	/**
	 * Loads the companion file and strips whitespace directly under its root. A missing file or
	 * any configuration or parse error leaves addInfoXmlRootNode null, so Ref lookups find nothing
	 * and variables are parsed as written.
	 */
	private static void parseAddInfoXml(String xmlPath){		
		File file = new File(xmlPath);
		if(!file.exists()){			
			return;
		}
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			disableExternalEntities(factory);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();			
		}		
		Document doc = null;
		try {
			if(builder == null){
				return;
			}
			doc = builder.parse(file);
		} catch (SAXException e) {
			e.printStackTrace();			
		} catch (IOException e) {
			e.printStackTrace();			
		}
		
		if (doc == null) {
			return;
		}
		
		//获取addinfo根节点
		addInfoXmlRootNode = doc.getDocumentElement();
		if (addInfoXmlRootNode == null) {
			return;
		}
		
		//移除根节点下的文本节点
		removeTextNode(addInfoXmlRootNode);
	} 
	
	/**
	 * Finds the first direct child of the add-info root whose Name equals key. The first name
	 * match decides: it is returned only when it has at least one element child, and null is
	 * returned otherwise, even if a later entry with the same Name has children.
	 */
	private static Node getRefNodeInAddInfo(String key){
		if(!xmlHasAddInfo){
			return null;
		}
		
		if(addInfoXmlRootNode == null){			
			return null;
		}
		
		//获取addinfo根节点下的所有根节点
		NodeList rootChildList = addInfoXmlRootNode.getChildNodes();
		for(int i =0; i<rootChildList.getLength(); i++){
			Node rootChildNode = rootChildList.item(i);
			if(rootChildNode.getNodeType() != Node.ELEMENT_NODE){
				continue;
			}
			
			NamedNodeMap paraAttribute = rootChildNode.getAttributes();
			for(int attrIndex = 0;attrIndex < paraAttribute.getLength();attrIndex++){
				if(paraAttribute.item(attrIndex).getNodeName().equals("Name")){
					String name = paraAttribute.item(attrIndex).getNodeValue();
					if(name.equals(key)){
						boolean flag = false;
						for(int n = 0; n< rootChildNode.getChildNodes().getLength(); n++){
							Node childNode = rootChildNode.getChildNodes().item(n);
							if(childNode != null && childNode.getNodeType() == Node.ELEMENT_NODE){
								flag = true;
							}
						}
						
						if(flag){
							return rootChildNode;
						}else{
							return null;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the named attribute's value, or null when the attribute is absent; an empty
	 * attribute gives an empty string, not null.
	 */
	private static String getNodeAttrValue(Node node,String attr){
		for(int i = 0; i<node.getAttributes().getLength(); i++){
			if(node.getAttributes().item(i).getNodeName().equals(attr)){
				String ref = node.getAttributes().getNamedItem(attr).getNodeValue();
				return ref;
			}
		}
		return null;
	}

	
}
