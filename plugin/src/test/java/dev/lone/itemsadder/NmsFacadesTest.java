package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import ia.nms.abilities.PlayerAbilityManager;
import ia.nms.actionbar.ActionBars;
import ia.nms.biome.BiomeBridge;
import ia.nms.biome.BiomeFacade;
import ia.nms.block.BlockVisuals;
import ia.nms.bodycontrol.BodyControlFactory;
import ia.nms.bodycontrol.BodyController;
import ia.nms.collision.Collisions;
import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityAdapter;
import ia.nms.entity.EntityNmsHelper;
import ia.nms.equipment.ItemUseHelper;
import ia.nms.fishing.FishHookProvider;
import ia.nms.lookcontrol.LookControllerFactory;
import ia.nms.network.PacketManager;
import ia.nms.packet2.RecipeBookListener;
import ia.nms.packet2.VanillaRecipebook;
import ia.nms.particle.ParticleResolver;
import ia.nms.particle.Particles;
import ia.nms.tree.TreeGeneratorHolder;
import ia.nms.window.WindowManager;
import ia.nms.world.BlockUpdates;
import ia.util.Viewer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import io.netty.buffer.Unpooled;
import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.PacketPlayOutAbilities;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.network.protocol.game.PacketPlayOutOpenWindow;
import net.minecraft.network.protocol.game.PacketPlayOutRecipes;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.world.entity.monster.EntitySlime;
import net.minecraft.world.entity.projectile.EntityFishingHook;
import net.minecraft.world.level.block.LightBlock;
import org.bukkit.Bukkit;
import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftSlime;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.FishHook;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import shadow.FallingBlockShadow;
import slime.size.SlimeSizeHelper;

/** Each facade of the tree gets its 1.19.2 implementation, and a call through it meets the stand-in world. */
class NmsFacadesTest {
    /**
     * One server, one player and one world serve every test in the class, so packets and blocks
     * from earlier tests are still there when later tests run.
     */
    static CraftServer server;
    static CraftPlayer alex;
    static CraftWorld world;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start();
        alex = server.join("Alex");
        world = (CraftWorld) server.getWorlds().get(0);
        // Init runs on the main thread before any test, because the packet facades below rely on
        // it.
        onMain(() -> {
            PacketManager.init();
            return null;
        });
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /**
     * Every world, entity and packet call in the tests goes through here so it runs on the
     * server's main thread.
     */
    static <T> T onMain(Callable<T> job) {
        return server.call(job);
    }

    /** The last packet of the type that reached Alex's client. */
    static <T> T received(Class<T> type) {
        List<Object> packets = alex.getReceivedPackets();
        // The list is scanned newest first, because older packets of the same type from earlier
        // calls or tests are still in it.
        for (int i = packets.size() - 1; i >= 0; i--) {
            if (type.isInstance(packets.get(i))) {
                return type.cast(packets.get(i));
            }
        }
        // Failing here gives a clear test failure instead of handing a null to the caller.
        throw new AssertionError("The client got no " + type.getSimpleName());
    }

    /** A field of a server packet, the ProtocolLib way. */
    static Object field(Object packet, int index) {
        // The index counts the packet class's fields in ProtocolLib's modifier order, not by name.
        return new PacketContainer(PacketType.fromClass(packet.getClass()), packet).getModifier().read(index);
    }

    static Object privateStatic(Class<?> owner, String method) throws Exception {
        Method m = owner.getDeclaredMethod(method);
        m.setAccessible(true);
        // A null receiver means this works only for static methods that take no arguments.
        return m.invoke(null);
    }

    @Test
    void everyFacadeGetsItsImplementationAndTheServerRuns() throws Exception {
        Object particles = onMain(() -> Particles.DESPAWN);
        Field resolver = Particles.class.getDeclaredField("resolver");
        resolver.setAccessible(true);
        Field instance = Particles.class.getDeclaredField("instance");
        instance.setAccessible(true);
        List<Object> impls = onMain(() -> List.of(ActionBars.getProvider(), BiomeFacade.getBridge(), BlockVisuals.getHandler(),
                ia.nms.blocks.BlockUtils.getHandler(), BodyControlFactory.create(10), EntityNmsHelper.getInstance(),
                ItemUseHelper.getHandler(), ((FishHookProvider) privateStatic(FishHookProvider.class, "getInstance")).getHandle(),
                LookControllerFactory.create(-999, 40, 40), PacketManager.getHandler(), VanillaRecipebook.getListener(),
                PlayerAbilityManager.getAbilityHandler(), TreeGeneratorHolder.getTreeGenerator(), WindowManager.getBridge(),
                BlockUpdates.getInstance(), resolver.get(instance.get(null)), FallingBlockShadow.create(world.getSpawnLocation())));
        for (Object impl : impls) {
            // Each facade, including the resolver read from Particles' private instance, must be
            // the same implementation class.
            assertEquals("v1_19_R1_2", impl.getClass().getSimpleName());
        }
        assertNotNull(particles);
        assertEquals(Particle.BLOCK_CRACK, ((ParticleResolver) resolver.get(instance.get(null))).parseParticle("minecraft:block"));
        assertNotNull(onMain(() -> Collisions.trace(world.getSpawnLocation(), world.getSpawnLocation().add(0, -5, 0))));
        onMain(() -> {
            SlimeSizeHelper.setSize(world.spawn(world.getSpawnLocation(), CraftSlime.class), 2);
            return null;
        });
        // The test fails if any facade logs this, even when it falls back without throwing.
        assertFalse(server.getOutput().stream().anyMatch(l -> l.contains("Error getting implementation")));
        assertTrue(server.isRunning() && Bukkit.getPluginManager().isPluginEnabled("ItemsAdder"));
    }

