package unnamed;

/**
 * A setting the service offers after log-in; choosing it runs its action.
 */
public final class SettingItem extends Entry {
    final Action action;

    public SettingItem(String name, Action action) {
        this.name = name;
        this.action = action;
    }
}
