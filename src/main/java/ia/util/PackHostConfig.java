package ia.util;

/**
 * How the resource pack is hosted (config.yml, resource-pack.hosting), the pack it builds (packInfo) and
 * the link players download it from.
 */
public class PackHostConfig {
    /** The link players download the pack from. */
    public class Downloader {
        /** @param withHash the link ends with the pack's hash, so that clients download a changed pack again */
        public String download(boolean withHash) {
            if (hostType == HostType.NO) {
                return null;
            }
            String hash = packInfo.getHashString();
            return withHash && hash != null ? url + (url.contains("?") ? "&" : "?") + "hash=" + hash : url;
        }
    }

    public final HostType hostType;
    public final String url;
    public final ResourcePackBuilder packInfo;
    public final Downloader downloader = new Downloader();

    public PackHostConfig(ConfigFile config) {
        String url = config.getString("resource-pack.hosting.external-host.url", "");
        if (config.getBoolean("resource-pack.hosting.external-host.enabled", false) && !url.isEmpty()) {
            this.hostType = HostType.EXTERNAL_HOST;
            this.url = url;
        } else {
            this.hostType = HostType.NO;
            this.url = null;
        }
        this.packInfo = new ResourcePackBuilder(this);
    }
}
