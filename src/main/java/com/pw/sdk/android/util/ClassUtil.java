/*
 * Builds a one-line text dump of an object's instance fields by reflection, for logging.
 */
package com.pw.sdk.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ClassUtil {

    private ClassUtil() {
    }

    /**
     * The object's own instance fields as "Name{a=1, b=x}", for logs.
     */
    public static String readClassAttr(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        boolean first = true;
        // getDeclaredFields lists only fields declared in the object's own class, so inherited
        // fields are left out. For a class P with int a=1, String b="x" and a static c, the result
        // is "P{a=1, b=x}".
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(field.getName()).append('=');
            try {
                field.setAccessible(true);
                sb.append(field.get(obj));
            } catch (Exception e) {
                sb.append('?');
            }
        }
        return sb.append('}').toString();
    }
}
