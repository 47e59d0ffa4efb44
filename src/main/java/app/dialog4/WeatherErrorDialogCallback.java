/*
 * Callback that receives the RequestWeatherErrorDialog instance on a dialog event.
 */
package app.dialog4;

import androidx.annotation.NonNull;

public interface WeatherErrorDialogCallback {
	void onDialogEvent(@NonNull RequestWeatherErrorDialog dialog);
}
