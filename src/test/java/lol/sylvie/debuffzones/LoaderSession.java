package lol.sylvie.debuffzones;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Starts the stand-in loader with no zones file; JUnit then loads the tests through it.
public class LoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Deleted first so loading starts from the built-in defaults, not a file earlier test
            // runs wrote.
            Files.deleteIfExists(Path.of("config", "debuffzones.json"));
            Thread.currentThread().setContextClassLoader(StandInLoader.loader());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
