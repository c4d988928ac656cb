/*
 * One supported Minecraft version: its name, its major and minor numbers, and the accepted patch
 * numbers, whose first and last serve as bounds.
 */
package config;

import java.util.Arrays;
import java.util.List;

class VersionEntry {
    public final String name;
    public final List<String> builds;
    public final int major, minor;
    public final int maxBuild, minBuild;

    public VersionEntry(String version, String... builds) {
        this.name = version;
        this.builds = Arrays.asList(builds);

        String[] versionId = version.split("\\.");
        this.major = Integer.parseInt(versionId[0]);
        this.minor = Integer.parseInt(versionId[1]);

        // Builds must be listed ascending; e.g. "2","3","4" give minBuild 2 and maxBuild 4, and no
        // builds give 0 and 0.
        if(builds.length > 0){
            this.maxBuild = Integer.parseInt(builds[builds.length-1]);
            this.minBuild = Integer.parseInt(builds[0]);
        }
        else{
            this.maxBuild = 0;
            this.minBuild = 0;
        }
    }
}
