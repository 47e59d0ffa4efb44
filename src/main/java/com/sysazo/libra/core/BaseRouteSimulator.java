/*
 * Holds the settings shared by the route simulators and declares the lifecycle they implement. A
 * starter setting is staged by setStarterSetting and only takes effect when fetchStarterSetting is
 * called, which both simulators do when starting a run. Each dynamic setting is stored as a new
 * object, and the subclass hook applyDynamicSetting runs only for the first setting or when a
 * speed changes. Results go out through the package-private SimulationListener registered with
 * setListener.
 */
package com.sysazo.libra.core;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.DynamicSetting;
import com.sysazo.libra.setting.SettingsAware;
import com.sysazo.libra.setting.StarterSetting;
import logging.Logger;

/**
 * 走行シミュレーター
 */
public abstract class BaseRouteSimulator implements SettingsAware {
    private static final String logTag = Logger.getTag(BaseRouteSimulator.class);
    protected SimulationListener listener;
    /**
     * Starter setting waiting to replace starterSetting; null once fetchStarterSetting has
     * consumed it.
     */
    private StarterSetting pendingStarter;
    private StarterSetting starterSetting;
    private DynamicSetting dynamicSetting;

    BaseRouteSimulator() {
        this.starterSetting = new StarterSetting();
    }

    /**
     * Compares only the two speeds, so a new setting that differs only in other fields does not
     * reach applyDynamicSetting.
     */
    private static boolean isSameSpeed(DynamicSetting dynamicSetting, DynamicSetting another) {
        return dynamicSetting.getOrdinarySpeed() == another.getOrdinarySpeed() && dynamicSetting.getExpressSpeed() == another.getExpressSpeed();
    }

    abstract void release();

    /**
     * Promotes a staged starter setting at most once per setStarterSetting call; with none staged
     * it returns the previous one, which starts as the default StarterSetting built in the
     * constructor.
     */
    final StarterSetting fetchStarterSetting() {
        if (this.pendingStarter != null) {
            this.starterSetting = this.pendingStarter;
            this.pendingStarter = null;
        }
        return this.starterSetting;
    }

    public abstract boolean isRunning();

    public abstract boolean isPaused();

    abstract void applyDynamicSetting(final DynamicSetting p0);

    public abstract boolean pause();

    public abstract boolean resume();

    final void setListener(final SimulationListener onRouteMatchListener) {
        this.listener = onRouteMatchListener;
    }

    public abstract boolean startSimulationOnFloor(final RouteResultHolder p0, final int p1, final NTRoutePosition p2);

    public final boolean startSimulation(final RouteResultHolder routeResultHolder, final NTRoutePosition routePosition) {
        return this.startSimulationOnFloor(routeResultHolder, 0, routePosition);
    }

    public abstract boolean stopSimulation();

    @Override
    public final void setDynamicSetting(final AbsLibraDynamicSetting absLibraDynamicSetting) {
        final DynamicSetting dynamicSetting = this.dynamicSetting;
        // The argument must be a DynamicSetting or the cast throws ClassCastException; the
        // previous value is kept in a local so the speeds can be compared.
        this.dynamicSetting = new DynamicSetting((DynamicSetting) absLibraDynamicSetting);
        if (dynamicSetting == null || !isSameSpeed(dynamicSetting, this.dynamicSetting)) {
            this.applyDynamicSetting(this.dynamicSetting);
        }
    }

    @Override
    public final void setStarterSetting(final AbsLibraStarterSetting absLibraStarterSetting) {
        this.pendingStarter = new StarterSetting((StarterSetting) absLibraStarterSetting);
    }

    @Override
    public final AbsLibraDynamicSetting getDynamicSetting() {
        return new DynamicSetting(this.dynamicSetting);
    }

    interface SimulationListener {
        void onRouteMatched(NTPositioningResult p0, NTRouteMatchResult p1);

        void onPositioned(NTPositioningData p0);
    }
}
