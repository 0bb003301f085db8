/*
 * Adds no members to PageNameProvider, only a distinct type.
 */
package com.dalveren.hamster.base.apm.api.startup;

public interface PageProvider extends PageNameProvider {
}
