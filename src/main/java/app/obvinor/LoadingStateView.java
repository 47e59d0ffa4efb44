/*
 * Main-screen callback that is also told when to show loading and error states.
 */
package app.obvinor;

import app.base.MainScreenCallback;

public interface LoadingStateView extends MainScreenCallback {

    void setLoading(boolean loading);

    void setError(boolean error);

}
