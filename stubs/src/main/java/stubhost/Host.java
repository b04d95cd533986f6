// Stand-in for the Minecraft client and its integrated server with Forge, which cannot be had here.
package stubhost;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Plays the host's part for one process: a singleplayer client with its integrated server. It
 * loads each mod found through META-INF/mods.toml as Forge does, starts the server, logs the
 * local player in, and runs the launcher's lines.
 */
public final class Host {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final BlockPos CLICKED = new BlockPos(0, 64, 0);
    /** Mods are loaded once per process, as the game does. */
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    private final Consumer<String> out;
    private MinecraftServer server;

    private Host(Consumer<String> out) {
        this.out = out;
    }

    /** Loads the mods (first time only), starts the world in gameDir/world and logs the player in. */
    public static Host start(Path gameDir, String playerName, Consumer<String> out) {
        FMLEnvironment.dist = Dist.CLIENT;
        FMLPaths.setGameDir(gameDir);
        SimpleChannel.remoteOutput = out;
        ToastComponent.output = out;
        Minecraft.m_91087_().f_91069_ = gameDir.toFile();
        if (MOD_BUSES.isEmpty()) {
            loadMods();
            // Each mod bus gets FMLCommonSetupEvent and then RegisterKeyMappingsEvent in turn on
            // this one thread; Forge runs common setup listeners in parallel across mods.
            MOD_BUSES.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
            MOD_BUSES.forEach(bus -> bus.post(new RegisterKeyMappingsEvent()));
        }
        Host host = new Host(out);
        host.server = new MinecraftServer(gameDir.resolve("world"));
        // Commands are registered once, as the server starts; the game registers them again on
        // each data-pack reload, which this host does not do.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(host.server.getCommandDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(host.server));
        host.login(playerName, true);
        return host;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }

    /** Saves the world's data and leaves it; the client goes back to no world. */
    public void stop() {
        // Leaving posts no logout or server-stopping events, which Forge fires when the game
        // leaves a world.
        server.saveAll();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(null);
        minecraft.f_91074_ = null;
        NetworkRegistry.localClient = null;
    }

