/*
 * Four callbacks: reset, refresh, set a loading flag, and request a resume.
 */
package app.base;

public interface MainScreenCallback {
    void onReset();

    void onRefresh();

    void setLoading(boolean isLoading);

    void onResumeRequested();
}
