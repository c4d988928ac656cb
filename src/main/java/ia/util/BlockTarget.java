/*
 * A block kind, either a vanilla Material or a registered custom block.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockTarget {
    public boolean isCustom = false;
    public Material material;
    public CustomBlock customBlock;

    public BlockTarget(Material type) {
        this.material = type;
    }

    public BlockTarget(CustomBlock type) {
        isCustom = true;
        customBlock = type;
    }

    /**
     * Any string not registered as a custom block is parsed as a Material after uppercasing, so
     * 'stone' gives STONE and an unknown name throws IllegalArgumentException.
     */
    public static BlockTarget of(String s) {
        if (!PluginInstance.getInstance().hasCustomBlock(s)) {
            return new BlockTarget(Material.valueOf(s.toUpperCase()));
        } else {
            return new BlockTarget((CustomBlock) PluginInstance.getInstance().getCustomBlock(s,true));
        }

    }

    /**
     * A custom target matches only if the block carries custom data, its cached region marks it
     * custom, and the id found there resolves to a block equal to this one.
     */
    public boolean matches(Block block) {
        if (isCustom) {
            if(!CustomBlock.hasCustomData(block)) return false;
            CachedRegion r = PluginInstance.getInstance().getRegion(block);
            if (!r.isCustomBlock(block)) return false;
            CustomBlock nb = (CustomBlock) PluginInstance.getInstance().getCustomBlock(r.getBlockId(block));
            if (nb == null) return false;
            return nb.equals(customBlock);
        } else {
            return block.getType().equals(material);
        }
    }

    public String getName() {
        if (isCustom) {
            return customBlock.namespacedId;
        } else {
            return material.toString();
        }
    }
}
