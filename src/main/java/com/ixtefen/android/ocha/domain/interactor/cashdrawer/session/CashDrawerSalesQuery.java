/*
 * Task that asks the repository to adjust a session's cash by the amount set by the caller, using
 * the login session's issued-at value as the session id.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.math.BigDecimal;

import rx.Observable;

public class CashDrawerSalesQuery
  extends BaseTask<BigDecimal>
{
  /**
   * Null until setAmount is called; createObservable passes it to the repository as is.
   */
  private BigDecimal amount;
  private CashDrawerRepository cashDrawerRepo;
  /**
   * Has no setter. It is filled from LoginSession.getIssuedAt() on the first run while it is zero,
   * then reused by later runs of the same instance.
   */
  private long sessionId;
  
  protected CashDrawerSalesQuery(JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider, CashDrawerRepository paramCashDrawerRepository)
  {
    super(paramJobExecutor, paramSchedulerProvider);
    cashDrawerRepo = paramCashDrawerRepository;
  }
  
  public void setAmount(BigDecimal paramBigDecimal)
  {
    amount = paramBigDecimal;
  }
  
  @Override
  protected Observable<BigDecimal> createObservable()
  {
    if (sessionId == 0L) {
      sessionId = LoginSession.getIssuedAt();
    }
    return cashDrawerRepo.adjustCashAmount(sessionId, amount);
  }
}
