package pluginconfig;

/**
 * Host settings handed to the plugin framework at start.
 */
public class PluginHostConfig {
    public boolean mEnabled;

    public PluginHostConfig setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }
}
