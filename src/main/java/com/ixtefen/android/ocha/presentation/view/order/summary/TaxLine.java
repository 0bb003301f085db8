/*
 * One shown tax or service-charge amount tied to its OrderTaxSetting; lines sort with included
 * lines before added ones, then by ascending tax server id, e.g. an included line with id 9 comes
 * before an added line with id 2.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTaxSetting;

import java.math.BigDecimal;

public class TaxLine implements Comparable{
    public OrderTaxSetting tax;
    public BigDecimal value;
    public boolean isIncluded = false;

    @Override
    public int compareTo(Object taxLine){
        return compareTaxOrder((TaxLine) taxLine);
    }

    public int compareTaxOrder(TaxLine another){
        if (isIncluded){
            if (another.isIncluded == false){
                return -1;
            }
        }else{
            if (another.isIncluded){
                return 1;
            }
        }
        // Long.compare keeps the result's sign correct where subtracting two longs could overflow.
        return Long.compare(this.tax.serverId, another.tax.serverId);
    }

}
