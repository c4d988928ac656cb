/*
 * Base for HUD pieces that holds an image, x position, padding and show flags. At construction it
 * turns a world pattern list into allow and deny lists of World objects. isVisibleTo decides per
 * player whether the element is drawn, and isActiveIn is the separate per-world check. Subclasses
 * supply renderText and renderPlaceholder.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class HudElement extends HudBase implements Cloneable {
    final FontImage image;
    /**
     * Multiplier on the image width in getTotalWidth; the loader passes the maximum value for
     * status HUDs and 1 for the others.
     */
    final int widthFactor;
    int x;
    int initialX;
    int leftPadding;
    int rightPadding;
    boolean visible;
    public boolean wasVisible;
    boolean enabled;
    final boolean showAuto;
    final boolean showCreative;
    final boolean showUnderwater;
    final boolean showRiding;
    private boolean allWorlds;
    private List<World> enabledWorlds;
    private List<World> disabledWorlds;
    String cachedText;

    public HudElement(final String s, final String s2, final FontImage image, final int x, final int widthFactor, final boolean showAuto, final boolean showCreative, final boolean showUnderwater, final boolean showRiding, final List<String> list) {
        super(s, s2);
        this.image = image;
        this.x = x;
        this.widthFactor = widthFactor;
        this.showAuto = showAuto;
        this.showCreative = showCreative;
        this.showUnderwater = showUnderwater;
        this.showRiding = showRiding;
        this.leftPadding = 0;
        this.rightPadding = 0;
        this.initialX = x;
        // An empty list, or one containing "*", makes the element active everywhere and leaves
        // both world lists null.
        this.allWorlds = list.contains("*") || list.size() == 0;
        if (!this.allWorlds) {
            this.enabledWorlds = new ArrayList<>();
            this.disabledWorlds = new ArrayList<>();
            // Patterns are matched against the worlds loaded at this moment, so a world loaded
            // later appears in neither list.
            for (final World world : Bukkit.getWorlds()) {
                for (String s3 : list) {
                    // A trailing "*" means prefix match and is stripped before the "!" test, so
                    // "!tmp*" denies every world whose name starts with "tmp".
                    if (s3.endsWith("*")) {
                        s3 = s3.substring(0, s3.length() - 1);
                        if (s3.startsWith("!")) {
                            final String substring = s3.substring(1);
                            if (world.getName().startsWith(substring)) {
                                this.disabledWorlds.add(world);
                            }
                        } else if (world.getName().startsWith(s3)) {
                            this.enabledWorlds.add(world);
                        }
                    } else if (s3.startsWith("!")) {
                        final String substring2 = s3.substring(1);
                        if (world.getName().equals(substring2)) {
                            this.disabledWorlds.add(world);
                        }
                    } else if (world.getName().equals(s3)) {
                        this.enabledWorlds.add(world);
                    }
                }
            }
        }
        // Starting visibility comes from show.auto.
        this.wasVisible = showAuto;
        this.setVisible(this.wasVisible);
    }

    public HudElement copy() {
        try {
            return (HudElement) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isActiveIn(final World world) {
        if (this.allWorlds) {
            return true;
        }
        if (this.disabledWorlds.contains(world)) {
            return false;
        }
        if (this.enabledWorlds.contains(world)) {
            return true;
        }
        // When the allow list is empty (because there were no allow patterns, or none matched a
        // loaded world), any world not denied is active. Once an allow entry matched, unlisted
        // worlds are inactive.
        if (this.enabledWorlds.isEmpty() && !this.disabledWorlds.contains(world)) {
            return true;
        }
        return false;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
        // wasVisible is only ever latched to true here; hiding never clears it.
        if (visible) {
            this.wasVisible = true;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public int getInitialX() {
        return this.initialX;
    }

    public int getX() {
        return this.x;
    }

    public FontImage getImage() {
        return this.image;
    }

    public boolean isAutoShown() {
        return this.showAuto;
    }

    public boolean isCreativeShown() {
        return this.showCreative;
    }

    public boolean isUnderwaterShown() {
        return this.showUnderwater;
    }

    public boolean isRidingShown() {
        return this.showRiding;
    }

    public int getTotalWidth() {
        // A widthFactor of 10 with a 9-pixel image gives 90.
        return this.widthFactor * this.image.getWidth();
    }

    public abstract String renderText();

    public abstract String renderPlaceholder();

    public int getLeftPadding() {
        return this.leftPadding;
    }

    public void setRightPadding(final int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public boolean isVisibleTo(final Player player) {
        // Drawn only when the element is enabled, visible and the player is not spectating.
        // Creative mode, being underwater (remaining air below maximum air) and riding each hide
        // it unless the matching show flag is set.
        return this.enabled && this.visible && player.getGameMode() != GameMode.SPECTATOR && (this.showCreative || player.getGameMode() != GameMode.CREATIVE) && (this.showUnderwater || player.getRemainingAir() >= player.getMaximumAir()) && (this.showRiding || !player.isInsideVehicle());
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
