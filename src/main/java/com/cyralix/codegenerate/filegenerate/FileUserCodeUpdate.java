package com.cyralix.codegenerate.filegenerate;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.ToolFactory;
import org.eclipse.cdt.core.formatter.CodeFormatter;
import org.eclipse.cdt.core.formatter.DefaultCodeFormatterConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.TextEdit;

/**
 * This class handles updating user code in generated files by preserving user-written code
 * between "user code begin" and "user code end" markers.
 * The class reads existing user code from the file and ensures it is maintained
 * when new code is generated.
 */
public class FileUserCodeUpdate {

    // Stores the user code blocks found in the file, mapped by their marker keys.
    private Map<String, String> UserCodeInfos;
    // Stores the final generated code including the user code.
    private String Code;
    // String for Indent
    private String strLeftIndent = "";



    /**
     * Constructor to initialize the FileUserCodeUpdate object.
     * 
     * @param FilePath The file path where user code will be updated.
     * @param Code The newly generated code that needs to be updated with user code.
     */
    public FileUserCodeUpdate(String FilePath, String Code) {
        // Reading must come before writing. If the file is missing, the trace is printed, the map
        // stays empty, and Code is returned unchanged.
        this.Code = Code;
        this.UserCodeInfos = new HashMap<>();

        // Read the user code from the existing file.
        GetUserCodeInfo(FilePath);

        // Write the user code back into the newly generated code.
        WriteUserCodeInFile();
    }

    /**
     * Constructor used by the file generators: the file type and the flag do not change the merge.
     *
     * @param FilePath The file path where user code will be updated.
     * @param Code The newly generated code that needs to be updated with user code.
     * @param FileType ConstantsUtil.FileTypeEnum ordinal of the file (C or header).
     * @param Merge Always true at the callers.
     */
    public FileUserCodeUpdate(String FilePath, String Code, int FileType, boolean Merge) {
        this(FilePath, Code);
    }

    /**
     * Creates an instance without reading any file.
     */
    public FileUserCodeUpdate() {
    }

    /**
     * Getter method to retrieve the updated code with user code included.
     * 
     * @return The generated code with preserved user code.
     */
    public String GetCode() {
        return Code;
    }

