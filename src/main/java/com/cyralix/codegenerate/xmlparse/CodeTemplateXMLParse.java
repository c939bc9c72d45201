/*
 * Reads a code-template XML file with dom4j into a nested tree of template structures. The levels
 * are Group, Template, Peripheral, Text, then Relation and Function under each Text, with Param
 * under each Function. Each Parse method takes the child elements for one level, builds one
 * structure per element from its attributes, and passes that element's children to the next level
 * down. Only then does it store the structure in its parent, so every stored child is already
 * complete. Relation elements become conflict group info, holding condition lists read from
 * PrivilegeInfos and PrivilegeUser elements. A missing file gives an empty result, and a parse
 * error is logged and the partly built result is returned.
 */
package com.cyralix.codegenerate.xmlparse;

import com.cyralix.codegenerate.codetemplate.TemplateFunctionStruct;
import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.codetemplate.TemplateInfoStruct;
import com.cyralix.codegenerate.codetemplate.TemplateParamStruct;
import com.cyralix.codegenerate.codetemplate.TemplatePeripheralStruct;
import com.cyralix.codegenerate.codetemplate.TemplateStruct;
import com.cyralix.codegenerate.codetemplate.TemplateTextStruct;
import com.cyralix.conflict.baseinfo.ConditionInfo;
import com.cyralix.conflict.baseinfo.ConflictGroupInfo;
import com.cyralix.logging.ide.LogManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 *代码模板xml解析 实现类
 */
public class CodeTemplateXMLParse
{
    // 节点名称
    private final static String XML_GROUP = "Group";
    /**
     * dom4j's elements(String) matches these element names exactly and case-sensitively. An
     * element with a different spelling is silently skipped.
     */
    private final static String XML_PERIPHERAL = "Peripheral";
    private final static String XML_TEMPLATE = "Template";
    private final static String XML_TEXT = "Text";
    private final static String XML_RELATION = "Relation";
    private final static String XML_PRIVILEGEINFOS = "PrivilegeInfos";
    private final static String XML_PRIVILEGEUSER = "PrivilegeUser";
    private final static String XML_FUNCTION = "Function";
    private final static String XML_PARAM = "Param";

    //属性名
    private final static String ATTRIBUTES_NAME  = "Name";
    /**
     * A missing attribute makes attributeValue return null, and that null is stored in the
     * structure unchanged.
     */
    private final static String ATTRIBUTES_TYPE  = "Type";
    private final static String ATTRIBUTES_SOURCEPATH = "SourcePath";
    private final static String ATTRIBUTES_TARGETPATH = "TargetPath";
    private final static String ATTRIBUTES_SOURCETYPE = "SourceType";
    private final static String ATTRIBUTES_TARGETYPE = "TargetType";
    private final static String ATTRIBUTES_RELATEFROM = "RelateFrom";
    private final static String ATTRIBUTES_KEY = "Key";
    private final static String ATTRIBUTES_CONTENT = "Content";
    private final static String ATTRIBUTES_OPER = "Oper";
    private final static String ATTRIBUTES_USERZONE = "UserZone";

    //解析xml查找所有组
    public static TemplateGroupStruct parseTemplateCodeXML(String filePath){
        // Created first so that every exit path returns a non-null object.
        TemplateGroupStruct templateGroupStructObj = new TemplateGroupStruct();

        //判断文件路径有效性
        if (filePath == null || filePath.trim().isEmpty()) return templateGroupStructObj;

        //文件路径不存在
        if (!Files.exists(Paths.get(filePath)))
        {
            // A path that does not exist gives an empty result, and nothing is logged.
            return templateGroupStructObj;
        }

        SAXReader saxReader = new SAXReader();

        try{
            // Unreadable or malformed XML throws here and is caught below.
            Document document = saxReader.read(new File(filePath));

            //获取根元素对应的内容
            Element rootElm = document.getRootElement();

            //获取根元素下的多个Group节点
            List<Element> TemplateMapGroupList = rootElm.elements(XML_GROUP);

            //解析各个Group节点中的对应的元素
            ParseRoot(templateGroupStructObj,  TemplateMapGroupList);

            // Same object as the fallback return below. It is filled in place by ParseRoot.
            return  templateGroupStructObj;
        }
        catch (Exception e)
        {
            // Only logs. Groups stored before the failure stay in the returned object.
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }

        return  templateGroupStructObj;
    }

