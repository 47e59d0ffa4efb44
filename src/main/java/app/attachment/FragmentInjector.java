/*
 * Declares the hook a component uses to inject MatterVisitDetailFragment.
 */
package app.attachment;

public interface FragmentInjector {
  void injectFragment(MatterVisitDetailFragment matterVisitDetailFragment);
}
