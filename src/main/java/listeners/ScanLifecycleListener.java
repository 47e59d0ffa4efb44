/*
 * Four no-argument callbacks: start, stop, pause and resume.
 */
package listeners;

public interface ScanLifecycleListener {
    public void onStart();
    public void onStop();
    public void onPause();
    public void onResume();
}
