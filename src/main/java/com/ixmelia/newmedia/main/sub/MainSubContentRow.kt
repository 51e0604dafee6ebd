/*
 * Lets the presenter set a content row's thumbnail and title.
 */
package com.ixmelia.newmedia.main.sub

interface MainSubContentRow
{
	fun setMainRowThumbnailImage(text: String)
	fun setMainRowTitleText(text: String)
}
