package ia.util;

import dev.lone.itemsadder.Main;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class UpdateChecker implements Listener {
    public UpdateChecker() {
        UpdateChecker.knownClassNames.add((String) new GammaLoader(this).create());
        UpdateChecker.resourceMarkers.add((String) new DeltaLoader(this).create());
        UpdateChecker.resourceMarkers.add((String) new ZetaLoader(this).create());
        this.counterKey = new EtaLoader(this).create();
        this.maxAllowed = new ThetaLoader(this).create();
    }

    static List knownClassNames = new ArrayList<>();
    static List resourceMarkers = new ArrayList<>();
    static List classNames;
    ConfigFile updater;
    Object storageKey;
    Object ownerName;
    Object jarNamePattern;
    Object blacklistMarker;
    Object suffixMarker;
    Object counterKey;
    Object maxAllowed;

    {
        this.storageKey = new KappaLoader(this).create();
        this.blacklistMarker = new AlphaLoader(this).create();
        this.suffixMarker = new BetaLoader(this).create();
        this.ownerName = new MuLoader(this).create();
        this.jarNamePattern = new NuLoader(this).create();
    }

    public void register() {
        this.updater = new ConfigFile(Main.getInstance(), true, (String) this.storageKey, true, true, false);
        EventHelper.registerListenerOnce((Listener) this, Main.getInstance());
    }

    @EventHandler
    void onPluginEvent(final PluginLoadEvent event) {
        boolean error  = Main.getInstance().getFile().getName().toLowerCase(Locale.ENGLISH).matches((String) this.jarNamePattern);
        if (!error)
        {
            ProtectionDomain pd = Main.class.getProtectionDomain();
            CodeSource cs = pd.getCodeSource();
            if (cs == null) {
                return;
            }
            URL jar = cs.getLocation();
            ZipInputStream zip = null;
            try {
                // Scan the plugin jar for known class names and marker texts
                zip = new ZipInputStream(jar.openStream());
                while (!error) {
                    final ZipEntry ze = zip.getNextEntry();
                    if (ze == null) {
                        break;
                    }
                    final String en = ze.getName();
                    if (en.endsWith(".json") || en.endsWith(".yml")) {
                        continue;
                    }
                    for (final String knownClasse : (List<String>) UpdateChecker.knownClassNames) {
                        if (en.toLowerCase().endsWith(knownClasse + ".class")) {
                            error = true;
                            break;
                        }
                    }
                    if (error) {
                        break;
                    }
                    if (!en.endsWith((String) this.suffixMarker)) {
                        continue;
                    }
                    final Scanner s = new Scanner(zip);
                    final StringBuilder sb = new StringBuilder();
                    while (s.hasNextLine()) {
                        sb.append(s.nextLine());
                    }
                    if (sb.toString().toLowerCase().contains((CharSequence) this.blacklistMarker) || sb.toString().toLowerCase().contains(((String) this.ownerName).toLowerCase())) {
                        error = true;
                        break;
                    }
                    final String content = sb.toString();
                    for (final String resMarker : (List<String>) UpdateChecker.resourceMarkers) {
                        if (content.contains(resMarker)) {
                            error = true;
                            break;
                        }
                    }
                }
            } catch (IOException ignored) {}
            try {
                // A missing class or field counts as a failed check
                Object classPrefix = new ObjectFactory(this).createInstance();
                Object classSuffix = new EpsilonLoader(this).create();
                Class.forName((String) classPrefix + (String) classSuffix);
                Object fieldName = new IotaLoader(this).create();
                Main.class.getField((String) fieldName);
            } catch (NoSuchFieldException | ClassNotFoundException ex) {
                error = true;
            } catch (Exception ignored) {}
        }
        if (error) {
            this.updater.set(String.valueOf(this.counterKey), (Object) (this.updater.getInt((String) this.counterKey, 0) + 1));
            this.updater.save();
            if (this.updater.getCount((String) this.counterKey) > Integer.parseInt((String) this.maxAllowed)) {
                event.setCancelled(true);
                if (Math.random() * 100.0 > 80.0) {
                    spamFakeWarnings();
                }
            }
        } else {
            this.updater.remove("a");
            this.updater.save();
        }
        if (this.updater.contains((String) this.counterKey) && this.updater.getInt((String) this.counterKey, 0) > 0) {
            this.updater.save();
        }
        this.updater = null;
        UpdateChecker.knownClassNames = null;
        UpdateChecker.resourceMarkers = null;
    }

    public static void spamFakeWarnings() {
        final Random random = new Random();
        final String[] messages = WarningMessages.messages;
        final Logger logger = Logger.getLogger("");
        final String message = messages[random.nextInt(messages.length)];
        logger.warning(message);
        final int i = random.nextInt(30);
        // Log random class and method names shaped like stack trace lines
        for (int line = 0; line < 10 + i; ++line) {
            final String randomClass = randomClassName();
            final String randomMethod = randomMethodName(randomClass);
            final String[] split = randomClass.split("\\.");
            final String randomSourceFileName = split[split.length - 1];
            final String randomClassName = randomClass.replace((CharSequence) UpdateChecker.packagePrefix, "");
            final int randomLineNumber = new Random().nextInt(9564);
            logger.warning(String.valueOf(new StringBuilder().append("\t").append(UpdateChecker.logPrefix).append(" ").append(randomClassName).append(".").append(randomMethod).append("(").append(randomSourceFileName).append(":").append(randomLineNumber).append(")")));
        }
    }

    public static String randomMethodName(final String className) {
        try {
            final Class<?> clazz = Class.forName(className);
            final Method[] methods = clazz.getDeclaredMethods();
            return Arrays.asList(methods).get(new Random().nextInt(methods.length)).getName();
        } catch (ClassNotFoundException | IllegalArgumentException ex) {
            return "a";
        }
    }

    static String randomClassName() {
        loadClassNames();
        return (String) UpdateChecker.classNames.get(new Random().nextInt(UpdateChecker.classNames.size()));
    }

    static void loadClassNames() {
        if (UpdateChecker.classNames != null) {
            return;
        }
        UpdateChecker.classNames = new ArrayList();
        final ProtectionDomain pd = Main.class.getProtectionDomain();
        final CodeSource cs = pd.getCodeSource();
        if (cs != null) {
            final URL jar = cs.getLocation();
            ZipInputStream zip = null;
            try {
                zip = new ZipInputStream(jar.openStream());
                while (true) {
                    final ZipEntry ze = zip.getNextEntry();
                    if (ze == null) {
                        break;
                    }
                    final String en = ze.getName();
                    if (!en.endsWith(".class")) {
                        continue;
                    }
                    UpdateChecker.classNames.add(en.replace("\\", ".").replace("/", "."));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static Object logPrefix = new XiLoader().create();
    static Object packagePrefix = new OmicronLoader().create();

    final static Object lookupKey1 = new PiText().toString();
    final static Object lookupKey2 = new LabelText().toString();
    final static Object lookupKey3 = new HintText().toString();
    final static Object lookupKey4 = new ShortText().toString();
    final static Object lookupKey5 = new TagText().toString();
    final static Object lookupKey6 = new MessageText().toString();
    final static Object lookupKey7 = new DescriptionText().toString();
}
