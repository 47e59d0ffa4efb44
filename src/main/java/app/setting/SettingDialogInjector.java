package app.setting;

/**
 * An injector that the fragment component (app.base.BaseScreenActivity) serves. No screen of the
 * program asks it for an injection, so it names no member.
 */
public interface SettingDialogInjector {
}
