package com.dalveren.hamster.base.apm.api.page;

/**
 * How a screen names itself in the page stack.
 */
public final class PageInfo {
    private final String name;
    private final boolean isTransparent;

    public PageInfo(String name, boolean isTransparent) {
        this.name = name;
        this.isTransparent = isTransparent;
    }

    public final String getName() {
        return name;
    }

    public final boolean isTransparent() {
        return isTransparent;
    }
}
