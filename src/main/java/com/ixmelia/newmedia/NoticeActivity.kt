/*
 * Shows the notice list in its own screen, with a close button that finishes the activity. It
 * reads an optional VIEW_TYPE extra and stores it in the fragment's arguments together with the
 * title resource id. A NoticePresenter is then attached to the fragment.
 */
package com.ixmelia.newmedia

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.ixmelia.newmedia.base.BasePresenterFragment
import com.ixmelia.newmedia.common.addContentFragment
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.notice.NoticeFragment
import com.ixmelia.newmedia.notice.NoticePresenter

import kotlinx.android.synthetic.main.activity_notice.*

class NoticeActivity : AppCompatActivity() {

    // Null when the launching intent carries no VIEW_TYPE. MainActivity's notice push sets only
    // PUSH_TYPE and CONTENT, so a screen opened that way gets null.
    private var type: ViewType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)

        btnNoticeClose.setOnClickListener {
            finish()
        }

        intent.let {
            type = it.getSerializableExtra("VIEW_TYPE") as? ViewType
        }

        // The notice list is added on first creation only (a recreated activity keeps the restored
        // one), titled with the app name.
        val frag = NoticeFragment()
        frag.let {
            setFragmentArg(it, R.string.app_name, type)
            if (savedInstanceState == null) addContentFragment(this@NoticeActivity, noticeContainer.id, it)
            NoticePresenter().attachView(it)
        }
    }

    // Uses the same argument keys as the other screens. A null type is stored as a null VIEW_TYPE.
    private fun setFragmentArg(frag: BasePresenterFragment<*, *>, subjectId: Int, type: ViewType?) {
        val bundle = Bundle()
        bundle.putInt("SUBJECT_ID", subjectId)
        bundle.putSerializable("VIEW_TYPE", type)
        frag.arguments = bundle
    }


}
