package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.presentation.view.activity.SplashPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill2.DualScreenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.StandByAdPresenter;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenter;
import com.ixtefen.android.ocha.presentation.view.login.OtpPresenter;

/**
 * The graph of the screens that run without a logged-in graph: splash, the login screens and the
 * customer display (bill and standby views). Built on the application graph by
 * DaggerComponentFactory.
 */
public interface DualScreenComponent {

    void inject(SplashPresenter presenter);

    void inject(LoginPresenter presenter);

    void inject(OtpPresenter presenter);

    void inject(DualScreenBillPresenter presenter);

    void inject(StandByAdPresenter presenter);
}
