/*
 * Writes a RenderedImage to a file using the first ImageIO writer that supports both the image
 * type and format name, returning false when none exists.
 */
package ia.util;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class ImageWriterUtil {
	
	public static boolean writeImage(RenderedImage image, String formatName, File output)
			throws IOException {
		if (output == null)
			throw new IllegalArgumentException("output == null!");
		
		ImageWriter writer = findWriter(image, formatName);
		// Returning here happens before the output stream is created.
		if (writer == null) return false;
		
		ImageOutputStream stream = ImageIO.createImageOutputStream(output);
		if (stream == null) throw new IIOException("Can't create an ImageOutputStream!");
		
		try {
			return writeWith(image, writer, stream);
		}
		finally {
			// Closed even when writing throws, after writeWith has flushed it.
			stream.close();
		}
	}
	
	
	private static ImageWriter findWriter(RenderedImage image, String formatName) {
		Iterator<ImageWriter> iter =
				ImageIO.getImageWriters(ImageTypeSpecifier.createFromRenderedImage(image),
						formatName);
		// Only the first matching writer is used.
		return iter.hasNext() ? iter.next() : null;
	}
	
	private static boolean writeWith(RenderedImage image, ImageWriter writer,
	                                 ImageOutputStream stream) throws IOException {
		if (writer == null) return false;
		
		writer.setOutput(stream);
		try {
			writer.write(image);
		}
		finally {
			// The writer is disposed and the stream flushed whether or not write succeeds.
			writer.dispose();
			stream.flush();
		}
		return true;
	}
}
