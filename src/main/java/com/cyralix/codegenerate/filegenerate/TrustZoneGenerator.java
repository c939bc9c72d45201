/*
 * Writes the TrustZone source files for a Secure context from the template group of the selected
 * MCU series. generate does nothing unless the context is Secure and a template object was given.
 * It picks the series' template group from GlobalSelectInfo, then renders each name in
 * TZ_TEMPLATES into outputRoot. Each template is looked up through findTemplate and gets a fresh
 * parameter map holding only the lower-cased code group as "MCUPart". A missing group or template
 * is logged at info level and skipped, never treated as an error.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.codegenerate.codetemplate.GenerateTemplateCode;
import com.cyralix.codegenerate.codetemplate.TemplateGroupStruct;
import com.cyralix.codegenerate.codetemplate.TemplateInfoStruct;
import com.cyralix.codegenerate.codetemplate.TemplateStruct;
import com.cyralix.codegenerate.context.GenerateContext;
import com.cyralix.logging.ide.LogManager;
import com.cyralix.venustool.GlobalSelectInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrustZoneGenerator {
    
    private static final String LOG_SOURCE = "<CodegenContext>";
    
    /** The TrustZone templates generated for a Secure context. */
    private static final String[] TZ_TEMPLATES = {
            "init_trustzone.ftl", "secure_nsc_c.ftl", "secure_nsc_h.ftl", "partition_h.ftl" };
    
    /**
     * Directory the rendered files are written to; passed unchanged to
     * GenerateTemplateCode.generateCode.
     */
    private final String outputRoot;
    private final GenerateContext ctx;
    private final TemplateGroupStruct codeTemplateObj;
    
    public TrustZoneGenerator(String outputRoot, GenerateContext ctx, TemplateGroupStruct codeTemplateObj) {
        this.outputRoot = outputRoot;
        this.ctx = ctx;
        this.codeTemplateObj = codeTemplateObj;
    }
    
    public void generate() {
        if (!ctx.isSecure() || codeTemplateObj == null) {
            return;
        }
        // Group key for the selected series; it must match a key of the template group map, or all
        // TrustZone files are skipped.
        String mcuGroup = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath();
        
        LinkedHashMap<String, TemplateInfoStruct> templateGroupMap = codeTemplateObj.getGroups();
        if (!templateGroupMap.containsKey(mcuGroup)) {
            LogManager.getInstance().info(LOG_SOURCE,
                    "The series " + mcuGroup + " declares no code template group, "
                            + "the TrustZone files are skipped.");
            return;
        }
        /** get the current SOC group's code */
        TemplateInfoStruct templateInfoObj = templateGroupMap.get(mcuGroup);
        
        /** get the key and the value of the templateMap */
        Map<String, TemplateStruct> templateMap = templateInfoObj.getTemplate();
        
        // Lower-cased before use, so templates always receive "MCUPart" in lower case whatever the
        // selector returns.
        String strMcuPart = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCodeGroup();
        strMcuPart = strMcuPart.toLowerCase();
        
        for (String strTemplateName : TZ_TEMPLATES) {
            TemplateStruct templateObj = findTemplate(templateMap, strTemplateName);
            if (templateObj == null) {
                LogManager.getInstance().info(LOG_SOURCE,
                        "The series " + mcuGroup + " declares no template " + strTemplateName
                                + ", the corresponding TrustZone file is skipped.");
                // A missing template skips only that one file; the remaining TrustZone templates
                // are still rendered.
                continue;
            }
            
            // A new map per template, so parameters never leak from one template's rendering into
            // the next.
            LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("MCUPart", strMcuPart);
            
            GenerateTemplateCode writeTemplateCode = new GenerateTemplateCode(templateObj, paramMap);
            writeTemplateCode.generateCode(outputRoot, templateObj);
        }
    }
    
    /**
     * Look the template up by key first, then by template name. Returns null when no matching
     * template exists.
     */
    private TemplateStruct findTemplate(Map<String, TemplateStruct> templateMap,
            String strTemplateName) {
        // A direct key hit wins. For example, "partition_h.ftl" is found here if the map is keyed
        // by file name; otherwise it is matched against each template's getName in map iteration
        // order.
        TemplateStruct direct = templateMap.get(strTemplateName);
        if (direct != null) {
            return direct;
        }
        for (TemplateStruct templateObj : templateMap.values()) {
            if (strTemplateName.equals(templateObj.getName())) {
                return templateObj;
            }
        }
        return null;
    }
}
