/*
 * Sets up the bill notes screen on top of BillNoteActivity. In onCreate, the activity registers
 * itself as the view listener on its own notifier and reads an optional "note" extra into
 * initialNote. It then sets the notes layout, and that fires onViewChanged, which binds the action
 * bar, the note input and the loading overlay before calling setupViews. The nested builder
 * carries the note as an extra and chooses the launcher that will receive the result.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class BillNotesActivity_
		extends BillNoteActivity
		implements HasViews, OnViewChangedListener
{
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beansByClass = new HashMap();

	@Override
	public void onCreate(Bundle bundle)
	{
		// Registrations made between this swap and the restore below go to this activity's
		// notifier, including those made inside super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
		initInjections(bundle);
		// initialNote is already loaded here, so the superclass onCreate can read it.
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout notifies this activity's notifier, which runs onViewChanged and then
		// setupViews.
		setContentView(R.layout.oc_activity_bill_notes);
	}

	@Override
	public <T extends View> T internalFindViewById(int i)
	{
		return (T) findViewById(i);
	}

	private void initInjections(Bundle bundle)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadExtras();
	}

	@Override
	public void setContentView(int i)
	{
		super.setContentView(i);
		this.onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
	{
		super.setContentView(view, layoutParams);
		this.onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		this.onViewChangedNotifier.notifyViewChanged(this);
	}

	public static BillNotesActivity_.BillNotesIntentBuilder intentBuilder(Context context)
	{
		return new BillNotesActivity_.BillNotesIntentBuilder(context);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		this.actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
		this.noteInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_edit_notes));
		this.loadingOverlay = hasViews.internalFindViewById(R.id.oc_loading_spinner);
		// setupViews runs only after all three fields are assigned. Any of them is null if its id
		// is missing from the layout.
		setupViews();
	}

	private void loadExtras()
	{
		// With no extras, or no "note" key, initialNote keeps its previous value, which is null on
		// first creation.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			if (extras.containsKey("note"))
			{
				this.initialNote = extras.getString("note");
			}
		}
	}

	public void setIntent(Intent intent)
	{
		// A new intent replaces initialNote only if it carries a "note" key.
		super.setIntent(intent);
		loadExtras();
	}

	public static class BillNotesIntentBuilder
			extends ActivityIntentBuilder<BillNotesIntentBuilder>
	{
		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public BillNotesIntentBuilder(Context context)
		{
			super(context, BillNotesActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode)
		{
			// The launcher is chosen in this order: support fragment, framework fragment, activity
			// context. The result returns to the one used.
			if (this.supportFragment != null)
			{
				this.supportFragment.startActivityForResult(this.intent, requestCode);
			}
			else if (this.fragment != null)
			{
				this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
			}
			else if (this.context instanceof Activity)
			{
				ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
			}
			else
			{
				// A non-activity context gets a plain start, so no result comes back for
				// requestCode.
				this.context.startActivity(this.intent, this.lastOptions);
			}
			return new PostActivityStarter(this.context);
		}

		public BillNotesActivity_.BillNotesIntentBuilder note(String value)
		{
			// This is the only extra the builder sets. It is stored under "note", the key
			// loadExtras reads.
			return super.extra("note", value);
		}
	}
}
