package app.ui;

/**
 * Implemented by the activity component that SettingContentsContainerActivity gets. The activity
 * has no @Inject fields, so the injection only checks the component's type.
 */
public interface SettingContentsContainerComponent {
}
