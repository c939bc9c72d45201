/*
 * Answers string and boolean lookups over the DMA configuration held by the DMAInfoUtil singleton,
 * keyed by a peripheral name and a Cycle string. For one peripheral, Cycle is a zero-based running
 * index over every request of every channel group, taken in map iteration order; groups with no
 * requests take no index. GetDMAConfigInfo maps an index to one request's DMAConfigInfo, and most
 * getters read that object's control map. The checkIs and GetChannel helpers repeat the same walk
 * to find the request's position inside its channel, for building linked-list node names.
 * GetRequestStr also records a per-channel name in SystemVarUtil's NVIC_DMAChannelGlobalParaInfo
 * map.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.periconfigview.baseinfo.PeriConfigItem;
import com.cyralix.periconfigview.baseinfo.PeriConfigPart;
import com.cyralix.periconfigview.utils.DMAConfigUtil;
import com.cyralix.venustool.baseinfo.dma.DMAConfigGroupInfo;
import com.cyralix.venustool.baseinfo.dma.DMAConfigInfo;
import com.cyralix.venustool.baseinfo.dma.DMAInfoUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Has no fields, so every call re-reads the shared singleton state and sees the latest
 * configuration.
 */
public class DMA2ReflectionFunc {
	
	/**
	 * Sums the request counts of every channel group of every peripheral, so two peripherals with
	 * groups of 2 and 3 requests give "5".
	 */
	public String GetDMARequestCount() {
		int nCount = 0;
		for (Entry<String, LinkedHashMap<String, DMAConfigGroupInfo>> entryGroup : DMAInfoUtil.getInstance().getDMAConfigGroupInfo().entrySet()) {
			Map<String, DMAConfigGroupInfo> channelMap = entryGroup.getValue();
			for (Entry<String, DMAConfigGroupInfo> entryChannel: channelMap.entrySet()) {
				nCount += entryChannel.getValue().getDmaInfoMap().size();
			}
		}
		return String.valueOf(nCount);
	}

	public String GetDMARequstUpper(String PeriName, String Cycle) {
		// GetRequestStr also writes the NVIC channel map, so this uppercase variant has the same
		// side effect; a null result passes through unchanged.
		String Request = GetRequestStr(PeriName, Cycle);
		if (Request != null) {
			Request = Request.toUpperCase();
		}
		return Request;
	}

	public String GetCycleNum(String PeriName) {
		// Gives the number of valid Cycle indexes for the peripheral, which is 0 to count minus 1;
		// an unknown peripheral gives "0".
		if (DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
			int nCount = 0;
			Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
			for (Entry<String, DMAConfigGroupInfo> entry: channelConfigInfo.entrySet()) {
				DMAConfigGroupInfo groupObj = entry.getValue();
				Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
				if (requestMap.size() > 0) {
					nCount += requestMap.size();
				}
			}
			return String.valueOf(nCount);
		}
		return "0";
	}

