/*
 * Base for fragments whose view comes from the layout id a subclass returns; it is inflated
 * without attaching to the container, and requireView throws when onCreateView produced no view.
 */
package com.ixmelia.newmedia.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the layout the subclass names in getLayout.
 */
abstract class BaseFragment : Fragment() {

	abstract fun getLayout(): Int

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(getLayout(), container, false)

	fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")
}
