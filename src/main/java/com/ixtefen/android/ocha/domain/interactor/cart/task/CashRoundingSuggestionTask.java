/*
 * Builds up to five ascending cash amounts a customer might hand over for the cart total. The
 * total is either the cart's totalDisplay or a one-shot override. It is first rounded using the
 * shop's rounding type and interval, read once from the cached settings. It is then combined with
 * bills from a denomination table that the static block picks by currency when the class loads.
 * The rounded total itself is always the first entry. overrideTotal is cleared after each build,
 * so it must be set again before any run that needs it.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.CurrencyConfig;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CashRoundingSuggestionTask extends BaseTask<List<BigDecimal>> {
    private StagingCart cart;

    private BigDecimal overrideTotal;

    private ShopSettingDataStore settings;
    /**
     * Bill values in ascending order; only the "thai" and "vietnam" currency strings fill the
     * table.
     */
    private static double[] roundingDenominations;

    static {
        if (CurrencyConfig.getCurrency().equals("thai")) {
            roundingDenominations = new double[]{20.0d, 50.0d, 100.0d, 500.0d, 1000.0d};
        } else if (CurrencyConfig.getCurrency().equals("vietnam")) {
            roundingDenominations = new double[]{500.0d, 1000.0d, 2000.0d, 5000.0d, 10000.0d, 20000.0d, 50000.0d, 100000.0d, 200000.0d, 500000.0d};
        }
    }

    public CashRoundingSuggestionTask(ShopSettingDataStore shopSettingDataStore, StagingCart stagingCart, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.cart = stagingCart;
        this.settings = shopSettingDataStore;
    }

    public void setOverrideTotal(BigDecimal overrideTotal) {
        this.overrideTotal = overrideTotal;
    }

    /**
     * Walks the bills from largest to smallest. A bill plus the running base becomes a suggestion
     * once it reaches the total; otherwise the bill joins the base and is tried again. For
     * example, with the Thai table and a total of 230, the raw suggestions are 1000, 500, 300, 250
     * and 240.
     */
    private List<BigDecimal> roundingSuggestions(BigDecimal total) {
        List suggestions = new ArrayList();
        suggestions.add(total);
        HashSet seen = new HashSet();
        double doubleValue = total.doubleValue();
        // Doubles are compared here, so a candidate equal to the total, or one already seen, is
        // not added twice.
        seen.add(Double.valueOf(doubleValue));
        int length = roundingDenominations.length - 1;
        double base = 0.0d;
        for (; length >= 0; length--) {
            double candidate = roundingDenominations[length] + base;
            if (candidate >= doubleValue) {
                if (!seen.contains(Double.valueOf(candidate))) {
                    // New amounts go in at index 1, so later, smaller candidates sit ahead of
                    // larger ones. The total stays at index 0.
                    suggestions.add(1, BigDecimal.valueOf(candidate).setScale(0, RoundingMode.CEILING));
                    seen.add(Double.valueOf(candidate));
                }
            } else {
                // Raising the base and undoing the loop's decrement adds the same bill again. For
                // the total of 230, the 100 bill gives bases of 100 and then 200 before 300
                // qualifies.
                base += roundingDenominations[length];
                // stay on the same denomination with the raised base
                length++;
            }
        }
        // Trimming the front five drops the largest amounts. In the example, 230, 240, 250, 300
        // and 500 remain, and 1000 is cut.
        if (suggestions.size() > 5) {
            suggestions = suggestions.subList(0, 5);
        }
        Collections.sort(suggestions);
        return suggestions;
    }

    @Override
    protected Observable<List<BigDecimal>> createObservable() {
        // Only the first settings value is used, so one build yields one suggestion list.
        return this.settings.getCachedShopSettings().take(1).flatMap(new Func1() {
            @Override
            public final Object call(Object obj) {
                return suggestRoundings((ShopSettings) obj);
            }

            public Observable<List<BigDecimal>> suggestRoundings(ShopSettings shopSettings) {
                String roundingInterval = "0";
                // Without settings, the type falls back to the same default string as the
                // interval.
                String settingValue = shopSettings != null ? shopSettings.getSettingValue(ShopSettingField.ROUNDING_TYPE) : roundingInterval;
                if (shopSettings != null) {
                    roundingInterval = shopSettings.getSettingValue(ShopSettingField.ROUNDING_INTERVAL);
                }
                // An override is first brought to display scale; the cart's totalDisplay is used
                // as stored.
                BigDecimal roundToMultiple = CashRoundingSuggestionTask.this.overrideTotal == null ? RoundingUtils.roundToMultiple(CashRoundingSuggestionTask.this.cart.totalDisplay, settingValue, roundingInterval) : RoundingUtils.roundToMultiple(RoundingUtils.roundToDisplayScale(CashRoundingSuggestionTask.this.overrideTotal), settingValue, roundingInterval);
                CashRoundingSuggestionTask.this.overrideTotal = null;
                return Observable.just(CashRoundingSuggestionTask.this.roundingSuggestions(roundToMultiple));
            }
        });
    }
}
