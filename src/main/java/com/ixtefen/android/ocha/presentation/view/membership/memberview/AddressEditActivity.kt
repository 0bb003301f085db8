/*
 * Lets the user edit an address's postcode, street text and a chain of location levels, and
 * returns the edited address to the caller. Setup fills the fields from the extras and asks the
 * presenter for meta nodes. showMetaNodes then builds one row per level, and each row's tag holds
 * its picked LocationNode. Tapping a row opens a picker limited by the pick in the row above; when
 * it returns, the row takes the node and every row below it is cleared. The action button gathers
 * the row tags into localizedParts and the deepest filled id into locationId, then finishes with
 * RESULT_OK.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview

import com.ochapos.vn.R
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.ocha.commonui.widget.OcEditText
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode
import com.ixtefen.android.ocha.domain.interactor.setting.Address
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import java.util.ArrayList
import java.util.HashMap

@EActivity
open class AddressEditActivity : KeyboardDismissActivity(), MetaNodeListView {

    /**
     * The address is edited in place and sent back as the result. Setup replaces it with a new
     * Address when none was passed.
     */
    @Extra
    @JvmField
    protected var address: Address? = null

    /**
     * Nodes already picked for this address. Setup copies this reference into
     * address.localizedParts, and row building matches those parts by level.
     */
    @Extra
    @JvmField
    protected var locationNodes: ArrayList<LocationNode>? = null

    // not named presenter: that name is BaseOchaActivity's navigator field
    private var metaNodesPresenter: MetaNodesPresenter? = null
    /**
     * The row whose picker is open. It is cleared when the picker comes back without a node.
     */
    private var selectedNodeView: OcTitleContentRowView? = null
    private var nodeList: List<MetaNode>? = null
    //Map nodes to viewindex, previous NodeView is always ofIndex- 1
    private val nodeViewIndexMap = HashMap<View, Int>()

    @AfterViews
    fun setupViews() {

        // Without a component nothing is injected or built, so the presenter stays null and
        // getBasePresenter returns null.
        if (activityComponent == null) {
            return
        }

        // The presenter is created and injected here, before loadMetaNodes runs at the end of
        // setup.
        metaNodesPresenter = MetaNodesPresenter(this)
        activityComponent?.inject(metaNodesPresenter as MetaNodesPresenter)

        (findCachedView(R.id.oc_action_bar)!! as OcActionBar).setActionListener(object : OcActionBar.ActionListener {

            override fun onBackClick() {
                finish()
            }

            override fun onActionClick() {

                address?.postalCode = (findCachedView(
                    R.id.oc_row_postcode
                )!! as OcTitleEditRowView).content
                address?.streetAddress =
                    (findCachedView(R.id.oc_street_address_input)!! as OcEditText).text.toString()

                //Filter out null or empty ones
                var locationIdFound = false
                // A fresh list, so the result is rebuilt from the row tags alone and not from the
                // incoming extras.
                address?.localizedParts = ArrayList()

                // Walks the rows from bottom to top, so the first tag with a non-empty id is the
                // deepest pick and becomes locationId. For example, with picks on rows 0 and 1
                // only, row 2 has no tag, so row 1's id wins and localizedParts holds row 1's
                // node, then row 0's. Rows with a null tag are skipped.
                for (i in ((findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout).childCount - 1 downTo 0)) {
                    val node = (findCachedView(
                        R.id.oc_location_meta_node_container
                    )!! as LinearLayout).getChildAt(i).tag as LocationNode?

                    if (!StringUtils.isEmpty(node?.id)) {
                        if (!locationIdFound) {
                            address?.locationId = node?.id
                            locationIdFound = true
                        }
                    }

                    node?.let { address?.localizedParts?.add(it) }
                }

                val data = Intent()
                // The parts travel both inside the address and as a separate extra.
                data.putExtra(ADDRESS_INFO, address)
                data.putExtra(LOCALIZED_PARTS, address?.localizedParts)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        })

        (findCachedView(R.id.oc_street_address_input)!! as OcEditText).setMaxInputLength(80)
        (findCachedView(R.id.oc_row_postcode)!! as OcTitleEditRowView).setMaxInputLength(
            10
        )

        if (address == null) {
            address = Address()
        }

        // Any parts the passed address already had are overwritten by the locationNodes extra,
        // which may be null.
        address?.localizedParts = locationNodes

        (findCachedView(R.id.oc_row_postcode)!! as OcTitleEditRowView).setContent(
            address?.postalCode
        )

        (findCachedView(R.id.oc_street_address_input)!! as OcEditText).setText(address?.streetAddress)
        metaNodesPresenter?.loadMetaNodes()
    }

    override fun getBasePresenter(): BasePresenter<*>? {
        return metaNodesPresenter
    }

    override fun showLoading(loading: Boolean) {
        (findCachedView(R.id.oc_loading_spinner)!! as FrameLayout).visibility =
            if (loading) View.VISIBLE else View.GONE
    }


    override fun showMetaNodes(metaNodes: List<MetaNode>?) {

        // A null or empty list returns early and leaves the container unchanged.
        if (metaNodes.isNullOrEmpty()) {
            return
        }

        nodeList = metaNodes
        nodeViewIndexMap.clear()

        // Each row is inserted at index 0, so the first meta node ends up at the bottom. With [A,
        // B, C] the children become [C, B, A], and reverseIndex maps C to 0, B to 1 and A to 2,
        // which are their child positions.
        var reverseIndex= metaNodes.size - 1
        //Add all the rowview
        metaNodes.forEach { node ->
            val nodeView = OcTitleContentRowView(this)
            nodeView.setTitle((if (MessageHelper.isEnglish()) node.internalName else node.localName).trim())
            nodeView.setHint((if (MessageHelper.isEnglish()) node.internalName else node.localName).trim())
            //Disable all of them except the first one
            nodeView.isEnabled = false
            nodeView.setShowArrow(true)

            // A row whose level matches an existing part is enabled and prefilled, and its tag
            // holds that node. If several parts share the level, the last one wins.
            address?.localizedParts?.forEach { existingNode ->

                if (existingNode.level == node.level) {
                    nodeView.isEnabled = true
                    nodeView.setContent(
                        if (MessageHelper.isEnglish()) existingNode.internalName else existingNode.localName)
                    nodeView.tag = existingNode
                }
            }

            nodeView.setOnClickListener {
                onNodeViewClicked(nodeView, node, it)
            }

            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            (findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout).addView(
                nodeView,
                0,
                layoutParams
            )

            // The map value is the row's child index. After the loop, the top row (index 0) is
            // always enabled, whether or not it was prefilled.
            nodeViewIndexMap[nodeView] = reverseIndex
            reverseIndex--
        }

        (findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout).getChildAt(
            0
        )?.isEnabled = true
    }

    private fun onNodeViewClicked(nodeView: OcTitleContentRowView, node: MetaNode, view: View) {

        selectedNodeView = nodeView
        // For the top row, getChildAt(-1) returns null, so the picker gets no parent id.
        val viewIndex = nodeViewIndexMap[view]

        val parent: LocationNode? = if (nodeViewIndexMap.contains(view)) {

            (findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout)
                .getChildAt(viewIndex!! - 1)?.tag as LocationNode?

        } else {
            null
        }

        // The picker receives this row's level, the parent's id and the row's current node, and
        // its result is requested with code 21.
        LocationNodeSelectActivity_
            .intent(this)
            .title((if (MessageHelper.isEnglish()) node.internalName else node.localName).trim())
            .level(node.level)
            .parentId(parent?.id)
            .nodeSelected(view.tag as LocationNode?)
            .startForResult(21)
    }

    //Clear the selections of the nodes below the selected one
    private fun clearChildNodeSelection() {

        // For a selected row at position p, rows p+1 to the end lose their tag and content, and
        // then row p+1 is enabled, so levels must be picked again in order. With three rows and
        // row 0 picked, rows 2 and 1 are reset and row 1 is enabled. When p is the last row, the
        // loop does not run and getChildAt(p + 1) is null.
        if (selectedNodeView != null && nodeViewIndexMap.containsKey(selectedNodeView!!)) {
            val position = nodeViewIndexMap[selectedNodeView!!]
            // This starts at the last child, so the bottom row is reset too.
            var i = (findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout).childCount - 1

            // Rows from childCount - 1 down to position + 1 lose their tag and content and are
            // disabled.
            while (i >= position!! + 1) {
                (findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout)
                    .getChildAt(i).apply {
                        this as OcTitleContentRowView
                        isEnabled = false
                        tag = null
                        setShowArrow(true)
                        setContent("")
                    }

                i--
            }

            (findCachedView(R.id.oc_location_meta_node_container)!! as LinearLayout).getChildAt(
                position + 1
            )?.isEnabled = true
        }
    }

    /**
     * Applies a picker result to selectedNodeView. A successful pick also resets the rows below
     * it.
     */
    fun onLocationNodeSelected(resultCode: Int, selectedNode: LocationNode?) {

        if (resultCode == Activity.RESULT_OK && selectedNode != null) {
            selectedNodeView?.tag = selectedNode
            selectedNodeView?.setContent(if (MessageHelper.isEnglish()) selectedNode.internalName else selectedNode.localName)

            clearChildNodeSelection()

        } else {
            // On a cancel or a null node, the row keeps its old tag and content.
            selectedNodeView = null
        }
    }

    val viewCache = mutableMapOf<Int, View>()
    /**
     * The first successful lookup for each id is cached. A missing view is not cached, so later
     * calls look it up again.
     */
    fun findCachedView(id: Int): View? {
        val viewCacheIndex = viewCache[id]
        if (viewCacheIndex == null) {
            val view = findViewById<View?>(id) ?: return null
            viewCache[id] = view
            return view
        } else return viewCacheIndex
    }

    companion object {
        /** Result extras: the edited address and its picked location nodes. */
        const val ADDRESS_INFO = "EXTRA_ADDRESS"
        const val LOCALIZED_PARTS = "EXTRA_LOCATION_NODES_IN_ADDRESS"
    }
}
