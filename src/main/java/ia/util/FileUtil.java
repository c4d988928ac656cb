/*
 * Deletes a file if it exists and runs the callback only after deletion succeeds, logging
 * failures.
 */
package ia.util;

import java.io.File;
import java.util.function.Consumer;

public class FileUtil {
	
	public static void deleteThen(File file, Consumer<File> andAfter) {
		if (file.exists()) {
			if (!file.delete()) {
				Messages.logError("Failed to delete file, probably no permission. " + file.getAbsolutePath());
				return;
			}
			andAfter.accept(file);
		}
	}
	
}
