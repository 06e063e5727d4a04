/*
 * Looks up the platform helper once, when the class initialises, by asking ServiceLoader for the
 * first IPlatformHelper listed in META-INF/services. If none is listed, initialisation fails, and
 * every later use of PLATFORM throws NoClassDefFoundError.
 */
package quariro.linear.platform;

import java.util.ServiceLoader;

import quariro.linear.platform.services.IPlatformHelper;

/** The loader-specific services, found through META-INF/services. */
public final class Services {
    /**
     * Holds only static members and is never instantiated.
     */
    private Services() {
    }

    /** The first IPlatformHelper on the class path. */
    public static final IPlatformHelper PLATFORM = ServiceLoader.load(IPlatformHelper.class, Services.class.getClassLoader())
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("No " + IPlatformHelper.class.getName()
                    + " implementation found; META-INF/services must name one"));
}
