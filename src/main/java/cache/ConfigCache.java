/*
 * A lazily created, process-wide singleton holding one configuration string. getInstance is
 * synchronized, so two threads cannot create two instances.
 */
package cache;

/**
 * Keeps the last checkout configuration fetched, as Cashfree sent it.
 */
public final class ConfigCache {

    private static ConfigCache instance;
    private String config;

    private ConfigCache() {
    }

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    /**
     * Replaces any earlier value; null is stored as given.
     */
    public void setConfig(String config) {
        this.config = config;
    }
}