	public String GetTIMERChannelIndex(String PeriName, String Cycle) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		String requester = DMAConfigObj.getDMARequest();
		int index = -1;
		// Keeps just the single character after the first "CH", so a request "TIMER0_CH2" yields
		// "2"; a request without "CH" is returned whole.
		index = requester.indexOf("CH");
		if (index != -1) {
			requester = requester.substring(index + 2, index + 3);
		}
		return requester;
	}

	public String GetDMA(String PeriName, String Cycle) {
		String DMA = "";
		String Channel = GetChannel(PeriName, Cycle);
		// Needs a channel string of at least four characters; "DMA0_CH1" yields "DMA0".
		DMA = Channel.substring(0, 4);
		return DMA;
	}

	public String GetChannel(String PeriName, String Cycle) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		// The value comes from the request's control map under the key "Channel"; a request
		// without that key gives null, not an empty string.
		if (DMAConfigObj.getContorlInfoMap().containsKey("Channel")) {
			return DMAConfigObj.getContorlInfoMap().get("Channel");
		}
		return null;
	}

	public DMAConfigInfo GetDMAConfigInfo(String PeriName, String Cycle) {
		// A Cycle that is not a number is logged and then treated as 0, so it selects the first
		// request; the same rule holds in every method here that parses Cycle.
		int CycleNum = 0;
		try {
			CycleNum = Integer.parseInt(Cycle);
		} catch (NumberFormatException e) {
			LogManager.getInstance().logThrowable("GDLogTest", e);
		}

		if (DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
			int nCount = 0;
			Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
			for (Entry<String, DMAConfigGroupInfo> entry: channelConfigInfo.entrySet()) {
				DMAConfigGroupInfo groupObj = entry.getValue();
				Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
				// Empty groups are skipped without advancing nCount, so they take no Cycle index.
				if (requestMap.size() <= 0) {
					continue;
				}
				
				// Index order follows the request map's key order, which a fresh list of keys
				// captures on each call.
				List<String> keyList = new ArrayList<String>(requestMap.keySet());
                // nCount is the index of this group's first request, so the group owns the range
                // nCount up to nCount + size - 1. With group sizes 2 and 3, Cycle 3 fails the
                // first group (0 + 2 > 3 is false), nCount becomes 2, and the second group returns
                // its key at position 3 - 2 = 1. A negative or too-large Cycle matches no group
                // and gives null.
                if (nCount <= CycleNum && nCount + requestMap.size() > CycleNum) {
                	return requestMap.get(keyList.get(CycleNum - nCount));	
                }
                nCount += requestMap.size();
			}
		}
		return null;
	}

	public String GetRequestStr(String PeriName, String Cycle) {
		// Requires the request's control map to hold "DMA Request"; "Channel" is optional and
		// falls back to an empty string, which then becomes the key written into the NVIC map.
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		String Channel = "";
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		if (ContorlInfoMap.containsKey("Channel")) {
			Channel = ContorlInfoMap.get("Channel");
		}
		// Memory-to-memory requests have no peripheral name, so the name is built from the channel
		// instead, always ending in "_m2m".
		if (ContorlInfoMap.get("DMA Request").equals("MEMTOMEM")) {
			String channelStr = Channel;
			// Text after the first underscore is kept, so "DMA0_CH1" becomes "CH1" and finally
			// "ch1_m2m". Without an underscore, spaces become underscores and "Channel" becomes
			// "ch": "Channel 1" gives "Channel_1", then "ch_1", then "ch_1_m2m".
			if (channelStr.contains("_")) {
				int tmp = channelStr.indexOf("_");
				channelStr = channelStr.substring(tmp + 1, Channel.length());
				channelStr = channelStr.replaceAll(" ", "_");
			} else if (channelStr.contains(" ")) {
				channelStr = channelStr.replaceAll(" ", "_");
				channelStr = channelStr.replaceAll("Channel", "ch");
			}
			
			String Request = channelStr.toLowerCase() + "_m2m";
			// Records "dma_" + request + "_info" under the raw channel string. A later call for
			// another request on the same channel replaces the earlier entry, so the last call
			// wins.
			SystemVarUtil.getInstance().NVIC_DMAChannelGlobalParaInfo.put(Channel, "dma_" + Request + "_info");
			return Request;
		} else {
			// Peripheral requests use their own name in lower case, and that name is recorded in
			// the NVIC map the same way.
			String Request = ContorlInfoMap.get("DMA Request").toLowerCase();
			SystemVarUtil.getInstance().NVIC_DMAChannelGlobalParaInfo.put(Channel, "dma_" + Request + "_info");
			return Request;
		}

	}

	public String GetDMARequestName(String PeriName, String Cycle) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		// Returns the raw "DMA Request" value as stored, without the lower-casing or code-define
		// mapping other getters apply.
		return ContorlInfoMap.get("DMA Request");
	}

	public String GetBindInfo(String PeriName, String Cycle) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		// The tests run in this order and the first match wins, so a request containing both "_TX"
		// and "ADC" maps to "p_dma_tx". For SAI requests the "Direction" control value decides;
		// any value other than "Peripheral To Memory" gives "p_dma_tx".
		if (ContorlInfoMap.get("DMA Request").contains("_TX")) {
			return "p_dma_tx";
		} else if (ContorlInfoMap.get("DMA Request").contains("_RX")) {
			return "p_dma_rx";
		} else if (ContorlInfoMap.get("DMA Request").contains("ADC")) {
			return "p_dma_adc";
		} else if (ContorlInfoMap.get("DMA Request").contains("DAC")) {
			return "p_dma_dac";
		} else if (ContorlInfoMap.get("DMA Request").contains("SAI")) {
			if (DMAConfigObj.getContorlValue("Direction").equals("Peripheral To Memory")) {
				return "p_dma_rx";
			} else {
				return "p_dma_tx";
			}
		}

		// Fallback for other requests: digits are removed from the peripheral name and the rest is
		// lower-cased, so "SPI1" yields "p_dma_spi".
		PeriName = PeriName.replaceAll("[0-9]", "");
		PeriName = PeriName.toLowerCase();
		return "p_dma_" + PeriName;
	}
	
	public String GetTimerBindInfo(String PeriName, String Cycle, String Series) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		// Only the "H7" series produces a handle. It uses the second underscore-separated token of
		// the request, so "TIMER0_UP" gives "p_dma_timer[TIMER_DMA_ID_UP]". Other series, or a
		// request without an underscore, give an empty string, while an unknown request gives
		// null.
		if (Series.equals("H7")) {
			String Request = ContorlInfoMap.get("DMA Request");
			String[] strList = Request.split("_");
			if (strList.length > 1) {
				return "p_dma_timer[TIMER_DMA_ID_" + strList[1] + "]";
			}
		}
		return "";
	}
	
	public String GetMapValue(String PeriName, String Cycle, String AttriName) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		// A missing attribute gives null. An attribute with no entry in the code-define map is
		// returned raw. An attribute with an entry is translated through it, and a value absent
		// from that entry gives null rather than the raw text.
		if (ContorlInfoMap.containsKey(AttriName)) {
			String ConfigValue = ContorlInfoMap.get(AttriName);
			if (!DMAConfigUtil.dmaAllInfo.getCodeDefineMap().containsKey(AttriName)) {
				return ContorlInfoMap.get(AttriName);
			}
			if (DMAConfigUtil.dmaAllInfo.getCodeDefineMap().get(AttriName).containsKey(ConfigValue)) {
				return DMAConfigUtil.dmaAllInfo.getCodeDefineMap().get(AttriName).get(ConfigValue);
			}
		}
		return null;
	}

	public String GetMapValueHex(String PeriName, String Cycle, String AttriName) {
    	String Value = GetMapValue(PeriName, Cycle, AttriName);
        if (Value == null) {
            return null;
        } 
        else {
            try {
            	// Formats a decimal value as eight hex digits. The mask keeps the low 32 bits, so
            	// "4096" yields "0x00001000" and "-1" yields "0xFFFFFFFF". Text that does not
            	// parse as a long is logged and returned unchanged.
            	long num = Long.parseLong(Value.trim());
                return String.format("0x%08X", num & 0xFFFFFFFFL);
            } catch (NumberFormatException e) {
				LogManager.getInstance().logThrowable("GDLogTest", e);
            }
        }

        return Value;
	}
	
	public String GetControlCurConfigValue(String PeriName, String Cycle, String AttriName) {
		DMAConfigInfo DMAConfigObj = GetDMAConfigInfo(PeriName, Cycle);
		if (DMAConfigObj == null) {
			return null;
		}
		// Unlike GetMapValue, the raw control value is returned without translation through the
		// code-define map.
		Map<String, String> ContorlInfoMap = DMAConfigObj.getContorlInfoMap();
		if (ContorlInfoMap.containsKey(AttriName)) {
			String ConfigValue = ContorlInfoMap.get(AttriName);
			return ConfigValue;
		}
		return null;
	}

    public boolean GetisNotTimerOrUsart(String PeriName) {
    	// The match is case-sensitive, so "timer0" counts as neither a timer nor a USART.
    	if (PeriName.contains("TIMER") || PeriName.contains("USART")) {
    		return false;
    	}
    	return true;
    }
	
    public boolean WhetheritisPeripheral(String PeriName1, String PeriName2) {
    	// Case-insensitive substring test: "usart0" against "USART" is true, but "USART" against
    	// "usart0" is false.
    	if (PeriName1.toUpperCase().contains(PeriName2.toUpperCase())) {
    		return true;
    	}
        return false;
    }
    
    public boolean GetTimerDMARequestCondition(String PeriName, String strbl1, String Cycle) {
        // Reads the translated value from GetMapValue, so strbl1 is compared against the
        // code-define output when a mapping exists, ignoring case.
        String Request = GetMapValue(PeriName, Cycle, "DMA Request");
        if (Request == null) {
        	return false;
        }else if(Request.toUpperCase().contains(strbl1.toUpperCase())) {
			return true;
		}
        return false;
    }
	
    private PeriConfigPart GetPartNode(String PeriName, String Cycle, String partName) {
    	PeriConfigPart partNodeObj = null;
    	
		// Peripheral name "DMA" always uses the "MEMTOMEM" key. For any other peripheral the
		// request value must be non-null here, because it is upper-cased next.
		String Request = GetMapValue(PeriName, Cycle, "DMA Request");
		if (PeriName.equals("DMA")) {
			Request = "MEMTOMEM";
		}
		Request = Request.toUpperCase();
		
		if (DMAConfigUtil.dmaAllInfo.getConfigInfoMap().containsKey(PeriName)) {
			Map<String, List<PeriConfigPart>> parts = DMAConfigUtil.dmaAllInfo.getConfigInfoMap().get(PeriName);
			if (parts.containsKey(Request)) {
				List<PeriConfigPart> partList = parts.get(Request);
	    		// The loop does not stop at the first match, so when several parts share partName
	    		// the last one in the list is returned.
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
    
    public boolean GetPartNodeAttrValue(String PeriName, String Cycle, String partName, String attrName) {
    	PeriConfigPart partNodeObj = GetPartNode(PeriName, Cycle, partName);
    	if (partNodeObj == null) {
    		return false;
    	}
    	return false;
    }
    
    public boolean GetItemNodeAttrValue(String PeriName, String Cycle, String partName, String ItemName, String attrName) {
    	PeriConfigPart partNodeObj = GetPartNode(PeriName, Cycle, partName);
    	if (partNodeObj == null) {
    		return false;
    	}
    	// Only the first item named ItemName is examined. It gives true only when its attrName
    	// entry equals "TRUE" in any letter case, and a missing entry gives false.
    	List<PeriConfigItem> IemList = partNodeObj.getIemList();
		for (PeriConfigItem itemObj : IemList) {
			if (itemObj.getName().equals(ItemName)) {
				String value = itemObj.getOtherInfoMap(attrName);
				if ((value != null) && value.toUpperCase().equals("TRUE")) {
					return true;
				}
				return false;
			}
		}
    	return false;
    }
    
    public String GetDMAPeriph(String PeriName, String Cycle) {
//    	"DMA0_CH1" --> "DMA0" 
    	String channel = GetChannel(PeriName, Cycle);
    	// Text before the first underscore, so "DMA0_CH1" gives "DMA0"; a channel without an
    	// underscore is returned whole.
    	String dmaPeriph = channel.split("_")[0];
		return dmaPeriph;
		
    }
    
    public String GetDMAChannelx(String PeriName, String Cycle) {
//    	"DMA0_CH1" --> "DMA_CH1" 
    	String channel = GetChannel(PeriName, Cycle);
    	// Only digits of the second token are kept, so "DMA0_CH1" gives "DMA_CH1"; a channel
    	// without an underscore gives an empty string.
    	String[] strlist = channel.split("_");
    	String dmaChannelx = "";
    	if (strlist.length > 1) {
    		dmaChannelx = strlist[1];
    		dmaChannelx = dmaChannelx.replaceAll("[^0-9]", "");
    		dmaChannelx = "DMA_CH" + dmaChannelx;
    	}
		return dmaChannelx;
    }
    
    public String GetDMAChannelCtl1Reg(String PeriName, String Cycle) {
        String dmaPeriph = GetDMAPeriph(PeriName, Cycle);
        String channelx = GetDMAChannelx(PeriName, Cycle);
        // Combines both helpers: "DMA0_CH1" gives "DMA_CH1CTL1(DMA0)". If the second token had no
        // digits, channelx is just "DMA_CH", channelNo comes out empty and the result is null.
        if (dmaPeriph == null || channelx == null || channelx.isEmpty()) {
            return null;
        }
        String channelNo = channelx.replaceAll("[^0-9]", "");
        if (channelNo.isEmpty()) {
            return null;
        }
        return "DMA_CH" + channelNo + "CTL1(" + dmaPeriph + ")";
    }
        
    public boolean checkisEqual(String str1, String str2) {
    	// str1 must not be null; str2 may be, and then the result is false.
    	if (str1.equals(str2)) {
    		return true;
    	}
    	return false;
    }
    
    public boolean checkisNotEqual(String str1, String str2) {
    	// str1 must not be null; a null str2 gives true.
    	if (str1.equals(str2)) {
    		return false;
    	}
    	return true;
    }
    
//    获取总共有多少个channel
    public String GetChannelCycleNum(String PeriName) {
        // Counts channel groups, including empty ones that take no Cycle index. An unknown
        // peripheral falls through to GetCycleNum, which then returns "0".
        if (DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
            return String.valueOf(channelConfigInfo.size());
        }
        return GetCycleNum(PeriName); 
    }
    
//  查看Cycle是不是第一个Channel
    public boolean checkIsChannelFirst(String PeriName, String Cycle) {
        // An unknown peripheral counts as first. A Cycle past the last request gives false. A
        // negative Cycle reaches the first non-empty group and gives false, because it never
        // equals its start.
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return true;
        }
        int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            // The first group whose end passes Cycle owns it. With group sizes 2 and 3, Cycle 2
            // starts the second group and gives true, while Cycle 3 gives false.
            if (nCount + requestMap.size() > CycleNum) {
                if (CycleNum == nCount) {
                	return true;
                }
                return false;
            }
            nCount += requestMap.size();
        }
        return false;
    }
    
//  查看Cycle是不是不是第一个Channel
    public boolean checkIsChannelNotFirst(String PeriName, String Cycle) {
    	// Plain negation, so an unknown peripheral gives false and an out-of-range Cycle gives
    	// true.
    	return !checkIsChannelFirst(PeriName, Cycle);
    }
    
//  查看Cycle是不是最后一个Channel
    public boolean checkIsChannelFinal(String PeriName, String Cycle) {
        // Same walk as checkIsChannelFirst, but it tests the group's last index. With group sizes
        // 2 and 3, Cycles 1 and 4 are final, while 0, 2 and 3 are not. An unknown peripheral also
        // gives true.
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return true;
        }
        int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            if (nCount + requestMap.size() > CycleNum) {
                if (CycleNum == nCount + requestMap.size() - 1) {
                	return true;
                }
                return false;
            }
            nCount += requestMap.size();
        }
        return false;
    }
    
    
