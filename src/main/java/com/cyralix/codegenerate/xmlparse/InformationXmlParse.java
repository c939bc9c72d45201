/*
 * Reads a chip's Information.xml with dom4j into an InfoStruct. The levels are Group (Name), then
 * InfoGroup (Tips), then Relation under each InfoGroup, read as CodeTemplateXMLParse reads the
 * Relation of a template Text. A missing or unreadable file gives null.
 */
package com.cyralix.codegenerate.xmlparse;

import com.cyralix.codegenerate.informationbasestruct.GroupStruct;
import com.cyralix.codegenerate.informationbasestruct.InfoGroupStruct;
import com.cyralix.codegenerate.informationbasestruct.InfoStruct;
import com.cyralix.conflict.baseinfo.ConflictGroupInfo;
import com.cyralix.logging.ide.LogManager;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 *提示信息xml解析 实现类
 */
public class InformationXmlParse
{
    // 节点名称
    private final static String XML_GROUP = "Group";
    /**
     * Only direct children named InfoGroup of a Group element are read; deeper or differently
     * named elements are ignored.
     */
    private final static String XML_INFOGROUP = "InfoGroup";
    private final static String XML_RELATION = "Relation";

    //属性名
    private final static String ATTRIBUTES_NAME  = "Name";
    private final static String ATTRIBUTES_TIPS  = "Tips";

    //解析xml查找所有组
    public static InfoStruct parseInformationXMl(String filePath)
    {
        // A null path, a directory or a path with no file returns null before dom4j is called.
        if (filePath == null || !new File(filePath).isFile())
        {
            return null;
        }

        try{
            // A file that fails to parse throws here and ends in the catch below, which also
            // returns null.
            Document document = new SAXReader().read(new File(filePath));
            InfoStruct infoStructObj = new InfoStruct();

            // Only the root's direct Group children are visited, in document order; any other
            // element under the root is skipped.
            for (Element elmGroup : document.getRootElement().elements(XML_GROUP))
            {
                GroupStruct groupStructObj = new GroupStruct();
                for (Element elmInfoGroup : elmGroup.elements(XML_INFOGROUP))
                {
                    InfoGroupStruct infoGroupStructObj = new InfoGroupStruct();
                    // dom4j's attributeValue returns null for a missing Tips attribute, so the
                    // InfoGroup then holds a null tip.
                    infoGroupStructObj.setTips(elmInfoGroup.attributeValue(ATTRIBUTES_TIPS));
                    for (Element elmRelation : elmInfoGroup.elements(XML_RELATION))
                    {
                        ConflictGroupInfo GroupInfoObj = new ConflictGroupInfo();
                        // The Relation's own Name attribute becomes the group info's type before
                        // its children are read into the same object.
                        GroupInfoObj.setType(elmRelation.attributeValue(ATTRIBUTES_NAME));
                        // The first argument is passed as null here, and the Relation element
                        // supplies everything read into GroupInfoObj.
                        CodeTemplateXMLParse.ParsePrivilegeInfosList(null, GroupInfoObj, elmRelation);
                        infoGroupStructObj.putRelation(GroupInfoObj);
                    }
                    groupStructObj.putInfoGroup(infoGroupStructObj);
                }
                // A Group is stored under its Name attribute only after all its InfoGroups are
                // filled in.
                infoStructObj.putGroups(elmGroup.attributeValue(ATTRIBUTES_NAME), groupStructObj);
            }
            return infoStructObj;
        }
        catch (Exception e)
        {
            // Any exception, whether from reading the file or from the Relation helper, is logged
            // and not rethrown, so a caller gets null for a bad file just as for a missing one.
            LogManager.getInstance().logThrowable("InformationXmlParse", e);
        }
        return null;
    }
}
