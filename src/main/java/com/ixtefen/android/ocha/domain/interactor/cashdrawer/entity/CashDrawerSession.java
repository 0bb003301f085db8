/*
 * Holds one cash drawer session: its start and end times, its state, the users who opened and
 * closed it, and its money totals. The totals are kept as strings for Gson under the snake_case
 * names in the annotations, with transient BigDecimal copies used for arithmetic; Gson skips
 * transient fields, so remark, the BigDecimal values and cashFlows are never serialized.
 * mergeServerFields copies server-side identity and timestamps from a session with the same client
 * id and reports whether any of them changed, which lets callers skip a save.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class CashDrawerSession extends SyncEntity {

    /**
     * the time this session started.
     */
    @SerializedName("start_time") public long startime;

    /**
     * the time this session ended.
     */
    @SerializedName("end_time") public long endtime;

    /**
     * Money fields are stored as strings; CashFlowTask rewrites them with String.valueOf from the
     * BigDecimal values after each batch of flows.
     */
    @SerializedName("actual_cash") public String actualCash;
    @SerializedName("start_cash") public String startCash;
    @SerializedName("cash_refunds") public String refund;
    @SerializedName("cash_sales") public String sales;
    @SerializedName("paid_in_or_out") public String payInOut;
    @SerializedName("delivery_cash_sales") public String deliverySales;
    @SerializedName("tips") public String tips;

    public transient String remark = "";

    /**
     * drawer status. see {@link com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus#id} for definition.
     */
    @SerializedName("cash_drawer_state") public int status;

    /**
     * user ID that starts the session.
     */
    @SerializedName("start_uid") public long startUserId;

    /**
     * user ID that ends the session.
     */
    @SerializedName("end_uid") public long endUserId;

    /**
     * CashFlowTask adds to these values directly, so they must be non-null before a flow batch is
     * applied.
     */
    public transient BigDecimal startCashValue;
    /**
     * Set by CashFlowTask to startCash + sales - refund + payInOut + tips.
     */
    public transient BigDecimal cashTotal;
    public transient BigDecimal salesValue;
    public transient BigDecimal refundValue;
    public transient BigDecimal payInOutValue;
    public transient BigDecimal deliveryValue;
    public transient BigDecimal tipsValue;

    public transient BigDecimal expectedCashValue;


    /**
     * Stays null unless CashSessionLoadTask runs with forceReload and attaches the session's
     * flows.
     */
    public transient List<CashDrawerFlow> cashFlows = null;

    /**
     * Returns false without touching this session when other is null or other's clientId is null
     * or differs. Otherwise copies serverId, updTime and addTime wherever they differ and returns
     * true if any of the three did. Example: same clientId and only updTime differs, so the result
     * is true.
     */
    public boolean mergeServerFields(CashDrawerSession other) {
        boolean needUpdate = false;
        if (other == null || other.clientId == null || !other.clientId.equals(this.clientId)){
            AppLog.logDebug(" No need to merge CashSession with different ClientId. ");
            return false;
        }
        if (this.serverId != other.serverId) {
            this.serverId = other.serverId;
            needUpdate = true;
        }

        if (this.updTime != other.updTime) {
            this.updTime = other.updTime;
            needUpdate = true;
        }
        if (this.addTime != other.addTime){
            this.addTime = other.addTime;
            needUpdate = true;
        }
        // clientData is overwritten on every merge, but a change here alone does not make the
        // method return true.
        this.clientData = other.clientData;
        return needUpdate;
    }
    @Override
    public String toString() {
        return "CashDrawerSession{" +
                " clientId=" + clientId +
                ", serverId=" + serverId +
                ", startime=" + startime +
                ", endtime=" + endtime +
                ", status=" + status +
                ", startUserId=" + startUserId +
                ", endUserId=" + endUserId +
                ", startCash='" + startCash + '\'' +
                ", actualCash='" + actualCash + '\'' +
                ", refund='" + refund + '\'' +
                ", sales='" + sales + '\'' +
                ", payInOut='" + payInOut + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
