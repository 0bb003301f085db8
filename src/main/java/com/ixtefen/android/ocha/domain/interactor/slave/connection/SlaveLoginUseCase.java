/*
 * Restores a slave device's session with the host without a password, using the stored login
 * token. It reads the logged-in token and then picks a staff record by role: the first user for an
 * owner, or a looked-up staff member otherwise. The host checks that staff through
 * findStaffByName. Only if that succeeds is the stored loginToken sent to loginWithPasswordHash,
 * whose response is emitted. Every failing branch ends in an error Observable whose message names
 * the reason.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.concurrent.Executor;

import rx.Observable;

public final class SlaveLoginUseCase extends BaseTask<SessionTokenResponse> {
   /**
    * Source of the stored token; its tokenId and loginToken go to the host in both role branches.
    */
   private final SlaveLoginRepository slaveLoginDataStore;
   private final LoginTokenStore staffLoginDataStore;
   private final UserRepository staffDataStore;
   private final SlaveRepository tcpClientProxyService;


   public SlaveLoginUseCase(SlaveLoginRepository slaveLoginDataStore, LoginTokenStore staffLoginDataStore, UserRepository staffDataStore, SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super((Executor)batchExecutor, postExecutionThread);
      this.slaveLoginDataStore = slaveLoginDataStore;
      this.staffLoginDataStore = staffLoginDataStore;
      this.staffDataStore = staffDataStore;
      this.tcpClientProxyService = tcpClientProxyService;
   }

   @Override
   protected Observable<SessionTokenResponse> createObservable() {
      return this.buildObservable();
   }

   /**
    * This method is public, so callers can get the chain directly as well as through
    * createObservable. The nested flatMaps run each step only after the step before it emits; if
    * getLoggedInUser completes without a value, nothing is emitted.
    */
   public final Observable<SessionTokenResponse> buildObservable() {
      Observable result = this.slaveLoginDataStore.getLoggedInUser().flatMap(loginToken -> {
         Observable tokenResult;
         // A null token fails at once, before any role check or host call.
         if(loginToken == null) {
            tokenResult = Observable.error(new Throwable("token unavailable, need re-login with password"));
         } else if(LoginSession.getRoleType().isOwner()) {
            tokenResult = this.staffDataStore.getAllUsers().flatMap(users -> {
               Observable loginResult;
               // A null or empty list becomes an error instead of reading index 0.
               if(users != null && !users.isEmpty()) {
                  String username = ((Employee)users.get(0)).userName;
                  long userServerId = ((Employee)users.get(0)).serverId;
                  loginResult = this.tcpClientProxyService.findStaffByName(username, loginToken.tokenId, loginToken.loginToken, userServerId).flatMap(response -> {
                     Observable sessionResult;
                     // A null response counts as a failure, the same as isSuccess() returning
                     // false.
                     if(response != null && response.isSuccess()) {
                        // mask 8 leaves the last parameter at its default value
                        sessionResult = SlaveRepository.DefaultImpls.loginWithPasswordHash$default(this.tcpClientProxyService, loginToken.loginToken, true, false, null, 8, null);
                     } else {
                        sessionResult = Observable.error(new Throwable("login with token failed, need re-login with password"));
                     }

                     return sessionResult;
                  });
               } else {
                  loginResult = Observable.error(new Throwable("no staff info, cannot login"));
               }

               return loginResult;
            });
         } else {
            // Other roles: the staff record is fetched by the value of
            // LoginSession.getExpiresAt(), and its serverId is what the host receives.
            tokenResult = this.staffDataStore.getStaffById(Long.valueOf(LoginSession.getExpiresAt())).flatMap(employee -> {
               // Here the name argument comes from
               // staffLoginDataStore.getToken(LoginSession.getAccessToken()) rather than from the
               // employee record.
               Observable loginResult = this.tcpClientProxyService.findStaffByName(this.staffLoginDataStore.getToken(LoginSession.getAccessToken()), loginToken.tokenId, loginToken.loginToken, employee.serverId).flatMap(response -> {
                  Observable sessionResult;
                  if(response != null && response.isSuccess()) {
                     // mask 8 leaves the last parameter at its default value
                     sessionResult = SlaveRepository.DefaultImpls.loginWithPasswordHash$default(this.tcpClientProxyService, loginToken.loginToken, true, false, null, 8, null);
                  } else {
                     sessionResult = Observable.error(new Throwable("login with token failed, need re-login with password"));
                  }

                  return sessionResult;
               });
               return loginResult;
            });
         }

         return tokenResult;
      });
      return result;
   }
}
