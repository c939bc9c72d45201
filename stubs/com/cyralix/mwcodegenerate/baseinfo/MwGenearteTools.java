// Stand-in for the middleware generator's file helpers: copies and deletes files and folders of a project.
package com.cyralix.mwcodegenerate.baseinfo;

import com.cyralix.venustool.tool.FolderProcess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** projectDir names the project the files belong to; the paths given are complete. */
public class MwGenearteTools
{
	public static boolean copyFile(String projectDir, File src, File dest) throws IOException
	{
		Files.createDirectories(dest.getAbsoluteFile().getParentFile().toPath());
		Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return true;
	}

	/** Copies the folder's content into destDir; false when srcDir is not a folder. */
	public static boolean copyDir(String projectDir, String srcDir, String destDir)
	{
		if (!new File(srcDir).isDirectory())
		{
			return false;
		}
		FolderProcess.copyFileOrDirectory(srcDir, destDir);
		return true;
	}

	/** Deletes the file or folder with everything in it; true when it is gone. */
	public static boolean delAllFiles(String dir)
	{
		FolderProcess.deleteFolder(Paths.get(dir));
		return !new File(dir).exists();
	}
}
