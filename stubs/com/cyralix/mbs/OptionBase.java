// Stand-in for the build plug-in's option base: the command-line text of a configuration's build options.
package com.cyralix.mbs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;

/**
 * An option is looked up by its superclass id on the configuration's tool chain, then on its tools. The
 * commands are the plug-in's option definitions: they are keyed by the id after ".option.", so that one
 * table serves every core ("com.cyralix.mbs.riscv.option.optimization.lto" -> "optimization.lto").
 */
public class OptionBase
{
	// command of a boolean option that is true
	private static final Map<String, String> BOOLEAN_COMMANDS = Map.ofEntries(
			Map.entry("optimization.messageLength", "-fmessage-length=0"),
			Map.entry("optimization.signedChar", "-fsigned-char"),
			Map.entry("optimization.functionSections", "-ffunction-sections"),
			Map.entry("optimization.dataSections", "-fdata-sections"),
			Map.entry("optimization.noCommon", "-fno-common"),
			Map.entry("optimization.PIC", "-fPIC"),
			Map.entry("optimization.lto", "-flto"),
			Map.entry("warnings.syntaxOnly", "-fsyntax-only"),
			Map.entry("warnings.pedantic", "-pedantic"),
			Map.entry("warnings.pedanticErrors", "-pedantic-errors"),
			Map.entry("warnings.noWarn", "-w"),
			Map.entry("warnings.toErrors", "-Werror"),
			Map.entry("warnings.unused", "-Wunused"),
			Map.entry("warnings.uninitialized", "-Wuninitialized"),
			Map.entry("warnings.allWarn", "-Wall"),
			Map.entry("warnings.extraWarn", "-Wextra"),
			Map.entry("warnings.conversion", "-Wconversion"),
			Map.entry("debugging.prof", "-p"),
			Map.entry("debugging.gProf", "-pg"),
			Map.entry("targetProcessor.saveRestore", "-msave-restore"),
			Map.entry("targetProcessor.div", "-mdiv"));

	// command of an enumerated option's value; a value not listed gives no command
	private static final Map<String, String> ENUM_COMMANDS = Map.ofEntries(
			Map.entry("toolSettings.optimization.level.none", "-O0"),
			Map.entry("toolSettings.optimization.level.optimize", "-O1"),
			Map.entry("toolSettings.optimization.level.more", "-O2"),
			Map.entry("toolSettings.optimization.level.most", "-O3"),
			Map.entry("toolSettings.optimization.level.size", "-Os"),
			Map.entry("toolSettings.optimization.level.debug", "-Og"),
			Map.entry("toolSettings.debugging.level.minimal", "-g1"),
			Map.entry("toolSettings.debugging.level.default", "-g"),
			Map.entry("toolSettings.debugging.level.max", "-g3"),
			Map.entry("toolSettings.abi.integer.ilp32", "-mabi=ilp32"),
			Map.entry("toolSettings.abi.integer.ilp32f", "-mabi=ilp32f"),
			Map.entry("toolSettings.abi.integer.ilp32d", "-mabi=ilp32d"),
			Map.entry("toolSettings.codeModel.medlow", "-mcmodel=medlow"),
			Map.entry("toolSettings.codeModel.medany", "-mcmodel=medany"));

	// command put before a string option's value
	private static final Map<String, String> STRING_COMMANDS = Map.of(
			"targetProcessor.isa", "-march=",
			"targetProcessor.smallDataLimit", "-msmall-data-limit=");

	public OptionBase()
	{
	}

	private static String key(String id)
	{
		int at = id.indexOf(".option.");
		return at < 0 ? id : id.substring(at + ".option.".length());
	}

	private static IOption find(IConfiguration config, String id)
	{
		IOption option = config.getToolChain().getOptionBySuperClassId(id);
		for (ITool tool : config.getTools())
		{
			if (option != null)
			{
				return option;
			}
			option = tool.getOptionBySuperClassId(id);
		}
		return option;
	}

	// the values of a list option without the quotes they may be stored with; one value for a string option
	private static List<String> values(IConfiguration config, String id)
	{
		List<String> values = new ArrayList<>();
		IOption option = find(config, id);
		Object value = option == null ? null : option.getValue();
		List<?> raw = value instanceof List ? (List<?>) value : value == null ? List.of() : List.of(value);
		for (Object item : raw)
		{
			String text = item.toString().trim();
			if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
			{
				text = text.substring(1, text.length() - 1);
			}
			if (!text.isEmpty())
			{
				values.add(text);
			}
		}
		return values;
	}

	private static String join(List<String> values, String prefix, String suffix)
	{
		StringBuilder text = new StringBuilder();
		for (String value : values)
		{
			text.append(text.length() == 0 ? "" : " ").append(prefix).append(value).append(suffix);
		}
		return text.toString();
	}

	public static String getOptionEnumCommand(IConfiguration config, String id)
	{
		IOption option = find(config, id);
		return option == null ? "" : ENUM_COMMANDS.getOrDefault(key(String.valueOf(option.getValue())), "");
	}

	public static String getOptionBooleanCommand(IConfiguration config, String id)
	{
		IOption option = find(config, id);
		return option != null && Boolean.TRUE.equals(option.getValue()) ? BOOLEAN_COMMANDS.getOrDefault(key(id), "") : "";
	}

	public static String getOptionStringValue(IConfiguration config, String id)
	{
		return join(values(config, id), "", "");
	}

	public static String getOptionStringCommandValue(IConfiguration config, String id)
	{
		String value = getOptionStringValue(config, id);
		return value.isEmpty() ? "" : STRING_COMMANDS.getOrDefault(key(id), "") + value;
	}

	public static String getOptionIncludePathCommand(IConfiguration config, String id)
	{
		return join(values(config, id), "-I\"", "\"");
	}

	public static String getOptionIncludeFileCommand(IConfiguration config, String id)
	{
		return join(values(config, id), "-include \"", "\"");
	}

	public static String getOptionDefineSymbolsCommand(IConfiguration config, String id)
	{
		return join(values(config, id), "-D", "");
	}

	public static String getOptionUnDefineSymbolsCommand(IConfiguration config, String id)
	{
		return join(values(config, id), "-U", "");
	}
}
