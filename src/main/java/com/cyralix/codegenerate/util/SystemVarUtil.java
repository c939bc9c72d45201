/*
 * Holds, in one lazily created instance, the parsed code-generation XML for the DMA, MDMA, NVIC,
 * RCU and GPIO peripherals, and answers lookups against it. InitAllGlobalVars parses each
 * peripheral's code XML and variable XML into a pair of fields, then loads the GPIO idle-pin and
 * shared-pin sets. ClearAllGlobalVars replaces those pairs with empty objects and empties the
 * sets, so lookups find nothing until init runs again. Peripheral names are compared by exact,
 * case-sensitive equals, and an unknown name gives null or false. It also filters DMA channel
 * parameters by channel range and deep-copies objects through Java serialization.
 */
package com.cyralix.codegenerate.util;

import com.cyralix.codegenerate.baseinfo.CodeFuncImpleStruct;
import com.cyralix.codegenerate.baseinfo.CodeGenInfo;
import com.cyralix.codegenerate.baseinfo.VariablesXMLInfo;
import com.cyralix.codegenerate.xmlparse.CodeGenerateXMLParse;
import com.cyralix.venustool.GlobalPathUtil;
import com.cyralix.venustool.baseinfo.dma.DMAInfoUtil;
import com.cyralix.venustool.baseinfo.dma.MDMAInfoUtil;
import com.cyralix.venustool.gpio.GPIOVariables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemVarUtil
{
    // 代码生成xml数据解析接口关联信息;
    public CodeFuncImpleStruct DMAInitFuncImpleStruct = new CodeFuncImpleStruct();
    /**
     * The Init and DeInit function structures are created once here, and ClearAllGlobalVars does
     * not replace them.
     */
    public CodeFuncImpleStruct DMADeInitFuncImpleStruct = new CodeFuncImpleStruct();
    public CodeFuncImpleStruct GPIOInitFuncImpleStruct = new CodeFuncImpleStruct();
    public CodeFuncImpleStruct GPIODeInitFuncImpleStruct = new CodeFuncImpleStruct();
    public CodeFuncImpleStruct RCUInitFuncImpleStruct = new CodeFuncImpleStruct();
    public CodeFuncImpleStruct RCUDeInitFuncImpleStruct = new CodeFuncImpleStruct();
    public CodeGenInfo DMACodeGenInfoObj = new CodeGenInfo();
    public VariablesXMLInfo DMAVarXMLInfo = new VariablesXMLInfo();
    public CodeGenInfo MDMACodeGenInfoObj = new CodeGenInfo();
    public VariablesXMLInfo MDMAVarXMLInfo = new VariablesXMLInfo();
    public CodeGenInfo GPIOCodeGenInfoObj = new CodeGenInfo();
    public VariablesXMLInfo GPIOVarXMLInfo= new VariablesXMLInfo();
    public CodeGenInfo RCUCodeGenInfoObj = new CodeGenInfo();
    public VariablesXMLInfo RCUVarXMLInfo= new VariablesXMLInfo();
    public CodeGenInfo NVICCodeGenInfoObj = new CodeGenInfo();
    public VariablesXMLInfo NVICVarXMLInfo= new VariablesXMLInfo();

    /******************** 全局变量 ********************/
    // 存储DMAConfigInfo中DMA、Channel、Prio和中断使能标志位等信息
    public Map<String, String> NVIC_DMAChannelGlobalParaInfo = new HashMap<>();

    /**
     * ClearAllGlobalVars does not empty this map or the DMA channel parameter map, so their
     * entries survive a clear.
     */
    public Map<String, String> GPIOUserLabelMap = new HashMap<>();

    //单例模式：
    private static volatile SystemVarUtil instance = null;

    //私有化构造函数
    private SystemVarUtil() {
    }

    //双重锁校验方式,获取实例方法
    public static SystemVarUtil getInstance() {
        // The first check skips the lock once the instance exists. The volatile field makes sure
        // other threads see a fully built instance.
        if (instance == null) {  //第一重校验
            synchronized (SystemVarUtil.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) { //第二重校验
                    instance = new SystemVarUtil();
                }
            }
        }
        return instance;
    }

    //清空所有全局变量数据
    public void ClearAllGlobalVars() {
        // 代码生成xml数据解析接口关联信息;
        DMACodeGenInfoObj = new CodeGenInfo();
        DMAVarXMLInfo = new VariablesXMLInfo();
        MDMACodeGenInfoObj = new CodeGenInfo();
        MDMAVarXMLInfo = new VariablesXMLInfo();
        GPIOCodeGenInfoObj = new CodeGenInfo();
        GPIOVarXMLInfo = new VariablesXMLInfo();
        RCUCodeGenInfoObj = new CodeGenInfo();
        RCUVarXMLInfo = new VariablesXMLInfo();
        NVICCodeGenInfoObj = new CodeGenInfo();
        NVICVarXMLInfo = new VariablesXMLInfo();
        //空闲引脚无代码生成数据
        GPIOVariables.GPIONoCodeSignal.clear();
        // Emptying these sets makes the next InitSystemPeriXMLInFO load them again, because it
        // reloads only when one of them is empty.
        GPIOVariables.GPIONoCodePin.clear();
        //共享引脚数据
        GPIOVariables.GPIOSharePin.clear();
    }

    //初始化所有全局变量信息
    public void InitAllGlobalVars() {
        // 存储当前选取信息
        InitSystemPeriXMLInFO();
    }

    //--------【自动代码生成相关函数】----------Start--------
    //依据具体配置的功能外设，生成对应的程序源码；包含生成 DMA、MDAM、NVIC、RCU、GPIO 外设源码
    //初始化生成各个外设接口信息
    public void InitSystemPeriXMLInFO()
    {
        //分别存储各个外设的xml信息
        StorePeriCodeXMLInFO("DMA");
        // Each call writes only its own peripheral's pair of fields, so the order of these calls
        // does not change what is stored.
        StorePeriCodeXMLInFO("MDMA");
        StorePeriCodeXMLInFO("NVIC");
        StorePeriCodeXMLInFO("RCU");
        // After the five parses, the idle and shared pin data is fetched whenever any one of the
        // three sets is empty. If all three already hold data from an earlier run without a clear,
        // they are kept as they are.
        StorePeriCodeXMLInFO("GPIO");

        //初始化空闲引脚和共享引脚信息
        if (GPIOVariables.GPIONoCodeSignal.size() == 0 || GPIOVariables.GPIONoCodePin.size() == 0 || GPIOVariables.GPIOSharePin.size() == 0)
        {
            //获取空闲引脚及共享引脚信息
            GPIOVariables.GetGPIONoCodeInfo();
        }
    }

    //存储初始化各个外设相对应的xml配置文件属性信息
    public void StorePeriCodeXMLInFO(String PeriName)
    {
        //外设名称和对应存储xml的路径
        GlobalPathUtil.CodeXmlPaths xmlPathsObj = GlobalPathUtil.getCodeXmlPaths(PeriName);

        // Both paths come from the per-peripheral path object. A name other than the five handled
        // below still fetches paths but stores nothing.
        String CodeXMLPath = xmlPathsObj.CodeXmlPath;                //各个外设对应生成xml文件的路径
        String VariablesXMLPath = xmlPathsObj.CodeVarXmlPath;        //各个外设对应xml存储的变量

        // Each branch replaces the previous parsed objects rather than merging new data into them.
        if (PeriName.equals("DMA"))
        {
            //存储DMA解析文件列表
            DMACodeGenInfoObj = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
            //解析对应变量的配置
            DMAVarXMLInfo = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);
        }
        else if (PeriName.equals("MDMA"))
        {
            //存储MDMA解析文件列表
            MDMACodeGenInfoObj = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
            //解析对应变量的配置
            MDMAVarXMLInfo = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);
        }
        else if (PeriName.equals("NVIC"))
        {
            //存储NVIC解析文件列表
            NVICCodeGenInfoObj = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
            //解析对应变量的配置
            NVICVarXMLInfo = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);
        }
        else if (PeriName.equals("RCU"))
        {
            //存储RCU解析文件列表
            RCUCodeGenInfoObj = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
            //解析RCU对应变量的配置
            RCUVarXMLInfo = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);
        }
        else if (PeriName.equals("GPIO"))
        {
            //存储GPIO解析文件列表
            GPIOCodeGenInfoObj = CodeGenerateXMLParse.CodeGenXMLParse(CodeXMLPath);
            //解析GPIO对应变量的配置
            GPIOVarXMLInfo = CodeGenerateXMLParse.VariableXMLParse(VariablesXMLPath);
        }
    }

    //依据接口名称匹配对应接口实现信息
    public CodeFuncImpleStruct returnCodeFuncImpleStruct(String PeriName,String FuncName)
    {
        // Picks the parsed info for the named peripheral and searches it by function name. For
        // example, ("GPIO", name) searches only GPIOCodeGenInfoObj.
        if (PeriName.equals("DMA"))
        {
            return getCodeFuncImpleStruct(FuncName, DMACodeGenInfoObj);
        }
        else if (PeriName.equals("MDMA"))
        {
            return getCodeFuncImpleStruct(FuncName, MDMACodeGenInfoObj);
        }
        else if (PeriName.equals("NVIC"))
        {
            return getCodeFuncImpleStruct(FuncName, NVICCodeGenInfoObj);
        }
        else if (PeriName.equals("RCU"))
        {
            return getCodeFuncImpleStruct(FuncName, RCUCodeGenInfoObj);
        }
        else if (PeriName.equals("GPIO"))
        {
            return getCodeFuncImpleStruct(FuncName, GPIOCodeGenInfoObj);
        }

        // Any other name, including a known name in a different letter case, returns null, so
        // callers must check the result.
        return null;
    }

    //判断外设是否需要生成初始化函数
    public boolean NeedReturnInitFunction(String SystemPeriName)
    {
        // NVIC, RCU, GPIO and General always need an init function, whatever their configuration.
        if (SystemPeriName.equals("NVIC"))
        {
            return true;
        }
        else if (SystemPeriName.equals("DMA"))
        {
            // DMA needs one only when there is at least one DMA config entry or one config group
            // entry. MDMA below checks only its config list.
            if (DMAInfoUtil.getInstance().getDMAConfigInfo().size() != 0 || DMAInfoUtil.getInstance().getDMAConfigGroupInfo().size() != 0)
            {
                return true;
            }
        }
        else if (SystemPeriName.equals("MDMA"))
        {
            if (MDMAInfoUtil.getInstance().getmDMAConfigInfo().size() != 0)
            {
                return true;
            }
        }
        else if (SystemPeriName.equals("RCU"))
        {
            return true;
        }
        else if (SystemPeriName.equals("GPIO"))
        {
            return true;
        }
        else if (SystemPeriName.equals("General"))
        {
            return true;
        }

        // An unknown name gives false, and so does DMA or MDMA with no configuration.
        return false;
    }

    //--------【自动代码生成相关函数】----------End------

    //依据具体接口名称获取对应的接口参数具体信息，主要包含生成模式、是否需要生成宏定义、接口具体实现、接口声明、接口调用
    private CodeFuncImpleStruct getCodeFuncImpleStruct(String FuncName, CodeGenInfo CodeGenInfoObj)
    {
        // A linear scan that returns the first entry whose name equals FuncName exactly. With
        // duplicate names the earlier entry wins, and an empty list or no match gives null.
        List<CodeFuncImpleStruct> FuncImpleNodeList = CodeGenInfoObj.getFuncImpleNodeList();

        for (int i = 0; i < FuncImpleNodeList.size(); i++)
        {
            CodeFuncImpleStruct FuncImpleStructObj = FuncImpleNodeList.get(i);
            String Name = FuncImpleStructObj.getName();
            if (Name.equals(FuncName))
            {
                return FuncImpleStructObj;
            }
        }

        //未找到
        return null;
    }

    //通过外设名称和通道范围获取对应的全局参数列表
    public List<String> getDMAChannelGlobalParaLst(String DMAName, int channlMax, int channelMin)
    {
        List<String> strList = new ArrayList<>();

        // Each entry whose key contains DMAName adds its value once for every channel i in
        // [channelMin, channelMax] that equals the key's channel number. For example, DMAName
        // "DMA0" and key "DMA0Channel3" with range 0..5 give "Channel3", then "3", which matches i
        // = 3. Results follow HashMap order, not channel order.
        for (Map.Entry<String, String> entry : NVIC_DMAChannelGlobalParaInfo.entrySet())
        {
            String key = entry.getKey();
            if (key.contains(DMAName))
            {
                // The maximum is passed before the minimum. If channelMin is greater than
                // channlMax, the loop never runs and nothing is added.
                for (int i = channelMin; i <=channlMax; i++)
                {
                    // replaceAll treats DMAName as a regular expression and removes every match,
                    // not just the prefix.
                    String channel = key.replaceAll(DMAName, "");       //DMA0Channel0 -> Channel0
                    //最终channel编号
                    Pattern pattern = Pattern.compile("(\\d+)");
                    Matcher matcher = pattern.matcher(channel);

                    //使用matcher.find()方法在字符串中查找匹配的数字
                    if (matcher.find()) {
                        //matcher.group(0)获取匹配到的整个数字部分
                        String channelNumber = matcher.group(0);
                        // Only the first run of digits is compared, as decimal text against
                        // String.valueOf(i). So "Channel03" does not match 3, because "03" is not
                        // "3".
                        if (channelNumber.equals(String.valueOf(i)))
                        {
                            strList.add(entry.getValue());
                        }
                    }
                }
            }
        }

        return strList;
    }

    /**
     * Makes a deep copy by serializing src into an in-memory buffer and reading it back, so the
     * copy shares no objects with src. src and everything it references must be Serializable. A
     * failure comes back wrapped in a RuntimeException, and a null src gives null.
     */
    public <T> T cloneFrom(T src) throws RuntimeException {
        // 将对象写到流里
        ByteArrayOutputStream memoryBuffer = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        T dist = null;
        try {
            out = new ObjectOutputStream(memoryBuffer);
            out.writeObject(src);
            // Flush pushes buffered object data into memoryBuffer before toByteArray is taken.
            // Without it, the reader could see an incomplete stream.
            out.flush();
            // 从流里读出来
            in = new ObjectInputStream(new ByteArrayInputStream(memoryBuffer.toByteArray()));
            // Unchecked cast. The object read back has the same runtime class as src.
            dist =  (T) in.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed in finally, so they are released when copying fails too. A
            // close failure is also wrapped in a RuntimeException.
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return dist;
    }
}
