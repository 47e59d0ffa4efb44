/*
 * Exposes route simulation to the app through one eagerly created singleton whose static accessors
 * all synchronize on instanceLock. Settings of type SimulationSetting go to the context's route
 * simulation handler and are read back from it, while other settings go to the base manager. State
 * queries ask the context's GPS log controller, and control requests are sent as guidance commands
 * through dispatchEvent instead of calling a simulator.
 */
package com.sysazo.libra.core;

import app.navigation.ContextHolder;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.SimulationSetting;
import guidance.command.BindTargetCommand;
import guidance.command.ClearRouteCommand;
import guidance.command.EndRouteCommand;
import guidance.command.FinishSimulationCommand;
import logging.PersistenceUtil;

import java.util.concurrent.locks.ReentrantLock;

public final class RouteSimulationManager extends LibraManagerBase {
    protected static final String logTag;
    private static RouteSimulationManager instance;
    private static final Object instanceLock;
    private final ReentrantLock managerLock;

    static {
        logTag = "y";
        instance = new RouteSimulationManager();
        instanceLock = new Object();
    }

    private RouteSimulationManager() {
        this.managerLock = new ReentrantLock(true);
    }

    public static void shutdown() {
        synchronized (instanceLock) {
            instance.releaseContext();
        }
    }

    public static RouteSimulationManager getInstance() {
        synchronized (instanceLock) {
            instance.checkInitialized();
            return instance;
        }
    }

    /**
     * Returns the result of initializeService2 for the given holder, under the instance lock.
     */
    public static boolean canAccept(final ContextHolder contextHolder) {
        synchronized (RouteSimulationManager.instanceLock) {
            return RouteSimulationManager.instance.initializeService2(contextHolder);
        }
    }

    @Override
    public void applySetting(final AbsLibraDynamicSetting setting) {
        // instanceof also accepts subclasses of SimulationSetting; the setting applies itself to
        // the handler.
        if (setting instanceof SimulationSetting) {
            setting.apply(this.getContext().getRouteSimulationHandler());
        } else {
            super.applySetting(setting);
        }
    }

    /**
     * Each query below returns false when the context has no GPS log controller; this one reports
     * the controller's pauseService() result.
     */
    public boolean isSimulating() {
        final GpsLogController gpsLogController = this.getContext().getGpsLogHandler();
        return gpsLogController != null && gpsLogController.pauseService();
    }

    public boolean isSimulationPaused() {
        final GpsLogController gpsLogController = this.getContext().getGpsLogHandler();
        return gpsLogController != null && gpsLogController.isServiceAvailable();
    }

    public boolean hasSimulationStarted() {
        final GpsLogController gpsLogController = this.getContext().getGpsLogHandler();
        return gpsLogController != null && gpsLogController.isLogging();
    }

    /**
     * None of these methods calls a simulator; each hands a command to dispatchEvent, so the
     * effect depends on how that command is handled.
     */
    public void postStop() {
        this.dispatchEvent(new EndRouteCommand());
    }

    public void postStart(final PositioningConfig positioningConfig) {
        this.dispatchEvent(new BindTargetCommand(positioningConfig));
    }

    public void postPause() {
        this.dispatchEvent(new ClearRouteCommand());
    }

    public void postResume() {
        this.dispatchEvent(new FinishSimulationCommand());
    }

    @Override
    public AbsLibraDynamicSetting getSetting(final Class clazz) {
        // Matches the exact class, so a subclass of SimulationSetting falls through to the base
        // manager, unlike in applySetting; the handler's setting is converted with
        // PersistenceUtil.cast.
        if (clazz.equals(SimulationSetting.class)) {
            return (AbsLibraDynamicSetting) PersistenceUtil.cast(clazz, this.getContext().getRouteSimulationHandler().getDynamicSetting());
        }
        return super.getSetting(clazz);
    }
}