    //解析Group节点中的对应的元素
    private static void ParseRoot(TemplateGroupStruct templateGroupStructObj, List<Element> listNode)
    {
        // For each Group element: read its name and optional UserZone, parse its Template
        // children, then store the result under the group name.
        Iterator iterator = listNode.iterator();
        while(iterator.hasNext())
        {
            TemplateInfoStruct templateInfoStruct = new TemplateInfoStruct();

            //Group子节点
            Element elm = (Element)iterator.next();
            //Group属性值
            String GroupName = elm.attributeValue(ATTRIBUTES_NAME);                                               //组名称
            // The group's UserZone is set before ParseGroup runs, so its templates can use it as
            // their default. It is null when the attribute is absent.
            templateInfoStruct.setUserZone(elm.attributeValue(ATTRIBUTES_USERZONE));               //兼容属性，可以不配置

            //在此解析节点Template属性值和节点Peripheral
            //step1:获取节点Template子节点
            List<Element> TemplateNodeList = elm.elements(XML_TEMPLATE);                                           //节点Template集合
            //step2:解析Template组中的各元素具体值
            ParseGroup(templateInfoStruct,  TemplateNodeList);

            //将每个节点依据节点 Name 属性为 key 存储每个Template文件的信息
            templateGroupStructObj.putGroups(GroupName,templateInfoStruct);
        }
    }

    //解析Template节点中的对应的元素
    private static void ParseGroup(TemplateInfoStruct templateInfoStruct, List<Element> listNode)
    {
        Iterator iterator = listNode.iterator();
        while(iterator.hasNext())
        {
            // One TemplateStruct per Template element, filled from its nine attributes before its
            // Peripheral children are parsed.
            TemplateStruct templateObj = new TemplateStruct();

            //Template子节点
            Element elm = (Element)iterator.next();
            //Template属性值
            String Name = elm.attributeValue(ATTRIBUTES_NAME);                                                      //模板名称
            String Type = elm.attributeValue(ATTRIBUTES_TYPE);                                                      //标识类型
            String SourcePath = elm.attributeValue(ATTRIBUTES_SOURCEPATH);                                          //输入文件路径（组件或模板）
            String TargetPath = elm.attributeValue(ATTRIBUTES_TARGETPATH);                                          //输出文件路径（代码目录中工程内）
            String SourceType = elm.attributeValue(ATTRIBUTES_SOURCETYPE);                                          //输入文件标识类型
            String TargetType = elm.attributeValue(ATTRIBUTES_TARGETYPE);                                          //输出文件标识类型
            // These three attributes are read by literal names rather than the constants above.
            String Context = elm.attributeValue("Context");                                                        //宏定义字符串标识
            String OutputName = elm.attributeValue("OutputName");                                                  //输出名称
            String OwnerPeripheral = elm.attributeValue("OwnerPeripheral");                                        //所属外设

            templateObj.setName(Name);
            templateObj.setType(Type);
            templateObj.setSourcePath(SourcePath);
            templateObj.setTargetPath(TargetPath);
            templateObj.setSourceType(SourceType);
            templateObj.setTargetType(TargetType);
            templateObj.setContext(Context);
            templateObj.setOutputName(OutputName);
            templateObj.setOwnerPeripheral(OwnerPeripheral);

            //用户自选单独写入模板，继承组信息
            String UserZone = elm.attributeValue(ATTRIBUTES_USERZONE);
            // A template's own UserZone wins over the group's. Only null falls back to the group
            // value, so UserZone="" on a template still overrides a group value.
            templateObj.setUserZone(UserZone != null ? UserZone : templateInfoStruct.getUserZone());    //兼容属性，可以不配置,节点单独配置以节点为准，然后以group为准

            //在此解析节点Peripheral属性值和节点
            //step1:获取节点Peripheral子节点
            List<Element> PeripheralNodeList = elm.elements(XML_PERIPHERAL);                                           //节点Peripheral集合
            //step2:解析Peripheral组中的各元素具体值
            ParseTemplate(templateObj,  PeripheralNodeList);

            // Added only after its peripherals are parsed, so the stored template is complete.
            templateInfoStruct.putTemplate(templateObj);
        }
    }

