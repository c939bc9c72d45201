/*
 * Answers code-generation template queries about the MDMA settings of one peripheral. The data
 * comes from the shared MDMAInfoUtil singleton, where each peripheral maps to channel groups and
 * each group maps to its request configurations. Most methods treat Cycle as one zero-based index
 * running over the non-empty groups in the map's iteration order. They walk the groups, adding up
 * sizes, until the index falls inside one group. GetMDMAConfigInfo resolves that index to a
 * configuration, and the value getters build on it, while the check methods report where the index
 * sits within its group.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.periconfigview.utils.MDMAConfigUtil;
import com.cyralix.venustool.baseinfo.dma.DMAConfigInfo;
import com.cyralix.venustool.baseinfo.dma.MDMAConfigGroupInfo;
import com.cyralix.venustool.baseinfo.dma.MDMAConfigInfo;
import com.cyralix.venustool.baseinfo.dma.MDMAInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MDMAReflectionFunc {


   // DMA0_Cycle_PIRName_Channel 获取外设所有通道内有效配置的总数
    public String GetCycleNum(String PeriName) {
        // Adds up the configuration counts of every group; empty groups add nothing. For example,
        // groups of sizes 2, 0 and 3 give "5".
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                num += mDMARequestMap.size();
            }
            return String.valueOf(num);
        }
        // An unknown peripheral gives "0" rather than null.
        return "0";
    }

    // DMA0_Cycle_PIRName_Channel_number  获取外设的通道数
    public String GetChannelCycleNum(String PeriName) {
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            // Counts every group, empty ones included, so sizes 2, 0 and 3 give "3" here, while
            // GetCycleNum gives "5".
            return String.valueOf(mDMAChannelConfigInfo.size());
        }

        return "0";
    }


    /** DMA0_Cycle_PERIPx_Channely_requestNum_MDMA request
     * 获取第几个有效循环次数的请求值的字符串并转换为小写，在使用字符串拼接处需要重新组成如：MDMANum->"MDMA_CHANNEL_SUBPERI" + xDMARequest小写描述 */
    public String GetRequestStr(String PeriName, String Cycle){
        // GetMDMAConfigInfo maps the flat index to a configuration; a null from it means an
        // unknown peripheral or an index past the end, and is passed on.
        MDMAConfigInfo DMAConfigObj = GetMDMAConfigInfo(PeriName, Cycle);
        if( DMAConfigObj == null ) return null;

        Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
        // The request value is lowercased so that templates can append it to a macro prefix.
        String requestStr = ContorlInfoMap.get("MDMA Request");
        return requestStr.toLowerCase();
    }

    //传入第几个循环周期、外设，获取AttriName所配置的值，有对应宏的返回宏名
    public String GetMapValue(String PeriName, String Cycle, String AttriName) {

        MDMAConfigInfo DMAConfigObj = GetMDMAConfigInfo(PeriName, Cycle);
        if ( DMAConfigObj == null ) return null;

        Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
        if( ContorlInfoMap.containsKey(AttriName) )
        {
            // There are three outcomes. With no code-define entry for AttriName, the raw
            // configured value is returned. With an entry that knows the value, its macro name is
            // returned. With an entry that lacks the value, the result is null.
            String ConfigValue = ContorlInfoMap.get(AttriName);
            //没有对应宏的
            if (!MDMAConfigUtil.mdmaAllInfo.getCodeDefineMap().containsKey(AttriName)) {
                return ContorlInfoMap.get(AttriName);
            }
            //有对应宏的
            else if (MDMAConfigUtil.mdmaAllInfo.getCodeDefineMap().get(AttriName).containsKey(ConfigValue)) {
                //注意这里要取出宏名
                return MDMAConfigUtil.mdmaAllInfo.getCodeDefineMap().get(AttriName).get(ConfigValue);
            }
        }
        return null;
    }

    //获取一个DMA_Cycle_PERIPx_Channely_number 对应的配置对象
    //传入第几个循环周期、外设，获取对应MDMA配置对象
    public MDMAConfigInfo GetMDMAConfigInfo(String PeriName, String Cycle) {
        // A Cycle that does not parse is printed and left at 0, so it resolves to the first
        // configuration.
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                // The keys are copied into a list so that a position inside the group can be
                // indexed; their order is the key-set iteration order of the group's map.
                List<String > strList = new ArrayList<>(mDMARequestMap.keySet());
                // The group holds the index when num <= CycleNum < num + size. With sizes 2, 0 and
                // 3 and Cycle "3": the first group fails (0 + 2 > 3 is false), so num becomes 2.
                // The empty group is skipped. The third group matches (2 <= 3 < 5) and returns its
                // key at position 1.
                if((num <= CycleNum) && (num + mDMARequestMap.size() > CycleNum)) {
                    return mDMARequestMap.get(strList.get(CycleNum - num));
                }
                num += mDMARequestMap.size();
            }
            return null;
        }

        return null;
    }


    /** 比较两个字符串是否相等*/
    public boolean checkisEqual (String str1, String str2){
        // Builds a new DMAReflectionFunc for each call and returns its answer unchanged.
        DMAReflectionFunc obj = new DMAReflectionFunc();
        return obj.checkisEqual(str1, str2);
    }

    /** 比较两个字符串是否不相等*/
    public boolean checkisNotEqual (String str1, String str2){
        DMAReflectionFunc obj = new DMAReflectionFunc();
        return obj.checkisNotEqual(str1, str2);
    }


    /** 返回当前配置的Channel值*/
    public String GetMDMAChannelx(String PeriName, String Cycle){
        // Only forwards to GetChannel.
        String Channel = null;
        Channel = GetChannel (PeriName, Cycle);
        return Channel;
    }

    /** 返回当前配置中"Channel"项的值*/
    public String GetChannel(String PeriName, String Cycle){

        MDMAConfigInfo DMAConfigObj = GetMDMAConfigInfo(PeriName, Cycle);
        if ( DMAConfigObj == null ) return null;

        // Null when the configuration has no "Channel" key.
        if( DMAConfigObj.getContorlInfoMap().containsKey("Channel") ){
            return DMAConfigObj.getContorlInfoMap().get("Channel");
        }
        return null;
    }



    //判断是否为外设某通道内的第一个配置
    public boolean checkIsCircularModeFirst(String PeriName, String Cycle){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                // No lower-bound test is needed, because num starts at 0 and only grows. The first
                // group that reaches past CycleNum is the one holding it, and the result is true
                // only at that group's first position. A negative Cycle stops in the first
                // non-empty group and gives false.
                if (num + mDMARequestMap.size() > CycleNum) {
                    if(CycleNum == num)
                        return true;
                    else
                        return false;
                }
                num += mDMARequestMap.size();
            }
        }
        return false;
    }


    /**判断是否为通道内的某一个且不为第一个 */
    public boolean checkIsChannelNotFirst(String PeriName, String Cycle){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                if (num + mDMARequestMap.size() > CycleNum) {
                    // With sizes 2 and 3: Cycle "2" is the first entry of the second group and
                    // gives false, while "3" and "4" lie inside that group and give true.
                    if(CycleNum == num)
                        return false;
                    else if(num < CycleNum && (num + mDMARequestMap.size() > CycleNum)) {
                        return true;
                    }
                    else
                        return false;
                }
                num += mDMARequestMap.size();
            }
        }
        return false;
    }

    /**判断是否为循环列表模式的通道内的最后一个配置*/
    public boolean checkIsCircularModeFinal(String PeriName, String Cycle){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                //判断是否是循环模式
                List<String> strList = new ArrayList<>(mDMARequestMap.keySet());
                // The list type is read from the group's first entry, so it stands for the whole
                // group. It is read even for groups that are then skipped.
                DMAConfigInfo mDMARequestObj = mDMARequestMap.get(strList.get(0));
                String listMode = mDMARequestObj.getContorlValue("List Type");
                if((num <= CycleNum) && (num + mDMARequestMap.size() > CycleNum)) {
                    // With sizes 2 and 3, Cycle "4" is the last entry of the second group (4 == 2
                    // + 3 - 1). It gives true only if that group's list type contains "Circular
                    // List".
                    if(CycleNum == num + (mDMARequestMap.size() -1) && listMode.contains("Circular List"))
                        return true;
                    else
                        return false;
                }
                else
                    num += mDMARequestMap.size();
            }
        }
        return false;
    }

    /**判断是否为通道内的最后一个配置*/
    public boolean checkIsFinal(String PeriName, String Cycle){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                List<String > strList = new ArrayList<>(mDMARequestMap.keySet());
                if((num <= CycleNum) && (num + mDMARequestMap.size() > CycleNum)) {
                    // Same position test as checkIsCircularModeFinal, but with no list-type
                    // condition.
                    if(CycleNum == num + (mDMARequestMap.size() - 1))
                        return true;
                    else
                        return false;
                }
                else
                    num += mDMARequestMap.size();
            }
        }
        return false;
    }

    /**判断是否为通道内的第一个配置*/
    public boolean checkIsChannelFirst(String PeriName, String Cycle){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                // Same logic as checkIsCircularModeFirst.
                if (num + mDMARequestMap.size() > CycleNum) {
                    if(CycleNum == num)
                        return true;
                    else
                        return false;
                }
                num += mDMARequestMap.size();
            }
        }
        return false;
    }


    /** DMA0_Cycle_PERIPx_Channely_number  获取循环模数中的通道字符串，如：Channel0、1、2、3、4、5、6、7 */
    public String GetChannelStr(String PeriName, String Cycle) {
        String Channel = null;
        Channel = GetChannel (PeriName, Cycle);
        // Turns "Channel 0" into "channel0".
        Channel = Channel.replace(" ", "");  //"Channel 0"->"Channel0"
        return Channel.toLowerCase(); //"Channel0"->"channel0"
    }



    /** 传入DMA_Circular_list_number，获取循环列表中的序号，传出0,1,xx */
    public String GetCircularListNumStr(String PeriName, String Cycle) {
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                if((num <= CycleNum) && (num + mDMARequestMap.size() > CycleNum)) {
                   // Gives the position inside the group. With sizes 2 and 3, Cycle "4" gives "2".
                   return String.valueOf(CycleNum - num);
                }
                num += mDMARequestMap.size();
            }
        }
        return null;
    }


    /** 传入DMA_Circular_list_number，获取循环列表中的上一个序号，传出0,1,xx */
    public String GetCircularListBeforeNumStr(String PeriName, String Cycle) {
        String numStr = GetCircularListNumStr(PeriName, Cycle);
        if(numStr != null) {
            // No bounds are applied, so the first position gives "-1" and, in
            // GetCircularListAfterNumStr, the last position gives the group's size.
            int num = Integer.valueOf(numStr);
            return String.valueOf(num - 1);
        }
        return null;
    }

    /** 传入DMA_Circular_list_number，获取循环列表中的下一个序号，传出0,1,xx*/
    public String GetCircularListAfterNumStr(String PeriName, String Cycle){
        String numStr = GetCircularListNumStr(PeriName, Cycle);
        if(numStr != null) {
            int num = Integer.valueOf(numStr);
            return String.valueOf(num + 1);
        }
        return null;
    }

    /**
     * Unlike the other walks, this one steps one per group, empty groups included, and returns the
     * key of the group at position Cycle. The result is null when Cycle is at or past the group
     * count.
     */
    public String GetChannelDeDuplicationStr(String PeriName, String Cycle) {
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;

        String channelName = null;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                if(num >= CycleNum){
                    channelName = entry.getKey();
                    return channelName;
                }
                num++;
            }

        }
        return null;
    }

    /**判断是否为通道内的第一个且不是最后一个配置*/
    public boolean checkIsCircularModeFirstAndNotFinal(String PeriName, String Cycle){
        // True only for a group's first entry when that group holds more than one entry.
        if(checkIsChannelFirst(PeriName, Cycle) && !checkIsFinal(PeriName, Cycle))
            return true;
        return false;
    }

    /**checkIsCircularModeFirstAndNotFinal的取反*/
    public boolean checkIsNotCircularModeFirstAndNotFinal(String PeriName, String Cycle){
        if(checkIsCircularModeFirstAndNotFinal(PeriName, Cycle))
            return false;
        return true;
    }


    /**Return the current config value by AttriName, PeriName, Cycle position */
    //获取序号处的配置值
    public String GetControlCurConfigValue(String PeriName, String Cycle, String AttriName){

        // Like GetMapValue, but returns the stored value without macro translation.
        MDMAConfigInfo DMAConfigObj = GetMDMAConfigInfo(PeriName, Cycle);
        if ( DMAConfigObj == null ) return null;

        Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
        if( ContorlInfoMap.containsKey(AttriName) )
        {
            String ConfigValue = ContorlInfoMap.get(AttriName);
            return ConfigValue;
        }
        return null;
    }

    //获取序号所在通道内的配置个数
    public String GetChannelRequestNum(String PeriName, String Cycle){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int num = 0;
        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){

                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                // Returns the size of the group holding the index; "0" when no group holds it.
                if((num <= CycleNum) && (num + mDMARequestMap.size() > CycleNum)) {
                    return String.valueOf(mDMARequestMap.size());
                }
                num += mDMARequestMap.size();
            }
        }
        return "0";
    }


    /**根据序号所在的通道位置，由起始地址和偏移量计算链表节点地址*/
    public String GetLinkNodeMacroAddress(String PeriName, String Cycle, String startAddress, String offset){
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //作为数组下标，链式链表位置处
        int channelIndex = 0;
        int num = 0;
        // Stays as given when the peripheral is unknown or has no groups.
        String addressStr = startAddress; //配置地址，宏名，不改变，原样输出

        if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().containsKey(PeriName)) {
            Map<String, MDMAConfigGroupInfo> mDMAChannelConfigInfo = MDMAInfoUtil.getInstance().getmDMAConfigInfo().get(PeriName);
            for(Map.Entry<String, MDMAConfigGroupInfo> entry : mDMAChannelConfigInfo.entrySet()){
                MDMAConfigGroupInfo mDMAConfigObj = entry.getValue();
                // Counted before the empty-group skip and before the break, so the count is the
                // one-based position of the matching group, empty groups included. If no group
                // matches, it ends at the total group count.
                channelIndex++; //第几个通道
                Map<String, MDMAConfigInfo> mDMARequestMap = mDMAConfigObj.getMDMAInfoMap();
                if (mDMARequestMap.size() <= 0) {
                    continue;
                }
                if((num <= CycleNum) && (num + mDMARequestMap.size() > CycleNum)) {
                    break;
                }
                num += mDMARequestMap.size();
            }
        }
        if(channelIndex != 0) { //有通道时按通道序号计算偏移后的地址
            // When both strings carry "0x", both are read as hex and the result is written as
            // lowercase hex without a prefix. For example, 0x1000 with offset 0x40 at channelIndex
            // 2 gives "1080".
            if (startAddress.startsWith("0x") && offset.startsWith("0x")) { //启动地址
                //去掉开头"0x"
                long startAddress_Long = Long.parseLong(startAddress.substring(2), 16);
                long offset_Long = Long.parseLong(offset.substring(2), 16);
                addressStr = String.format("%x", offset_Long * channelIndex + startAddress_Long);
            } else {
                // Otherwise both strings are still read as hex, but the sum is written in decimal.
                // For example, "1000" with offset "40" at channelIndex 2 gives 4096 + 128 =
                // "4224".
                long startAddress_Long = Long.parseLong(startAddress, 16);
                long offset_Long = Long.parseLong(offset, 16);
                addressStr = String.valueOf(offset_Long * channelIndex + startAddress_Long);

            }
        }
        return addressStr; //返回链表节点偏移后的基地址
    }


    /**仅表示传递的字符串都表示String类型的bool值 */
    public boolean GetConditionsAND(String strbl1, String strbl2){
        // Boolean.parseBoolean is true only for "true" in any letter case; null or any other text
        // counts as false.
        if(Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2))
            return true;
        return false;
    }
    /**仅表示传递的字符串都表示String类型的bool值 */
    public boolean GetConditionsAND(String strbl1, String strbl2, String strbl3){
        if(Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) && Boolean.parseBoolean(strbl3))
            return true;
        return false;
    }
    /**仅表示传递的字符串都表示String类型的bool值 */
    public boolean GetConditionsAND(String strbl1, String strbl2, String strbl3, String strbl4){
        if(Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) && Boolean.parseBoolean(strbl3) && Boolean.parseBoolean(strbl4))
            return true;
        return false;
    }

}
