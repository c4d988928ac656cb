/*
 * Represents one configured custom item as a Bukkit ItemStack subclass. Its identity, usage
 * counters, custom model data and attribute modifiers live in a plugin-specific NBT compound, read
 * and written through an NItem wrapper. Instance methods edit the cached nbtItem and call save to
 * push changes into the stack, while setItemMeta and syncNbt reload the wrapper after meta changes
 * so both views stay in step. Static helpers do the same work on any stack by wrapping it in a
 * fresh NItem, so ids, usages, owners and attack stats can be read from items in inventories.
 * Attribute methods write modifiers through the Bukkit API on 1.16 and later, or as raw NBT before
 * that, then rebuild the damage, speed and slot lore lines.
 */
package ia.util;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimap;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;
import dev.lone.itemsadder.Main;

import ia.nms.text.TextUtil;
import ia.nms.nbt.NBTTypeId;
import ia.nms.nbt.NCompound;
import ia.nms.nbt.NItem;
import ia.nms.nbt.NTagList;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lonelibs.net.kyori.adventure.text.Component;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

/**
 * Items compare by numericId in sameAs, matches, isSameItem and hasNumericId, so two stacks of the
 * same configured item count as equal whatever their meta.
 */
public class CustomItemStack extends ItemStack implements CustomItem {
	/**
	 * Wrapper over this stack's NBT. Writes made through it reach the stack only after save, and
	 * meta changes made through Bukkit reach it only after syncNbt.
	 */
	protected NItem nbtItem;
	private String modelPath;
	private String parentModel;
	/**
	 * Texture references; setTextures prefixes each one with the namespace when it has no colon.
	 */
	private List textures;
	private boolean visible;
	private final ConfigFile holder;
	public final FeatureFlags behaviors;
	public final InteractionSet interactions;
	public boolean interactable;
	public String category;
	public final String namespace;
	public final String id;
	public final String namespacedId;
	/**
	 * Derived from namespacedId.hashCode() in the public constructor, or passed in by copy so the
	 * clone keeps the same value. Every equality check in this class uses it.
	 */
	public final int numericId;
	private final LocalTime creationTime;
	public String permission;
	public ArrayList extraLore;
	public boolean blockAllEnchants;
	/**
	 * Enchantments that applyUnsafeEnchants adds with no level limits; starts as an empty map.
	 */
	ImmutableMap unsafeEnchants = ImmutableMap.of();
	/**
	 * -1 means no cooldown, as checked by hasCooldown.
	 */
	public long cooldownTicks = -1L;
	public String variant;
	/**
	 * Maps a stat name to a rule string made of one comparator character followed by a number,
	 * checked by meetsStatRules. The map is created on the first addStatRule.
	 */
	private HashMap statRules;
	/**
	 * -1 marks the counter as unset; copyTo relies on this to decide whether the target inherits
	 * the source's usages.
	 */
	private int usages = -1;
	private int maxUsages = -1;
	private boolean restricted;
	private String ownerId;
	/**
	 * Set from ItemUtils.isArmor on the material at construction and never changed.
	 */
	private final boolean blockMaterial;
	private AttributeHolder attributeHolder;


	/**
	 * The numeric id is the hash of "namespace:id", so the same namespace and id always give the
	 * same number. nbtItem must exist before writeIdentity stores namespace and id. FeatureFlags
	 * and InteractionSet are built last because they receive this already-named item.
	 */
	public CustomItemStack(boolean interactable, ConfigFile holder, String namespace, String id, Material mat) {
		super(mat);
		this.creationTime = LocalDateTime.now().toLocalTime();
		this.interactable = interactable;
		this.holder = holder;
		this.id = id;
		this.namespace = namespace;
		this.namespacedId = namespace + ":" + id;
		this.numericId = this.namespacedId.hashCode();
		this.nbtItem = new NItem(this);
		this.writeIdentity();
		this.behaviors = new FeatureFlags(this);
		this.interactions = new InteractionSet(this);
		blockMaterial = ItemUtils.isArmor(mat);
	}

	/**
	 * Used by copy to keep a given numeric id instead of deriving it from the name; otherwise
	 * follows the same setup order as the public constructor.
	 */
	CustomItemStack(boolean interactable, ConfigFile holder, String namespace, String id, int numericID, Material mat) {
		super(mat);
		this.numericId = numericID;
		this.creationTime = LocalDateTime.now().toLocalTime();
		this.interactable = interactable;
		this.holder = holder;
		this.id = id;
		this.namespace = namespace;
		this.namespacedId = namespace + ":" + id;
		this.nbtItem = new NItem(this);
		this.writeIdentity();
		this.behaviors = new FeatureFlags(this);
		this.interactions = new InteractionSet(this);
		blockMaterial = ItemUtils.isArmor(mat);
	}

	/**
	 * Writes namespace and id into the custom compound and saves. isCustomItem and namespacedIdOf
	 * later read these values back from any stack.
	 */
	private void writeIdentity() {
		this.nbtItem.getOrCreateCompound("itemsadder").set("namespace", this.namespace);
		this.nbtItem.getOrCreateCompound("itemsadder").set("id", this.id);
		this.nbtItem.save();
	}

