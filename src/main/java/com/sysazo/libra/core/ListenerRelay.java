/*
 * Registers itself as the engine's listener when constructed and lets callers stop guidance
 * through that engine.
 */
package com.sysazo.libra.core;

import engine.Engine;
import engine.EngineListener;

public class ListenerRelay implements EngineListener {

    private Observer observer;
    private final Engine engine;

    private boolean active;

    /**
     * The engine gets this relay as its listener at once; observer stays null until setObserver is
     * called.
     */
    public ListenerRelay(Engine engine) {
        this.engine = engine;
        this.engine.setListener(this);
        this.observer = null;
        this.active = false;
    }

    public void stopGuidance() {
        engine.stop();
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    interface Observer {
    }
}
