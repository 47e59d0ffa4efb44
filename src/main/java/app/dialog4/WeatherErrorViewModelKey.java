/*
 * Returns the weather error view model class name from ViewModelClassNames, passing it through
 * Dagger's non-null check for provides methods.
 */
package app.dialog4;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class WeatherErrorViewModelKey implements Factory {

	public static String viewModelKey() {
		String className = ViewModelClassNames.className();
		return Preconditions.checkNotNullFromProvides(className);
	}

}
