package menu;

import android.view.Gravity;

/**
 * One row of the settings menu: its title, how the title is aligned, and what the row opens (a
 * fragment, or a FragmentCleanup for log out).
 */
public class SettingMenuItem {
    private final String title;
    private final int gravity;
    private final Object target;

    public SettingMenuItem(String title, Object target) {
        this(title, Gravity.START | Gravity.CENTER_VERTICAL, target);
    }

    public SettingMenuItem(String title, int gravity, Object target) {
        this.title = title;
        this.gravity = gravity;
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public String toString() {
        return title;
    }
}
