/*
 * Static logging facade that routes every call to one LogPrinter held by a private singleton.
 * Debug output is gated: debug and debugWithThrowable print only when enabled or debuggable is
 * true, and otherwise return 0 without printing. Warning and error calls always reach the printer.
 */
package logging;

import com.sysazo.libra.core.RouteSimulationManager;

public final class Logger {
    private static final Logger instance = new Logger();
    private LogPrinter delegate;

    /**
     * Both flags start false, and while they stay false the debug calls print nothing.
     */
    private static boolean enabled = false;
    private static boolean debuggable = false;

    private Logger() {
        this.delegate = new LogPrinter();
    }

    /**
     * Builds the tag from the RouteSimulationManager simple name, "#" and the given class's simple
     * name, giving for example "RouteSimulationManager#PersistenceUtil".
     */
    public static String getTag(Class cls) {
        return RouteSimulationManager.class.getSimpleName() + "#" + cls.getSimpleName();
    }

    public static int debug(String tag, String msg) {
        if (isEnabled() || debuggable) {
            return instance.delegate.debug(tag, msg);
        }
        return 0;
    }

    public static int debugWithThrowable(String tag, String msg, Throwable tr) {
        if (isEnabled() || debuggable) {
            return instance.delegate.debugWithThrowable(tag, msg, tr);
        }
        return 0;
    }

    public static int error(String tag, String msg, Throwable tr) {
        return instance.delegate.error(tag, msg, tr);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int warn(String tag, String msg) {
        return instance.delegate.warn(tag, msg);
    }

    public static int warnWithThrowable(String tag, String msg, Throwable tr) {
        return instance.delegate.warnWithThrowable(tag, msg, tr);
    }

    public static int warnThrowableOnly(String tag, Throwable tr) {
        return instance.delegate.warnThrowableOnly(tag, tr);
    }
}
