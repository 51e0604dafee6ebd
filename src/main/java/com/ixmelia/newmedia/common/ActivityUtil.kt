/*
 * Helpers that put a fragment into a container view of an activity.
 */
package com.ixmelia.newmedia.common

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

fun addContentFragment(activity: AppCompatActivity, @IdRes frameId: Int, fragment: Fragment) {
	activity.supportFragmentManager
		.beginTransaction()
		.add(frameId, fragment)
		.commit()
}

/**
 * Unlike addContentFragment, this puts the transaction on the back stack, so Back restores the
 * previous fragment.
 */
fun replaceContentFragment(activity: AppCompatActivity, @IdRes frameId: Int, fragment: Fragment) {
	activity.supportFragmentManager
		.beginTransaction()
		.replace(frameId, fragment)
		.addToBackStack(null)
		.commit()
}
