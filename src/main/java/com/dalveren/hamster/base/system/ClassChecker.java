package com.dalveren.hamster.base.system;

/**
 * Checks for optional library classes without linking against them.
 */
public final class ClassChecker {
    private ClassChecker() {
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, ClassChecker.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** False when the class is missing. */
    public static boolean isInstanceOf(Object object, String className) {
        try {
            return Class.forName(className, false, ClassChecker.class.getClassLoader()).isInstance(object);
        } catch (Throwable e) {
            return false;
        }
    }
}
