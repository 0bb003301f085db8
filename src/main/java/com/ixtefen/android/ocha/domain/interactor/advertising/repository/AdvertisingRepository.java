/*
 * Defines the advertising data source as two RxJava streams: one with a list of integer
 * advertising ids, and one saying whether an advertising type is enabled for a language.
 */
package com.ixtefen.android.ocha.domain.interactor.advertising.repository;

import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;

import java.util.List;

import rx.Observable;

public abstract interface AdvertisingRepository
{

    /**
     * 获取advertising ids
     *
     * @return observable
     */
    public  Observable< List< Integer >> getAdvertisingIds();


    /**
     * 获取advertising状态
     *
     * @return observable
     */
    public Observable< Boolean >  isAdvertisingEnabled(AdvertisingType ad_type, String language);
}
