/*
 * Turns an EditText's edits into an RxJava stream of its full text that emits only once typing
 * pauses, and drops a value equal to the previous emission.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EditTextDebouncer {

    public static Observable<String> observeTextChanges(final EditText editText) {
        // Default pause of 300 ms.
        return observeTextChangesWithDelay(editText, 300);
    }

    public static Observable<String> observeTextChangesWithDelay(final EditText editText, long debounceDuration) {
        final rx.subjects.PublishSubject<String> resultJustChangedText = rx.subjects.PublishSubject.create();

        // Each call adds its own watcher and subject; afterTextChanged pushes the whole current
        // text, not just the changed range.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resultJustChangedText.onNext(s.toString());
            }
        });

        // If "ab" is emitted and the user deletes and retypes "b" after another pause, the second
        // "ab" is suppressed by distinctUntilChanged; results arrive on the main thread.
        return resultJustChangedText
                .debounce(debounceDuration, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .distinctUntilChanged()
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