//  获取某个Channel里有多少个Request
    public String GetChannelRequestNum(String PeriName, String Cycle) {
    	// Returns the size of the group that owns Cycle, for example "3" for Cycle 4 with group
    	// sizes 2 and 3. An unknown peripheral or unmatched Cycle gives "0".
    	int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return "0";
        }
        int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            if (nCount <= CycleNum && nCount + requestMap.size() > CycleNum) {
            	return String.valueOf(requestMap.size());
            }
            nCount += requestMap.size();
        }
        return "0";
    }
    
//  获取传进来的Cycle是channel里的第几个Request（1, 2, 3...）
    public String GetChannelRequestSerial(String PeriName, String Cycle) {
    	// Position of Cycle inside its group, starting at 1: group sizes 2 and 3 with Cycle 3 give
    	// 3 - 2 + 1 = 2. An unknown peripheral or unmatched Cycle defaults to "1".
    	int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return "1";
        }
        int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            if (nCount <= CycleNum && nCount + requestMap.size() > CycleNum) {
            	return String.valueOf(CycleNum - nCount + 1);
            }
            nCount += requestMap.size();
        }
        return "1";
    }
   
//  获取传进来的Cycle是channel里的第几个Request（0，1，2...）
    public String GetChannelRequestOffset(String PeriName, String Cycle) {
    	// Subtracts one from the serial, so the default serial "1" for an unmatched Cycle becomes
    	// "0".
    	int serial = 0;
    	
    	try {
    		serial = Integer.parseInt(GetChannelRequestSerial(PeriName, Cycle));
    	} catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        return String.valueOf(serial - 1);
    }
    
    public String GetChannelFirstNodeName(String PeriName, String Cycle) {
    	int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return "";
        }
    	int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            // The owning group's first request sits at index nCount. Its name comes from
            // GetRequestStr, which also writes the NVIC map. With group sizes 2 and 3, Cycle 4
            // uses the request at index 2 and appends "_1_dma_link_node_para".
            if (nCount <= CycleNum && nCount + requestMap.size() > CycleNum) {
            	String firstRequest = GetRequestStr(PeriName, String.valueOf(nCount));
            	return firstRequest + "_1" + "_dma_link_node_para";
            }
            nCount += requestMap.size();
        }
        return "";
    }
    
    public String GetChannelPrevNodeName(String PeriName, String Cycle) {
    	int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        // Uses the request at Cycle - 1 and its serial inside its own group. The name matches the
        // node of the same channel only when Cycle is not its group's first request, because
        // otherwise Cycle - 1 belongs to the previous group. For example, group sizes 2 and 3 with
        // Cycle 4 give index 3, serial 2.
        String prevCycle = String.valueOf(CycleNum - 1);
        int serial = 0;
        try { 
        	serial = Integer.parseInt(GetChannelRequestSerial(PeriName, prevCycle));
    	} catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        String prevRequest = GetRequestStr(PeriName, prevCycle);
        return prevRequest + "_" + serial + "_dma_link_node_para";
    }
    
    public String GetChannelSecondNodeName(String PeriName, String Cycle) {
    	int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return "";
        }
    	int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            // Reads the request at index nCount + 1 and appends "_2". This names the second node
            // of the same channel only when the owning group holds at least two requests;
            // otherwise nCount + 1 is the next group's first request.
            if (nCount <= CycleNum && nCount + requestMap.size() > CycleNum) {
            	String secondRequest = GetRequestStr(PeriName, String.valueOf(nCount + 1));
            	return secondRequest + "_2" + "_dma_link_node_para";
            }
            nCount += requestMap.size();
        }
        return "";
    }
    
