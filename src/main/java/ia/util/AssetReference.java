/*
 * Holds a normalized base path and an asset reference, and rejects any reference that contains
 * '#'. The hash code comes from the reference alone, so equal references hash alike whatever their
 * paths.
 */
package ia.util;

import java.io.File;

public class AssetReference {
    public final String path;
    public final String reference;

    public AssetReference(String addonsPath, String reference) {
        if (reference.contains("#")) throw new IllegalArgumentException("Special references are not accepted! '" + reference + "'");

        this.reference = reference;
        this.path = PacketSender.normalizePath(addonsPath);
    }

    public AssetReference(File jarFile, String reference) {
        this(jarFile.getAbsolutePath(), reference);
    }

    @Override
    public int hashCode() {
        return this.reference.hashCode();
    }
}
