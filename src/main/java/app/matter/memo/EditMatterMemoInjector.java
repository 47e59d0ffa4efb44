/*
 * Entry point the fragment's component is cast to for injecting EditMatterMemoFragment.
 */
package app.matter.memo;

public interface EditMatterMemoInjector {
    void injectEditMatterMemoFragment(EditMatterMemoFragment editMatterMemoFragment);
}
