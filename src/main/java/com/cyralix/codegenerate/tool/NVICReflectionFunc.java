/*
 * Answers template queries about the enabled NVIC interrupts of a peripheral. The name is mapped
 * through NVICConfigUtil to its NVIC key, the enabled groups are fetched, and a group matches when
 * its peripheral-name list contains the name. GetCycleNum counts the matches, and GetNVICInfo
 * returns one column of a chosen match.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.periconfigview.utils.NVICConfigUtil;
import com.cyralix.venustool.baseinfo.nvic.NVICParameterGroupNode;
import com.cyralix.venustool.baseinfo.nvic.ParameterNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NVICReflectionFunc {
    public int GetCycleNum(String strPeri){
        // Counts occurrences, so a group that lists the peripheral twice adds 2.
        int ret = 0;
        String PeriToNVIC = NVICConfigUtil.getInstance().GetGeneralPariToNVIC(strPeri);
        LinkedHashMap<String , NVICParameterGroupNode > EnableInfo = NVICConfigUtil.getEnabledInfo(PeriToNVIC);

        for(Map.Entry<String,NVICParameterGroupNode> entry: EnableInfo.entrySet()){
            List<String > PeriList= entry.getValue().getPeriNameList();
            for (int p = 0; p < PeriList.size(); p++) {  //周期配置
                if(PeriList.get(p).equals(strPeri))
                    ret++;
            }
        }
        return ret;

    }

    public String GetNVICInfo(String strPeri,String strInterIndex,String strColName ){
        String strRet = "";
        String PeriToNVIC = NVICConfigUtil.getInstance().GetGeneralPariToNVIC(strPeri);
        int CycleNum = 0;
        LinkedHashMap<String , NVICParameterGroupNode > EnableInfo = NVICConfigUtil.getEnabledInfo(PeriToNVIC);
        for(Map.Entry<String,NVICParameterGroupNode> entry: EnableInfo.entrySet()){
            List<String > PeriList= entry.getValue().getPeriNameList();
            boolean ifTempInter = false;
            // The flag makes each matching group count once, however often it lists the name.
            for (int p = 0; p < PeriList.size(); p++) {  //周期配置
                if(PeriList.get(p).equals(strPeri))
                    ifTempInter = true;
            }
            if(ifTempInter){
                // strInterIndex is parsed on every matching group; text that is not a number
                // throws NumberFormatException.
                if(CycleNum == Integer.valueOf(strInterIndex)) {
                    NVICParameterGroupNode ParameterGroup = entry.getValue();
                    // "Interrupt" returns the group's own value, and any other name returns the
                    // matching parameter's value. The result is "" when nothing matches.
                    if(strColName.equals("Interrupt")){
                        return ParameterGroup.getValue();
                    }else {
                        LinkedHashMap<String , ParameterNode > ParameterInfo = entry.getValue().getNVICParameterInfo();
                        for(Map.Entry<String,ParameterNode> entry1: ParameterInfo.entrySet()){
                            if(entry1.getKey().equals(strColName))
                                return entry1.getValue().getValue();
                        }
                    }
                }
                CycleNum ++;
            }
        }
        return strRet;
    }
}
