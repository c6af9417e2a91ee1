/*
 * Ordered list of prefixes: matches returns true as soon as the code starts with any one of them,
 * so duplicates do no harm. A null code throws only when at least one prefix is present.
 */
package cn.lanlarex.opendoor.filter;

import java.util.ArrayList;
import java.util.List;

public class PrefixWhitelist {

    private List<String> prefixes = new ArrayList<>();

    public void addPrefix(String prefix) {
        prefixes.add(prefix);
    }

    public boolean isEmpty() {
        return prefixes.isEmpty();
    }

    public boolean matches(String code) {
        for (String prefix : prefixes) {
            if (code.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