    //解析Peripheral节点中的对应的元素
    private static void ParseTemplate(TemplateStruct templateObj, List<Element> listNode)
    {
        Iterator iterator = listNode.iterator();
        while(iterator.hasNext())
        {
            // One structure per Peripheral element. Its Name becomes both the storage key and the
            // PeriName passed to ParsePeripheral.
            TemplatePeripheralStruct templatePeripheralStruct = new TemplatePeripheralStruct();
            //Peripheral子节点
            Element elm = (Element)iterator.next();
            //Peripheral属性值
            String Name = elm.attributeValue(ATTRIBUTES_NAME);              //外设名称
            // Optional attribute. It is null when absent.
            String RelateFrom        = elm.attributeValue(ATTRIBUTES_RELATEFROM);      //生成需要从另外配置项获取信息的地方

            templatePeripheralStruct.setName(Name);
            templatePeripheralStruct.setRelateFrom(RelateFrom);

            //在此解析节点text属性值和节点
            //step1:获取节点Text子节点
            List<Element> TextNodeList = elm.elements(XML_TEXT);                                           //节点Text集合
            //step2:解析Text组中的各元素具体值
            ParsePeripheral(Name, templatePeripheralStruct, TextNodeList);

            //将每个节点依据节点 Name 属性为 key 存储每个Peripheral文件的信息
            templateObj.putPeripheral(Name,templatePeripheralStruct);
        }
    }

    //解析Text节点中的对应的元素
    private static void ParsePeripheral(String PeriName, TemplatePeripheralStruct templatePeripheralStruct, List<Element> listNode)
    {
        // For each Text element, its Relation children become conflict groups and its Function
        // children become function structures, both attached to that Text.
        Iterator iterator = listNode.iterator();
        while(iterator.hasNext())
        {
            TemplateTextStruct templateTextStruct = new TemplateTextStruct();

            //Text子节点
            Element elm = (Element)iterator.next();
            //Text属性值
            String Key = elm.attributeValue(ATTRIBUTES_KEY);                  //需要修改的代码宏定义

            templateTextStruct.setKey(Key);

            //在此解析节点Relation属性值和节点Function具体内容
            List<Element> RelationNodeList = elm.elements(XML_RELATION);         //节点Text下的Relation节点集合
            // Both lists come from the same Text element. All Relations are handled before any
            // Function, each in document order.
            List<Element> FunctionNodeList = elm.elements(XML_FUNCTION);         //节点Text下的Function节点集合

            //step:查找Relation节点信息，依据所有关联组信息一级一级解析
            Iterator itRelation = RelationNodeList.iterator();
            while(itRelation.hasNext())
            {
                //Relation子节点
                Element elmRelation = (Element)itRelation.next();
                //Relation属性值
                String TypeName = elmRelation.attributeValue(ATTRIBUTES_NAME);                          //优先级：分总组间和组内

                //step1:初始化单个Relation内PrivilegeInfos数据
                ConflictGroupInfo GroupInfoObj = new ConflictGroupInfo();
                // The Relation's Name becomes the group type. The group is stored under the Text's
                // Key, so several Relations of one Text share the same key.
                GroupInfoObj.setType(TypeName);

                //step2.依据多个优先级解析
                ParsePrivilegeInfosList(PeriName, GroupInfoObj, elmRelation);

                //step3:将优先级数据关联到Text节点下
                templateTextStruct.putRelation(Key, GroupInfoObj);
            }

            //step4:解析Function具体内容
            Iterator itFunction = FunctionNodeList.iterator();
            // Each Function gets its Param children parsed before it is stored under its Name on
            // the Text.
            while(itFunction.hasNext())
            {
                //Function子节点
                Element elmFunction = (Element)itFunction.next();
                //Function属性值
                String Name = elmFunction.attributeValue(ATTRIBUTES_NAME);           //函数名称

                TemplateFunctionStruct templateFunctionStruct = new TemplateFunctionStruct();
                // Name may be null if the attribute is missing. It is also used as the key when
                // the function is stored.
                templateFunctionStruct.setName(Name);

                //解析Param具体内容
                //step1:获取节点Param子节点
                List<Element> ParamNodeList = elmFunction.elements(XML_PARAM);                                           //节点Param集合
                //step2:解析Param组中的各元素具体值
                ParseFunction(Name, templateFunctionStruct, ParamNodeList);

                //step5:将函数关联到Text节点下
                templateTextStruct.putFunction(Name, templateFunctionStruct);
            }

            //将Text节点存储到Peripheral节点下
            templatePeripheralStruct.putText(templateTextStruct);
        }
    }

