/*
 * Injection entry point that fills in a ScheduleFragment's dependencies.
 */
package schedule3;

public interface FragmentInjector {
    void inject8(ScheduleFragment fragment);
}