	/**
	 * Fills the target from this item, mostly only where the target has nothing of its own: lore
	 * when it has none, permission when null or empty, usages and max usages when its counter is
	 * still -1, and enchantments when it has none. Visibility, model path, textures and
	 * blockAllEnchants are always overwritten. extraLore and statRules are copied into new
	 * collections, whereas the textures list is assigned by reference and shared.
	 */
	public void copyTo(final PluginInstance registry, final CustomItemStack to) {
		if (!to.getItemMeta().hasLore()) {
			ItemUtils.copyLore(to, this);
		}
		this.interactions.copyTo(registry, to);
		this.behaviors.copyTo(to);
		if (to.permission == null || to.permission.isEmpty()) {
			to.permission = this.permission;
		}
		if (to.usages == -1) {
			to.setUsagesValue(this.usages);
			to.setMaxUsages(this.maxUsages);
		}
		if (this.extraLore != null) {
			to.extraLore = new ArrayList();
			to.extraLore.addAll(this.extraLore);
		}
		to.blockAllEnchants = this.blockAllEnchants;
		to.visible = this.visible;
		to.modelPath = this.modelPath;
		to.textures = this.textures;
		if (this.statRules != null) {
			to.statRules = new HashMap();
			to.statRules.putAll(this.statRules);
		}

		if (this.getItemMeta().hasEnchants()) {
			final ItemMeta toMeta = to.getItemMeta();
			if (!toMeta.hasEnchants()) {
				this.getItemMeta().getEnchants().forEach((ench, lvl) -> toMeta.addEnchant(ench, lvl, true));
				to.setItemMeta(toMeta);
			}
		}

		// Modifiers are copied only when this item's NBT holds an AttributeModifiers key. Each one
		// is added to the target's meta, then the damage, speed and main-hand slot lore are
		// rebuilt when attribute lore is enabled in Config.
		if (nbtItem.hasKey("AttributeModifiers")) {
			final Multimap<Attribute, AttributeModifier> fromModifiers = this.getItemMeta().getAttributeModifiers();
			if (fromModifiers != null) {
				final ItemMeta toMeta = to.getItemMeta();
				fromModifiers.forEach(toMeta::addAttributeModifier);
				to.setItemMeta(toMeta);
			}
			to.nbtItem.save();
			if (Config.attributeLore) {
				writeDamageLore(to, ArmorSlot.MAINHAND);
				updateAttributeLore(to, ArmorSlot.MAINHAND);
			}
		}

	}

	@Override
	public boolean setItemMeta(final @Nullable ItemMeta v) {
		final boolean cancelled = super.setItemMeta(v);
		if (!cancelled) return false;
		this.syncNbt();
		return true;
	}

	/**
	 * Merges the other stack's NBT into this item, saves it into the stack and reloads the
	 * wrapper.
	 */
	public void mergeNbt(final ItemStack stack) {
		final NItem mergeTarget = new NItem(stack);
		this.nbtItem.merge(mergeTarget);
		this.nbtItem.save();
		this.syncNbt();
	}


	public void setTagName(final String nbtName) {
		this.nbtItem.setName(nbtName);
		this.nbtItem.save();
		this.syncNbt();
	}

	/**
	 * Builds a fresh item with the same numeric id and material, then copies only meta and
	 * permission. Fields such as textures, model path, stat rules and cooldown keep their
	 * constructor defaults.
	 */
	public CustomItemStack copy() {
		final CustomItemStack i = new CustomItemStack(this.interactable, this.holder, this.namespace, this.id, this.numericId, this.getType());
		i.setItemMeta(this.getItemMeta());
		i.setPermission(this.getPermission());
		return i;
	}

	/**
	 * Returns a plain ItemStack built from this one through the ItemStack copy constructor.
	 */
	public ItemStack toItemStack() {
		return new ItemStack(this);
	}

	/**
	 * A stack counts as custom when it is non-null, not AIR, and has the custom compound in its
	 * NBT.
	 */
	public static boolean isCustomItem(final ItemStack iterator) {
		if (iterator == null || iterator.getType() == Material.AIR) return false;
		if (!NItem.hasNbt(iterator)) {
			return false;
		}
		NItem nbt = new NItem(iterator);
		return nbt.hasKey("itemsadder");
	}

	/**
	 * Same check as isCustomItem, but AIR is not rejected up front.
	 */
	public static boolean isCustom(final ItemStack iterator) {
		if (iterator == null) return false;
		if (!NItem.hasNbt(iterator)) {
			return false;
		}
		NItem nbt = new NItem(iterator);
		return nbt.hasKey("itemsadder");
	}



	/**
	 * Reads namespace and id from the stack's NBT. When the compound is missing, both parts come
	 * back null and the result is "null:null".
	 */
	public static String namespacedIdOf(final ItemStack item) {
		final NItem nItem = new NItem(item);
		return getItemsAdderString(nItem, "namespace") + ":" + getItemsAdderString(nItem, "id");
	}

	/**
	 * Looks the stack up in the plugin registry; returns null when it is not a registered custom
	 * item.
	 */
	public static Integer getNumericId(final ItemStack item) {
		final CustomItemStack customStack = PluginInstance.getInstance().getItem(item);
		if (customStack != null) {
			return customStack.numericId;
		}
		return null;
	}

	@Deprecated
	public static String getNamespace2(final ItemStack item) {
		final NItem nbt = new NItem(item);
		return getItemsAdderString(nbt, "namespace");
	}

	@Deprecated
	public static String getId2(final ItemStack item) {
		final NItem nbt = new NItem(item);
		return getItemsAdderString(nbt, "id");
	}

	public NItem getNbt() {
		return this.nbtItem;
	}

	@Override
	public int getNumericId() {
		return this.numericId;
	}

	/**
	 * True only for registered items that are LeatherArmorItem instances reporting themselves
	 * dyeable.
	 */
	public static boolean isCustomDyeable(final ItemStack item) {
		final CustomItemStack customStack = PluginInstance.getInstance().getCustomItem(item);
		return customStack instanceof LeatherArmorItem && ((LeatherArmorItem) customStack).isDyeable();
	}

	@Override
	public boolean hasCustomModel() {
		// Null, empty and single-space paths all count as no custom model.
		return modelPath != null && !modelPath.equals("") && !modelPath.equals(" ");
	}

	@Override
	public String getModelPath() {
		return buildModelPath(false, false);
	}

	@Override
	public String buildModelPath(boolean json, boolean namespace) {
		if (hasCustomModel()) {
			if (modelPath.contains(":")) return modelPath;
			return (namespace ? getNamespace() + ":" : "") + modelPath;
		} else {
			return (namespace ? getNamespace() + ":" : "") + "ia_auto_gen/" + getId() + (json ? ".json" : "");
		}
	}

	/**
	 * When the path ends in ".json", every ".json" occurrence is removed, so "item/sword.json" is
	 * stored as "item/sword".
	 */
	public void setModelPath(String model) {
		if (model == null) {
			this.modelPath = null;
			return;
		}
		if (model.endsWith(".json")) {
			model = model.replace(".json", "");
		}
		this.modelPath = model;
	}

