/*
 * Builds a custom inventory whose title is a text component: font-image characters followed by an
 * optional title, each shifted by pixel offsets. Constructors create the Bukkit inventory with a
 * fixed title string and build the component separately. showInventory stores that component for
 * the player and then opens the inventory. The static setPlayerInventoryTexture methods instead
 * build a component and send it to the player's already open window through the window manager
 * bridge. Deprecated overloads default mainImageOffset to 16 and backgroundOffset to -16.
 */
package dev.lone.itemsadder.api.FontImages;

import ia.util.FontRenderer;
import ia.nms.cache.PlayerComponentCache;
import ia.nms.text.TextUtil;
import ia.nms.window.WindowManager;

import java.util.function.Consumer;

import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.format.Style;
import lonelibs.net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TexturedInventoryWrapper {
    /**
     * The Bukkit inventory players open; its own title is the fixed string, not the component.
     */
    private final Inventory internal;
    /**
     * Title component built by the constructors and given to the player component cache in
     * showInventory.
     */
    Component component;

    /**
     * Size-based form with several images. It passes a null type, so the private constructor uses
     * size, or falls back to 54 slots when size is zero or negative.
     */
    public TexturedInventoryWrapper(@Nullable InventoryHolder inventoryHolder, int size, String inventoryTitle, int mainImageOffset, int backgroundOffset, FontImageWrapper... fontImageWrappers) {
        this(inventoryHolder, null, size, inventoryTitle, mainImageOffset, backgroundOffset, fontImageWrappers);
    }

    /**
     * Type-based form. The size of 0 is never used because a non-null type is chosen first.
     */
    public TexturedInventoryWrapper(@Nullable InventoryHolder inventoryHolder, @NotNull InventoryType inventorytype, String inventoryTitle, int mainImageOffset, int backgroundOffset, FontImageWrapper... fontImageWrappers) {
        this(inventoryHolder, inventorytype, 0, inventoryTitle, mainImageOffset, backgroundOffset, fontImageWrappers);
    }

    /**
     * Passes a null title, so the title step is skipped and only the images are shown.
     */
    public TexturedInventoryWrapper(@Nullable InventoryHolder inventoryHolder, int size, int backgroundOffset, FontImageWrapper... fontImageWrappers) {
        this(inventoryHolder, size, null, 0, backgroundOffset, fontImageWrappers);
    }

    public TexturedInventoryWrapper(@Nullable InventoryHolder inventoryHolder, @NotNull InventoryType inventorytype, int backgroundOffset, FontImageWrapper... fontImageWrappers) {
        this(inventoryHolder, inventorytype, 0, null, 0, backgroundOffset, fontImageWrappers);
    }

    /**
     * The inventory kind is chosen in order: a non-null type first, then a positive size, then a
     * default of 54 slots.
     */
    private TexturedInventoryWrapper(@Nullable InventoryHolder inventoryHolder, InventoryType inventorytype, int size, String inventoryTitle, int mainImageOffset, int backgroundOffset, FontImageWrapper... fontImageWrappers)
    {
        if (inventorytype != null) {
            internal = Bukkit.createInventory(inventoryHolder, inventorytype, "IA_CUST_GUI");
        } else if (size > 0) {
            internal = Bukkit.createInventory(inventoryHolder, size, "IA_CUST_GUI");
        } else {
            internal = Bukkit.createInventory(inventoryHolder, 54, "IA_CUST_GUI");
        }

        // Starts from an empty text component styled non-italic with the default color; appended
        // image characters inherit that style as children.
        this.component = Component.text("");

        this.component = this.component.style((Consumer<Style.Builder>) (builder) -> {
            builder.decoration(TextDecoration.ITALIC, false);
            builder.color(TextUtil.defaultColor);
        });

        // Sums the widths of all images so the title can be shifted back across them. For example,
        // images of width 176 and 10 give textWidth 186; with backgroundOffset -16 and
        // mainImageOffset 16, the title offset is -186 - 16 + 16 = -186.
        int textWidth = 0;
        for (FontImageWrapper fontImageWrapper : fontImageWrappers) {
            textWidth += fontImageWrapper.getInternal().getWidth();
            this.component = this.component.append(Component.text(fontImageWrapper.getInternal().getCharacter()));
        }
        // The background offset is applied to the whole image row built so far.
        this.component = FontRenderer.applyOffset(this.component, backgroundOffset);
        // A null or empty title leaves the component as images only.
        if (inventoryTitle != null && !inventoryTitle.isEmpty()) {
            this.component = this.component.append(FontRenderer.applyOffset(TextUtil.parseLegacyNoItalic(inventoryTitle), -textWidth + backgroundOffset + mainImageOffset));
        }
    }


    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            @NotNull InventoryType inventorytype,
            String inventoryTitle,
            FontImageWrapper backgroundImage,
            int mainImageOffset,
            int backgroundOffset
    ) {
        // Single-background form. The background character is offset, prefixed with the white
        // legacy color code, then parsed with italic turned off.
        internal = Bukkit.createInventory(inventoryHolder, inventorytype, "IA_CUST_GUI");
        component = TextUtil.parseLegacyNoItalic(ChatColor.WHITE + FontRenderer.applyOffset(backgroundImage.getInternal().getCharacter(), backgroundOffset));
        if (inventoryTitle != null && !inventoryTitle.isEmpty()) {
            // The title offset is minus the background width plus both offsets. For example, width
            // 176, backgroundOffset -16 and mainImageOffset 16 give -176 - 16 + 16 = -176.
            component = component.append(FontRenderer.applyOffset(TextUtil.parseLegacyNoItalic(inventoryTitle), -backgroundImage.getInternal().getWidth() + backgroundOffset+mainImageOffset));
        }
    }

    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            int inventorySize,
            String inventoryTitle,
            FontImageWrapper backgroundImage,
            int mainImageOffset,
            int backgroundOffset
    ) {
        // Same as the type-based form, but inventorySize goes straight to Bukkit, which requires a
        // multiple of 9.
        internal = Bukkit.createInventory(inventoryHolder, inventorySize, "IA_CUST_GUI");
        component = TextUtil.parseLegacyNoItalic(ChatColor.WHITE + FontRenderer.applyOffset(backgroundImage.getInternal().getCharacter(), backgroundOffset));
        if (inventoryTitle != null && !inventoryTitle.isEmpty()) {
            component = component.append(FontRenderer.applyOffset(TextUtil.parseLegacyNoItalic(inventoryTitle), -backgroundImage.getInternal().getWidth() + backgroundOffset+mainImageOffset));
        }
    }

    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            int inventorySize,
            FontImageWrapper backgroundImage,
            int backgroundOffset
    ) {
        // Passes a null title, so only the offset background is shown.
        this(inventoryHolder, inventorySize, null, backgroundImage, 0, backgroundOffset);
    }

    @Deprecated
    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            @NotNull InventoryType inventorytype,
            String inventoryTitle,
            FontImageWrapper backgroundImage) {
        // The defaults of 16 and -16 cancel out, so the title is shifted left by exactly the
        // background width.
        this(inventoryHolder, inventorytype, inventoryTitle, backgroundImage, 16, -16);
    }
    @Deprecated
    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            @NotNull InventoryType inventorytype,
            String inventoryTitle,
            FontImageWrapper backgroundImage,
            int mainImageOffset) {
        // Only backgroundOffset takes its default of -16 here.
        this(inventoryHolder, inventorytype, inventoryTitle, backgroundImage, mainImageOffset, -16);
    }

    @Deprecated
    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            int inventorySize,
            String inventoryTitle,
            FontImageWrapper backgroundImage) {
        this(inventoryHolder, inventorySize, inventoryTitle, backgroundImage, 16, -16);
    }
    @Deprecated
    public TexturedInventoryWrapper(
            @Nullable InventoryHolder inventoryHolder,
            int inventorySize,
            String inventoryTitle,
            FontImageWrapper backgroundImage,
            int mainImageOffset) {
        this(inventoryHolder, inventorySize, inventoryTitle, backgroundImage, mainImageOffset, -16);
    }

    public static void setPlayerInventoryTexture(
            Player player,
            FontImageWrapper inventoryBackground,
            String inventoryTitle
    ) {
        setPlayerInventoryTexture(player, inventoryBackground, inventoryTitle, 16, -16);
    }

    public static void setPlayerInventoryTexture(
            Player player,
            FontImageWrapper inventoryBackground
    ) {
        setPlayerInventoryTexture(player, inventoryBackground, null, 16, -16);
    }

    public static void setPlayerInventoryTexture(
            Player player,
            FontImageWrapper inventoryBackground,
            int mainImageOffset
    ) {
        setPlayerInventoryTexture(player, inventoryBackground, null, mainImageOffset, -16);
    }

    public static void setPlayerInventoryTexture(
            Player player,
            FontImageWrapper inventoryBackground,
            String inventoryTitle,
            int mainImageOffset,
            int backgroundOffset
    ) {
        // When no title is given, the title of the player's open view is reused; the two- and
        // three-argument overloads always pass null and so always take this path.
        if (inventoryTitle == null)
        {
            inventoryTitle = player.getOpenInventory().getTitle();
        }
        // Same layout as the constructors: the background is shifted by backgroundOffset, then the
        // title by -width + backgroundOffset + mainImageOffset.
        Component componentToDisplay = Component.text(
                ChatColor.WHITE + FontRenderer.applyOffset(inventoryBackground.getInternal().getCharacter(), backgroundOffset)
        ).append(
                FontRenderer.applyOffset(TextUtil.parseLegacyNoItalic(
                        inventoryTitle), -inventoryBackground.getInternal().getWidth() + backgroundOffset + mainImageOffset)
        );

        // Sends the component to the player's current window rather than opening a new inventory.
        WindowManager.getBridge().openWindowWithComponent(player, componentToDisplay);
    }

    @Deprecated
    public Inventory getInternal() {
        return internal;
    }

    public void showInventory(Player player) {
        // The component is stored for the player before the inventory opens, because the inventory
        // itself carries only the fixed title string.
        PlayerComponentCache.setComponent(player, this.component);
        player.openInventory(internal);
    }
}
