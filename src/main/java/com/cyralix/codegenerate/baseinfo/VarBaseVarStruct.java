/*
 * Describes one variable node imported from XML: its type, name, value, default, cycle value,
 * relation source, parent node type, logic and operation types, and the peripheral, group and
 * control it belongs to. Child content is held in two places, a list of value nodes and a single
 * function node, and ChildNodeType records which one applies. The setters only overwrite or
 * append; nothing here keeps ChildNodeType in step with the stored children.
 */
package com.cyralix.codegenerate.baseinfo;

import com.cyralix.conflict.baseinfo.ExtendNodeListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部导入XML数据结构定义
 */
public class VarBaseVarStruct {
    private String Type = "";
    private String Name = "";
    private String Value = "";
    private String RelateFrom = "";
    private String ParentNode = "";//父节点类型
    private String CycleValue = "";
    private String DefaultValue = "";
    private String LogicType = "";//用于标识Node节点之间的逻辑操作类型
    /**
     * Unlike the other strings, OperType has no initializer, so getOperType returns null until
     * setOperType is called.
     */
    private String OperType;//用于标识节点的变量是定义，还是赋值，或者枚举变量
    /**
     * The code is not checked, so a value outside 0, 1 or 2 is stored and returned as given.
     */
    private int ChildNodeType = 0;//0表示无子节点信息，1表示为RefreshChildNode节点信息，2表示为FunctionNode节点信息
    private List<VarValueStruct> ValueNodeList = new ArrayList<>();//List用于存储RefreshChildNode的信息
    /**
     * Starts as a fresh VarFunctionStruct, so getFunctionNode returns a non-null object even when
     * ChildNodeType is 0, unless putFunctionNode was given null.
     */
    private VarFunctionStruct FunctionNode = new VarFunctionStruct();//用于存储Function信息
    /**
     * Stays null until setExtendNodeListInfo is called.
     */
    private ExtendNodeListInfo extendNodeListInfo;
    //用于标识变量所属的外设
    private String PeriName = "";//变量所属外设，不一定是片上资源，也包含SystemConfiguration里面的内容
    private String GroupName = "";//外设Name,用于组织不同控制下的外设信息
    private String ControlName = "";//外设控制单元（部分外设没有控制单元标签）

    public void putType(String Type) {
        this.Type = Type;
    }

    public String getType() {
        return this.Type;
    }

    public void putName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    public void putValue(String Value) {
        this.Value = Value;
    }

    public String getValue() {
        return this.Value;
    }

    public void putParentNode(String ParentNode) {
        this.ParentNode = ParentNode;
    }

    public String getParentNode() {
        return this.ParentNode;
    }

    public void putRelateFrom(String RelateFrom) {
        this.RelateFrom = RelateFrom;
    }

    public String getRelateFrom() {
        return this.RelateFrom;
    }

    public void putDefaultValue(String DefaultValue) {
        this.DefaultValue = DefaultValue;
    }

    public String getDefaultValue() {
        return this.DefaultValue;
    }

    public void putCycleValue(String CycleValue) {
        this.CycleValue = CycleValue;
    }

    public String getCycleValue() {
        return this.CycleValue;
    }

    public void putChildNodeType(int NodeType) {
        this.ChildNodeType = NodeType;
    }

    public int getChildNodeType() {
        return this.ChildNodeType;
    }

    /**
     * Appends in call order without duplicate checks; getValueNodeList returns this same list, so
     * outside edits change this node.
     */
    public void putValueNodeList(VarValueStruct ValueNodeObj) {
        ValueNodeList.add(ValueNodeObj);
    }

    public List<VarValueStruct> getValueNodeList() {
        return this.ValueNodeList;
    }

    /**
     * Replaces the default function node as a whole rather than merging into it.
     */
    public void putFunctionNode(VarFunctionStruct FunctionNode) {
        this.FunctionNode = FunctionNode;
    }

    public VarFunctionStruct getFunctionNode() {
        return this.FunctionNode;
    }

    public void putLogicType(String LogictType) {
        this.LogicType = LogictType;
    }

    public String getLogicType() {
        return this.LogicType;
    }

    public String getPeriName() {
        return this.PeriName;
    }

    public void setPeriName(String PeriName) {
        this.PeriName = PeriName;
    }

    public String getGroupName() {
        return this.GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getControlName() {
        return this.ControlName;
    }

    public void setControlName(String ControlName) {
        this.ControlName = ControlName;
    }

    public String getOperType() {
        return this.OperType;
    }

    public void setOperType(String operType) {
        this.OperType = operType;
    }

    public ExtendNodeListInfo getExtendNodeListInfo() {
        return extendNodeListInfo;
    }

    public void setExtendNodeListInfo(ExtendNodeListInfo extendNodeListInfo) {
        this.extendNodeListInfo = extendNodeListInfo;
    }
}