//    查看Cycle的channel是否拥有多个Request
    public boolean checkIsChannelMultipleRequests(String PeriName, String Cycle) {
        // A count that cannot be read stays 0, and a missing peripheral gives "0", so both count
        // as a single request.
        int requestNum = 0;
        try {
            requestNum = Integer.parseInt(GetChannelRequestNum(PeriName, Cycle));
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (requestNum > 1) {
            return true;
        }
    	return false;
    }
   
//    查看Cycle是不是channel的第一个Request, 且这个channel拥有多个Request
    public boolean checkIsChannelFirstAndMultiple(String PeriName, String Cycle) {
    	// True only for the first request of a group holding more than one, for example Cycle 2
    	// with group sizes 2 and 3.
    	if (checkIsChannelMultipleRequests(PeriName, Cycle) && checkIsChannelFirst(PeriName, Cycle)) {
    		return true;
		}
    	return false;
    }
    
//  查看Cycle是不是channel的非第一个Request, 且这个channel拥有多个Request
    public boolean checkIsChannelNotFirstAndMultiple(String PeriName, String Cycle) {
    	// An unmatched Cycle gives a count of "0", so it fails the multiple test even though
    	// checkIsChannelNotFirst would be true.
    	if (checkIsChannelMultipleRequests(PeriName, Cycle) && checkIsChannelNotFirst(PeriName, Cycle)) {
    		return true;
		}
    	return false;
    }
    
//  查看Cycle是不是channel的最后一个Request, 且这个channel拥有多个Request
    public boolean checkIsChannelFinalAndMultiple(String PeriName, String Cycle) {
    	// With group sizes 2 and 3, Cycle 4 passes, but Cycle 1 also passes, because that first
    	// group holds two requests.
    	if (checkIsChannelMultipleRequests(PeriName, Cycle) && checkIsChannelFinal(PeriName, Cycle)) {
    		return true;
		}
    	return false;
    }
    
    public String GetChannelListTypeValue(String PeriName, String Cycle) {
    	int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return null;
        }
        int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            if (nCount <= CycleNum && nCount + requestMap.size() > CycleNum) {
            	// List Type is read from the group's own control values, so every request in a
            	// channel shares one value. An unknown peripheral or unmatched Cycle gives null.
            	return groupObj.getContorlValue("List Type");
            }
            nCount += requestMap.size();
        }
        return null;
    }
    
    public boolean checkIsListTypeCircularFirst(String PeriName, String Cycle) {
    	String listType = GetChannelListTypeValue(PeriName, Cycle);
    	// The constant is compared first, so a null list type simply gives false.
    	return "Circular List Looping On First Transfer".equals(listType);
    }
    
    public boolean checkIsListTypeCircularSecond(String PeriName, String Cycle) {
    	String listType = GetChannelListTypeValue(PeriName, Cycle);
    	return "Circular List Looping On Second Transfer".equals(listType);
    }
    
