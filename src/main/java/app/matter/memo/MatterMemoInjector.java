/*
 * Entry point the fragment's component is cast to for injecting MatterMemoFragment.
 */
package app.matter.memo;

public interface MatterMemoInjector {
    void inject(MatterMemoFragment matterMemoFragment);
}
