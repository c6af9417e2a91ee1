/*
 * Holds one process-wide prefix string in a single eagerly created instance; setPrefix replaces it
 * and turns null into an empty string.
 */
package cn.lanlarex.www.utils;

/**
 * The app's cache key prefix (e.g. "BrareVio:newBean/"), set once at start.
 */
public class PrefixConfig {

    private static final PrefixConfig instance = new PrefixConfig();
    private String prefix = "";

    public static PrefixConfig getInstance() {
        return instance;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }
}