    /**
     * Reads the user code from the existing file by identifying sections between
     * "user code begin" and "user code end" markers.
     * 
     * @param FilePath The path of the file to read from.
     */
    public void GetUserCodeInfo(String FilePath) {
        // Needs the map that only the two-argument constructor creates.
        try {
            StringBuffer strBuffer = new StringBuffer("");
            FileReader reader = new FileReader(FilePath);
            BufferedReader br = new BufferedReader(reader);

            String line = null;
            boolean StartFlag = false, EndFlag = false;
            String UserCodeBeginString = "", UserCode = "";

            // Read the file line by line.
            while ((line = br.readLine()) != null) {
                // If the line contains the "user code begin" marker.
                if (IsUserCodeSignString(line, 0)) {
                    StartFlag = true;
                    UserCodeBeginString = line;
                }

                // If the line contains the "user code end" marker.
                if (IsUserCodeSignString(line, 1)) {
                    StartFlag = false;
                    EndFlag = true;
                }

                // Collect the user code between the markers.
                if (StartFlag && !EndFlag) {
                    // Add a line separator between lines of user code.
                    if (!UserCode.equals("") && !line.equals("")) {
                        UserCode = UserCode + System.lineSeparator();
                    }
                    // Append the line to the user code if it's not empty.
                    if (!line.equals("")) {
                        UserCode = UserCode + line;
                    }
                }

                // If the end marker is found, store the user code block.
                if (EndFlag) {
                    // The key is the whole begin line, indentation included. If the same begin
                    // line appears twice, the later block wins.
                    UserCodeInfos.put(UserCodeBeginString, UserCode);
                    // Maps the end line to itself, so replacing it leaves the generated text as it
                    // was.
                    UserCodeInfos.put(line, line);
                    UserCodeBeginString = "";
                    UserCode = "";
                    EndFlag = false;
                }
            }

            br.close();
            reader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the markers in the generated code with the user code that was read
     * from the existing file.
     * 
     * @return The updated code with user code included.
     */
    private String WriteUserCodeInFile(){
        for (Map.Entry<String, String> entry : UserCodeInfos.entrySet()){
            String BeginString = entry.getKey();
            String strUserCode = entry.getValue();
            // This is a literal replace, so the begin line in the new code must match the old file
            // exactly, spaces included. The match swaps in the begin line plus the saved user
            // code.
            Code = Code.replace(BeginString, strUserCode);
        }

        return Code;
    }


    /**
     * Determines if the given code line corresponds to a "user code begin" or "user code end" marker.
     * 
     * @param Code The line of code to check.
     * @param type The type of marker to check for (0 for "user code begin", 1 for "user code end").
     * @return true if the line matches the expected marker; false otherwise.
     */
    private boolean IsUserCodeSignString(String Code, int type) {
        if (type == 0) {
            if (Code.contains("/* user code") && Code.contains("begin */")) {
                return true;
            }
        } else if (type == 1) {
            if (Code.contains("/* user code") && Code.contains("end */")) {
                return true;
            }
        }
        return false;
    }


   /**
     * Formats the generated code to ensure proper spacing, indentation, and blank line handling.
     * Calls `DeleteUndesiredEmptyChars`, `DeleteUndesiredEmptyLines` and `formatCppCode`.
     * 
     * @param Code The code to be formatted.
     * @return The formatted code as a string.
     */
    public String CodeFormat(String Code) {
        // Order matters: blank lines are inserted first, runs of three separators are then
        // collapsed, and the CDT formatter finally re-indents.
        Code = DeleteUndesiredEmptyChars(Code);
        Code = DeleteUndesiredEmptyLines(Code);
        Code = formatCppCode(Code);
        return Code;
    }
    
    
    /**
     * Nested holder: the formatter is built once, on first use of INSTANCE, and class
     * initialisation makes that thread-safe.
     */
    private static class CodeFormatterSingleton {
        private static final CodeFormatterSingleton INSTANCE = new CodeFormatterSingleton();
        private final CodeFormatter formatter;

        private CodeFormatterSingleton() {

            Map<String, String> options = DefaultCodeFormatterConstants.getDefaultSettings();
            //Setup whitespace formatter parameters.
            options.put("org.eclipse.cdt.core.formatter.tabulation.char", "space");
            options.put("org.eclipse.cdt.core.formatter.tabulation.size", "4");
            options.put("org.eclipse.cdt.core.formatter.indentation.size", "4");
            //Setup brace formatter parameters.
            options.put("org.eclipse.cdt.core.formatter.brace_position_for_block", "next_line");
            options.put("org.eclipse.cdt.core.formatter.insert_space_before_semicolon", "do not insert");
            // Split lines after 115 characters
            options.put("org.eclipse.cdt.core.formatter.lineSplit", "115");
            formatter = ToolFactory.createCodeFormatter(options);
        }

        public CodeFormatter getFormatter() {
            return formatter;
        }
    }

    public String formatCppCode(String generatedCode) {
        try {
            // Retrieve the singleton formatter instance
            CodeFormatter formatter = CodeFormatterSingleton.INSTANCE.getFormatter();
            IDocument document = new Document(generatedCode);
            // If the text cannot be formatted, edit is null. The document then stays as given, but
            // the post-fixes below still run.
            TextEdit edit = formatter.format(CodeFormatter.K_TRANSLATION_UNIT, document.get(), 0,  document.get().length(), 0, null);

            //Apply formatting changes to the document.
            if (edit != null) {
                edit.apply(document);
            }

            String formattedCode = document.get();

            formattedCode = fixWhileOneSemicolon(formattedCode);
            formattedCode = fixpatternBrace(formattedCode);
            formattedCode = ensureArrayInitializationInOneLine(formattedCode);

            return formattedCode;
        } catch (Exception e) {
            e.printStackTrace();
            return generatedCode;
        }

    }

   /**
    * Ensures that array initialization remains on a single line.
    * This method processes the input C/C++ code to ensure that any array
    * initialization blocks that span multiple lines are converted into a single line.
    *
    * @param code The input code as a string.
    * @return The formatted code as a string with array initializations on a single line.
    */
    public String ensureArrayInitializationInOneLine(String code) {
       StringBuilder formattedCode = new StringBuilder();
       // This regex looks for array declarations and initializations that span multiple lines.
       Pattern arrayPattern = Pattern.compile("(\\w+\\s+\\w+\\[\\d*\\]\\s*=\\s*)\\{([\\s\\S]*?)\\};");
       Matcher matcher = arrayPattern.matcher(code);
       int lastMatchEnd = 0;

       while (matcher.find()) {
           formattedCode.append(code, lastMatchEnd, matcher.start());
           // Replace newline characters and condense the whole block into one line
           String arrayIntro = matcher.group(1).replaceAll("(\\r\\n|\\n|\\r)", "") + " ";
           // Whitespace is removed from the body, so "{ 1, 2,\n 3 }" becomes "{1,2,3}"; one space stays between two
           // words ("unsigned int"), and literals and comments (a line comment with its line break) stay as written.
           String arrayContent = Pattern.compile("(\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*'|/\\*[\\s\\S]*?\\*/|//.*\\R?)|((?<=\\w)\\s+(?=\\w))|\\s+")
                   .matcher(matcher.group(2)).replaceAll(m -> m.group(1) != null ? Matcher.quoteReplacement(m.group(1)) : m.group(2) != null ? " " : "");
           String formattedArray = arrayIntro + "{" + arrayContent + "};";
           formattedCode.append(formattedArray);
           lastMatchEnd = matcher.end();
       }
       formattedCode.append(code.substring(lastMatchEnd));
       return formattedCode.toString();
    }

   /**
     * Removes the space between semicolon and brackets in a single-statement while loop.
     */
    private String fixWhileOneSemicolon(String code) {
         // ".*?" does not cross line breaks, so only single-line loops are matched. "while (flag
         // == 0) ;" becomes "while(flag == 0);".
         Pattern pattern = Pattern.compile("while\\s*\\(.*?\\)\\s*;");
         Matcher matcher = pattern.matcher(code);
         StringBuffer result = new StringBuffer();

         while (matcher.find()) {
            String whileStatement = matcher.group();
            whileStatement = whileStatement.replaceAll("\\s+", " "); // Reduce multiple spaces to one space
            whileStatement = whileStatement.replaceAll(" ?\\( ?", "("); // Remove spaces around '('
            whileStatement = whileStatement.replaceAll(" ?\\) ?", ")"); // Remove spaces around ')'
            whileStatement = whileStatement.replace(" ;", ";"); // Replace space before ';' with no space
            matcher.appendReplacement(result, Matcher.quoteReplacement(whileStatement));
        }
        matcher.appendTail(result);
        return result.toString();
   }

    
    
    // Puts the opening brace of a void function definition on its own line.
    private String fixpatternBrace(String code) {
        // Only functions returning void match. The break is a bare "\n" rather than
        // System.lineSeparator(), so "void f(void) {" becomes "void f(void) " followed by "\n{".
        Pattern patternBrace = Pattern.compile("(\\bvoid\\s+\\w+\\s*\\([^)]*\\)\\s*)\\{");
        Matcher matcherBrace = patternBrace.matcher(code);
        return matcherBrace.replaceAll("$1 \n{");
    }


    
    public static String repeatString(String str, int count) {
        // Zero or negative counts give an empty string.
        if (count <= 0) return "";
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(str);
        }
        return result.toString();
    }

    /**
     * Re-indents the code by brace level and adds blank lines after closing braces,
     * HAL (Hardware Abstraction Layer) struct/init/config lines and specific HAL functions,
     * considering control structures.
     * 
     * @param code The input C/C++ code to be formatted.
     * @return The formatted code.
     */
    private String DeleteUndesiredEmptyChars(String code) {
        if (code.isEmpty()) {
            return code;
        }

        code = code.replaceAll("\t", " ");    // Tabs become spaces
        StringBuilder result = new StringBuilder();
        // Splitting uses the platform separator, so text joined with another line ending stays one
        // line.
        String[] lines = code.split(System.lineSeparator());
        int indentLevel = 0;
        String indent = "    ";  // 4 spaces for each level
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();  // Remove leading and trailing whitespace
            // Blank input lines are dropped. Every blank line in the output comes from the
            // separators added below.
            if (!line.isEmpty()) {
                // Remove trailing spaces
                while (line.endsWith(" ")) {
                    line = line.substring(0, line.length() - 1);
                }
                // Handle lines ending with '{' (opening braces)
                if (line.endsWith("{")) {
                    result.append(repeatString(indent, indentLevel)).append(line).append(System.lineSeparator());
                    indentLevel++;  // Increase indent level
                    // Ensure subsequent content gets indented properly
                    result.append(repeatString(indent, indentLevel));
                } else if (line.endsWith("}")) {
                    // Keeps the level at zero or above when a "}" has no matching "{".
                    if (indentLevel > 0) {
                        indentLevel--;  // Decrease indent level
                    }
                    result.append(repeatString(indent, indentLevel)).append(line).append(System.lineSeparator());
                    // Add an extra line only if it's not the last line in the code
                    if (i != lines.length - 1) {
                        result.append(System.lineSeparator());
                    }
                } else if (isHalStructOrInitOrConfig(line)) {
                    result.append(repeatString(indent, indentLevel)).append(line).append(System.lineSeparator());
                    // Consider the control structure context when adding newlines
                    boolean inControlStructure = i > 0 && isWithinControlStructure(lines[i - 1]) || isWithinControlStructure(line);
                    // The last-line check keeps lines[i + 1] in bounds. Consecutive HAL lines stay
                    // together with no blank line between them.
                    if (!inControlStructure && i != lines.length - 1 && !isHalStructOrInitOrConfig(lines[i + 1])) {
                        result.append(System.lineSeparator());
                    }
                } else if (isSpecialHalFunction(line)) {
                    result.append(repeatString(indent, indentLevel)).append(line).append(System.lineSeparator());
                    // Similar control structure check for special HAL functions
                    boolean inControlStructure = i > 0 && isWithinControlStructure(lines[i - 1]) || isWithinControlStructure(line);
                    if (!inControlStructure) {
                        result.append(System.lineSeparator());
                    }
                } else {
                    // Append any other line as is, ensuring it's on a new line
                    result.append(repeatString(indent, indentLevel)).append(line).append(System.lineSeparator());
                }
            }
        }
        return result.toString();
    }

