package com.dalveren.hamster.base.apm.api.page;

/**
 * Implemented by an activity that names itself instead of using its class name.
 */
public interface PageInfoProvider {
    PageInfo pageInfo();
}
