package com.ixmelia.newmedia

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.ixmelia.newmedia.common.AppPreference
import com.ixmelia.newmedia.stub.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Shared by the tests and the start: the stub server with a fresh state, an empty AppPreference
 * (it keeps the first test's SharedPreferences for the whole JVM), and a wait that runs the main
 * looper until the app's answers have arrived.
 */
object AppTestSupport {

    fun freshStart() {
        StubServer.start()
        StubServer.reset()
        val field = AppPreference::class.java.getDeclaredField("preference")
        field.isAccessible = true
        (field.get(AppPreference) as SharedPreferences).edit().clear().commit()
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Scrolls the list to position and waits for its row. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits for the list's rows, then scrolls through them: the visible texts of each row. */
    fun rows(list: RecyclerView): List<List<String>> {
        waitUntil("rows") { list.childCount > 0 }
        return (0 until list.adapter!!.itemCount).map { texts(row(list, it)) }
    }

    /** The view of the fragment the activity shows in container, once it has loaded. */
    fun shown(activity: FragmentActivity, container: Int): View {
        val view = { activity.supportFragmentManager.findFragmentById(container)?.view }
        waitUntil("the fragment") { view()?.let { !loading(it) } ?: false }
        return view()!!
    }

    private fun loading(view: View): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is ProgressBar -> true
        view is ViewGroup -> (0 until view.childCount).any { loading(view.getChildAt(it)) }
        else -> false
    }

    /** The text of the error panel, once it shows. */
    fun errorPanel(fragmentView: View): String {
        val panel = fragmentView.findViewById<View>(R.id.incUpdate)
        waitUntil("the error panel") { panel.visibility == View.VISIBLE }
        return panel.findViewById<TextView>(R.id.tvConnectError).text.toString()
    }

    /**
     * Waits for the container's screen, then recreates the activity as a rotation does: the
     * fragments that its container then holds.
     */
    fun <T : FragmentActivity> recreate(controller: ActivityController<T>, container: Int): List<Class<*>> {
        shown(controller.get(), container)
        return controller.recreate().get().supportFragmentManager.fragments.filter { it.id == container }.map { it.javaClass }
    }

    fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
