package ia.util;

import dev.lone.itemsadder.Main;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The custom armors of the pack, drawn on leather armor of their color. With shaders, their layer textures
 * are put side by side after the vanilla leather texture in leather_layer_1/2.png, each slot marked by its
 * color in its top-left pixel, where the armor shader finds them. For OptiFine, each gets a CIT armor entry.
 */
public class ArmorPackSettings {
    /** An armor: a name, the leather color that shows it, its two layer textures ("namespace:path"). */
    public static class Rendering {
        public final String name;
        public final int color;
        public final String layer1;
        public final String layer2;

        public Rendering(String name, int color, String layer1, String layer2) {
            this.name = name;
            this.color = color;
            this.layer1 = layer1;
            this.layer2 = layer2;
        }
    }

    private static final String CIT_FOLDER = "assets/minecraft/optifine/cit/ia_armors/";

    final boolean shaders;
    public final List<Rendering> renderings = new ArrayList<>();
    public byte[] leatherLayer1;
    public byte[] leatherLayer2;
    /** The height in pixels of one armor texture in leather_layer_1/2.png. */
    public int textureResolution = 32;
    public final Map<String, ByteArrayOutputStream> extraEntries = new LinkedHashMap<>();
    public final Set<String> removedFiles = new LinkedHashSet<>();

    private ArmorPackSettings(boolean shaders) {
        this.shaders = shaders;
    }

    /** @param shaders the armors may be drawn by the armor shader */
    public static ArmorPackSettings create(boolean shaders) {
        return new ArmorPackSettings(shaders);
    }

    public boolean hasArmorShader() {
        return shaders && leatherLayer1 != null && leatherLayer2 != null;
    }

    private static String zipPath(String texture) {
        return ResourcePackBuilder.toAssetPathWithSeparator(texture, AssetType.TEXTURES, "png");
    }

    private static BufferedImage read(String texture) {
        File file = PluginInstance.findFile(zipPath(texture));
        if (file == null) {
            Messages.logError("Armor texture '" + texture + "' not found.");
            return null;
        }
        try {
            return ImageIO.read(file);
        } catch (IOException e) {
            Messages.logError("Can't read armor texture " + TextUtils.relativePath(file) + ": " + e.getMessage());
            return null;
        }
    }

    private static BufferedImage readTemplate(String resource) {
        try (InputStream in = Main.getInstance().getResource(resource)) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Builds leather_layer_1/2.png for the armor shader. */
    public void prepareArmor() {
        leatherLayer1 = null;
        leatherLayer2 = null;
        List<Rendering> armors = new ArrayList<>();
        List<BufferedImage> layers1 = new ArrayList<>();
        List<BufferedImage> layers2 = new ArrayList<>();
        int height = 32;
        for (Rendering rendering : renderings) {
            BufferedImage layer1 = read(rendering.layer1);
            BufferedImage layer2 = read(rendering.layer2);
            if (layer1 == null || layer2 == null) {
                continue;
            }
            armors.add(rendering);
            layers1.add(layer1);
            layers2.add(layer2);
            height = Math.max(height, Math.max(layer1.getHeight(), layer2.getHeight()));
        }
        if (armors.isEmpty()) {
            return;
        }
        textureResolution = height;
        try {
            leatherLayer1 = atlas(readTemplate("templates/textures/leather_layer_1.png"), armors, layers1, height);
            leatherLayer2 = atlas(readTemplate("templates/textures/leather_layer_2.png"), armors, layers2, height);
        } catch (IOException e) {
            Messages.logError("Failed to build the armor textures", e);
            leatherLayer1 = null;
            leatherLayer2 = null;
            return;
        }
        for (Rendering rendering : armors) {
            removedFiles.add(zipPath(rendering.layer1));
            removedFiles.add(zipPath(rendering.layer2));
        }
    }

    private static byte[] atlas(BufferedImage vanilla, List<Rendering> armors, List<BufferedImage> layers, int height) throws IOException {
        int slot = height * 2;
        BufferedImage atlas = new BufferedImage(slot * (armors.size() + 1), height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = atlas.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        if (vanilla != null) {
            g.drawImage(vanilla, 0, 0, slot, height, null);
        }
        for (int i = 0; i < armors.size(); i++) {
            g.drawImage(layers.get(i), slot * (i + 1), 0, slot, height, null);
        }
        g.dispose();
        for (int i = 0; i < armors.size(); i++) {
            atlas.setRGB(slot * (i + 1), 0, 0xFF000000 | armors.get(i).color);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(atlas, "png", out);
        return out.toByteArray();
    }

    /** Builds the OptiFine CIT armor entries. */
    public void prepareOverlay() {
        for (Rendering rendering : renderings) {
            File layer1 = PluginInstance.findFile(zipPath(rendering.layer1));
            File layer2 = PluginInstance.findFile(zipPath(rendering.layer2));
            if (layer1 == null || layer2 == null) {
                Messages.logError("Textures of armor '" + rendering.name + "' not found.");
                continue;
            }
            String name = rendering.name.toLowerCase().replaceAll("[^a-z0-9_.-]", "_");
            try {
                extraEntries.put(CIT_FOLDER + name + "_layer_1.png", bytes(Files.readAllBytes(layer1.toPath())));
                extraEntries.put(CIT_FOLDER + name + "_layer_2.png", bytes(Files.readAllBytes(layer2.toPath())));
            } catch (IOException e) {
                Messages.logError("Can't read the textures of armor '" + rendering.name + "'", e);
                continue;
            }
            String properties = "type=armor\n"
                    + "items=leather_helmet leather_chestplate leather_leggings leather_boots\n"
                    + "texture.leather_layer_1=" + name + "_layer_1\n"
                    + "texture.leather_layer_2=" + name + "_layer_2\n"
                    + "nbt.display.color=" + (rendering.color & 0xFFFFFF) + "\n";
            extraEntries.put(CIT_FOLDER + name + ".properties", bytes(properties.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static ByteArrayOutputStream bytes(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        out.writeBytes(data);
        return out;
    }

    /** Frees what was built, once it is in the zip. */
    public void clear() {
        leatherLayer1 = null;
        leatherLayer2 = null;
        extraEntries.clear();
        removedFiles.clear();
    }

    /** Forgets the armors too, for the next build. */
    public void reset() {
        clear();
        renderings.clear();
        textureResolution = 32;
    }
}
