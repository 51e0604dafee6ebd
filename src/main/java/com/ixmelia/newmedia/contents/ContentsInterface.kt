package com.ixmelia.newmedia.contents

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO

import io.reactivex.disposables.Disposable

/**
 * 미디어콘텐츠 목록
 */
interface ContentsInterface {
    /**
     * Callbacks from the presenter. notifyData attaches the list after a successful fetch,
     * notifyDataSetChanged refreshes it after a later page, and notifyPaging asks the view to
     * fetch the next page.
     */
    interface View : BaseView {

        /**
         * 서버로부터 미디어콘텐츠들 얻기 성공
         *
         * @param   [disposable]
         */
        fun notifyData(disposable: Disposable?)

        /**
         * 서버로부터 미디어콘텐츠들 얻기 성공(paging)
         */
        fun notifyDataSetChanged()


        /**
         * paging 되었을 때 호출됨
         */
        fun notifyPaging()


        /**
         * 서버로부터 미디어콘텐츠들 얻기 실패(업데이트 필요)
         *
         * @param   [disposable]
         */
        fun notifyUpdate(disposable: Disposable?)


        /**
         * 서버로부터 미디어콘텐츠들 얻기 실패(오류)
         *
         * @param   [disposable]  {@inheritDoc}
         * @param   [throwable]
         * @param   [errorCode]  오류 코드
         */
        fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)


        /**
         * progressbar의 show여부 설정
         *
         * @param   [isShow]  {@inheritDoc}
         */
        fun showProgressbar(isShow: Boolean)

        /**
         * Opens the detail screen for one content. The type is passed through to the intent
         * unchanged.
         */
        fun goDetailActivity(type: ViewType?, content: ContentVO)
    }

    /**
     * Backs the adapter. sizeOfContents is the full row count including ad rows, and the positions
     * given to isAdRow, rowAtPosition and callContentsPage are adapter positions in that same
     * range.
     */
    interface Presenter : BasePresenter<View> {

        /**
         * 미디어콘텐츠 목록 요청
         *
         * @param   [type]  유형
         * @param   [search]  검색(filtering)
         */
        fun getContents(type: ViewType?, search: String?)


        /**
         * 콘텐츠 row 개수
         *
         * @return  [Int]
         */
        fun sizeOfContents(): Int


        /**
         * 현재 row가 광고인지 판단하여 리턴
         *
         * @param   [position]  해당 row의 index
         * @return  [Boolean]
         */
        fun isAdRow(position: Int): Boolean


        /**
         * 해당 위치 데이터 설정
         *
         * @param   [holder]  {@inheritDoc}
         * @param   [position]  {@inheritDoc}
         */
        fun rowAtPosition(holder: ContentsAdapterRow, position: Int)


        /**
         * 미디어콘텐츠의 상세화면 호출
         *
         * @param   [type]  유형
         * @param   [position]  해당 row의 index
         */
        fun callContentsPage(type: ViewType?, position: Int)
    }
}