    private static void loadMods() {
        try {
            ClassLoader loader = Host.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                List<String> classes = classesBeside(toml);
                // Only the [[mods]] tables name mods; the ids under [[dependencies.*]] are what they need.
                for (String table : text.split("\\[\\[")) {
                    Matcher matcher = MOD_ID.matcher(table);
                    if (table.startsWith("mods]]") && matcher.find()) {
                        loadMod(matcher.group(1), classes, loader);
                    }
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load the mods", exception);
        }
    }

    private static void loadMod(String modId, List<String> classes, ClassLoader loader) throws ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        MOD_BUSES.add(modBus);
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        for (String name : classes) {
            // Each class beside the mods.toml is loaded, though not initialised, to read its
            // annotations; Forge finds them by scanning the class files without loading the
            // classes.
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (String name : classes) {
            Class<?> type = Class.forName(name, false, loader);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                continue;
            }
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
    }

    /** The names of the classes in the folder or jar that holds this mods.toml. */
    private static List<String> classesBeside(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream()
                    .map(entry -> entry.getName())
                    .filter(name -> name.endsWith(".class"))
                    .forEach(name -> names.add(name.substring(0, name.length() - 6).replace('/', '.')));
            return names;
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.map(path -> root.relativize(path).toString())
                    .filter(name -> name.endsWith(".class"))
                    .forEach(name -> names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.')));
        }
        return names;
    }

    private void login(String name, boolean local) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name);
        server.m_6846_().placeNewPlayer(player);
        if (local) {
            NetworkRegistry.localClient = player;
            Minecraft.m_91087_().f_91074_ = new LocalPlayer();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Runs one launcher line, then one client tick. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                command(line.substring(1));
            } else {
                action(words);
            }
        } catch (RuntimeException exception) {
            out.accept("error: " + exception.getMessage());
        }
        // Time moves one client tick, START then END, per launcher line instead of the game's
        // twenty ticks a second.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Screen screen = Minecraft.m_91087_().screen;
        if (screen != null) {
            screen.m_86600_();
        }
    }

    private void command(String command) {
        try {
            // Commands run at permission level 4 with no entity as the source; in the game a typed
            // command runs as the player who sent it.
            server.getCommandDispatcher().execute(command, new CommandSourceStack(server, null, 4, out));
        } catch (CommandSyntaxException exception) {
            out.accept("error: " + exception.getMessage());
        }
    }

    private void action(String[] words) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Each event case only posts the event and prints the outcome; unlike the game, nothing
        // here carries out the mining, pickup, placing or use when the event is allowed.
        switch (words[0]) {
            case "join" -> login(words[1], false);
            case "pickup" -> report(new EntityItemPickupEvent(player(words[1]), new ItemEntity(level(), stack(words, 2))));
            case "mine" -> report(new BlockEvent.BreakEvent(blockAtClick(words[2]), player(words[1])));
            case "kill" -> report(new LivingDeathEvent(
                    new LivingEntity(lookup(BuiltInRegistries.f_256780_, words[2], EntityType::new), level()),
                    new DamageSource(player(words[1]))));
            case "advance" -> report(new AdvancementEvent(player(words[1]), new Advancement(new ResourceLocation(words[2]))));
            case "craft", "smelt" -> {
                ServerPlayer player = player(words[1]);
                ItemStack stack = stack(words, 2);
                player.m_150109_().add(stack);
                report(words[0].equals("craft") ? new PlayerEvent.ItemCraftedEvent(player, stack) : new PlayerEvent.ItemSmeltedEvent(player, stack));
                out.accept("in inventory: " + player.m_150109_().contains(stack));
            }
            case "useitem" -> report(new PlayerInteractEvent.RightClickItem(player(words[1]), stack(words, 2)));
            case "useon" -> {
                blockAtClick(words[2]);
                ItemStack held = words.length > 3 ? stack(words, 3) : new ItemStack(lookup(BuiltInRegistries.f_257033_, "minecraft:air", Item::new), 0);
                report(new PlayerInteractEvent.RightClickBlock(player(words[1]), CLICKED, held));
            }
            case "useentity" -> report(new PlayerInteractEvent.EntityInteract(player(words[1]), stack(words, 2)));
            case "startuse" -> report(new LivingEntityUseItemEvent.Start(player(words[1]), stack(words, 2)));
            case "place" -> report(new BlockEvent.EntityPlaceEvent(blockAtClick(words[2]), player(words[1])));
            case "open" -> {
                ServerPlayer player = player(words[1]);
                AbstractContainerMenu menu = new AbstractContainerMenu(lookup(BuiltInRegistries.f_256818_, words[2], MenuType::new));
                player.containerMenu = menu;
                report(new PlayerContainerEvent.Open(player, menu));
                out.accept("menu open: " + (player.containerMenu == menu));
            }
            case "key" -> KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
            case "screen" -> screen(words.length > 1 ? words[1] : null);
            case "click" -> click(Integer.parseInt(words[1]));
            case "esc" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.m_7379_();
                }
            }
            case "createworld" -> minecraft.m_91152_(new CreateWorldScreen());
            case "lang" -> minecraft.m_91102_().setSelected(words[1]);
            default -> out.accept("unknown line: " + String.join(" ", words));
        }
    }

    private void report(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
        if (!event.isCanceled()) {
            out.accept("allowed");
        } else if (event instanceof PlayerInteractEvent interact) {
            out.accept("cancelled (" + interact.getCancellationResult() + ")");
        } else {
            out.accept("cancelled");
        }
    }

    private void screen(String file) {
        Screen screen = Minecraft.m_91087_().screen;
        if (screen == null) {
            out.accept("no screen open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_);
        screen.m_88315_(graphics, -1, -1, 0.0F);
        out.accept("screen: " + screen.getTitle().getString());
        graphics.texts().forEach(text -> out.accept("  text: " + text));
        List<AbstractWidget> buttons = screen.children();
        for (int i = 0; i < buttons.size(); i++) {
            AbstractWidget button = buttons.get(i);
            out.accept("  [" + (i + 1) + "] " + button.getMessage().getString() + (button.f_93623_ ? "" : " (inactive)"));
        }
        if (file != null) {
            try {
                ImageIO.write(graphics.image(), "png", new File(file));
                out.accept("saved " + file);
            } catch (IOException exception) {
                out.accept("error: " + exception.getMessage());
            }
        }
    }

    private void click(int number) {
        Screen screen = Minecraft.m_91087_().screen;
        if (screen == null || number < 1 || number > screen.children().size()) {
            out.accept("no button " + number);
            return;
        }
        AbstractWidget button = screen.children().get(number - 1);
        screen.mouseClicked(button.m_252754_() + button.f_93618_ / 2.0, button.m_252907_() + button.f_93619_ / 2.0, 0);
    }

    private ServerLevel level() {
        return server.m_129783_();
    }

    private BlockState blockAtClick(String id) {
        BlockState state = lookup(BuiltInRegistries.f_256975_, id, Block::new).defaultBlockState();
        level().setBlock(CLICKED, state);
        return state;
    }

    private static ItemStack stack(String[] words, int index) {
        int count = words.length > index + 1 ? Integer.parseInt(words[index + 1]) : 1;
        return new ItemStack(lookup(BuiltInRegistries.f_257033_, words[index], Item::new), count);
    }

    /** The object under the id, registered on first use. */
    private static <T> T lookup(Registry<T> registry, String id, Supplier<T> create) {
        ResourceLocation key = new ResourceLocation(id);
        T value = registry.get(key);
        // Any id is accepted and registered on its first use; the game's registries are frozen
        // once loading ends and gain no entries this way.
        return value != null ? value : registry.register(key, create.get());
    }
}
