package com.ixmelia.newmedia.notice

/**
 * STEP Notice STEP 5: Adapter Row 정의
 *
 * <p>
 * Notice Screen 의 Adapter Row 에 해당하는 클래스를 사용합니다.
 * </p>
 * <p>
 * 이곳에서는 NoticeAdapter 의 Notice 클래스와 연동하게 됩니다. 쉽게 말해
 * NoticeAdapter 내부에 있는 Notice 클래스가 이 NoticeAdapterRow Interface를 상속하며
 * Row에 사용되는 Layout 내부의 구성요소들의 동작을 정의하게 됩니다.
 * 실제로 NoticePresenter 에서 onBind 함수를 수행할 때 Notice 클래스가 이 Interface를
 * 상속받는 것을 확인할 수 있습니다. 그러면서 NoticePresenter는 Contents를 받아와서
 * Row와 연동시키게 되는 구조를 가지게 됩니다.
 * </p>
 * <p>
 * 단적으로 말해서 Model -> Data를 직접적으로 View와 바인딩하지 않습니다.
 * Presenter는 Row를 사용할 곳에 대신 동작합니다.
 * </p>
 *
 * @see NoticeAdapter Notice Adapter
 * @see NoticePresenter Notice의 Contents를 가진 Adapter의 Presenter
 */
interface NoticeAdapterRow
{
	// Text setters take null, which clears the field.
	fun setTitleText(text: String?)
	fun setCreatedText(text: String?)
	fun setDescriptionText(text: String?)
	// Takes no argument, because the row keeps its own open state and only toggles it.
	fun changeOpenState()
}
