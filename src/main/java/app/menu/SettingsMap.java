/*
 * Names an insertion-ordered LinkedHashMap that adds no members.
 */
package app.menu;

import java.util.LinkedHashMap;

public final class SettingsMap extends LinkedHashMap {

}
