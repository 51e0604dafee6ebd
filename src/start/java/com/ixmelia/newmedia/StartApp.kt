package com.ixmelia.newmedia

import android.support.v7.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start (not a test; README: mvn -q test -Dtest=StartApp): the stub server, then
 * MainActivity launched under Robolectric as the launcher would, printing each row the home
 * screen shows as the list is scrolled: its title and the names of its visible items.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        AppTestSupport.freshStart()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val rows = AppTestSupport.rows(activity.findViewById<RecyclerView>(R.id.rvMain))

        println("== ${activity.getString(R.string.app_name)}: home ==")
        rows.forEach { println(if (it.isEmpty()) "[ad]" else it.joinToString(" | ").replace('\n', ' ')) }
    }
}
