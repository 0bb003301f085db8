/*
 * A search field that reports typed text to a listener after a debounce delay, and shows a clear
 * button whenever the text is not empty. At most one EditTextDebouncer subscription is kept in a
 * field: setOnKeywordChangeListener and reset end the old one and subscribe again, and
 * cancelSubscription ends it. searchEditText and clearButton are used directly, so they must be
 * set before most methods run.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.util.EditTextDebouncer;

import rx.Subscription;
import rx.functions.Action1;

public class SearchBar extends FrameLayout {

    public interface OnKeywordChangeListener {
        void onKeywordChanged(String key);
    }

    /**
     * There is a single live subscription. The old one is unsubscribed before a new one is made,
     * so a keyword is not reported twice.
     */
    private Subscription subscription;
    private OnKeywordChangeListener listener;
    /**
     * Remembered so that reset can subscribe again with the same delay. It stays 0 until a
     * listener is set through the two-argument setter.
     */
    private long debounceMillis;

    EditText searchEditText;

    View clearButton;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subscribes only when a listener exists and there is no live subscription. It always uses a
     * fixed 50 ms delay rather than debounceMillis.
     */
    void observeInput() {
        if (listener != null) {
            if (subscription == null || subscription.isUnsubscribed()) {
                subscription = EditTextDebouncer.observeTextChangesWithDelay(searchEditText, 50).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleKeyword((String) o);
                    }

                    public void handleKeyword(String keyword) {
                        if (listener != null) {
                            listener.onKeywordChanged(keyword);
                        }
                        // The clear button follows the emitted text: it is visible for any
                        // non-empty keyword and hidden for "".
                        if (keyword.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    public void setHint(int hintResId) {
        // Zero means no resource, so the hint is cleared to an empty string instead of looking up
        // id 0.
        if (hintResId != 0) {
            searchEditText.setHint(hintResId);
        } else {
            searchEditText.setHint("");
        }
    }

    void clearInput() {
        searchEditText.setText("");
    }

    public void reset() {
        // The old subscription ends before the text is cleared, so that clear is not delivered
        // through it.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        searchEditText.getText().clear();
        clearButton.setVisibility(View.GONE);
        // This subscribes even when no listener is set, and the emitted keywords are then used
        // only to toggle the clear button.
        subscription = EditTextDebouncer.observeTextChangesWithDelay(searchEditText, debounceMillis).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleKeyword((String) o);
            }

            public void handleKeyword(String keyword) {
                if (listener != null) {
                    listener.onKeywordChanged(keyword);
                }
                if (keyword.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }
        });
    }

    public void setInputType(int inputType) {
        searchEditText.setInputType(inputType);
    }

    public String getKeyword() {
        // This is the only method that checks for a missing edit text; it returns "" in that case.
        return searchEditText != null ? searchEditText.getText().toString() : "";
    }

    public void setContent(String content){
        // Unlike setKeyword, this only sets the text, without showing the clear button or calling
        // the listener directly.
        searchEditText.setText(content);
    }

    public void setKeyword(String keyword) {
        searchEditText.setText(keyword);
        // The clear button is shown even for an empty keyword, and the listener is called right
        // away without waiting for the debounce.
        clearButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onKeywordChanged(keyword);
        }
    }

    public void setOnKeywordChangeListener(final OnKeywordChangeListener listener, long debounceMillis) {
        this.listener = listener;
        this.debounceMillis = debounceMillis;
        // If the edit text is not yet set, the listener and delay are only stored, and no
        // subscription is made here.
        if (searchEditText != null) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = EditTextDebouncer.observeTextChangesWithDelay(searchEditText, debounceMillis).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleKeyword((String) o);
                }

                public void handleKeyword(String keyword) {
                    // This reads the field rather than the captured parameter, so a later listener
                    // change is picked up by this subscription.
                    if (SearchBar.this.listener != null) {
                        SearchBar.this.listener.onKeywordChanged(keyword);
                    }
                    if (keyword.length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(GONE);
                    }
                }
            });
        }
    }

    public void setOnKeywordChangeListener(final OnKeywordChangeListener listener) {
        // Uses a 50 ms debounce by default.
        this.setOnKeywordChangeListener(listener, 50);
    }

    public void cancelSubscription() {
        // This unsubscribes only a live subscription, and the field keeps the ended subscription,
        // which observeInput treats as absent.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
