/*
 * Declares the two injection entry points that fill dependencies into a HostEvent and a
 * KitchenPrintTask.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.framework.service.host.event.HostEvent;
import com.ixtefen.android.ocha.framework.service.host.kitchen.KitchenPrintTask;

public interface HostComponent {

    void injectHostEvent(HostEvent hostEvent);
    void injectHostAction(KitchenPrintTask task);
}
