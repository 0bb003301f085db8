/*
 * Task that asks the repository to update a session's status, passing the login session's
 * issued-at value together with the session id set by the caller.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;

public class CashDrawerOpenCheck
  extends BaseTask<Boolean>
{
  private CashDrawerRepository cashDrawerRepo;
  /**
   * Filled lazily from LoginSession.getIssuedAt() on the first createObservable call and reused
   * after that. It is read again only while it is still zero.
   */
  private long defaultSessionId;
  /**
   * Stays 0 unless setSessionId is called before the task runs.
   */
  private long sessionId;
  
  protected CashDrawerOpenCheck(JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider, CashDrawerRepository paramCashDrawerRepository)
  {
    super(paramJobExecutor, paramSchedulerProvider);
    cashDrawerRepo = paramCashDrawerRepository;
  }
  
  public void setSessionId(long paramLong)
  {
    sessionId = paramLong;
  }
  
  @Override
  protected Observable<Boolean> createObservable()
  {
    if (defaultSessionId == 0L) {
      defaultSessionId = LoginSession.getIssuedAt();
    }
    return cashDrawerRepo.updateSessionStatus(defaultSessionId, sessionId);
  }
}
