/*
 * Answers a code generator's questions about the GPIO setup and hands back text for it to insert:
 * yes/no answers, macro names and single C calls. Each lookup starts from
 * GPIOInfoUtil.GPIOConfigInfoMap, keyed by peripheral and then by pin, where each row holds the
 * pin name at column 0, the signal at 1 and the mode at 3. Most yes/no answers come back as the
 * strings "true" or "false", so they can be passed straight to GetConditionsAND, GetConditionsOR
 * and GetConditionOpposite. GetPinPort and GetPinNum write label-to-register entries into
 * SystemVarUtil's GPIOUserLabelMap, which GetRepeatedPinPort reads later. The share-pin methods
 * read GPIOVariables.GPIOSharePin and the configured-pin map to decide how each analog switch is
 * driven.
 */
package com.cyralix.codegenerate.tool;

import com.cyralix.codegenerate.context.ContextAssignmentAdapter;
import com.cyralix.codegenerate.util.SystemVarUtil;
import com.cyralix.periconfigview.utils.GPIOConfigUtil;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.gpio.GPIOInfoUtil;
import com.cyralix.venustool.gpio.GPIOVariables;
import com.cyralix.venustool.gpio.GpioRemapMacroStruct;
import com.cyralix.venustool.special.SpecialFunctionService;
import com.cyralix.venustool.special.SpecialFunctionServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class GPIOReflectionFunc
{
    /**
     * Taken from the factory once per instance; getContextFilteredPinNames asks it which rows were
     * generated so they can be left out of the row count and indexing.
     */
    private final SpecialFunctionService specialFunctionService = SpecialFunctionServiceFactory.getService();
    private static final String ANALOG_SWITCH_ENABLE = "enable";
    private static final String ANALOG_SWITCH_DISABLE = "disable";
    private static final String ANALOG_SWITCH_NONE = "";
    /**
     * Matches EXTI_0 to EXTI_15 and EXTI_24 only when a word boundary follows. For "EXTI_16", \d
     * takes the "1" but the boundary fails before "6", 1[0-5] rejects "16" and 24 does not match,
     * so there is no hit.
     */
    private static Pattern DIGITAL_FILTER_EXTI_PATTERN = Pattern.compile("EXTI_(\\d|1[0-5]|24)\\b");

    /**
     * Builds the list of pins that GetCycleNum counts and GetPinName indexes, so both methods must
     * see the same map iteration order between calls. Rows that the special-function service marks
     * as generated are skipped first. Of the rest, only pins that ContextAssignmentAdapter assigns
     * to the current context are kept. An unknown peripheral gives an empty list.
     */
    private List<String> getContextFilteredPinNames(String strPeri) {
        List<String> pinNames = new ArrayList<>();
        if (!GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri)) {
            return pinNames;
        }

        for (String pinName : GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri).keySet()) {
            if (specialFunctionService.isGeneratedRow(strPeri, pinName)) {
                continue;
            }
            if (ContextAssignmentAdapter.pinBelongsToCurrent(strPeri, pinName)) {
                pinNames.add(pinName);
            }
        }

        return pinNames;
    }

    /**
     * The generator loops from 0 to this count and passes each index to GetPinName, so a count of
     * 0 means no loop body is produced.
     */
    public int GetCycleNum(String strPeri) {
        return getContextFilteredPinNames(strPeri).size();
    }

    /**
     * Rebuilds the filtered list on every call and picks one pin by position. An index outside the
     * list gives "", while text that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String GetPinName(String strPeri, String strRowIndex) {
        List<String> pinNames = getContextFilteredPinNames(strPeri);
        int index = Integer.valueOf(strRowIndex);

        if (index >= 0 && index < pinNames.size()) {
            return pinNames.get(index);
        }

        return "";
    }


    /**
     * Reads the cell at strColIndex and turns it into code text through
     * GPIOConfigUtil.GPIOXMLCodeDefineMap. A cell value with no entry in that map gives "", as
     * does a missing peripheral or pin. A column outside the row makes Vector.get throw.
     */
    public String GetGPIOInfo(String strPeri, String strPinName, String strColIndex)
    {
        String strRet = "";

        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri))
        {
            Map<String, Vector<String>> DataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri);

            if (DataMap.containsKey(strPinName))
            {
                Vector<String> RowData = DataMap.get(strPinName);
                String strData = RowData.get(Integer.valueOf(strColIndex)).toString();

                if (GPIOConfigUtil.GPIOXMLCodeDefineMap.containsKey(strData))
                {
                    strRet = GPIOConfigUtil.GPIOXMLCodeDefineMap.get(strData);
                }
            }
        }

        return strRet;
    }



    /**
     * Unlike GetGPIOInfo, returns the raw cell text without mapping it to a code define. Callers
     * that build labelled macros use this value as strUserLabel.
     */
    public String GetUserLabel(String strPeri, String strPinName, String strColIndex)
    {
        String strRet = "";

        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri))
        {
            Map<String, Vector<String>> DataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri);

            if (DataMap.containsKey(strPinName))
            {
                Vector<String> RowData = DataMap.get(strPinName);
                strRet = RowData.get(Integer.valueOf(strColIndex)).toString();
            }
        }

        return strRet;
    }



    /**
     * Returns the signal column (column 1) with each EXTI number given an underscore, so "EXTI3"
     * becomes "EXTI_3". That form is the one DIGITAL_FILTER_EXTI_PATTERN expects.
     */
    public String GetGPIOtableSignal(String strPeri, String strPinName)
    {
        String strRet = "";
        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri))
        {
            Map<String, Vector<String>> DataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri);

            if (DataMap.containsKey(strPinName))
            {
                Vector<String> RowData = DataMap.get(strPinName);
                strRet = RowData.get(1).toString();
                // The check ignores case, but the regex that follows is case-sensitive, so "exti3"
                // passes this check and is left unchanged.
                if (strRet.toUpperCase().contains("EXTI"))
                {
                    strRet = strRet.replaceAll("EXTI(\\d+)","EXTI_$1");
                }
            }


        }

        return strRet;
    }


    /**
     * Returns "true" as soon as one row of the peripheral has a signal without EXTI and a mode
     * without N/A. A peripheral that is unknown or whose rows are all EXTI or N/A gives "false".
     */
    public String JudgeSiganalOnPinIsGPIO(String strPeri)
    {
        String strRet = "false";
        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri)) {
            Map<String, Vector<String>> DataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri);
            for (String key : DataMap.keySet()) {
                Vector<String> RowData = DataMap.get(key);
                String strData = RowData.get(1).toString();
                String strMode = RowData.get(3).toString();
                if (strData.toUpperCase().contains("EXTI") || strMode.toUpperCase().contains("N/A")) {
                    continue;
                } else {
                    strRet = "true";
                    break;
                }
            }
        }

        return strRet;
    }



    /**
     * Returns "true" when the peripheral is known and the signal is not listed in
     * GPIONoCodeSignal. So "true" here means the pin still gets code, and an unknown peripheral
     * always gives "false".
     */
    public String JudgeSiganalOnPinIsNoCode(String strPeri, String strSignal)
    {
        String strRet = "true";
        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri))
        {
            if (GPIOVariables.GPIONoCodeSignal.contains(strSignal))
            {
                strRet = "false";
            }
        }
        else
        {
            strRet = "false";
        }
        return strRet;
    }

    /**
     * Same shape as the signal check above, but tests the pin name against GPIONoCodePin.
     */
    public String JudgePinIsNoCode(String strPeri, String strPinName)
    {
        String strRet = "true";
        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri))
        {
            if (GPIOVariables.GPIONoCodePin.contains(strPinName))
            {
                strRet = "false";
            }
        }
        else
        {
            strRet = "false";
        }
        return strRet;
    }

    /**
     * A plain substring test that ignores case, so any signal that mentions EXTI counts. A null
     * signal throws NullPointerException.
     */
    public String JudgeSiganalOnPinIsEXTI(String strSignal)
    {
        String strRet = "false";
        if (strSignal.toUpperCase().contains("EXTI"))
        {
            strRet = "true";
        }
        return strRet;
    }

    public String JudgeSiganalOnPinIsNMI(String strSignal)
    {
        String strRet = "false";
        if (strSignal.toUpperCase().contains("NMI"))
        {
            strRet = "true";
        }
        return strRet;
    }

    /**
     * Returns "true" when the mode does not contain N/A, ignoring case, and "false" when it does.
     */
    public String JudgeModeIsNA(String strMode)
    {
        String strRet = "false";
        if (!strMode.toUpperCase().contains("N/A"))
        {
            strRet = "true";
        }
        return strRet;
    }

    /**
     * Gives "false" for modes that contain N/A or EVENT, ignoring case, and "true" for all others.
     */
    public String JudgeModeIsNotEvent(String strMode)
    {
        String strRet = "true";
        if (strMode.toUpperCase().contains("N/A") || strMode.toUpperCase().contains("EVENT"))
        {
            strRet = "false";
        }
        return strRet;
    }

    /**
     * Boolean.parseBoolean treats only a case-insensitive "true" as true, so null, "" or "yes" all
     * count as false here and in the overloads below.
     */
    public boolean GetConditionsAND(String strbl1,String strbl2)
    {
        if ((Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) ))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public boolean GetConditionsAND(String strbl1,String strbl2,String strbl3)
    {
        if ((Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) && Boolean.parseBoolean(strbl3)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean GetConditionsAND(String strbl1,String strbl2,String strbl3, String strbl4)
    {
        if ((Boolean.parseBoolean(strbl1) && Boolean.parseBoolean(strbl2) && Boolean.parseBoolean(strbl3) && Boolean.parseBoolean(strbl4)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Java chooses the fixed-arity overloads for two, three or four arguments, so this varargs
     * form only handles zero, one, or five and more. With no arguments it returns true.
     */
    public boolean GetConditionsAND(String ...conditions)
    {
        for (String condition : conditions) {
            if (!Boolean.parseBoolean(condition)) {
                return false;
            }
        }
        return true;
    }


    public boolean GetConditionsOR(String strbl1,String strbl2)
    {
        if ((Boolean.parseBoolean(strbl1) || Boolean.parseBoolean(strbl2) ))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Inverts the string-encoded answers from the Judge and Is methods, for example
     * GetConditionOpposite("false") is true.
     */
    public boolean GetConditionOpposite(String strbl)
    {
        return !Boolean.parseBoolean(strbl);
    }

    /**
     * Takes the mcu object's alternate-function text for the pin and keeps the number after the
     * "AF" or "REMAP" prefix. Both substring calls assume that prefix is at the start of the text.
     * For example "AF07" gives "07", which parses to 7 and returns "HAL_GPIO_AF_7".
     */
    public  String GetPinAFValue(String strPinName)
    {
        String strRet = "";
        String strAF = GlobalVariables.getInstance().getGd32mcuObj().GetPinAFValueByPinName(strPinName);
        if (strAF.equals(""))
        {
            return "";
        }
        String strBin = "";
        if (strAF.contains("AF"))
        {
            strBin = strAF.substring(2, strAF.length());
        } else if (strAF.contains("REMAP"))
        {
            strBin = strAF.substring(5, strAF.length());
        }


        // A non-empty value with neither prefix leaves strBin empty, and parseUnsignedInt then
        // throws NumberFormatException.
        int val = Integer.parseUnsignedInt(strBin);
        strRet = "HAL_GPIO_AF_" + Integer.toString(val);
        return strRet;
    }

    /**
     * Same parsing as GetPinAFValue, but the result has no HAL_ prefix, so "AF5" gives
     * "GPIO_AF_5".
     */
    public String GetPinAFValueNoHAL(String strPinName)
    {
        String strRet = "";
        String strAF = GlobalVariables.getInstance().getGd32mcuObj().GetPinAFValueByPinName(strPinName);
        if (strAF.equals(""))
        {
            return "";
        }
        String strBin = "";
        if (strAF.contains("AF"))
        {
            strBin = strAF.substring(2, strAF.length());
        } else if (strAF.contains("REMAP"))
        {
            strBin = strAF.substring(5, strAF.length());
        }


        int val = Integer.parseUnsignedInt(strBin);
        strRet = "GPIO_AF_" + Integer.toString(val);
        return strRet;
    }

    /**
     * Takes the port letter from the second character of the pin name, so "PA5" gives "GPIOA".
     * With a label, for example "LED", it returns the macro name "LED_A5_GPIO_PORT" instead and
     * stores it mapped to "GPIOA" in GPIOUserLabelMap for later lookups.
     */
    public  String GetPinPort(String strPinName, String strUserLabel)
    {
        String strRet = "";
        if (strUserLabel.equals(""))
        {
            String strPort = strPinName.substring(1,2);
            strRet = "GPIO" + strPort;
        }
        else
        {
            String idString = strPinName.substring(1);
            strRet = strUserLabel + "_" +idString + "_" + "GPIO_PORT";

            String strPort = strPinName.substring(1,2);
            strPort = "GPIO" + strPort;
            SystemVarUtil.getInstance().GPIOUserLabelMap.put(strRet,strPort);
        }

        return strRet;
    }

    /**
     * Scans GPIOUserLabelMap for a label whose register value is this pin's port and returns the
     * first one found in the map's iteration order. GetPinNum entries map to GPIO_PIN_ values and
     * so never match here. When no label matches, it falls back to the bare port name.
     */
    public String GetRepeatedPinPort(String strPinName)
    {
        String strPort = "GPIO" +  strPinName.substring(1,2);
        for (String key : SystemVarUtil.getInstance().GPIOUserLabelMap.keySet())
        {
            if (SystemVarUtil.getInstance().GPIOUserLabelMap.get(key).equals(strPort))
            {
                return key;
            }
        }

        String strRet = "GPIO" +  strPinName.substring(1,2);
        return strRet;
    }

    /**
     * A pin listed in GPIOSharePin is first resolved: an empty value means its "_C" suffix is
     * dropped, and any other value replaces the name outright. The digits from the third character
     * onward become the pin number, so "PA0_C" with an empty entry gives "GPIO_PIN_0". With a
     * label, it returns "<label>_<name without P>_PIN" and records it in GPIOUserLabelMap.
     */
    public  String GetPinNum(String strPinName, String strUserLabel)
    {
        String strRet = "";

        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            if(GPIOVariables.GPIOSharePin.get(strPinName).equals(""))
            {
                strPinName = removeSuffixIfPresent(strPinName,"_C");
            }
            else
            {
                strPinName = GPIOVariables.GPIOSharePin.get(strPinName);
            }
        }

        if (strUserLabel.equals(""))
        {
            String strPinNum = strPinName.substring(2,strPinName.length());
            strRet = "GPIO_PIN_" + strPinNum;
        }
        else
        {
            String idString = strPinName.substring(1);
            strRet = strUserLabel + "_" + idString + "_" + "PIN";

            String strPinNum = strPinName.substring(2,strPinName.length());
            strPinNum = "GPIO_PIN_" + strPinNum;
            SystemVarUtil.getInstance().GPIOUserLabelMap.put(strRet,strPinNum);
        }

        return strRet;
    }

    /**
     * Resolves share pins the same way as GetPinNum, then rewrites the result, so "PB12" becomes
     * "GPIO_PIN_12" and then "EXTI_SOURCE_PIN12".
     */
    public String GetExtiSourcePinNum(String strPinName)
    {
        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            if(GPIOVariables.GPIOSharePin.get(strPinName).equals(""))
            {
                strPinName = removeSuffixIfPresent(strPinName,"_C");
            }
            else
            {
                strPinName = GPIOVariables.GPIOSharePin.get(strPinName);
            }

        }

        String strPinNum = strPinName.substring(2,strPinName.length());
        strPinName = "GPIO_PIN_" + strPinNum;
        strPinName = strPinName.replaceAll("GPIO_PIN_(\\d+)",  "EXTI_SOURCE_PIN$1");
        return strPinName;
    }

    /**
     * Same pin resolution, but a caller-given prefix replaces "EXTI_SOURCE_PIN" when it is
     * non-null and non-empty. For example prefix "SRC_" and "PB12" give "SRC_12".
     */
    public String GetExtiSourcePinNum(String strPinName, String prefix)
    {
        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            if(GPIOVariables.GPIOSharePin.get(strPinName).equals(""))
            {
                strPinName = removeSuffixIfPresent(strPinName,"_C");
            }
            else
            {
                strPinName = GPIOVariables.GPIOSharePin.get(strPinName);
            }

        }

        String strPinNum = strPinName.substring(2,strPinName.length());
        String pinPrefix = (prefix != null && !prefix.equals("")) ? prefix : "EXTI_SOURCE_PIN";
        return pinPrefix + strPinNum;
    }

    /**
     * Uses the port letter at the second character, so "PC3" gives "EXTI_SOURCE_GPIOC".
     */
    public String GetExtiSourcePinPort(String strPinName)
    {
        {
            String strPort = strPinName.substring(1,2);
            return "EXTI_SOURCE_GPIO" + strPort ;
        }
    }

    /**
     * The default prefix here ends at "EXTI_SOURCE_" because "GPIO" and the port letter are
     * appended after it.
     */
    public String GetExtiSourcePinPort(String strPinName, String prefix)
    {
        {
            String strPort = strPinName.substring(1,2);
            String portPrefix = (prefix != null && !prefix.equals("")) ? prefix : "EXTI_SOURCE_";
            return portPrefix + "GPIO" + strPort ;
        }
    }

    /**
     * Returns "true" only when the mode contains GPIO_OSPEED, ignoring case. Null or empty text
     * gives "false".
     */
    public String Ismaxspeed(String strMode)
    {
        String strRet = "false";
        if (null == strMode || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("GPIO_OSPEED"))
        {
            return "true";
        }
        else
        {
            return strRet;
        }

    }

    /**
     * The mode cell holds several settings separated by commas. This returns the first part
     * containing EXTI_TRIG, with any surrounding spaces kept. Text without a comma gives "" even
     * when it holds the token itself, as do null, empty and "NA".
     */
    public  String GetExtiSecondInfo(String strMode)
    {
        String strRet = "";

        if (strMode == null || strMode.equals("") || strMode.equals("NA") || !strMode.contains(","))
        {
            return strRet;
        }

        String[] parts = strMode.split(",");
        String strfind = "EXTI_TRIG";
        for (String part : parts)
        {
            if (part.contains(strfind))
            {
                return part;
            }
        }


        return strRet;

    }

    /**
     * Works like GetExtiSecondInfo but returns the first part that names EXTI_INTERRUPT or
     * EXTI_EVENT. The parts are checked in order, so whichever comes first in the text wins.
     */
    public  String GetExtiFirstInfo(String strMode)
    {
        String strRet = "";

        if (strMode == null || strMode.equals("") || strMode.equals("NA") || !strMode.contains(","))
        {
            return strRet;
        }

        String[] parts = strMode.split(",");
        for (String part : parts)
        {
            if (part.contains("EXTI_INTERRUPT") || part.contains("EXTI_EVENT"))
            {
                return part;
            }
        }

        return strRet;
    }


    /**
     * For "GPIO_MODE_OUTPUT,GPIO_OTYPE_PP" this returns "GPIO_OTYPE_PP". The test is
     * case-sensitive, unlike the Is methods below.
     */
    public String GetGPIOTypeInfo(String strMode)
    {
        String strRet = "";
        if (strMode == null || strMode.equals("") || strMode.equals("NA") || !strMode.contains(","))
        {
            return strRet;
        }

        String[] parts = strMode.split(",");
        String strfind = "GPIO_OTYPE";
        for (String part : parts)
        {
            if (part.contains(strfind))
            {
                return part;
            }
        }

        return strRet;
    }

    /**
     * Returns the first comma-separated part containing GPIO_MODE. Like its siblings, it needs at
     * least one comma in the text.
     */
    public String GetGPIOModeInfo(String strMode)
    {
        String strRet = "";
        if (strMode == null || strMode.equals("") || strMode.equals("NA") || !strMode.contains(","))
        {
            return strRet;
        }

        String[] parts = strMode.split(",");
        String strfind = "GPIO_MODE";
        for (String part : parts)
        {
            if (part.contains(strfind))
            {
                return part;
            }
        }

        return strRet;
    }


    /**
     * The "NA" check is case-sensitive, while the PUPD tests ignore case. Any one of the three
     * pull settings is enough to return "true".
     */
    public String IsPullUpDownMode(String strMode)
    {
        String strRet = "false";

        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("PUPD_NONE") || strMode.toUpperCase().contains("PUPD_PULLUP") || strMode.toUpperCase().contains("PUPD_PULLDOWN"))
        {
            return "true";
        }
        else
        {
            return strRet;
        }

    }

    /**
     * "true" needs both an output or push-pull or open-drain marker and no _AF, so
     * "GPIO_MODE_OUTPUT" gives "true" and "GPIO_MODE_AF_PP" gives "false".
     */
    public String IsPullOrDrainModeNoAF(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        String upperStrMode = strMode.toUpperCase();
        boolean isOutputOrDrain = upperStrMode.contains("_OUTPUT")
                || upperStrMode.contains("_PP")
                || upperStrMode.contains("_OD");
        boolean isNotAF = !upperStrMode.contains("_AF");

        if (isOutputOrDrain && isNotAF) {
            return "true";
        } else {
            return strRet;
        }
    }

    /**
     * The counterpart of IsPullOrDrainModeNoAF: "true" only when _PP or _OD appears together with
     * _AF.
     */
    public String IsPullOrDrainModeContainAF(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("_PP") || strMode.toUpperCase().contains("_OD"))
        {
            if (strMode.toUpperCase().contains("_AF"))
            {
                return "true";
            } else
            {
                return strRet;
            }
        } else
        {
            return strRet;
        }
    }




    /**
     * The exact match on GPIO_MODE_AIN is needed because that text does not contain ANALOG.
     */
    public String IsAnalogMode(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("ANALOG") || strMode.toUpperCase().equals("GPIO_MODE_AIN"))
        {
            return "true";
        } else
        {
            return strRet;
        }
    }

    /**
     * Besides anything containing INPUT, accepts three exact mode names that do not contain it:
     * floating, pull-up and pull-down input.
     */
    public String IsInputMode(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("INPUT") ||
                strMode.toUpperCase().equals("GPIO_MODE_IN_FLOATING") ||
                strMode.toUpperCase().equals("GPIO_MODE_IPU") ||
                strMode.toUpperCase().equals("GPIO_MODE_IPD"))
        {
            return "true";
        } else
        {
            return strRet;
        }
    }

    /**
     * Treats alternate-function modes like inputs, so both INPUT and GPIO_MODE_AF modes give
     * "true".
     */
    public String IsInputFilter(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("INPUT") || strMode.toUpperCase().contains("GPIO_MODE_AF"))
        {
            return "true";
        } else
        {
            return strRet;
        }
    }

    /**
     * Covers both spellings of the output mode, GPIO_MODE_OUTPUT and the GPIO_MODE_OUT_ prefix.
     */
    public String IsOutputMode(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("GPIO_MODE_OUTPUT") || strMode.toUpperCase().contains("GPIO_MODE_OUT_"))
        {
            return "true";
        } else
        {
            return strRet;
        }
    }

    public String IsAFMode(String strMode)
    {
        String strRet = "false";
        if (strMode == null || strMode.equals(""))
        {
            return strRet;
        }

        if (strMode.equals("NA"))
        {
            return strRet;
        }

        if (strMode.toUpperCase().contains("GPIO_MODE_AF") || strMode.toUpperCase().contains("GPIO_MODE_AF_"))
        {
            return "true";
        } else
        {
            return strRet;
        }
    }

    /**
     * The comparison ignores case, so "high" also matches. A null value throws
     * NullPointerException.
     */
    public boolean JudgeOutputLevelHigh(String str)
    {
        boolean ret = false;

        if(str.toUpperCase().equals("HIGH"))
        {
            ret = true;
        }

        return ret;
    }

    public boolean JudgeOutputLevelLow(String str)
    {
        boolean ret = false;

        if(str.toUpperCase().equals("LOW"))
        {
            ret = true;
        }

        return ret;
    }

    /**
     * Collects every remap key in GPIOXMLRemapMap whose pin list contains all pins used by the
     * peripheral. A peripheral with an empty table matches every key. One match produces the
     * enable call. Several matches pick the first key whose name contains the peripheral name, and
     * no pick gives "".
     */
    public  String GetGPIOPinRemapConfig(String str)
    {
        String ret ="";

        if (!GPIOInfoUtil.GPIOConfigInfoMap.containsKey(str))
        {
            return ret;
        }

        List<String> retRemap = new ArrayList<String>();
        Map<String, Vector<String>> tableData = GPIOInfoUtil.GPIOConfigInfoMap.get(str);
        List<String> lstPinUsed = new ArrayList<String>();
        for (String keyUsed : tableData.keySet())
        {
            lstPinUsed.add(keyUsed);
        }
        List<String> lstPinRemap = new ArrayList<String>();
        for (String key : GPIOConfigUtil.GPIOXMLRemapMap.keySet())
        {
            lstPinRemap = GPIOConfigUtil.GPIOXMLRemapMap.get(key);
            boolean AllPinContains = true;
            for (int i =0; i< lstPinUsed.size(); i++)
            {
                if (!lstPinRemap.contains(lstPinUsed.get(i)))
                {
                    AllPinContains = false;
                    break;
                }
            }
            if (AllPinContains)
            {
                retRemap.add(key);
            }
        }

        if (retRemap.size() == 1)
        {
            return ("gpio_pin_remap_config(" + retRemap.get(0) + ", ENABLE);");
        }
        else if (retRemap.size() > 1)
        {
            for (int i =0; i< retRemap.size(); i++)
            {
                if (retRemap.get(i).contains(str))
                {
                    return ("gpio_pin_remap_config(" + retRemap.get(i) + ", ENABLE);");
                }
            }
            return ret;
        }
        else
        {
            return ret;
        }
    }

    /**
     * Runs the same all-pins-contained match as GetGPIOPinRemapConfig, but first returns false
     * when the mcu object reports no remap support. It gives true when at least one remap key
     * matches, without the single-match or name rules.
     */
    public  boolean GetGPIOPinRemapFunction(String str)
    {
        boolean ret = false;

        if (!GlobalVariables.getInstance().getGd32mcuObj().getisRemap())
        {
            return ret;
        }

        if (!GPIOInfoUtil.GPIOConfigInfoMap.containsKey(str))
        {
            return ret;
        }

        List<String> retRemap = new ArrayList<String>();
        Map<String, Vector<String>> tableData = GPIOInfoUtil.GPIOConfigInfoMap.get(str);
        List<String> lstPinUsed = new ArrayList<String>();
        for (String keyUsed : tableData.keySet())
        {
            lstPinUsed.add(keyUsed);
        }
        List<String> lstPinRemap = new ArrayList<String>();
        for (String key : GPIOConfigUtil.GPIOXMLRemapMap.keySet())
        {
            lstPinRemap = GPIOConfigUtil.GPIOXMLRemapMap.get(key);
            boolean AllPinContains = true;
            for (int i =0; i< lstPinUsed.size(); i++)
            {
                if (!lstPinRemap.contains(lstPinUsed.get(i)))
                {
                    AllPinContains = false;
                    break;
                }
            }
            if (AllPinContains)
            {
                retRemap.add(key);
            }
        }

        if (retRemap.size() > 0)
        {
            ret = true;
        }

        return ret;
    }


    /**
     * Gives "false" only for a share-pin key whose partner exists on this MCU, when either the
     * partner has a configured signal or the current signal mentions ADC or ANALOG MODE. Every
     * other case, including pins not in GPIOSharePin, gives "true".
     */
    public String JudgeSharePinUsedFunction(String strPinName, String strSignal)
    {
        Map<String, String> map = GlobalVariables.getInstance().getConfigPinInfo();
        String strRet = "true";
        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))    //有同芯片共用情况
        {
            String sharePin = GPIOVariables.GPIOSharePin.get(strPinName);
            if (sharePin.equals(""))            // 引脚本身就是需要编码
            {
                return "true";
            } else
            {
                if (-1 == GlobalVariables.getInstance().getGd32mcuObj().GetPinIndexByPinName(sharePin))
                {
                    return "true";
                }
                if (map.containsKey(sharePin))            //共用脚有功能信号
                {
                    strRet = "false";
                } else            //共用脚无功能信号
                {
                    if (strSignal.toUpperCase().contains("ADC") || strSignal.toUpperCase().contains("ANALOG MODE"))
                    {
                        strRet = "false";
                    }
                }
            }
        }

        return strRet;
    }

    /**
     * Like JudgeSiganalOnPinIsGPIO, but also skips rows whose signal is in GPIONoCodeSignal or
     * whose pin is in GPIONoCodePin. It reports "true" when at least one row still needs code.
     */
    public String JudgePeriGPIOCodePin(String strPeri)
    {
        String strRet = "false";
        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri)) {
            Map<String, Vector<String>> DataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri);
            for (String key : DataMap.keySet()) {
                Vector<String> RowData = DataMap.get(key);
                String strPinName = RowData.get(0).toString();
                String strSignal = RowData.get(1).toString();
                String strMode = RowData.get(3).toString();
                if (GPIOVariables.GPIONoCodeSignal.contains(strSignal) || GPIOVariables.GPIONoCodePin.contains(strPinName) || strSignal.toUpperCase().contains("EXTI") || strMode.toUpperCase().contains("N/A")) {
                    continue;
                } else {
                    strRet = "true";
                    break;
                }
            }
        }

        return strRet;
    }


    /**
     * Same scan as JudgePeriGPIOCodePin except that EXTI signals are not skipped, so a peripheral
     * with only EXTI pins can give "true".
     */
    public String JudgePeriGPIOCodePinWithEXTI(String strPeri)
    {
        String strRet = "false";
        if (GPIOInfoUtil.GPIOConfigInfoMap.containsKey(strPeri)) {
            Map<String, Vector<String>> DataMap = GPIOInfoUtil.GPIOConfigInfoMap.get(strPeri);
            for (String key : DataMap.keySet()) {
                Vector<String> RowData = DataMap.get(key);
                String strPinName = RowData.get(0).toString();
                String strSignal = RowData.get(1).toString();
                String strMode = RowData.get(3).toString();
                if (GPIOVariables.GPIONoCodeSignal.contains(strSignal) || GPIOVariables.GPIONoCodePin.contains(strPinName) || strMode.toUpperCase().contains("N/A")) {
                    continue;
                } else {
                    strRet = "true";
                    break;
                }
            }
        }

        return strRet;
    }

    /**
     * Turns the H7 switch decision into a full call, for example "enable" and "PA0_C" give
     * "hal_syscfg_analog_switch_enable(SYSCFG_PA0_ANALOG_SWITCH);". No decision gives "".
     */
    public  String sharePinSwitchCode(String strPinName, String strSignal)
    {
        String action = judgeAnalogSwitchActionForH7(strPinName, strSignal);
        if ("".equals(action)) {
            return "";
        }
        return "hal_syscfg_analog_switch_" + action + "(" + formatSharePinMacro(strPinName) + ");";
    }

    /**
     * Makes the same choices as judgeAnalogSwitchAction but writes the call text with the caller's
     * function-name prefix. A share-pin key gets disable when its partner is configured or its own
     * signal is ADC or ANALOG, and enable otherwise. A plain pin gets disable only when it has no
     * key pointing to it or that key is not configured.
     */
    public  String sharePinSwitchCode(String strPinName, String strSignal, String strCodeFunc)
    {
        Map<String, String> map = GlobalVariables.getInstance().getConfigPinInfo();
        String strRet = "";
        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            String sharePin = GPIOVariables.GPIOSharePin.get(strPinName);
            if (sharePin.equals(""))
            {
                return "";
            } else
            {
                if (-1 == GlobalVariables.getInstance().getGd32mcuObj().GetPinIndexByPinName(sharePin)) {
                    return "";
                }
                if (map.containsKey(sharePin)) {
                    String marco = formatSharePinMacro(strPinName);
                    strRet = strCodeFunc + "disable(" + marco + ");";
                } else {

                    if (strSignal.toUpperCase().contains("ADC") || strSignal.toUpperCase().contains("ANALOG"))
                    {
                        String marco = formatSharePinMacro(strPinName);
                        strRet = strCodeFunc + "disable" + "(" + marco + ");";
                    } else {
                        String marco = formatSharePinMacro(strPinName);
                        strRet = strCodeFunc + "enable" + "(" + marco + ");";
                    }
                }
            }
        }
        else if (GPIOVariables.GPIOSharePin.values().stream().collect(Collectors.toList()).contains(strPinName))
        {
            String sharePin_C = findKeyByValue(GPIOVariables.GPIOSharePin, strPinName);
            if (sharePin_C == null)
            {
                String marco = formatSharePinMacro(strPinName);
                strRet = strCodeFunc + "disable(" + marco + ");";
            }
            else
            {
                if (!map.containsKey(sharePin_C))
                {
                    String marco = formatSharePinMacro(strPinName);
                    strRet = strCodeFunc + "disable(" + marco + ");";
                }
            }
        }
        return strRet;
    }
    /**
     * func: 处理h77x引脚共用情况，返回模拟开关函数调用代码
     * @param   strPinName 引脚名
     * @param   strSignal 引脚对应模式
     * @param   strCodeFunc 函数名前缀
     * @return  函数调用代码，不需要时为空串
     */
    public  String sharePinSwitchCodeForH77x(String strPinName, String strSignal, String strCodeFunc)
    {
        Map<String, String> map = GlobalVariables.getInstance().getConfigPinInfo();
        String strRet = "";
        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            String sharePin = GPIOVariables.GPIOSharePin.get(strPinName);
            if (sharePin.equals(""))
            {
                return "";
            }
            if (-1 == GlobalVariables.getInstance().getGd32mcuObj().GetPinIndexByPinName(sharePin)) {
                return "";
            }
            String marco = formatSharePinMacro(strPinName);
            if (map.containsKey(sharePin))
            {
                // 共用脚有功能信号，不生成代码
                strRet = "";
            }
            else
            {
                strRet = getFuncNameByPXxCPinout(strCodeFunc, strSignal, marco);
            }
        }
        else if (GPIOVariables.GPIOSharePin.values().stream().collect(Collectors.toList()).contains(strPinName))
        {
            String  marco = formatSharePinMacro(strPinName);
            strRet = getFuncNameByPXxPinout(strCodeFunc, strSignal, marco);
        }
        return strRet;
    }

    /**
     * PxxY 引脚：ADC 专用信号生成 disable 函数，否则生成 enable 函数
     * @param strCodeFunc
     * @param strSignal
     * @param marco
     * @return
     */
    private  String getFuncNameByPXxPinout(String strCodeFunc, String strSignal, String marco)
    {
        if (isDedicatedADCSignalForH77x(strSignal))
        {
            return strCodeFunc + "disable" + "(" + marco + ");";
        }
        return strCodeFunc + "enable" + "(" + marco + ");";
    }

    // PxxC_Y ，PxxC
    private  String getFuncNameByPXxCPinout(String strCodeFunc, String strSignal, String marco)
    {
        // 为ADC等功能 生成enable函数
        if (isDedicatedADCSignalForH77x(strSignal))
        {
            return strCodeFunc + "enable" + "(" + marco + ");";
        }
        // 其他情况 生成disable函数
        return strCodeFunc + "disable" + "(" + marco + ");";
    }

    /**
     * 判断信号是否为h77x的ADC专用信号（GPIO_ANALOG除外）
     */

    private  boolean isDedicatedADCSignalForH77x(String strSignal)
    {
        if (null == strSignal  || strSignal.isEmpty())
        {
            return false;
        }
        String signalUpper = strSignal.toUpperCase();
        if ("GPIO_ANALOG".equals(signalUpper))
        {
            return  false;
        }
        return signalUpper.contains("ADC");
    }

    /**
     * 判断模拟开关动作（enable/disable/空）
     *
     * @param strPinName 引脚名
     * @param strSignal 引脚对应模式
     * @return "enable" / "disable" / ""
     */
    public String judgeAnalogSwitchAction(String strPinName, String strSignal)
    {
        Map<String, String> map = GlobalVariables.getInstance().getConfigPinInfo();

        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            // strPinName 是共用引脚（如 PxxC_Y 形式）
            String sharePin = GPIOVariables.GPIOSharePin.get(strPinName);
            if (sharePin.equals(""))
            {
                return ANALOG_SWITCH_NONE;  // 引脚本身就是需要编码，不处理
            }
            if (-1 == GlobalVariables.getInstance().getGd32mcuObj().GetPinIndexByPinName(sharePin))
            {
                return ANALOG_SWITCH_NONE;
            }
            if (map.containsKey(sharePin))
            {
                // 共用脚有功能信号，需要禁用模拟开关
                return ANALOG_SWITCH_DISABLE;
            }
            else
            {
                // 共用脚无功能信号，判断当前引脚功能
                if (strSignal.toUpperCase().contains("ADC") || strSignal.toUpperCase().contains("ANALOG"))
                {
                    // 当前引脚是模拟功能，需要禁用模拟开关
                    return ANALOG_SWITCH_DISABLE;
                }
                else
                {
                    // 当前引脚不是模拟功能，使能模拟开关
                    return ANALOG_SWITCH_ENABLE;
                }
            }
        }
        else if (GPIOVariables.GPIOSharePin.values().stream().collect(Collectors.toList()).contains(strPinName))
        {
            // strPinName 是普通引脚，需要反向查找对应的 C 引脚
            String sharePin_C = findKeyByValue(GPIOVariables.GPIOSharePin, strPinName);
            // sharePin_C 为null说明数据定义时没有定义对应的PxxC引脚，不论当前引脚是否被使用，都默认生成模拟失能生成
            if (sharePin_C == null)
            {
                return ANALOG_SWITCH_DISABLE;
            }
            if (!map.containsKey(sharePin_C))
            {
                // C 引脚无功能，禁用模拟开关
                return ANALOG_SWITCH_DISABLE;
            }
        }
        return ANALOG_SWITCH_NONE;
    }

    /**
     * 判断模拟开关是否需要禁用
     *
     * @param strPinName 引脚名
     * @param strSignal 引脚对应模式
     * @return "true" 表示需要禁用, "false" 表示不需要禁用
     */
    public  String isAnalogSwitchDisable(String strPinName, String strSignal)
    {
        return ANALOG_SWITCH_DISABLE.equals(judgeAnalogSwitchAction(strPinName, strSignal)) ? "true" : "false";
    }

    /**
     * 判断模拟开关是否需要使能
     *
     * @param strPinName 引脚名
     * @param strSignal 引脚对应模式
     * @return "true" 表示需要使能, "false" 表示不需要使能
     */
    public  String isAnalogSwitchEnable(String strPinName, String strSignal)
    {
        return ANALOG_SWITCH_ENABLE.equals(judgeAnalogSwitchAction(strPinName, strSignal)) ? "true" : "false";
    }

    /**
     * H7系列：判断模拟开关动作（enable/disable/空）
     */
    public  String judgeAnalogSwitchActionForH7(String strPinName, String strSignal)
    {
        Map<String, String> map = GlobalVariables.getInstance().getConfigPinInfo();
        if (GPIOVariables.GPIOSharePin.containsKey(strPinName))
        {
            String sharePin = GPIOVariables.GPIOSharePin.get(strPinName);
            if (sharePin.equals(""))
            {
                return "";
            } else
            {
                if (-1 == GlobalVariables.getInstance().getGd32mcuObj().GetPinIndexByPinName(sharePin))
                {
                    return "";
                }
                if (map.containsKey(sharePin))            //共用脚有功能信号
                {
                    return ANALOG_SWITCH_ENABLE;
                } else            //共用脚无功能信号
                {
                    if (strSignal.toUpperCase().contains("ADC"))
                    {
                        return ANALOG_SWITCH_ENABLE;
                    }
                    else
                    {
                        return ANALOG_SWITCH_DISABLE;
                    }
                }
            }
        }
        else if(GPIOVariables.GPIOSharePin.values().contains(strPinName))
        {
            String sharePin_C = findKeyByValue(GPIOVariables.GPIOSharePin, strPinName);
            if (sharePin_C == null)
            {
                return ANALOG_SWITCH_ENABLE;
            }
            if (!map.containsKey(sharePin_C))
            {
                return ANALOG_SWITCH_ENABLE;
            }
        }
        return "";
    }

    public  String isAnalogSwitchDisableForH7(String strPinName, String strSignal)
    {
        return ANALOG_SWITCH_DISABLE.equals(judgeAnalogSwitchActionForH7(strPinName, strSignal)) ? "true" : "false";
    }

    public  String isAnalogSwitchEnableForH7(String strPinName, String strSignal)
    {
        return ANALOG_SWITCH_ENABLE.equals(judgeAnalogSwitchActionForH7(strPinName, strSignal)) ? "true" : "false";
    }

    // 生成 SYSCFG_<引脚>_ANALOG_SWITCH 宏名，去掉引脚名的 _C 后缀
    public static String formatSharePinMacro(String input) {
        if (input.endsWith("_C")) {
            input = input.substring(0, input.length() - 2);
        }
        return "SYSCFG_" + input + "_ANALOG_SWITCH";
    }

    /**
     * Returns the first key in iteration order whose value matches, or null when none does.
     * Callers treat null as a pin with no defined key.
     */
    private  String findKeyByValue(Map<String, String> map, String targetValue) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(targetValue)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * A null input is returned as it came, since the null check is done before endsWith.
     */
    private String removeSuffixIfPresent(String str, String suffix) {
        if (str != null && str.endsWith(suffix)) {
            return str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    /**
     * Reads the signal with the underscore already added by GetGPIOtableSignal, so "EXTI3" is
     * tested as "EXTI_3" and matches. find() accepts the line anywhere in the signal text.
     */
    public boolean isExtiSupportDigitalFilter(String strPeri, String strPinName){
        String signalOnPin = this.GetGPIOtableSignal(strPeri, strPinName);
        Matcher matcher = DIGITAL_FILTER_EXTI_PATTERN.matcher(signalOnPin);

        // 信号中是否含有支持数字滤波的 EXTI 线
        boolean rtn = matcher.find();
        return rtn;
    }

    /**
     * Column 6 is mapped through GPIOXMLCodeDefineMap first. A missing or blank mapped value, or
     * exactly "N", counts as disabled, and any other value as enabled.
     */
    public boolean isExtiDigitalFilterDisable(String strPeri, String strPinName){
        String digitalFilterSelect = this.GetGPIOInfo(strPeri, strPinName, "6");
        if (digitalFilterSelect == null || digitalFilterSelect.trim().equals("")){
            return true;
        }
        if (Objects.equals("N", digitalFilterSelect)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取 EXTI Source 信息
     * @param strPinName
     * @param strSignal
     * @return
     */
    public String getJoinStr(String strPinName, String strSignal) {
        // Removes underscores from the signal before joining, so "EXTI_3" and "PA3" give
        // "EXTI_SOURCE_EXTI3_PA3".
        if(strSignal != null){
            // 去除所有的下划线
            String signal = strSignal.replace("_", "");
            return String.join("_", "EXTI_SOURCE", signal, strPinName);
        }
        return String.join("_", "EXTI_SOURCE", strSignal, strPinName);
    }

    /**
     * Returns "false" without a lookup when GPIOCodeRemapMacro is empty, and also when the lookup
     * finds no entry for the pin.
     */
    public String JudgePinIsRemap(String strPinName)
    {
        String strRet = "false";
        if (GPIOVariables.GPIOCodeRemapMacro.size() > 0)
        {
            GpioRemapMacroStruct GpioRemapMacroObj = GPIOVariables.GetGPIORemapMacroInfo(strPinName);
            if (null == GpioRemapMacroObj)
            {
                return strRet;
            }
            if (!GpioRemapMacroObj.equals(""))
            {
                strRet = "true";
            }
        }

        return strRet;
    }

    /**
     * Returns the macro name of the pin's remap entry, or "" when the remap table is empty or the
     * pin has no entry.
     */
    public String GetPinRemapMacro(String strPinName)
    {
        String strRet = "";
        if (GPIOVariables.GPIOCodeRemapMacro.size() > 0)
        {
            GpioRemapMacroStruct GpioRemapMacroObj = GPIOVariables.GetGPIORemapMacroInfo(strPinName);
            if (null == GpioRemapMacroObj)
            {
                return strRet;
            }
            if (!GpioRemapMacroObj.equals(""))
            {
                strRet = GpioRemapMacroObj.getMacroName();
            }
        }

        return strRet;
    }

    /**
     * Objects.equals accepts null, so two null values give "true" and one null gives "false".
     */
    public String JudgeStringEquals(String str1, String str2)
    {
        return Objects.equals(str1, str2) ? "true" : "false";
    }
}