    /**
     * Adds one param structure per Param element in document order, copying four attributes.
     */
    private static void ParseFunction(String name, TemplateFunctionStruct templateFunctionStruct, List<Element> paramNodeList)
    {
        Iterator iterator = paramNodeList.iterator();
        while(iterator.hasNext())
        {
            // A new structure for each Param, so no values carry over between parameters.
            TemplateParamStruct templateParamStruct = new TemplateParamStruct();
            //Param子节点
            Element elm = (Element)iterator.next();
            //Param属性值
            String Content = elm.attributeValue(ATTRIBUTES_CONTENT);                                //参数内容
            String Name = elm.attributeValue(ATTRIBUTES_NAME);                                      //参数名称
            String RelateFrom = elm.attributeValue(ATTRIBUTES_RELATEFROM);                          //关联来源
            // Stored as raw text, with no check on its value.
            String Oper      = elm.attributeValue(ATTRIBUTES_OPER);                                 //用户选择透传或者以本身逻辑为准

            templateParamStruct.setContent(Content);
            templateParamStruct.setName(Name);
            templateParamStruct.setRelateFrom(RelateFrom);
            templateParamStruct.setOper(Oper);

            //将Param节点存储到Function节点下
            templateFunctionStruct.putParam(templateParamStruct);
        }
    }

    //冲突判别解析Relation节点下对应属性值
    static void ParsePrivilegeInfosList(String PeriName, ConflictGroupInfo GroupInfoObj, Element elmRelation)
    {
        //step1:获取当前已有的条件列表
        List<List<ConditionInfo>> UserList = GroupInfoObj.getConditionsList();

        //查找PrivilegeInfos优先级节点列表
        List<Element> PrivilegeInfosList = elmRelation.elements(XML_PRIVILEGEINFOS);
        //依次访问PrivilegeInfos节点
        Iterator itPrivilegeInfos = PrivilegeInfosList.iterator();
        // Each PrivilegeInfos element becomes one inner list appended to the group's conditions
        // list, so the outer order follows the document. The list is set back on the group at the
        // end, so the additions are kept whether or not the getter returns the group's own list.
        while (itPrivilegeInfos.hasNext())
        {
            //访问PrivilegeInfos子节点
            Element elmPrivilegeInfos = (Element)itPrivilegeInfos.next();

            //存储各个优先级的并列用户信息列表存储数据
            List<Element> PrivilegeUserList = elmPrivilegeInfos.elements(XML_PRIVILEGEUSER);

            //存储并级别用户,假设多用户列表
            List<ConditionInfo> UList = new ArrayList<>();

            // All PrivilegeUser elements under one PrivilegeInfos go into the same inner list.
            Iterator itPrivilegeUser = PrivilegeUserList.iterator();
            while (itPrivilegeUser.hasNext())
            {
                //一级PrivilegeUserList优先级用户节点
                Element elmPrivilegeUser = (Element)itPrivilegeUser.next();

                ConditionInfo PrivilegeUserObj = new ConditionInfo();
                // Every user entry is typed "Item", whatever attributes it carries.
                PrivilegeUserObj.setType("Item");            //item类型

                //根据属性值赋值，可扩展性更强
                Iterator<Attribute> itAttribute = elmPrivilegeUser.attributeIterator();
                // Every attribute is copied by its own name, so new attribute kinds need no parser
                // change.
                while (itAttribute.hasNext())
                {
                    Attribute attribute = itAttribute.next();
                    String attributeName = attribute.getName();
                    // getText returns the attribute's value string.
                    String attributeValue = attribute.getText();

                    //属性为空，或者属性不赋值
                    if (attributeValue.equals(""))
                    {
                        // An attribute with an empty value is skipped, so it stays unset as if
                        // absent.
                        continue;
                    }

                    PrivilegeUserObj.setAttrValue(attributeName, attributeValue);
                }

                //将单个用户信息加入当前短列表
                UList.add(PrivilegeUserObj);
            }

            //直接在这层级存储并列用户信息，外包一层类型Relation，这里直接添加并列的User列表
            UserList.add(UList);
        }

        //更新并级别用户信息的列表
        GroupInfoObj.setConditionsList(UserList);
    }
}
