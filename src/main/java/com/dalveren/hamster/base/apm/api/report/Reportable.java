/*
 * Empty marker interface with no members.
 */
package com.dalveren.hamster.base.apm.api.report;

public interface Reportable {
}
