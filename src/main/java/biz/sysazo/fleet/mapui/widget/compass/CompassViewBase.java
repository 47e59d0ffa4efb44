/*
 * A FrameLayout base that injects its dependencies through Hilt's view component during
 * construction. The constructor calls inject, which casts the generated component to
 * CompassComponent and passes this view, cast to CompassView, to injectCompassView. The injected
 * flag turns later inject calls into no-ops.
 */
package biz.sysazo.fleet.mapui.widget.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.map.headingup.CompassComponent;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CompassViewBase extends FrameLayout implements GeneratedComponentManager {

	private ViewComponentManager componentManager;
	private boolean injected;

	CompassViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inject();
	}

	public final ViewComponentManager componentManager() {
		// This is first reached from the constructor, so an override of createComponentManager
		// must not read subclass fields, which are not yet set at that point.
		if (componentManager == null) {
			componentManager = createComponentManager();
		}
		return componentManager;
	}

	protected ViewComponentManager createComponentManager() {
		return new ViewComponentManager(this, false);
	}

	protected void inject() {
		if (!injected) {
			injected = true;
			CompassComponent component = (CompassComponent) generatedComponent();
			component.injectCompassView((CompassView) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
}