	public void setParentModel(final String parentModel) {
		this.parentModel = parentModel;
	}

	public String getParentModel() {
		return this.parentModel;
	}

	public List getTextures() {
		return this.textures;
	}

	/**
	 * Edits the passed list in place: for namespace "ns", "item/a" becomes "ns:item/a" while
	 * "other:item/a" is left alone. Each element must be a String.
	 */
	public void setTextures(List textures) {
		for(int i=0; i<textures.size(); i++) {
			if(!((String)textures.get(i)).contains(":")) {
				textures.set(i, this.namespace + ":" +textures.get(i));
			}
		}
		this.textures = textures;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setExtraLore(final ArrayList l) {
		extraLore = l;
	}

	public ArrayList getExtraLore() {
		return extraLore;
	}

	public boolean isBlockAllEnchants() {
		return blockAllEnchants;
	}

	public void setBlockAllEnchants(final boolean b) {
		blockAllEnchants = b;
	}

	public void setUnsafeEnchants(final ImmutableMap map) {
		unsafeEnchants = map;
	}

	/**
	 * The map is copied into an ImmutableMap, so later changes to the caller's map do not reach
	 * this item.
	 */
	public void setUnsafeEnchants(final Map map) {
		this.setUnsafeEnchants(ImmutableMap.copyOf(map));
	}

	public ImmutableMap getUnsafeEnchants() {
		return unsafeEnchants;
	}

	/**
	 * Adds the stored enchantments to the given stack through Bukkit's addUnsafeEnchantments,
	 * which skips level and item-type checks.
	 */
	public static void applyUnsafeEnchants(CustomItemStack customStack, ItemStack stack) {
		stack.addUnsafeEnchantments(customStack.getUnsafeEnchants());
	}

	/**
	 * Converts ticks at 20 per second to milliseconds: 40 ticks gives 40 / 20 * 1000 = 2000. With
	 * the -1 default it gives -50.
	 */
	public long getCooldownMillis() {
		return (long) (this.cooldownTicks / 20.0f * 1000.0f);
	}

	public void setCooldownTicks(final long ticks) {
		this.cooldownTicks = ticks;
	}

	public boolean hasCooldown() {
		return this.cooldownTicks != -1L;
	}

	public void setVariant(final String cosmeticName) {
		variant = cosmeticName;
	}

	public boolean hasVariant() {
		return variant != null;
	}

	/**
	 * A later call with the same stat replaces the earlier rule.
	 */
	public void addStatRule(final String stat, final String rule) {
		if (this.statRules == null) {
			this.statRules = new HashMap();
		}
		statRules.put(stat, rule);
	}

	public boolean isRestricted() {
		return restricted;
	}

	public void setRestricted(final boolean b) {
		restricted = b;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(final String s) {
		ownerId = s;
	}

	/**
	 * For each rule, the player's stat is read with 0 as the default, the rule's first character
	 * picks the comparison and the rest is parsed as the number. ">10" passes only when the stat
	 * is above 10, "<10" only below it, "=10" only on exact equality; any other first character
	 * always fails. On the first failing rule a title naming the stat and rule is shown and false
	 * is returned. With no rules the player always passes.
	 */
	public boolean meetsStatRules(final Player player) {
		if (this.statRules == null)
			return true;
		for (final Map.Entry entry : (Set<Map.Entry>) this.statRules.entrySet()) {
			final float stat = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, (String) entry.getKey(), 0.0f);
			final char comparator = (char) ((String) entry.getValue()).charAt(0);
			final float num = Float.parseFloat(((String) entry.getValue()).substring(1));
			if (comparator == '>') {
				if (stat > num) {
						continue;
				}
			} else if (comparator == '<') {
				if (stat < num)
					continue;
			} else if (comparator == '=' && stat == num) {
					continue;
			}
			player.sendTitle(" ", Main.language
					.get("player-stat-value-insufficient")
					.replace("{stat}", (CharSequence) entry.getKey())
					.replace("{rule}", (CharSequence) entry.getValue()),
					3, 40, 5);
			return false;
		}
		return true;
	}

	public List getInteractions(final Entity p, final ItemEventType i) {
		return this.behaviors.getActions(p, i);
	}

	public void runInteraction(final Entity p, final ItemEventType i, final ActionSupplier s) {
		this.behaviors.runActions(p, i, s);
	}

	/**
	 * Runs the actions registered for the event type, passing the interact event, this item and
	 * the actual stack to each BaseAction.
	 */
	public void interact(final ItemEventType i, final PlayerInteractEvent iev, final ItemStack is) {
		this.runInteraction(iev.getPlayer(), i, action -> ((BaseAction) action).handle(iev, this, is));
	}

	// Usages

	public static void refillUsages(final ItemStack is) {
		// Resets usages to max_usages on the given stack. Stacks without the custom compound or
		// without max_usages are left untouched.
		final NItem nbtItem = new NItem(is);
		final NCompound compound = nbtItem.getCompound("itemsadder");
		if (compound == null) {
			return;
		}
		if (compound.hasKey("max_usages")) {
			final int usages = compound.getInteger("max_usages");
			compound.set("usages", usages);
			nbtItem.save();
		}
	}

	/**
	 * True only when the custom compound exists and has a usages key, whatever its value.
	 */
	public static boolean hasUsages(final ItemStack item) {
		final NItem nbt = new NItem(item);
		final NCompound cc = nbt.getCompound("itemsadder");
		if (cc == null)
			return false;
		if (cc.hasKey("usages"))
			return true;
		return false;
	}

	public static void setUsages(final ItemStack item, final int usages) {
		final NItem nbt = new NItem(item);
		nbt.getOrCreateCompound("itemsadder").set("usages", usages);
		nbt.save();
	}

	/**
	 * Reads the current count and writes it back reduced by amount, with no clamping here: 5 minus
	 * 2 stores 3.
	 */
	public static void decrementUsages(final ItemStack item, final int amount) {
		final NItem nbt = new NItem(item);
		int currentUsages = nbt.getOrCreateCompound("itemsadder").getInteger("usages");
		nbt.getOrCreateCompound("itemsadder").set("usages", currentUsages - amount);
		nbt.save();
	}

	public static Integer getUsages2(final ItemStack item) {
		final NItem nbt = new NItem(item);
		final NCompound cc = nbt.getCompound("itemsadder");
		return cc.getInteger("usages");
	}

	/**
	 * A line matches when its colour-stripped text starts with the usages template with its
	 * {value} placeholder removed. Every matching line is rewritten with the current count, and
	 * one line is appended when none matches. For a template "Uses: {value}" and usages 3, a line
	 * "Uses: 5" becomes "Uses: 3". The meta is then set back onto the stack.
	 */
	public static void updateUsagesLore(final ItemStack item) {
		final NItem nbt = new NItem(item);
		final int usages = getItemsAdderInt(nbt, "usages");
		final ItemMeta shared = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		if (shared.hasLore()) {
			lore = shared.getLore();
		}
		boolean set = false;
		for (int i = 0; i < lore.size(); ++i) {
			if (ChatColor.stripColor((String)lore.get(i)).startsWith(StringUtils.replace(Main.language.getStripped("lore-usages"), "{value}", ""))) {
				lore.set(i, StringUtils.replace(Main.language.get("lore-usages"), "{value}", "" + usages));
				set = true;
			}
		}
		if (!set) {
			lore.add(StringUtils.replace(Main.language.get("lore-usages"), "{value}", "" + usages));
		}
		shared.setLore(lore);
		item.setItemMeta(shared);
	}

	/**
	 * Rewrites this item's usages lore line, then reloads the NBT wrapper so it reflects the
	 * changed lore.
	 */
	public void refreshUsagesLore() {
		updateUsagesLore(this);
		this.syncNbt();
	}

	// Owner Item
	public static void setOwner(ItemStack item, String ownerUUID) {
		final NItem nbt = new NItem(item);
		nbt.getOrCreateCompound("itemsadder").set("owner", ownerUUID);
		nbt.save();
	}

	/**
	 * Returns null when either the custom compound or the owner key is absent.
	 */
	public static String getOwner(ItemStack item) {
		final NItem nbt = new NItem(item);
		final NCompound cc = nbt.getCompound("itemsadder");
		if (cc == null) {
			return null;
		}
		if (cc.hasKey("owner")) {
			return cc.getString("owner");
		}
		return null;
	}

	/**
	 * Re-reads NBT from the stack into the wrapper. This is needed after any change made through
	 * Bukkit meta rather than through nbtItem.
	 */
	public void syncNbt() {
		this.nbtItem.reload();
	}

	/**
	 * Pushes wrapper changes into the stack; the setters below already call save themselves.
	 */
	public void saveNbt() {
		this.nbtItem.save();
	}

	public CustomItemStack setTag(final String key, final String value) {
		this.nbtItem.getOrCreateCompound("itemsadder").set(key, value);
		this.nbtItem.save();
		return this;
	}

	public static void setItemsAdderTag(final NItem nbtItem, final String key, final String value) {
		nbtItem.getOrCreateCompound("itemsadder").set(key, value);
		nbtItem.save();
	}

	/**
	 * When the stack has no custom compound, these static readers return null, false or 0 rather
	 * than creating one.
	 */
	public static String getItemsAdderString(final NItem nbtItem, final String key) {
		final NCompound compound = nbtItem.getCompound("itemsadder");
		if (compound == null) {
			return null;
		}
		return compound.getString(key);
	}

	public static boolean hasItemsAdderKey(final NItem nbtItem, final String key) {
		final NCompound compound = nbtItem.getCompound("itemsadder");
		if (compound == null) {
			return false;
		}
		return compound.hasKey(key);
	}

	public static int getItemsAdderInt(final NItem nbtItem, final String key) {
		final NCompound compound = nbtItem.getCompound("itemsadder");
		if (compound == null) {
			return 0;
		}
		return compound.getInteger(key);
	}

	/**
	 * Unlike getItemsAdderInt, this expects the custom compound to exist; writeIdentity creates it
	 * at construction.
	 */
	public int getInt(final String key) {
		return this.nbtItem.getCompound("itemsadder").getInteger(key);
	}

	public CustomItemStack setInt(final String key, final int value) {
		this.nbtItem.getOrCreateCompound("itemsadder").set(key, value);
		this.nbtItem.save();
		return this;
	}

	public CustomItemStack setDouble(final String key, final double value) {
		this.nbtItem.getOrCreateCompound("itemsadder").set(key, value);
		this.nbtItem.save();
		return this;
	}

	public ConfigFile getHolder() {
		return this.holder;
	}

	/**
	 * Parses legacy colour-code text into a component with italics disabled before storing it as
	 * the name.
	 */
	public CustomItemStack setNameFromText(final String name) {
		this.setName(TextUtil.parseLegacyNoItalic(name));
		return this;
	}
	/**
	 * Writes the name through the NBT wrapper, then reloads it.
	 */
	public CustomItemStack setName(final Component displayNameComponent) {
		ItemUtils.setComponentName(this.nbtItem, displayNameComponent);
		this.nbtItem.reload();
		return this;
	}

	public String getDisplayName() {
		return this.getItemMeta().getDisplayName();
	}

	/**
	 * CustomModelData is stored at the NBT root, not inside the custom compound.
	 */
	public CustomItemStack setCustomModelData(final int customModelData) {
		this.nbtItem.set("CustomModelData", customModelData);
		this.nbtItem.save();
		return this;
	}

	public static ItemStack setCustomModelData(final ItemStack item, final int customModelData) {
		final NItem nbtItem = new NItem(item);
		nbtItem.set("CustomModelData", customModelData);
		nbtItem.save();
		return item;
	}

	@Override
	public int getCustomModelData() {
		return this.nbtItem.getInteger("CustomModelData");
	}

	public boolean hasCustomModelData() {
		return this.nbtItem.hasKey("CustomModelData");
	}

	public static int getCustomModelData(final ItemStack item) {
		final NItem nbtItem = new NItem(item);
		return nbtItem.getInteger("CustomModelData");
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getNamespace() {
		return this.namespace;
	}

	@Override
	public String getNamespacedID() {
		return this.namespacedId;
	}

	/**
	 * Only rewrites the id tag in NBT; the final id field and numericId keep their constructor
	 * values.
	 */
	public CustomItemStack setId(final String id) {
		this.setTag("id", id);
		return this;
	}

	/**
	 * Updates both the NBT value and the cached field that copyTo reads.
	 */
	public CustomItemStack setMaxUsages(final int usages) {
		this.setInt("max_usages", usages);
		this.maxUsages = usages;
		return this;
	}
	/**
	 * Reads from NBT, not from the cached maxUsages field; the same holds for getUsages below.
	 */
	public int getMaxUsages() {
		return getInt("max_usages");
	}

	public CustomItemStack setUsagesValue(final int usages) {
		this.setInt("usages", usages);
		this.usages = usages;
		return this;
	}
	public int getUsages() {
		return getInt("usages");
	}

	public String getTranslationKey() {
		return "items." + this.getId();
	}


	/**
	 * Null stays null, and empty or single-space strings become null so hasPermission reports
	 * false for them. Any other value is stored as given.
	 */
	public void setPermission(final String permission) {
		if (permission == null || !permission.equals("") && !permission.equals(" ")) {
			this.permission = permission;
		} else {
			this.permission = null;
		}
	}

	public String getPermission() {
		return this.permission;
	}

	public boolean hasPermission() {
		return this.permission != null;
	}

	public boolean sameAs(final CustomItemStack o) {
		if (o == null) {
			return false;
		}
		return this.numericId == o.numericId;
	}

	/**
	 * Resolves the stack through the registry and compares numeric ids; unregistered or non-custom
	 * stacks never match.
	 */
	public boolean matches(final ItemStack o) {
		if (!isCustomItem(o)) {
			return false;
		}

		final CustomItemStack c = PluginInstance.getInstance().getItem(o);
		if (c == null) {
			return false;
		}

		return this.numericId == c.numericId;
	}

	@Deprecated
	public static boolean sameNamespacedId(final ItemStack first, final ItemStack second) {
		if (!isCustomItem(first) || !isCustomItem(second))
			return false;
		if (first == second)
			return true;

		return namespacedIdOf(first).equals(namespacedIdOf(second));
	}

	@Deprecated
	public static boolean sameItem(final CustomItemStack a, final ItemStack b) {
		if (a == b) {
			return true;
		}
		final Integer numericId = getNumericId(b);
		if (numericId == null) {
			return false;
		}
		return a.numericId == numericId;
	}

	public static boolean isSameItem(final CustomItemStack a, final CustomItemStack b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		return a.numericId == b.numericId;
	}


	@Deprecated
	public static boolean hasNamespacedId(final ItemStack item, final String namespacedId) {
		if (!isCustomItem(item)) {
			return false;
		}
		return namespacedIdOf(item).equals(namespacedId);
	}

	public static boolean hasNumericId(final Integer numericId, final ItemStack item) {
		final CustomItemStack c = PluginInstance.getInstance().getItem(item);
		if (c == null) {
			return false;
		}
		return numericId == c.numericId;
	}

	/**
	 * Both stacks must be custom and share the same namespace:id text. Lore then matches when both
	 * are null, or when both have the same lines in the same order; one null and one present never
	 * matches.
	 */
	public static boolean isEqualWithLore(final ItemStack first, final ItemStack second) {
		if (!isCustomItem(first) || !isCustomItem(second)) {
			return false;
		}
		if (first == second) {
			return true;
		}
		if (!namespacedIdOf(first).equals(namespacedIdOf(second))) {
			return false;
		}
		final List firstLore = first.getItemMeta().getLore();
		final List secondLore = second.getItemMeta().getLore();
		if (firstLore == null || secondLore == null) {
			return firstLore == secondLore;
		}
		if (firstLore.size() != secondLore.size()) {
			return false;
		}
		for (int i = 0; i < firstLore.size(); ++i) {
			if (!firstLore.get(i).equals(secondLore.get(i))) {
				return false;
			}
		}
		return true;
	}

	public void setInteractable(final boolean value) {
		this.interactable = value;
	}

	public void setCategory(final String value) {
		this.category = value;
	}

	public boolean isBlockMaterial() {
		return blockMaterial;
	}

	public void addAttribute(String attribute, String slot, double value, String operation) {
		writeAttribute(this, nbtItem, getNamespacedID(), getHolder().getPath(), attribute, slot, value, operation);
		syncNbt();
	}
	/**
	 * The attribute name is normalised first. On 1.16 and later the "minecraft:" prefix is dropped
	 * and camel case becomes snake case, so "attackDamage" becomes "attack_damage". Any name
	 * without a dot or a "generic" prefix then gains "generic.", giving "generic.attack_damage".
	 * Unknown slots are logged and skipped.
	 */
	public static void writeAttribute(ItemStack itemStack, NItem nItem, String itemNamespacedID, String configFilePath, String attribute, String slot, double value, String operation) {

		String minecraftAttribute = new String(attribute.getBytes());

		if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()) {
			minecraftAttribute = minecraftAttribute.replace("minecraft:", "").replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase();
		}
		if(!minecraftAttribute.contains(".") && !minecraftAttribute.startsWith("generic")) {
			minecraftAttribute = "generic."+minecraftAttribute;
		}

		String minecraftSlot = slot.toLowerCase();
		ArmorSlot slotEnum = ArmorSlot.fromName(minecraftSlot);

		if(slotEnum == null) {
			Messages.logError("Unknown slot: '"+minecraftSlot+"' for item "+itemNamespacedID);
			return;
		}

		// For "add" on tool materials the configured value is shifted by the offsets: a damage of
		// 7 is stored as 6 and a speed of 1.6 as -2.4, which getAttackDamage and getAttackSpeed
		// undo when reading back. Both naming styles are checked because pre-1.16 names keep camel
		// case.
		if(operation.equals("add") && ItemUtils.isToolMaterial(itemStack.getType())) {
			if(minecraftAttribute.equals("generic.attackDamage") || minecraftAttribute.equals("generic.attack_damage")) {
				value = ATTACK_DAMAGE_OFFSET + value;
			} else if (minecraftAttribute.equals("generic.attackSpeed") || minecraftAttribute.equals("generic.attack_speed")) {
				value = ATTACK_SPEED_OFFSET + value;
			}
		}

		if (MinecraftVersion.getVersion().getVersionId() >= MinecraftVersion.MC1_16_R1.getVersionId()) {
			// Operation names map as follows: "add" or any unknown name to ADD_NUMBER,
			// "multiply_base" to ADD_SCALAR, and "multiply" to MULTIPLY_SCALAR_1.
			AttributeModifier.Operation op = AttributeModifier.Operation.ADD_NUMBER;
			if(operation.equals("multiply_base")) op = AttributeModifier.Operation.ADD_SCALAR;
			else if(operation.equals("multiply")) op = AttributeModifier.Operation.MULTIPLY_SCALAR_1;
			Attribute bAtt = toBukkitAttribute(minecraftAttribute);
			if(bAtt == null) {
				Messages.logError("&cUnknown attribute modifier '&e" + minecraftAttribute + "&c' for item &e'" + itemNamespacedID + "'&c. File " + configFilePath);
				return;
			}
			// The UUID is derived from attribute, operation, value and slot, so the same modifier
			// always gets the same UUID. This lets the loop below spot an exact duplicate and log
			// it instead of adding it twice.
			final AttributeModifier attributeModifier = new AttributeModifier(UUID.nameUUIDFromBytes((bAtt.toString() + op.name() + value + minecraftSlot).getBytes()),
					"itemsadder", value, op, ArmorSlot.toEquipmentSlot(minecraftSlot));

			ItemMeta itemMeta = itemStack.getItemMeta();
			Multimap<Attribute, AttributeModifier> currentAttributeModifiers = itemMeta.getAttributeModifiers();
			if(currentAttributeModifiers != null) {
				for (AttributeModifier currentAttributeModifier : currentAttributeModifiers.values()) {
					if(currentAttributeModifier.getUniqueId().equals(attributeModifier.getUniqueId())) {
						Messages.logError("&cDuplicate attribute modifier '&e" + minecraftAttribute + "&c' slot '&e"+minecraftSlot+"&c' operation '&e" + op.name() + "&c'"
								+ " value '&e" + value + "&c' for item &e'" + itemNamespacedID + "'&c. File &7" + configFilePath);
						return;
					}
				}
			}
			itemMeta.addAttributeModifier(bAtt
					,attributeModifier);
			itemStack.setItemMeta(itemMeta);
		}
		else {
			// Before 1.16 the modifier is written as a raw compound at the end of the
			// AttributeModifiers list. Operation numbers 0, 1 and 2 stand for add, multiply_base
			// and multiply, and both UUID halves are taken from the slot.
			NTagList attributeModifiers = nItem.getOrCreateList("AttributeModifiers", NBTTypeId.Compound);
			NCompound modifier = attributeModifiers.getCompound(attributeModifiers.size());
			modifier.set("AttributeName", minecraftAttribute);

			int nbtOperation = 0;
			if(operation.equals("multiply_base")) nbtOperation = 1;
			else if(operation.equals("multiply")) nbtOperation = 2;

			modifier.set("Operation", nbtOperation);
			modifier.set("UUIDLeast", ArmorSlot.fromName(minecraftSlot).getUuidBits());
			modifier.set("UUIDMost", ArmorSlot.fromName(minecraftSlot).getUuidBits());

			modifier.set("Amount", value);
			modifier.set("Name", "itemsadder");

			modifier.set("Slot", minecraftSlot);

			attributeModifiers.set(attributeModifiers.size(), (Object) modifier);
			nItem.save();
		}

	}



	/**
	 * Only snake-case "generic." names and the two listed mob attributes are recognised. Anything
	 * else returns null, which writeAttribute reports as unknown.
	 */
	private static Attribute toBukkitAttribute(String minecraftAttribute)
	{
		minecraftAttribute = minecraftAttribute.replace("minecraft:", "");
		switch (minecraftAttribute)
		{
			case "generic.max_health":
				return Attribute.GENERIC_MAX_HEALTH;
			case "generic.follow_range":
				return Attribute.GENERIC_FOLLOW_RANGE;
			case "generic.knockback_resistance":
				return Attribute.GENERIC_KNOCKBACK_RESISTANCE;
			case "generic.movement_speed":
				return Attribute.GENERIC_MOVEMENT_SPEED;
			case "generic.flying_speed":
				return Attribute.GENERIC_FLYING_SPEED;
			case "generic.attack_damage":
				return Attribute.GENERIC_ATTACK_DAMAGE;
			case "generic.attack_knockback":
				return Attribute.GENERIC_ATTACK_KNOCKBACK;
			case "generic.attack_speed":
				return Attribute.GENERIC_ATTACK_SPEED;
			case "generic.armor":
				return Attribute.GENERIC_ARMOR;
			case "generic.armor_toughness":
				return Attribute.GENERIC_ARMOR_TOUGHNESS;
			case "generic.luck":
				return Attribute.GENERIC_LUCK;
			case "zombie.spawn_reinforcements":
				return Attribute.ZOMBIE_SPAWN_REINFORCEMENTS;
			case "horse.jump_strength":
				return Attribute.HORSE_JUMP_STRENGTH;
		}
		return null;
	}

	/**
	 * Returns the Amount of the first armor modifier whose Slot equals the slot's name, or 1 when
	 * there is no modifier list or no match.
	 */
	public static double getArmor(ItemStack itemStack, ArmorSlot armorSlot)
	{
		NItem nbt = new NItem(itemStack);
		NTagList attributeModifiers = nbt.getList("AttributeModifiers", NBTTypeId.Compound);
		if (attributeModifiers == null)
			return 1;
		double final_amount = 1;
		for (int index = 0; index < attributeModifiers.size(); index++) {
			NCompound modifier = attributeModifiers.getCompound(index);
			String slot = modifier.getString("Slot");
			if (slot == null)
				continue;
			if (slot.equals(armorSlot.name)) {
				String att = modifier.getString("AttributeName");
				if (att.equals("generic.armor") || att.equals("minecraft:generic.armor")) {
					final_amount = modifier.getDouble("Amount");
					break;
				}
			}
		}
		return final_amount;
	}

	/**
	 * Same lookup as getArmor, but for armor toughness: it matches either a name containing
	 * "armorToughness" or the namespaced snake-case name, and defaults to 1.
	 */
	public static double getArmorToughness(ItemStack itemStack, ArmorSlot armorSlot)
	{
		NItem nbt = new NItem(itemStack);
		NTagList attributeModifiers = nbt.getList("AttributeModifiers", NBTTypeId.Compound);
		if (attributeModifiers == null)
			return 1;
		double final_amount = 1;
		for (int index = 0; index < attributeModifiers.size(); index++) {
			NCompound modifier = attributeModifiers.getCompound(index);
			String slot = modifier.getString("Slot");
			if (slot == null)
				continue;
			if (slot.equals(armorSlot.name)) {
				String att = modifier.getString("AttributeName");
				if (att.contains("armorToughness") || att.equals("minecraft:generic.armor_toughness")) {
					final_amount = modifier.getDouble("Amount");
					break;
				}
			}
		}
		return final_amount;
	}

	/**
	 * True when a modifier for the slot names attack damage in either the camel-case form or the
	 * "minecraft:" snake-case form.
	 */
	public static boolean hasAttackDamage(ItemStack itemStack, ArmorSlot armorSlot)
	{
		NItem nbt = new NItem(itemStack);
		NTagList attributeModifiers = nbt.getList("AttributeModifiers", NBTTypeId.Compound);
		if (attributeModifiers == null)
			return false;
		for (int index = 0; index < attributeModifiers.size(); index++) {
			NCompound modifier = attributeModifiers.getCompound(index);
			String slot = modifier.getString("Slot");
			if(slot == null) continue;
			if (slot.equals(armorSlot.name)) {
				String att = modifier.getString("AttributeName");
				if (att.equals("generic.attackDamage") || att.equals("minecraft:generic.attack_damage")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Starts from the material's default damage, then replaces it with the first matching
	 * modifier's amount minus the offset. Sharpness adds 1 at level 1 plus 0.5 per further level,
	 * so level 3 adds 2: a stored 6 with offset -1 and Sharpness III gives 6 + 1 + 2 = 9. The
	 * result is rounded to two decimals, and 1 is returned when no modifier list exists.
	 */
	public static double getAttackDamage(ItemStack itemStack, double nmsToMinecraftOffset, ArmorSlot armorSlot)
	{
		NItem nbt = new NItem(itemStack);
		NTagList attributeModifiers = nbt.getList("AttributeModifiers", NBTTypeId.Compound);
		if (attributeModifiers == null)
			return 1;
		double final_amount = ItemUtils.getAttackDamage(itemStack.getType());
		for (int index = 0; index < attributeModifiers.size(); index++) {
			NCompound modifier = attributeModifiers.getCompound(index);
			String slot = modifier.getString("Slot");
			if(slot == null) continue;
			if (slot.equals(armorSlot.name)) {
				String att = modifier.getString("AttributeName");
				if (att.equals("generic.attackDamage") || att.equals("minecraft:generic.attack_damage")) {
					final_amount = modifier.getDouble("Amount") - nmsToMinecraftOffset;
					break;
				}
			}
		}

		if(itemStack.containsEnchantment(Enchantment.DAMAGE_ALL)) {
			float enchAmount = 1;
			if(itemStack.getEnchantmentLevel(Enchantment.DAMAGE_ALL) > 1) {
				enchAmount += ((itemStack.getEnchantmentLevel(Enchantment.DAMAGE_ALL) - 1) * 0.5F);
			}
			final_amount += enchAmount;
		}

		return TextUtils.round((float)final_amount, 2);
	}
	public static double getAttackDamageBase(ItemStack itemStack, ArmorSlot armorSlot)
	{
		return getAttackDamage(itemStack, ATTACK_DAMAGE_OFFSET, armorSlot);
	}

	/**
	 * Same lookup as getAttackDamage, for attack speed and with no enchantment bonus: a stored
	 * -2.4 with offset -4 gives 1.6.
	 */
	public static double getAttackSpeed(ItemStack itemStack, double nmsToMinecraftOffset, ArmorSlot armorSlot)
	{
		NItem nbt = new NItem(itemStack);
		NTagList attributeModifiers = nbt.getList("AttributeModifiers", NBTTypeId.Compound);
		if (attributeModifiers == null)
			return 1;
		double final_amount = ItemUtils.getAttackSpeed(itemStack.getType());
		for (int index = 0; index < attributeModifiers.size(); index++) {
			NCompound modifier = attributeModifiers.getCompound(index);
			String slot = modifier.getString("Slot");
			if(slot == null) continue;
			if (slot.equals(armorSlot.name)) {
				String att = modifier.getString("AttributeName");
				if (att.equals("generic.attackSpeed") || att.equals("minecraft:generic.attack_speed")) {
					final_amount = modifier.getDouble("Amount") - nmsToMinecraftOffset;
					break;
				}
			}
		}
		return TextUtils.round((float)final_amount, 2);
	}

	public static double getAttackSpeedBase(ItemStack itemStack, ArmorSlot armorSlot)
	{
		return getAttackSpeed(itemStack, ATTACK_SPEED_OFFSET, armorSlot);
	}

	// Offsets between the stored modifier amount and the displayed value of tool attack stats
	private static final double ATTACK_DAMAGE_OFFSET = -1;
	private static final double ATTACK_SPEED_OFFSET = -4;


	/**
	 * Does nothing unless the stack has meta and an attack-damage modifier for the slot.
	 * setSlotLore runs first so the NBT read below already includes its line. Lore lines are
	 * compared after stripping colours, digits, "+-" and dots, so a line holding any number still
	 * matches the configured key. Each matching line is rewritten with the current value;
	 * otherwise a new line is appended. The lore is edited as JSON in the display compound, then
	 * saved.
	 */
	public static void updateAttributeLore(ItemStack itemStack, ArmorSlot armorSlot) {
		if (itemStack == null || !itemStack.hasItemMeta()) return;
		if (!hasAttackDamage(itemStack, armorSlot)) return;

		setSlotLore(itemStack, armorSlot);

		double value = getAttackDamageBase(itemStack, armorSlot);

		NItem nbtItem = new NItem(itemStack);
		NCompound displayCompound = nbtItem.getOrCreateCompound("display");
		NTagList loreArray = displayCompound.getOrCreateList("Lore", NBTTypeId.String);

		boolean edited = false;
		for (int i = 0; i < loreArray.size(); i++) {
			String viewing = TextUtil.toLegacySection(loreArray.getString(i));
			viewing = ChatColor.stripColor(viewing);
			viewing = viewing.replaceAll("\\d|\\+-|\\.", "");
			if (viewing.contains(Config.attackDamageLoreKey)) {

				loreArray.setString(i, TextUtil.toJson(Config.attackDamageLore.replace("{value}", ""+TextUtils.format((double)value, 2, false))));
				edited = true;
			}
		}

		if (!edited) {
			loreArray.addString(TextUtil.toJson(Config.attackDamageLore.replace("{value}", ""+TextUtils.format((double)value, 2, false))));
		}

		nbtItem.save();
	}

	/**
	 * Adds the slot line, then the attack speed line, using the same offset-corrected value as
	 * getAttackSpeedBase.
	 */
	public static void writeDamageLore(final ItemStack item, ArmorSlot armorSlot) {
		setSlotLore(item, armorSlot);

		final double damageSpeed = getAttackSpeedBase(item, armorSlot);
		ItemUtils.setSingleLore(item, Config.attackSpeedLore.replace("{value}", TextUtils.format(damageSpeed, 2, false)));
	}

	/**
	 * Picks the localized heading for the slot and returns early if the lore already contains that
	 * exact line. Otherwise the lore is reset through ItemUtils before the heading is set.
	 */
	public static void setSlotLore(ItemStack stack, ArmorSlot slot) {
		String slotLore = "";
		switch (slot) {
			case HEAD:{
				slotLore = Main.language.get("attribute-when-on-head");
				break;
			}
			case CHEST:{
				slotLore = Main.language.get("attribute-when-on-body");
				break;
			}
			case LEGS:{
				slotLore = Main.language.get("attribute-when-on-legs");
				break;
			}
			case FEET:{
				slotLore = Main.language.get("attribute-when-on-feet");
				break;
			}
			case MAINHAND:{
				slotLore = Main.language.get("attribute-when-in-main-hand");
				break;
			}
			case OFFHAND:{
				slotLore = Main.language.get("attribute-when-in-off-hand");
				break;
			}
		}
		if(stack.getItemMeta().getLore() != null) {
			for (String lineLore : stack.getItemMeta().getLore()) {
				if(lineLore.equals(slotLore)) return;
			}
		}
		ItemUtils.resetLore(stack);
		ItemUtils.setSingleLore(stack, slotLore);
	}

	public void setAttributeHolder(AttributeHolder attributeHolder) {
		this.attributeHolder = attributeHolder;
	}
	public AttributeHolder getAttributeHolder() {
		return attributeHolder;
	}
	/**
	 * Null when no attribute holder has been set.
	 */
	public AttributeSlot getAttributeSlot() {
		if (attributeHolder == null)
			return null;
		return attributeHolder.slot;
	}


	public static void translate(CustomItemStack translatingItem, TextTranslator translatingTarget) {
		translate(translatingItem, translatingTarget, translatingTarget);
	}
	/**
	 * Reloads first so the display compound reflects the current meta, then saves and reloads
	 * again only when a name or lore was present and translated.
	 */
	public static void translate(CustomItemStack translatingItem, TextTranslator translatingTargetName, TextTranslator translatingTargetLore) {
		translatingItem.syncNbt();
		if (translatingItem.getNbt().hasKey("display")) {
			if (translateDisplay(translatingTargetName, translatingTargetLore, translatingItem.getNbt().getCompound("display"))) {
				translatingItem.getNbt().save();
				translatingItem.syncNbt();
			}
		}
	}

	public static void translate(ItemStack target, TextTranslator translatingTargetName, TextTranslator translatingTargetLore) {
		NItem nbt = new NItem(target);
		NCompound displayCompound = nbt.getCompound("display");
		if(displayCompound != null && translateDisplay(translatingTargetName, translatingTargetLore, displayCompound)) {
			nbt.save();
		}
	}

	/**
	 * The name and every lore line are parsed from JSON, passed through the translator and written
	 * back as JSON. Returns true if either key existed, even when the text did not change.
	 */
	private static boolean translateDisplay(TextTranslator translatingTargetName, TextTranslator translatingTargetLore, NCompound displayCompound) {
		boolean translated = false;
		if (displayCompound.hasKey("Name")) {
			displayCompound.set("Name", TextUtil.componentToJson(
					translatingTargetName.run(TextUtil.fromJson(displayCompound.getString("Name")))

			));
			translated = true;
		}

		if (displayCompound.hasKey("Lore")) {
			NTagList loreArray = displayCompound.getList("Lore", NBTTypeId.String);
			for (int i = 0; i < loreArray.size(); ++i) {
				loreArray.setString(i, TextUtil.componentToJson(
						translatingTargetLore.run(TextUtil.fromJson(loreArray.getString(i)))
				));
			}
			translated = true;
		}
		return translated;
	}

	/**
	 * Applies TextUtil.disableDecorations to both name and lore.
	 */
	public static void translateNames(CustomItemStack itemStack) {
		translate(itemStack, TextUtil::disableDecorations);
	}
	public static void translateNames(ItemStack itemStack) {
		translate(itemStack, TextUtil::disableDecorations, TextUtil::disableDecorations);
	}
}
