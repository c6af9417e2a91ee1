/*
 * Maps each ResultHandler class to the PrefixWhitelist that decides which code strings it accepts;
 * a class with no list, or an empty list, accepts nothing. Registering the same class again
 * replaces its earlier list.
 */
package cn.lanlarex.opendoor.filter;

import cn.lanlarex.opendoor.handler.ResultHandler;

import java.util.HashMap;

public class FilterRegistry {

    private static HashMap<Class, PrefixWhitelist> filters = new HashMap<>();

    public static void register(PrefixWhitelist whitelist, Class<? extends ResultHandler> clazz) {
        filters.put(clazz, whitelist);
    }

    public static boolean accepts(Class<? extends ResultHandler> clazz, String code) {
        PrefixWhitelist whitelist = filters.get(clazz);
        if (whitelist == null || whitelist.isEmpty()) {
            return false;
        }
        return whitelist.matches(code);
    }

}
