/*
 * Builds peripheral init code from configured special-function bindings. Each enabled binding's
 * pin name is matched against its definition's regex, and the captured groups are substituted into
 * ${name} tokens in the definition's initialization statements. The result is a ModuleConfigStruct
 * with an empty variable section and the expanded lines as the init body. The service is fixed at
 * construction and defaults to the factory's shared service. A null result means the service does
 * not handle that peripheral.
 */
package com.cyralix.codegenerate.systemperi;

import com.cyralix.codegenerate.baseinfo.ModuleConfigStruct;
import com.cyralix.venustool.special.SpecialFunctionBinding;
import com.cyralix.venustool.special.SpecialFunctionDefinition;
import com.cyralix.venustool.special.SpecialFunctionService;
import com.cyralix.venustool.special.SpecialFunctionServiceFactory;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfiguredFunctionGenerate implements SystemPeriGenerate_Inf {

    private static final String TOKEN_PREFIX = "${";
    private static final String TOKEN_SUFFIX = "}";
    /**
     * Matches any ${...} token left after substitution; the class [^}]+ stops at the first closing
     * brace and needs at least one character inside.
     */
    private static final Pattern UNRESOLVED_TOKEN_PATTERN = Pattern.compile("\\$\\{[^}]+}");

    private final SpecialFunctionService specialFunctionService;

    public ConfiguredFunctionGenerate() {
        this(SpecialFunctionServiceFactory.getService());
    }

    public ConfiguredFunctionGenerate(SpecialFunctionService specialFunctionService) {
        this.specialFunctionService = specialFunctionService;
    }

    @Override
    public ModuleConfigStruct ReturnInstanceCode(String moduleName) {
        // Returning null instead of an empty struct lets GPIOPeriGenerate tell that no configured
        // functions apply.
        if (!specialFunctionService.supportsPeripheral(moduleName)) {
            return null;
        }
        ModuleConfigStruct result = new ModuleConfigStruct();
        result.setVariableDefine("");
        StringBuilder code = new StringBuilder();
        for (SpecialFunctionBinding binding : specialFunctionService.listEnabledBindings(moduleName)) {
            appendBinding(code, binding);
        }
        result.setModuleInit(code.toString());
        return result;
    }

    @Override
    public ModuleConfigStruct ReturnDeinitCode(String moduleName) {
        // Deinit code is never produced here; the result is always null.
        return null;
    }

    private void appendBinding(StringBuilder code, SpecialFunctionBinding binding) {
        SpecialFunctionDefinition definition = binding.getDefinition();
        Matcher pinMatcher = definition.getPinPattern().matcher(binding.getPin().getPinName());
        // matches() requires the whole pin name to fit the pattern, which also makes the group()
        // calls below valid.
        if (!pinMatcher.matches()) {
            throw new IllegalStateException("Pin does not match configured pattern: " + definition.getId());
        }
        for (String statement : definition.getInitializationStatements()) {
            String expanded = statement;
            // Each capture maps a token name to a group index; for name PIN and index 1, every
            // ${PIN} becomes the text of group 1, or "" when that group took no part in the match.
            for (Map.Entry<String, Integer> capture : definition.getCaptures().entrySet()) {
                String token = TOKEN_PREFIX + capture.getKey() + TOKEN_SUFFIX;
                expanded = expanded.replace(token, Objects.toString(pinMatcher.group(capture.getValue()), ""));
            }
            // The check runs per statement after all captures are applied, so a token with no
            // matching capture aborts generation instead of emitting raw template text.
            if (UNRESOLVED_TOKEN_PATTERN.matcher(expanded).find()) {
                throw new IllegalStateException("Unresolved configured template token: " + definition.getId());
            }
            // Each statement gets the platform line separator, so a non-empty body always ends
            // with one.
            code.append(expanded).append(System.lineSeparator());
        }
    }
}
