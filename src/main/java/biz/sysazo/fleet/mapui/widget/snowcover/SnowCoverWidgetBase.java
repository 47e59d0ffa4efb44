package biz.sysazo.fleet.mapui.widget.snowcover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.map.snowcover.SnowCoverViewListener;

/**
 * Hilt base for the snow cover view; inject casts this to SnowCoverControllerView, so any other
 * subclass fails with a ClassCastException.
 */
public abstract class SnowCoverWidgetBase extends FrameLayout implements GeneratedComponentManager {

    /**
     * {@link ViewComponentManager} is used to provide the {@link Context}-lifetime generated component.
     * It is created on demand.
     */
    private ViewComponentManager componentManager;

    /**
     * A flag that indicates if the injection performed in {@link #inject} has happened.
     */
    private boolean injected = false;

    /**
     * Creates a new instance of this view performing injection.
     */
    SnowCoverWidgetBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before the subclass constructor body, so subclass fields are still unset while
        // bindView runs.
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // Created once on first use, then reused.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // false: the component has no fragment bindings.
        return new ViewComponentManager(this, false);
    }

    /**
     * Injects this view once. Calling this multiple times will have no effect.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before binding, so repeated calls bind only once.
            injected = true;
            ((SnowCoverViewListener) generatedComponent()).bindView((SnowCoverControllerView) UnsafeCasts.unsafeCast(this));
        }
    }
}