//  查看Cycle是不是最后一个Request 且它的channel的ListType是Circular List Looping On First Transfer
    public boolean checkIsCircularFirstAndFinalAndMultiple(String PeriName, String Cycle) {
    	// Requires the last request of a multi-request channel whose list type is "Circular List
    	// Looping On First Transfer".
    	if (checkIsChannelFinalAndMultiple(PeriName, Cycle) && checkIsListTypeCircularFirst(PeriName, Cycle)) {
    		return true;
    	}
    	return false;
    }
    
//  查看Cycle是不是最后一个Request 且它的channel的ListType是Circular List Looping On Second Transfer
    public boolean checkIsCircularSecondAndFinalAndMultiple(String PeriName, String Cycle) {
    	// Same rule as the first-transfer variant, but requires the "Circular List Looping On
    	// Second Transfer" list type.
    	if (checkIsChannelFinalAndMultiple(PeriName, Cycle) && checkIsListTypeCircularSecond(PeriName, Cycle)) {
    		return true;
    	}
    	return false;
    }
    
    public boolean checkIsFirstMultiRequestChannelStart(String PeriName, String Cycle) {
        int CycleNum = 0;
        try {
            CycleNum = Integer.parseInt(Cycle);
        } catch (NumberFormatException e) {
            LogManager.getInstance().logThrowable("GDLogTest", e);
        }
        if (!DMAInfoUtil.getInstance().getDMAConfigGroupInfo().containsKey(PeriName)) {
            return false;
        }
        int nCount = 0;
        Map<String, DMAConfigGroupInfo> channelConfigInfo = DMAInfoUtil.getInstance().getDMAConfigGroupInfo().get(PeriName);
        for (Entry<String, DMAConfigGroupInfo> entry : channelConfigInfo.entrySet()) {
            DMAConfigGroupInfo groupObj = entry.getValue();
            Map<String, DMAConfigInfo> requestMap = groupObj.getDmaInfoMap();
            if (requestMap.size() <= 0) {
                continue;
            }
            // Stops at the first non-empty group holding more than one request, whatever Cycle is,
            // and compares Cycle with that group's start. Single-request groups before it only
            // advance nCount. With group sizes 1, 3 and 2, Cycle 1 gives true, while Cycle 4 gives
            // false even though it starts the third group. With no multi-request group the result
            // is false.
            if (requestMap.size() > 1) {
            	if (CycleNum == nCount) {
					return true;
				} else {
					return false;
				}
			}
            nCount += requestMap.size();
        }
        return false;
    }
}
