/*
 * A scrollable, searchable member list built on a LinearLayout, driven by a MemberListPresenter
 * through the MemberListMvpView callbacks. The init block reads a layout from a styled attribute,
 * and setLayoutResource inflates it and binds the search field and add button. The host must then
 * call setAdapter, which wires the RecyclerView and its scroll-based paging. onAttachedToWindow
 * creates the presenter, loads the first page and re-subscribes the debounced search, while
 * onDetachedFromWindow stops both. Results from the add and edit screens are applied to the
 * adapter locally, and the cached member count is kept in step.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter
import com.ixtefen.android.ocha.commonui.util.ClickGuard
import com.ixtefen.android.ocha.commonui.util.EditTextDebouncer
import com.ixtefen.android.ocha.commonui.widget.OcEditText
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.membership.memberview.AddMemberActivity_
import com.ochapos.vn.R
import rx.Subscription

class MemberListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MemberListMvpView {
    /**
     * Paging margin: with 20 items loaded and the last visible position at 15, 20 <= 15 + 5 holds,
     * so the next page is requested.
     */
    private val loadMoreThreshold = 5

    /**
     * Created lazily in onAttachedToWindow and kept across detach and reattach. It stays null
     * while no user component exists, so the callbacks that use ?. do nothing until then.
     */
    private var presenter: MemberListPresenter? = null

    private var loadingSpinner: View? = null
    /**
     * Assigned only in setAdapter, so setEmptyState throws if the presenter calls it before
     * setAdapter has run.
     */
    private lateinit var mListView: RecyclerView

    private var adapter: BaseRecyclerAdapter<MemberAccountInfo, RecyclerView.ViewHolder>? = null
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    private var clearSearchButton: View? = null
    private var searchInput: OcEditText? = null

    private var searchSubscription: Subscription? = null

    var mEmptySearchResult: View? = null

    /**
     * Last total passed to setTotalMember, adjusted by one when members are added or disabled in
     * onActivityResult.
     */
    private var totalMember: Long = 0L

    private val clickThrottle = ClickGuard()

    init {
        orientation = VERTICAL

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MemberListView,
            defStyleAttr,
            0
        )
        // Index 0 is the first attribute of the MemberListView styleable, and a result of 0 means
        // no layout was given, so nothing is inflated.
        val layoutResourceIdentifier = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        if (layoutResourceIdentifier != 0) {
            setLayoutResource(layoutResourceIdentifier)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without a user component the presenter cannot be injected, so the view is left inert.
        if (OchaApp.getInstance().userComponent == null) {
            return
        }

        if (presenter == null) {
            presenter = MemberListPresenter(this)
            OchaApp.getInstance().userComponent.inject(presenter)
        }
        // A null adapter gives null, which is not equal to 0, so the first page loads only after
        // setAdapter has run and the list is still empty.
        if (adapter?.itemCount == 0) {
            presenter!!.loadFirstPage()
        }

        searchInput?.let {
            // Replaces the subscription made in bindSearchViews or an earlier attach, so text
            // changes never reach the presenter twice. This version sends empty text to
            // clearSearch instead of search.
            searchSubscription?.unsubscribe()
            searchSubscription =
                EditTextDebouncer.observeTextChanges(it).subscribe { s ->
                    if (!TextUtils.isEmpty(s)) {
                        presenter?.search(s)
                    } else {
                        presenter?.clearSearch()
                    }
                }
        }
    }

    fun setLayoutResource(layoutResId: Int) {
        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(layoutResId, this, true)

        loadingSpinner = findViewById(R.id.oc_loading_spinner)

        bindSearchViews()

        findViewById<View>(R.id.oc_add_member)?.setOnClickListener {
            // When isFastClick() reports true, the tap is dropped, so repeated taps do not start
            // the add screen twice.
            if (clickThrottle.isFastClick()) return@setOnClickListener
            // 16 is the request code for adding a member
            AddMemberActivity_.intent(context).startForResult(16)
        }

    }

    /**
     * Must follow setLayoutResource, because it looks up member_list_view in the inflated layout.
     */
    fun setAdapter(adapter: BaseRecyclerAdapter<MemberAccountInfo, RecyclerView.ViewHolder>) {
        mListView = findViewById(R.id.member_list_view)
        mLinearLayoutManager = LinearLayoutManager(context)
        mListView.layoutManager = mLinearLayoutManager

        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.oc_line_divider)!!)
        mListView.addItemDecoration(dividerItemDecoration)
        this.adapter = adapter
        mListView.adapter = this.adapter

        // Load the next page once the last visible item gets close to the end of the list
        mListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                presenter?.let {
                    // The isLoading check keeps the scroll events that arrive while a page is
                    // being fetched from calling loadMore again.
                    if (!it.isLoading) {
                        val totalItemCount: Int = this@MemberListView.adapter!!.itemCount
                        val lastVisibleItemPosition: Int =
                            mLinearLayoutManager.findLastVisibleItemPosition()
                        // A last visible position of -1 means no rows are laid out, so the check
                        // skips paging in that case.
                        if (lastVisibleItemPosition >= 0 && totalItemCount <= (lastVisibleItemPosition + loadMoreThreshold)) {
                            it.loadMore()
                        }
                    }
                }

            }
        })

        // If a presenter already exists, the adapter starts with the members it holds.
        this.adapter?.setItems(presenter?.members)
    }

    fun scrollToPosition(position: Int) {
        adapter?.let {
            // Out-of-range positions are ignored. For example, when itemCount is 0, no scroll
            // happens.
            if (position > -1 && position < it.itemCount) {
                mListView.scrollToPosition(position)
            }
        }
    }

    private fun bindSearchViews() {
        mEmptySearchResult = findViewById(R.id.oc_member_empty_search_result)

        clearSearchButton = findViewById(R.id.oc_clear_search)
        clearSearchButton?.setOnClickListener {
            // Calls clearSearch directly, so the list resets at once rather than waiting for the
            // debounced stream.
            searchInput?.text?.clear()
            presenter?.clearSearch()
        }

        searchInput = findViewById(R.id.oc_search_input)
        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows or hides the clear button on every keystroke, without waiting for the
            // debounce.
            override fun onTextChanged(text: CharSequence, i: Int, i2: Int, i3: Int) {
                if (text.isNotEmpty()) {
                    clearSearchButton?.visibility = View.VISIBLE
                } else {
                    clearSearchButton?.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        searchInput?.let {
            // This first stream passes even empty text to search. It is a no-op until a presenter
            // exists, and onAttachedToWindow replaces it.
            searchSubscription =
                EditTextDebouncer.observeTextChanges(it).subscribe { s ->
                    presenter?.search(s)
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The presenter object is kept, so a later attach reuses it and its loaded data.
        presenter?.unsubscribeAll()
        searchSubscription?.unsubscribe()
    }

    override fun showError(error: Throwable) {
        MessageHelper.showError(error)
    }

    override fun showMembers(memberList: List<MemberAccountInfo>) {
        adapter?.setItems(memberList)
    }

    override fun appendMembers(memberList: List<MemberAccountInfo>) {
        adapter?.addItems(memberList)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            loadingSpinner?.visibility = View.VISIBLE
        } else {
            loadingSpinner?.visibility = View.GONE
        }
    }

    override fun setEmptyState(isEmpty: Boolean, isSearching: Boolean) {
        if (isEmpty) {
            mListView.visibility = View.GONE
            mEmptySearchResult?.visibility = View.VISIBLE
            // When a search is active, the messages say that nothing matched. Otherwise they say
            // that no members exist yet.
            findViewById<OcTextView>(R.id.oc_member_empty_search_title).text = context.getString(
                if (isSearching) R.string.oc_label_no_member_found else R.string.oc_label_no_member
            )
            findViewById<OcTextView>(R.id.oc_member_empty_search_hint).text = context.getString(
                if (isSearching) R.string.oc_label_member_pls_check_again else R.string.oc_label_no_member_hint
            )
        } else {
            mListView.visibility = View.VISIBLE
            mEmptySearchResult?.visibility = View.GONE
        }
    }

    override fun setTotalMember(totalMember: Long) {
        this.totalMember = totalMember
        findViewById<OcTextView>(R.id.oc_member_list_title_with_count)?.apply {
            // Produces text like "<member list label> - 42 <members label>".
            text = this.context.getString(R.string.oc_label_member_list) + " - " + totalMember + " " + this.context.getString(
                R.string.oc_label_members
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result, or one without a MEMBER_ACCOUNT_INFO extra, is ignored. Past this
        // point, data is known to be non-null.
        if (resultCode != Activity.RESULT_OK || data?.getSerializableExtra(
                "MEMBER_ACCOUNT_INFO"
            ) == null
        ) return

        val memberAccountInfo =
            data.getSerializableExtra("MEMBER_ACCOUNT_INFO") as MemberAccountInfo

        // 16: a member was added, 17: a member was edited
        when (requestCode) {
            16 -> {
                // A new member goes to the top, bumps the count, scrolls into view and hides any
                // empty state.
                adapter?.addItem(0, memberAccountInfo)
                setTotalMember(totalMember + 1)
                scrollToPosition(0)
                setEmptyState(isEmpty = false, isSearching = false)
            }
            17 -> {
                // An enabled member whose serverId matches the selected row replaces that row in
                // place. An enabled member that matches no selected row leaves the list unchanged.
                if (memberAccountInfo.enabled) {
                    val id = memberAccountInfo.serverId
                    if (id == adapter?.getSelectedItem()?.serverId) {
                        adapter?.let {
                            it.replaceItem(it.getSelectedPosition(), memberAccountInfo)
                            return
                        }
                    }
                }
                // A disabled member is dropped from the selected row. If it was the last member,
                // the empty state shows before the count goes down to 0, and the presenter is told
                // to remove it too.
                if (!memberAccountInfo.enabled) {
                    adapter?.removeItem(adapter?.getSelectedPosition() ?: 0)
                    if (totalMember == 1L) {
                        setEmptyState(isEmpty = true, isSearching = false)
                    }
                    setTotalMember(totalMember - 1)
                    presenter?.removeMember(memberAccountInfo)
                }
            }
        }
    }
}
