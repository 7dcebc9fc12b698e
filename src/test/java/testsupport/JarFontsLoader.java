package testsupport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.util.TempDirectory;

/**
 * Robolectric's native runtime loader, but under native graphics it takes the system fonts from
 * the native runtime's own jar: the app has a Java package named "fonts" (stand-in
 * fonts.FontConfigs), whose class folder comes first on the class path and would be taken for the
 * font folder. Registered in META-INF/services; used by the start screenshot.
 */
public class JarFontsLoader extends DefaultNativeRuntimeLoader {
    @Override
    protected void maybeCopyExtraResources(TempDirectory tempDirectory) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        try {
            Enumeration<URL> urls = JarFontsLoader.class.getClassLoader().getResources("fonts/fonts.xml");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!"jar".equals(url.getProtocol())) {
                    continue;
                }
                Path base = tempDirectory.create("jarfonts");
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().startsWith("fonts/") && !entry.isDirectory()) {
                            Path target = base.resolve(entry.getName());
                            Files.createDirectories(target.getParent());
                            try (InputStream in = jar.getInputStream(entry)) {
                                Files.copy(in, target);
                            }
                        }
                    }
                }
                System.setProperty("robolectric.nativeruntime.fontdir", base.resolve("fonts").toAbsolutePath() + File.separator);
                return;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
