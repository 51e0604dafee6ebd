/*
 * Runs the search flow in one container. It first shows a SearchFragment, and
 * SearchConnector.goResult swaps that for a ResultFragment carrying the query. Each screen gets a
 * new presenter attached right after it is placed. The close button finishes the activity at
 * either stage.
 */
package com.ixmelia.newmedia

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.addContentFragment
import com.ixmelia.newmedia.common.replaceContentFragment
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.result.ResultFragment
import com.ixmelia.newmedia.result.ResultPresenter
import com.ixmelia.newmedia.search.SearchFragment
import com.ixmelia.newmedia.search.SearchPresenter

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity(), SearchConnector {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        btnSearchClose.setOnClickListener {
            finish()
        }

        intent?.let {

        }

        val frag = SearchFragment()
        frag.let {
            setFragmentArg(it, R.string.app_name, ViewType.SEARCH)
            // The search fragment is added only on first creation, so on recreation the restored
            // fragment, which may be a result screen, stays in the container.
            if (savedInstanceState == null) addContentFragment(this@SearchActivity, searchContainer.id, it)
            SearchPresenter().attachView(it)
        }

    }

    private fun setFragmentArg(frag: BasePresenterFragment<*, *>, subjectId: Int, type: ViewType) {
        val bundle = Bundle()
        bundle.putInt("SUBJECT_ID", subjectId)
        bundle.putSerializable("VIEW_TYPE", type)
        frag.arguments = bundle
    }

    // Replaces the current fragment with results for the given text. Only SEARCH_TEXT is set, so
    // unlike the other screens the result fragment gets no SUBJECT_ID or VIEW_TYPE argument.
    override fun goResult(searchText: String?) {
        val frag = ResultFragment()
        val bundle = Bundle()
        bundle.putString("SEARCH_TEXT", searchText)
        frag.arguments = bundle


        replaceContentFragment(this, searchContainer.id, frag)
        ResultPresenter().attachView(frag)
    }
}
