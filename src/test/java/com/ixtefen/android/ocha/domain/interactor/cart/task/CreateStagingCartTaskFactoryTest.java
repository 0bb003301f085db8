package com.ixtefen.android.ocha.domain.interactor.cart.task;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

/**
 * The task factories build their task from the providers they are given: a cart made by a
 * task from the factory carries the note of the staging cart its provider hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStagingCartTaskFactoryTest {

    @Test
    public void aTaskFromTheFactoryMakesTheCartOfTheProvidedStagingCart() {
        StagingCart stagingCart = new StagingCart();
        stagingCart.newNote = "no sugar";
        JobExecutor executor = Runnable::run;
        SchedulerProvider scheduler = Schedulers::immediate;
        CreateStagingCartTaskFactory factory = new CreateStagingCartTaskFactory(() -> executor, () -> scheduler, () -> stagingCart);

        TestSubscriber<FirstSecondPair<Cart, Cart>> made = new TestSubscriber<>();
        factory.get().subscribe(made);
        made.awaitTerminalEvent(10, TimeUnit.SECONDS);

        made.assertNoErrors();
        assertEquals("no sugar", made.getOnNextEvents().get(0).first.note);
    }
}
