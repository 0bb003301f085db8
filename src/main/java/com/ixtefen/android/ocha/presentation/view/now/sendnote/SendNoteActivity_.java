/*
 * Runs the note screen. It reads an editable flag and the previous note text from the launching
 * Intent's extras, inflates the send-note layout, binds the note EditText and then calls
 * setupViews. Extras are read in init_, before super.onCreate, and read again whenever setIntent
 * replaces the Intent. The nested IntentBuilder, created from a support Fragment, puts those two
 * extras into the Intent and starts this screen for a result from that fragment.
 */
package com.ixtefen.android.ocha.presentation.view.now.sendnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendNoteActivity_
    extends SendNoteBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectHolders = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so init_ registers this activity on onViewChangedNotifier_,
        // then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views and runs setupViews, so it must come after super.onCreate.
        setContentView(R.layout.oc_activity_send_note);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the extras here makes editable and oldNote ready before setupViews reads them.
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder starts from a support Fragment, so startForResult delivers the result to that
     * fragment's onActivityResult.
     */
    public static SendNoteActivity_.IntentBuilder builder(Fragment fragment) {
        return new SendNoteActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must precede setupViews, which adds a listener to noteInput and sets its text.
        noteInput = ((EditText) hasViews.internalFindViewById(R.id.oc_edt_send_note_to_foody));
        setupViews();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key absent, each field keeps its current value, which before
        // any read is false or null.
        if (extras_!= null) {
            if (extras_.containsKey("editable")) {
                editable = extras_.getBoolean("editable");
            }
            if (extras_.containsKey("oldNote")) {
                oldNote = extras_.getString("oldNote");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading on setIntent updates the fields, but setupViews is not called again, so the
        // views are not refreshed.
        readExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SendNoteActivity_.IntentBuilder>
    {

        private android.app.Fragment nativeFragment;
        private Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // The fragment's hosting activity becomes the builder's context.
            super(fragment.getActivity(), SendNoteActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is the support fragment, then the native fragment, then an Activity
            // context, and finally a plain startActivity. The constructor always sets
            // supportFragment, so launches from this builder go through the fragment.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (nativeFragment!= null) {
                    nativeFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can come back, and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SendNoteActivity_.IntentBuilder setEditable(boolean editable) {
            // The key must match the one readExtras checks. If the two differ, editable stays
            // false.
            return ((SendNoteActivity_.IntentBuilder) super.extra("editable", editable));
        }

        public SendNoteActivity_.IntentBuilder setOldNote(String oldNote) {
            // Stored under oldNote, the key readExtras reads into the oldNote field.
            return ((SendNoteActivity_.IntentBuilder) super.extra("oldNote", oldNote));
        }

    }

}
