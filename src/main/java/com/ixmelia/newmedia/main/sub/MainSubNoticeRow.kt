/*
 * Lets the presenter set a notice row's nullable title and description.
 */
package com.ixmelia.newmedia.main.sub

interface MainSubNoticeRow
{
	fun setTitleText(text: String?)
	fun setDescriptionText(text: String?)
}
