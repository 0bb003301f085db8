/*
 * Exposes a single page name; PageProvider and ResumePageProvider extend it unchanged.
 */
package com.dalveren.hamster.base.apm.api.startup;

public interface PageNameProvider {
    /**
     * @return pageName
     */
    String getPageName();
}