    // Helper method to check if a line starts or ends a control structure or block
    private boolean isWithinControlStructure(String line) {
        String trimmedLine = line.trim();
        // matches() needs the whole line: "} else {" matches through the trailing "{", a bare "}"
        // matches the last branch, and "};" matches nothing.
        return trimmedLine.matches("^(if|while|for|switch|do|else|catch|finally)\\b.*|.*\\{\\s*$|^\\s*\\}");
    }

    // Checks for HAL struct declarations and HAL init/config calls
    private boolean isHalStructOrInitOrConfig(String line) {
        // "_struct " needs the trailing space, so "hal_x_struct *p" matches but "hal_x_struct*"
        // does not.
        if (line.contains("hal_") && (line.contains("_struct ") || line.contains("_init(") || line.contains("_config("))) {
            return true;
        }
        return false;
    }

    // Checks for HAL functions that are followed by a blank line
    private boolean isSpecialHalFunction(String line) {
        List<String> specialFunctions = Arrays.asList("hal_mdma_node_add", "hal_mdma_list_circularmode_enable", "hal_mdma_node_create", "hal_periph_dma_info_bind");
        for (String function : specialFunctions) {
            if (line.contains(function)) {
                return true;
            }
        }
        return false;
    }
   
    
    /**
     * Deletes undesired empty lines from the code, specifically replacing three consecutive
     * line separators with two.
     * 
     * @param Code The code to be checked and cleaned up.
     * @return The code with unwanted empty lines removed.
     */
    private String DeleteUndesiredEmptyLines(String Code) {
        if (Code.isEmpty()) {
            return Code;
        }
        // replaceAll does not re-scan its own output, hence the loop. Five separators take three
        // passes: 5 to 4, 4 to 3, 3 to 2.
        while (Code.contains(System.lineSeparator() + System.lineSeparator() + System.lineSeparator())) {
            Code = Code.replaceAll(System.lineSeparator() + System.lineSeparator() + System.lineSeparator(),
                    System.lineSeparator() + System.lineSeparator());
        }

        return Code;
    }



    /**
     * Removes leading empty characters from the code.
     * Also, appends a newline after the cleaned-up code.
     * 
     * @param Code The code to be checked and cleaned up.
     * @return The code with unwanted leading empty characters removed.
     */
    private String DeleteEmptyChars(String Code) {
        if (Code.isEmpty()) {
            return Code;
        }
        while (Code.charAt(0) == ' ') {
            Code = Code.substring(1, Code.length());
        }
        Code = Code + System.lineSeparator();
        return Code;
    }

    
}
