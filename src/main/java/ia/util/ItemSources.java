package ia.util;

import java.util.ArrayList;
import java.util.List;

import lonelibs.net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;

/** Where a custom item can be found besides crafting, as lore lines for its recipe preview (one list per source kind). */
public class ItemSources {
    public final List<String> lootBlocks = new ArrayList<>();
    public final List<Component> lootBlocksComponents = new ArrayList<>();
    public final List<String> lootMobs = new ArrayList<>();
    public final List<Component> lootMobsComponents = new ArrayList<>();
    public final List<String> lootFishing = new ArrayList<>();
    public final List<String> seedResults = new ArrayList<>();
    public final List<String> vehicleFuel = new ArrayList<>();
    /** the worlds whose ore populators generate it */
    public final List<String> worldPopulators = new ArrayList<>();
    /** the worlds whose surface decorators place it */
    public final List<String> surfaceDecorators = new ArrayList<>();
    /** the trees (and their worlds) made of it */
    public final List<String> treePopulators = new ArrayList<>();

    public ItemSources(PluginInstance registry, CustomItemStack item) {
        String id = item.getNamespacedID();
        for (WorldBlockPopulator populator : registry.worldPopulators) {
            for (Object decorator : populator.populators) {
                if (places(((CustomDecorator) decorator).customBlock, id)) {
                    addLine(worldPopulators, populator.world.getName());
                }
            }
        }
        for (SurfaceDecoratorPopulator populator : registry.surfaceDecoratorPopulators) {
            for (SurfaceDecorator decorator : populator.decorators) {
                if (places(decorator.customBlock, id)) {
                    addLine(surfaceDecorators, populator.world.getName());
                }
            }
        }
        for (WorldTreePopulator populator : registry.treePopulators) {
            for (Object decorator : populator.populators) {
                TreePopulator tree = (TreePopulator) decorator;
                if (places(tree.logBlock, id) || places(tree.leavesBlock, id)) {
                    addLine(treePopulators, tree.name + " (" + populator.world.getName() + ")");
                }
            }
        }
    }

    private static boolean places(CustomBlock block, String namespacedId) {
        return block != null && namespacedId.equals(block.getNamespacedID());
    }

    private static void addLine(List<String> lines, String text) {
        String line = ChatColor.GRAY + text;
        if (!lines.contains(line)) {
            lines.add(line);
        }
    }
}
