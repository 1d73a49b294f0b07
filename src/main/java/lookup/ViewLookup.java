/*
 * Maps a screen class to its view holder class by simple name and reads that holder's public
 * static int LAYOUT_RES through reflection, so a screen needs no layout id of its own. getLayoutId
 * strips a leading Activity or Fragment and looks the class up, while getHolderClassName strips
 * the first "Presenter" and only builds the name.
 */
package lookup;

import java.lang.reflect.Field;

import logging.Logger;

/**
 * Finds a screen's view holder by name: ActivityFoo, FragmentFoo and PresenterFoo all go with
 * com.pw.app.ipcpro.viewholder.VhFoo, whose static LAYOUT_RES is the screen's layout.
 */
public final class ViewLookup {

    /**
     * The stripped simple name is appended directly, so ActivityLogin looks for HOLDER_PREFIX +
     * "Login".
     */
    private static final String HOLDER_PREFIX = "com.pw.app.ipcpro.viewholder.Vh";

    private ViewLookup() {
    }

    /**
     * The LAYOUT_RES of the screen's holder; 0 when there is no such holder or field.
     */
    public static int getLayoutId(Class<?> screenClass) {
        String name = screenClass.getSimpleName();
        // Only these two prefixes are removed here; any other simple name, PresenterFoo included,
        // is appended whole.
        if (name.startsWith("Activity")) {
            name = name.substring("Activity".length());
        } else if (name.startsWith("Fragment")) {
            name = name.substring("Fragment".length());
        }
        try {
            // getField finds only public fields, and getInt(null) reads the field as a static one;
            // a missing class or field ends in the catch below.
            Field field = Class.forName(HOLDER_PREFIX + name).getField("LAYOUT_RES");
            return field.getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            Logger.warn("[ViewLookup]getLayoutId() no layout for " + screenClass.getName() + ": " + e);
            return 0;
        }
    }

    public static String getHolderClassName(Class<?> presenterClass) {
        // replaceFirst takes a regex and removes the first match wherever it stands, so
        // PresenterCamera gives HOLDER_PREFIX + "Camera".
        return HOLDER_PREFIX + presenterClass.getSimpleName().replaceFirst("Presenter", "");
    }
}
