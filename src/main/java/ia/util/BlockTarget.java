package ia.util;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockTarget {
    public boolean isCustom = false;
    public Material material;
    public NamespacedBlock customBlock;

    public BlockTarget(Material type) {
        this.material = type;
    }

    public BlockTarget(NamespacedBlock type) {
        isCustom = true;
        customBlock = type;
    }

    public static BlockTarget of(String s) {
        if (!PluginInstance.get().hasCustomBlock(s)) {
            return new BlockTarget(Material.valueOf(s.toUpperCase()));
        } else {
            return new BlockTarget((NamespacedBlock) PluginInstance.get().getCustomBlock(s,true));
        }

    }

    public boolean matches(Block block) {
        if (isCustom) {
            if(!CustomBlock.hasCustomData(block)) return false;
            CachedRegion r = PluginInstance.get().getRegion(block);
            if (!r.isCustomBlock(block)) return false;
            NamespacedBlock nb = (NamespacedBlock) PluginInstance.get().findCustomBlock(r.getBlockId(block));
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
