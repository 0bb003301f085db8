/*
 * The concrete CustomAmountView: it inflates its own layout into itself and binds its views and
 * keypad handlers through AndroidAnnotations' view-change notifier. The constructor registers this
 * instance with its own notifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to assign the parent's view fields, attach click and
 * long-click listeners, and finally run setupActionBar. Instances created in code should come from
 * build, which calls onFinishInflate itself.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomAmountViewImpl
        extends CustomAmountView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that any later call neither inflates the layout again
     * nor rebinds the views.
     */
    private boolean injected = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registration has to happen here, before onFinishInflate fires the notifier; otherwise the
     * notifier would have no listener to call.
     */
    public CustomAmountViewImpl(Context context, String title) {
        super(context, title);
        init();
    }

    /**
     * A view created in code is not inflated from XML, so onFinishInflate is called here by hand
     * to inflate the layout and bind the fields before the caller gets the instance. The caller
     * still has to set the listener, and call the mode setters followed by updateVisibility.
     */
    public static CustomAmountView build(Context context, String title) {
        CustomAmountViewImpl instance = new CustomAmountViewImpl(context, title);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated into this view and then the notifier is fired, which calls
        // onViewChanged directly, so all fields are set before super.onFinishInflate runs.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.ocha_view_add_custom_amount, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // registerOnViewChangedListener adds to whichever notifier is currently installed. This
        // instance's notifier is therefore swapped in just for the call, and the previous one is
        // restored right after, so any outer registration is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: the caller picks T, and a wrong view type fails with a ClassCastException
     * where the result is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        priceEdit = (OcPriceEditText) finder.internalFindViewById(R.id.oc_edit_price);
        addButton = (View) finder.internalFindViewById(R.id.oc_btn_add);
        addImage = (View) finder.internalFindViewById(R.id.oc_image_add);
        amountName = (OcTextView) finder.internalFindViewById(R.id.oc_text_amount_name);
        weightEdit = (OcEditText) finder.internalFindViewById(R.id.oc_text_weight);
        doneButton = (OcTextView) finder.internalFindViewById(R.id.oc_btn_done);
        {
            View view = finder.internalFindViewById(R.id.oc_amount_0);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                // Passes the pressed key itself so appendKey can read its label;
                                // the cast requires every digit key to be a TextView.
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_1);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_2);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_3);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_4);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_5);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_6);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_7);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_8);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_9);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendKey(((TextView) view));
                            }

                        });
            }
        }
        {
            // The double-zero key has its own handler because it appends two characters at once.
            View view = finder.internalFindViewById(R.id.oc_amount_00);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendDoubleZero();
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_amount_dot);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                appendDecimalPoint();
                            }

                        });
            }
        }
        {
            // The delete key gets a click handler that removes one digit here, and a long-click
            // handler further down that clears everything.
            View view = finder.internalFindViewById(R.id.oc_btn_del);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                deleteDigit();
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_btn_clear);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                clearAmount();
                            }

                        });
            }
        }
        {
            View view = finder.internalFindViewById(R.id.oc_btn_del);
            if (view != null) {
                view.setOnLongClickListener(
                        new OnLongClickListener() {

                            // Returning true consumes the long press, so the click handler does
                            // not also delete a digit.
                            public boolean onLongClick(View view) {
                                clearAll();
                                return true;
                            }

                        });
            }
        }
        {
            // The add key confirms the amount. When setInitAmount or the price watcher has
            // disabled it, it receives no clicks.
            View view = finder.internalFindViewById(R.id.oc_btn_add);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                confirm();
                            }

                        });
            }
        }
        // Runs last because setupActionBar uses actionBar and priceEdit, which are only assigned
        // above.
        setupActionBar();
    }

}
