/*
 * Pairs a VersionStatus with the table entry its message names; describe fills the %s placeholder
 * with that entry's name, or with nothing when no entry was given.
 */
package config;

class VersionResult {
    public VersionStatus status;
    public VersionEntry version;

    public VersionResult(VersionStatus status, VersionEntry version) {
        this.status = status;
        this.version = version;
    }

    public VersionResult(VersionStatus status) {
        this.status = status;
    }

    public String describe() {
        if(version != null)
            return status.text.replace("%s", version.name);
        else
            return status.text.replace("%s", "");
    }
}
