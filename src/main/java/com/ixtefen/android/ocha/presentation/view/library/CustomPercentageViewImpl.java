/*
 * The concrete CustomPercentageView: it inflates the percentage layout into itself and wires the
 * view fields and keypad through AndroidAnnotations' view-change notifier. The constructor
 * registers this instance with its own notifier. onFinishInflate inflates the layout once and
 * fires the notifier, which calls onViewChanged. That method assigns the fields, attaches
 * listeners to the digit, point, delete, clear and add keys, and ends with setupView. Instances
 * created in code should come from build so that all of this happens before use.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomPercentageViewImpl
        extends CustomPercentageView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is never inflated, nor the views rebound, a
     * second time.
     */
    private boolean injected = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this instance with the notifier before any inflation, so the notifier has a
     * listener when it is fired.
     */
    public CustomPercentageViewImpl(Context context, String title) {
        super(context, title);
        init();
    }

    /**
     * A view created in code skips XML inflation, so onFinishInflate is called here to inflate and
     * bind it before it is returned. The caller still has to call setListener.
     */
    public static CustomPercentageView build(Context context, String title) {
        CustomPercentageViewImpl instance = new CustomPercentageViewImpl(context, title);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // onViewChanged runs from the notify call, so the fields and setupView are done before the
        // parent's onFinishInflate runs.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.ocha_view_add_custom_percentage, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to whichever notifier is currently installed, so this instance's
        // notifier is installed only for the call and the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        percentageEdit = (OcPercentageEditText) finder.internalFindViewById(R.id.oc_edit_percentage);
        addButton = (View) finder.internalFindViewById(R.id.oc_btn_add);
        addImage = (View) finder.internalFindViewById(R.id.oc_image_add);
        {
            View view = finder.internalFindViewById(R.id.oc_amount_0);
            if (view != null) {
                view.setOnClickListener(
                        new OnClickListener() {

                            public void onClick(View view) {
                                // The cast requires each digit key to be a TextView, whose label
                                // appendKey appends.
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
            // The point key goes through appendDecimalPoint, which allows at most one point.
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
            // Delete has both a click handler for one character and, below, a long-click handler
            // that empties the field.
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

                            // Returning true consumes the long press, so the click that would
                            // delete a digit does not also fire.
                            public boolean onLongClick(View view) {
                                clearAll();
                                return true;
                            }

                        });
            }
        }
        {
            // The add key reports the percentage. While setupView or the watcher has it disabled,
            // it receives no clicks.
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
        // Must come last because setupView uses actionBar, percentageEdit, addButton and addImage,
        // which are only assigned above.
        setupView();
    }

}
