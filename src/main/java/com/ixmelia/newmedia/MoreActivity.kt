/*
 * Shows a single ContentsFragment in its own screen, configured from the launching intent's
 * VIEW_TYPE and SEARCH_TEXT extras, with a close button that finishes the activity. Both extras
 * are read into fields before the fragment is built, because setFragmentArg copies them from those
 * fields into the fragment's arguments.
 */
package com.ixmelia.newmedia

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.addContentFragment
import com.ixmelia.newmedia.contents.ContentsFragment
import com.ixmelia.newmedia.contents.ContentsPresenter
import com.ixmelia.newmedia.enum_.ViewType

import kotlinx.android.synthetic.main.activity_more.*

class MoreActivity : AppCompatActivity() {

    // Null when the intent has no VIEW_TYPE extra or that extra is not a ViewType. The null is
    // passed on to the fragment unchanged.
    private var type: ViewType? = null
    private var searchText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)

        btnMoreClose.setOnClickListener {
            finish()
        }

        with(intent) {
            this@MoreActivity.type = getSerializableExtra("VIEW_TYPE") as? ViewType
            searchText = getStringExtra("SEARCH_TEXT")
        }

        val frag = ContentsFragment()
        frag.let {
            setFragmentArg(it, R.string.app_name, type)
            // Added only on first creation, but a new ContentsPresenter is attached on every
            // creation.
            if (savedInstanceState == null) addContentFragment(this@MoreActivity, moreContainer.id, it)
            ContentsPresenter().attachView(it)
        }
    }

    // Unlike the other screens, this one also forwards the search text, which may be null.
    private fun setFragmentArg(frag: BasePresenterFragment<*, *>, subjectId: Int, type: ViewType?) {
        val bundle = Bundle()
        bundle.putInt("SUBJECT_ID", subjectId)
        bundle.putString("SEARCH_TEXT", searchText)
        bundle.putSerializable("VIEW_TYPE", type)
        frag.arguments = bundle
    }
}
