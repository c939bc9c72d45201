/*
 * Turns the per-peripheral DMA configuration held by the DMAInfoUtil singleton into strings and
 * flags for code generation. A peripheral name plus a decimal cycle index selects one
 * DMAConfigInfo through GetDMAConfigInfo, and most public methods start from that lookup and then
 * read its control-info map, mainly the "Channel" and "DMA Request" entries. GetMapValue
 * translates raw values through DMAConfigUtil.dmaAllInfo's code-define map, and GetPartNode uses
 * the same holder's config-info map to find UI parts. GetRequestStr and GetDMARequstUpper also
 * write into SystemVarUtil's NVIC_DMAChannelGlobalParaInfo, so calling them changes shared state.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.periconfigview.baseinfo.PeriConfigItem;
import com.cyralix.periconfigview.baseinfo.PeriConfigPart;
import com.cyralix.periconfigview.utils.DMAConfigUtil;
import com.cyralix.venustool.baseinfo.dma.DMAConfigInfo;
import com.cyralix.venustool.baseinfo.dma.DMAInfoUtil;

import java.util.List;
import java.util.Map;

public class DMAReflectionFunc {
	
	public String GetDMARequestCount(){
		// Counts every configured DMA entry across all peripherals, not the number of peripherals.
		int num = 0;
		for (Map.Entry<String, ? extends Map<String, DMAConfigInfo>> entry : DMAInfoUtil.getInstance().getDMAConfigInfo().entrySet()) {
			num += entry.getValue().size();
		}
		return String.valueOf(num);
	}
	
    /**
     * Get DMA Request 
     * @param PeriName
     * @param Cycle
     * @return
     */
	public String GetDMARequstUpper(String PeriName,String Cycle){
		String Request = GetRequestStr(PeriName, Cycle);
		if(Request != null){
			Request = Request.toUpperCase();
		}
		return Request;
	}
	
	public String GetCycleNum(String PeriName){
		
		if (DMAInfoUtil.getInstance().getDMAConfigInfo().containsKey(PeriName)) {
			 Map<String, DMAConfigInfo> PartDMAConfigInfo = DMAInfoUtil.getInstance().getDMAConfigInfo().get(PeriName);
			 // The count bounds the usable cycle indexes: with 3 entries, Cycle "0" to "2" resolve
			 // and "3" gives null.
			 int num = PartDMAConfigInfo.size();
			 return String.valueOf(num);
		}
		
		return "0";
	}
	
	/**
	 * Returns the single character following "CH" in the DMA request, or the whole request if it has no "CH".
	 * @param PeriName
	 * @param Cycle
	 * @return
	 */
	public String GetTIMERChannelIndex(String PeriName,String Cycle){
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		String requester = DMAConfigObj.getDMARequest();
	    // Only the one character after "CH" is kept, so "TIMER1_CH3" gives "3" and a request
	    // without "CH" is returned unchanged.
	    int index = -1;
		index = requester.indexOf("CH");
		if(index != -1){
			requester = requester.substring(index+2, index+3);
		}
	    return requester;
	}
	
    /**
     * Get DMA 
     * @param PeriName
     * @param Cycle
     * @return
     */
	public String GetDMA(String PeriName,String Cycle){
		String DMA = "";
		String Channel = GetChannel(PeriName, Cycle);
		if (Channel == null) {
			return null;
		}
		// Takes the first four characters of the channel name, for example "DMA1_Channel 2" gives
		// "DMA1".
		DMA = Channel.substring(0, 4);
		return DMA;
	}
	
	
	/**
	 * Get Channel
	 * @param PeriName
	 * @param Cycle
	 * @return
	 */
	public String GetChannel(String PeriName,String Cycle){
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
	   if (DMAConfigObj.getContorlInfoMap().containsKey("Channel")) {
		  return DMAConfigObj.getContorlInfoMap().get("Channel");
	   }
	   return null;
	}
	
	/**
	 * Get DMAConfigInfo Object
	 * @param PeriName
	 * @param Cycle
	 * @return
	 */
	public DMAConfigInfo GetDMAConfigInfo(String PeriName,String Cycle){
		
		int CycleNum = 0;
		try {
			// An unparsable Cycle only prints the trace and leaves CycleNum at 0, so the first
			// entry is returned.
			CycleNum = Integer.parseInt(Cycle);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		if (DMAInfoUtil.getInstance().getDMAConfigInfo().containsKey(PeriName)) {
			int num = 0;
			Map<String, DMAConfigInfo> PartDMAConfigInfo = DMAInfoUtil.getInstance().getDMAConfigInfo().get(PeriName);
			// Cycle is a position in the map's iteration order, not a key, so the result depends
			// on how that map orders its entries; an index past the end gives null.
			for (Map.Entry<String, DMAConfigInfo> entry : PartDMAConfigInfo.entrySet()) {
				if (CycleNum == num) {
					return entry.getValue();
				}
				num++;
			}
		}else {
			return null;
		}
		return null;
	}
	
    /**
     * Get Request Str
     * @param PeriName
     * @param Cycle
     * @return
     */
	public String GetRequestStr(String PeriName,String Cycle){
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		String Channel = "";
	    Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
	    // Without a "Channel" entry the name stays "" and the global map is written under the
	    // empty key.
	    if (ContorlInfoMap.containsKey("Channel")) {
			Channel = ContorlInfoMap.get("Channel");
		}
	    if (ContorlInfoMap.get("DMA Request").equals("MEMTOMEM")) 
	    {
	    	String Request = "";
	    	String channelStr = Channel;
    		// Worked example: "DMA1_Channel 2" drops everything up to the underscore and becomes
    		// "Channel_2", giving "channel_2_m2m"; "Channel 3" with no underscore becomes "ch_3",
    		// giving "ch_3_m2m".
    		if (channelStr.contains("_")) {
    			int tmp = channelStr.indexOf("_");
    			channelStr = channelStr.substring(tmp + 1, Channel.length());
    			channelStr = channelStr.replaceAll(" ", "_");
			}else if (channelStr.contains(" ")) {
				channelStr = channelStr.replaceAll(" ", "_");
				channelStr = channelStr.replaceAll("Channel", "ch");
			}
    		Request = channelStr.toLowerCase() + "_m2m";
	    	// Records, per channel, the name of the generated info variable; a later call for the
	    	// same channel overwrites the earlier name.
	    	SystemVarUtil.getInstance().NVIC_DMAChannelGlobalParaInfo.put(Channel, "dma_" + Request + "_info");
	    	return Request ;
		}
	    String Request = ContorlInfoMap.get("DMA Request").toLowerCase();
	    
		SystemVarUtil.getInstance().NVIC_DMAChannelGlobalParaInfo.put(Channel, "dma_" + Request + "_info");
		return Request;
	}
	
    /**
     * Get DMA Request Name
     * @param PeriName
     * @param Cycle
     * @return
     */
	public String GetDMARequestName(String PeriName,String Cycle){
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		return ContorlInfoMap.get("DMA Request");
	}
	
	
	public String GetBindInfo(String PeriName,String Cycle){

		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		// The checks run in this order, so a request containing both "_TX" and "ADC" binds as tx.
		if (ContorlInfoMap.get("DMA Request").contains("_TX")) {
			return "p_dma_tx";
		}else if(ContorlInfoMap.get("DMA Request").contains("_RX")){
			return "p_dma_rx";
		}else if(ContorlInfoMap.get("DMA Request").contains("ADC")){
			return "p_dma_adc";
		}else if(ContorlInfoMap.get("DMA Request").contains("DAC")){
			return "p_dma_dac";
		}else if(ContorlInfoMap.get("DMA Request").contains("SAI")){
			// SAI has no direction in its request name, so the configured Direction decides
			// between rx and tx.
			if (DMAConfigObj.getContorlValue("Direction").equals("Peripheral To Memory")) {
				return "p_dma_rx";
			}else {
				return "p_dma_tx";
			}
		}
		
		// Fallback strips digits and lowercases the peripheral, so "SPI2" gives "p_dma_spi".
		PeriName = PeriName.replaceAll("[0-9]", "");
		PeriName = PeriName.toLowerCase();
		return "p_dma_" + PeriName;
	}
	
	public String GetTimerBindInfo(String PeriName,String Cycle,String Series){
		
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		// Only the H7 series yields a binding; "TIMER1_UP" gives "p_dma_timer[TIMER_DMA_ID_UP]",
		// and any other series, or a request with no underscore, gives "".
		if (Series.equals("H7")) {
			
			String Request = ContorlInfoMap.get("DMA Request");
			String[] strList = Request.split("_");
			if (strList.length > 1) {
				return "p_dma_timer[TIMER_DMA_ID_"+ strList [1] +"]" ;
			}
		}
		return "";
	}
	
	/**
	 * Returns the code define mapped to the configured value, or the raw value if the attribute has no code defines.
	 * @param PeriName
	 * @param Cycle
	 * @param AttriName
	 * @return
	 */
	public String GetMapValue(String PeriName,String Cycle,String AttriName){
		
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName,Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		if (ContorlInfoMap.containsKey(AttriName)) {
			String ConfigValue = ContorlInfoMap.get(AttriName);
			// Null comes back when the attribute is absent or when its value has no entry in that
			// attribute's define map.
			if (!DMAConfigUtil.dmaAllInfo.getCodeDefineMap().containsKey(AttriName)) {
				return ContorlInfoMap.get(AttriName);
			}else {
				if (DMAConfigUtil.dmaAllInfo.getCodeDefineMap().get(AttriName).containsKey(ConfigValue)) {
					return DMAConfigUtil.dmaAllInfo.getCodeDefineMap().get(AttriName).get(ConfigValue);
				}
			}
		}
		return null;		
	}
	
	public boolean GetisNotTimerOrUsart(String PeriName){
		
		// The match is a case-sensitive substring test, so "usart1" counts as neither timer nor
		// USART.
		if(PeriName.contains("TIMER") ||
		   PeriName.contains("USART")) 
		{
			return false;
		}
		return true;
	}
	
	public boolean WhetheritisPeripheral(String PeriName1,String PeriName2){
		
		// Case-insensitive containment, so ("usart1", "USART") gives true.
		if(PeriName1.toUpperCase().contains(PeriName2.toUpperCase())) {
			return true;
		}
		return false;
	}
	
	public boolean GetTimerDMARequestCondition(String PeriName,String strbl1,String Cycle){
		// Compares against the mapped code define, not the raw request text.
		String Request = GetMapValue(PeriName, Cycle, "DMA Request");
		if (Request == null) {
			return false;
		}
		if (Request.toUpperCase().contains(strbl1.toUpperCase())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Finds the last part named partName configured for the peripheral's DMA request.
	 * @param PeriName
	 * @param Cycle
	 * @param partName
	 * @return
	 */
	private PeriConfigPart GetPartNode(String PeriName,String Cycle,String partName){
		
		PeriConfigPart partNodeObj = null;
		String Request = GetMapValue(PeriName, Cycle, "DMA Request");
		// The DMA peripheral itself is always looked up under MEMTOMEM, whatever the request
		// mapping returned.
		if (PeriName.equals("DMA")) {
			Request = "MEMTOMEM";
		}
		if (Request == null) {
			return null;
		}
		// Uppercased so that it matches the request keys of the part map.
		Request = Request.toUpperCase();
		if (DMAConfigUtil.dmaAllInfo.getConfigInfoMap().containsKey(PeriName)) {
			
			Map<String, List<PeriConfigPart>> parts = DMAConfigUtil.dmaAllInfo.getConfigInfoMap().get(PeriName);
			if (parts.containsKey(Request)) {
				List<PeriConfigPart>  partList=  parts.get(Request);
				for (PeriConfigPart partObj : partList) {
					if (!partObj.getName().equals(partName)) {
						continue;
					}
					partNodeObj = partObj;
				}
				return partNodeObj;
			}
		}
		return partNodeObj;
	}
	
	public boolean GetPartNodeAttrValue(String PeriName,String Cycle,String partName,String attrName){
		PeriConfigPart partNodeObj = GetPartNode(PeriName, Cycle, partName);
		if (partNodeObj == null) {
			return false;
		}
		return false;
	}
	
	/**
	 * Returns true if the first item named ItemName has attribute attrName set to "true" (case-insensitive).
	 * @param PeriName
	 * @param Cycle
	 * @param partName
	 * @param ItemName
	 * @param attrName
	 * @return
	 */
	public boolean GetItemNodeAttrValue(String PeriName,String Cycle,String partName,String ItemName,String attrName){
		PeriConfigPart partNodeObj = GetPartNode(PeriName,Cycle,partName);
		if (partNodeObj == null) {
			return false;
		}
		List<PeriConfigItem> IemList = partNodeObj.getIemList();
		for (PeriConfigItem itemObj : IemList) {
			// A missing attribute, or any value other than "true" in any case, gives false.
			if (itemObj.getName().equals(ItemName)) {
				String value = itemObj.getOtherInfoMap(attrName);
				if(value != null){
					if (value.toUpperCase().equals("TRUE")) {
						return true;
					}
				}
				break;
			}
		}
		return false;
	}
	
	public String GetDMAPeriph(String PeriName,String Cycle){
		String channel = GetChannel(PeriName, Cycle);
		if (channel == null) {
			return null;
		}
		// Part before the first underscore, or the whole channel name if it has none.
		String dmaPeriph = channel.split("_")[0];
		return dmaPeriph;
	}
	

	public String GetDMAChannelx(String PeriName,String Cycle){
		String channel = GetChannel(PeriName, Cycle);
		if (channel == null) {
			return null;
		}
		String[] strlist = channel.split("_");
		String dmaChannelx = "";
		if (strlist.length > 1) {
			dmaChannelx = strlist[1];
			// "DMA1_Channel 3" keeps the digits of "Channel 3" and gives "DMA_CH3"; a name without
			// an underscore gives "".
			dmaChannelx = dmaChannelx.replaceAll("[^0-9]", "");
			dmaChannelx = "DMA_CH" + dmaChannelx;
		}
		return dmaChannelx;
	}
	
	/**
	 * @param str1
	 * @param str2
	 * @return Returns true if str1 is the same as str2, otherwise false is returned
	 */
	public boolean checkisEqual(String str1,String str2) {
		
		// str1 must be non-null, while a null str2 simply compares as unequal.
		if(str1.equals(str2)) {
			return true;
		}
		return false;
	}
	
	/**
	 * @param str1
	 * @param str2
	 * @return Returns false if str1 is the same as str2, otherwise true is returned
	 */
	public boolean checkisNotEqual(String str1,String str2) {
		
		// str1 must be non-null; a null str2 gives true.
		if(str1.equals(str2)) {
			return false;
		}
		return true;
	}
}
