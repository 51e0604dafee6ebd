package com.ixmelia.newmedia.drama

import com.ixmelia.newmedia.base.BasePresenter
import com.ixmelia.newmedia.base.BaseView
import com.ixmelia.newmedia.drama.sub.DramaSubAdapterRow
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.vo.ContentVO

import io.reactivex.disposables.Disposable

/**
 * Contract between DramaFragment and its presenter. getDramaContents reports back through
 * notifyData, notifyUpdate or notifyError, and each hands over a Disposable for the view to keep.
 * Every position here uses the outer RecyclerView's position space, which includes ad rows:
 * sizeOfContents counts them, and isAdRow tells them apart. parentPosition in the sub-content
 * calls is that same outer position. position is the index inside the horizontal sub list.
 */
interface DramaInterface {
    /**
     * 드라마 페이지
     */
    interface View: BaseView {
        /**
         * 업데이트 메세지 가져옴
         *
         * @param disposable : Disposable?
         */
        fun notifyUpdate(disposable: Disposable?)

        /**
         * 컨텐츠를 가져오지 못했을 때
         *
         * @param disposable : Disposable?
         * @param throwable : Throwable - 에러 메세지
         * @param errorCode : Int? - 에러 코드
         */
        fun notifyError(disposable: Disposable?, throwable: Throwable, errorCode: Int?)

        /**
         * 컨텐츠를 가져왔을 때
         *
         * @param disposable : Disposable?
         */
        fun notifyData(disposable: Disposable?)

        /**
         * 프로그래스바 설정
         *
         * @param isShow : Boolean - 표시 유무
         */
        fun showProgressbar (isShow: Boolean)


        /**
         * 컨텐츠 상세 페이지로 이동
         *
         * @param type : ViewType? - 컨테츠 타입 (DRAMA)
         * @param content : ContentVO - 선택된 컨텐츠 정보
         */
        fun goDetailActivity (type: ViewType?, content: ContentVO)

        /**
         * 더보기 페이지로 이동
         *
         * @param type : ViewType? - 컨텐츠 타입 (DRAMA)
         */
        fun goMoreActivity (type: ViewType?)
    }

    /**
     * 드라마 페이지 Presenter
     */
    interface Presenter: BasePresenter<View> {
        /**
         * 선택된 컨텐츠 페이지 호출
         *
         * @param parentPosition : Int - RecyclerView 상위 Index
         * @param position : Int - RecyclerView 하위 Index
         */
        fun callContentsPage (parentPosition: Int, position: Int)

        /**
         * 드라마 컨텐츠 서버에 요청
         */
        fun getDramaContents ()

        /**
         * Contents 수를 반환함
         *
         * @return Int
         */
        fun sizeOfContents (): Int

        /**
         * adapterPosition 에 따라 Content Row 설정
         *
         * @param holder : DramaAdapterRow - Contents view definition
         * @param position : Int - View Position
         */
        fun rowAtPosition (holder: DramaAdapterRow, position: Int)

        /**
         * 현재 Position 에 Ad 노출 유무
         *
         * @param position : Int
         *
         * @return Boolean
         */
        fun isAdRow (position: Int): Boolean

        /**
         * 컨텐츠의 하위 SubContents 수를 반환함
         *
         * @param parentPosition Int : Row Index
         *
         * @return Int
         */
        fun sizeOfSubContents (parentPosition: Int): Int

        /**
         * position 에 따라 SubContents Row 설정
         *
         * @param holder : DramaSubAdapterRow - Contents view definition
         * @param parentPosition : Int - RecyclerView Row Index
         * @param position : Int - 하위 RecyclerView Position
         */
        fun rowAtSubContents (holder: DramaSubAdapterRow, parentPosition: Int, position: Int)

        /**
         * 더보기 컨텐츠 호출
         *
         * @param parentPosition : Int - RecyclerView Row Index
         */
        fun callMoreContents (parentPosition: Int)
    }
}