    @Test
    void blockFacadesReadAndChangeTheWorld() {
        onMain(() -> {
            Block block = world.getBlockAt(5, 70, 5);
            assertTrue(BlockUpdates.getInstance().setBlockType(block, Material.OBSIDIAN));
            assertEquals(Material.OBSIDIAN, block.getType());
            // Obsidian at y 70 is expected to be the top of column 5,5 and to have air beneath it,
            // while the block above it has obsidian below.
            assertEquals(70, ia.nms.blocks.BlockUtils.getHighestBlockY(block.getChunk(), 5, 5, HeightMap.WORLD_SURFACE));
            assertTrue(ia.nms.blocks.BlockUtils.isAirBelow(block));
            assertFalse(ia.nms.blocks.BlockUtils.isAirBelow(block.getRelative(BlockFace.UP)));

            Vector hit = Collisions.traceBlocks(new Location(world, 5.5, 80, 5.5), new Location(world, 5.5, 60, 5.5), true);
            // The obsidian spans y 70 to 71, so a ray going down the column centre from y 80 first
            // meets its top face at y 71.
            assertEquals(new Vector(5.5, 71, 5.5), hit);

            Block lit = world.getBlockAt(3, 64, 3);
            BlockVisuals.getHandler().resetBlock(lit, 10);
            Block above = lit.getRelative(BlockFace.UP);
            assertEquals(Material.LIGHT, above.getType());
            // The level read back from the placed block state must equal the 10 passed to
            // resetBlock.
            assertEquals(10, ((CraftBlockData) above.getBlockData()).getState().c(LightBlock.b));
            assertEquals(Material.STONE, lit.getRelative(BlockFace.DOWN).getType());

            assertTrue(TreeGeneratorHolder.getTreeGenerator().generateTree(new Location(world, 8, 64, 8), TreeType.TREE,
                    (b, data) -> {
                        // The false argument stops physics, so placed logs and leaves stay where
                        // the generator put them.
                        b.setBlockData(data, false);
                        return true;
                    }, false));
            assertEquals(Material.OAK_LOG, world.getBlockAt(8, 64, 8).getType());
            // The trunk must start on the ground block without replacing it.
            assertEquals(Material.STONE, world.getBlockAt(8, 63, 8).getType());

            BiomeBridge biomes = BiomeFacade.getBridge();
            biomes.setBiomeOfBlock(block, "minecraft", "desert");
            assertSame(biomes.lookupBiome("minecraft", "desert"), biomes.getBiomeAt(block));
            // Changing a biome resends the chunk; block x 5 lies in chunk 0 (5 >> 4), which the
            // packet's first field must show.
            assertEquals(0, field(received(ClientboundLevelChunkWithLightPacket.class), 0));
            return null;
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void entityFacadesTurnAndSizeTheEntitiesOfTheWorld() {
        onMain(() -> {
            EntityAdapter entities = EntityNmsHelper.getInstance();
            CraftSlime looker = world.spawn(new Location(world, 2.5, 64, 2.5, 90, 0), CraftSlime.class);
            assertEquals(90, entities.getHeadYaw(looker));
            entities.setBodyYaw(looker, 45);
            assertEquals(45, entities.getBodyYaw(looker));
            ia.nms.lookcontrol.impl.v1_19_R1_2 look = (ia.nms.lookcontrol.impl.v1_19_R1_2) LookControllerFactory.create(-999, 40, 40);
            assertTrue(look.isEligible(looker));
            look.a(2.5, 80, 10);
            looker.getHandle().tick();
            assertEquals(-40, entities.getPitch(looker));

            CraftSlime turner = world.spawn(new Location(world, 6.5, 64, 2.5), CraftSlime.class);
            BodyController body = BodyControlFactory.create(30);
            assertTrue(body.isEligible(turner));
            turner.getHandle().aZ = 60;
            turner.getHandle().tick();
            assertEquals(30, entities.getBodyYaw(turner));
            // Turning awareness off must be visible through the same adapter.
            entities.configureMob(turner, false);
            assertFalse(entities.isAware(turner));

            SlimeSizeHelper.setSize(turner, 3);
            // The slime's size key is the static DataWatcherObject field found by type, so its
            // value is read with a null owner.
            DataWatcherObject<Integer> size = (DataWatcherObject<Integer>) ReflectionUtil.getFieldValue(
                    ReflectionUtil.findFieldOfType(EntitySlime.class, DataWatcherObject.class), null);
            assertEquals(3, turner.getHandle().ai().a(size));

            Arrow arrow = world.spawn(world.getSpawnLocation(), Arrow.class);
            assertEquals(Material.ARROW, entities.getProjectileItem(arrow).getType());
            entities.destroyEntities(alex, arrow.getEntityId());
            // The destroy packet must carry the arrow's id as the first entry of its id array.
            assertEquals(arrow.getEntityId(), ((int[]) field(received(PacketPlayOutEntityDestroy.class), 0))[0]);

            FishHook hook = world.spawn(world.getSpawnLocation(), FishHook.class);
            ((FishHookProvider) privateStatic(FishHookProvider.class, "getInstance")).getHandle().setWaitTime(hook, 77);
            // The wait time is checked on the hook's handle through a private field looked up by
            // its exact name.
            Field wait = EntityFishingHook.class.getDeclaredField("as");
            wait.setAccessible(true);
            assertEquals(77, wait.getInt(((CraftEntity) hook).getHandle()));
            return null;
        });
    }

    @Test
    void packetFacadesReachTheClientThroughProtocolLib() {
        onMain(() -> {
            ActionBars.sendActionBar(alex, "Hello");
            assertEquals("Hello", String.valueOf(field(received(ClientboundSetActionBarTextPacket.class), 0)));

            PlayerAbilityManager.getAbilityHandler().setAbilities(alex, true, true, 0.2F);
            PacketPlayOutAbilities abilities = received(PacketPlayOutAbilities.class);
            assertEquals(true, field(abilities, 1));
            assertEquals(0.2F, field(abilities, 4));
            PlayerAbilityManager.sendSpectatorView(alex);
            // This packet is built through ProtocolLib, so it arrives as a PacketContainer rather
            // than a server packet class.
            assertEquals(PacketType.Play.Server.GAME_STATE_CHANGE, received(PacketContainer.class).getType());

            PacketManager.writePacket(alex, new PacketDataSerializer(Unpooled.buffer()).d(300));
            // The buffer starts with spare capacity, so two bytes show that only what was written
            // is sent, not the whole backing array.
            assertEquals(2, received(byte[].class).length);

            WindowManager.getBridge().openWindowWithTitle(alex, "container.chest");
            assertEquals("container.chest", String.valueOf(field(received(PacketPlayOutOpenWindow.class), 2)));

            ItemStack blade = new ItemStack(Material.DIAMOND_SWORD);
            ItemMeta meta = blade.getItemMeta();
            meta.setDisplayName("Blade");
            meta.setCustomModelData(7);
            blade.setItemMeta(meta);
            alex.getInventory().setItemInMainHand(blade);
            ItemUseHelper.getHandler().resetState(alex);
            String equipment = String.valueOf(field(received(PacketPlayOutEntityEquipment.class), 1));
            // The full packet text is the failure message, so a mismatch shows what was actually
            // sent.
            assertTrue(equipment.contains("(mainhand, 1 minecraft:diamond_sword{display:{Name:\"Blade\"},CustomModelData:7})"), equipment);

            Viewer viewer = new Viewer(alex, null);
            // Only this viewer is passed to spawn, and it is marked as not hidden.
            viewer.hidden = false;
            FallingBlockShadow shadow = FallingBlockShadow.create(new Location(world, 1, 65, 1));
            shadow.spawn(List.of(viewer));
            // The spawn packet puts the shadow at its block y plus the fixed OFFSET.
            assertEquals(65 + FallingBlockShadow.OFFSET, field(received(PacketPlayOutSpawnEntity.class), 4));

            // Reload runs before the recipes are added, so both keys are in place when the list is
            // built.
            VanillaRecipebook.reload();
            NamespacedKey real = new NamespacedKey("itemsadder", "ruby_block");
            NamespacedKey fake = new NamespacedKey(RecipeBookListener.fakeKeyPrefix + "itemsadder", "ruby");
            Bukkit.addRecipe(new ShapedRecipe(real, new ItemStack(Material.STONE)));
            Bukkit.addRecipe(new ShapedRecipe(fake, new ItemStack(Material.STONE)));
            RecipeBookListener recipeBook = VanillaRecipebook.getListener();
            // toRecipeList keeps both the real key and the key with the fake prefix.
            List<?> recipes = recipeBook.toRecipeList(List.of(real, fake));
            assertEquals(2, recipes.size());
            recipeBook.sendRecipes(alex, recipes);
            // Only the real key reaches the client, so sendRecipes itself drops the entries with
            // the fake prefix.
            assertEquals("[itemsadder:ruby_block]", String.valueOf(field(received(PacketPlayOutRecipes.class), 1)));
            return null;
        });
    }
}
