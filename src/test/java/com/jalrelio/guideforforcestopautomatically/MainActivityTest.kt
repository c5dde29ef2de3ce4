package com.jalrelio.guideforforcestopautomatically

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val market = "market://details?id=com.jalrelio.guideforforcestopautomatically"

    /** Launches MainActivity from the launch intent that the manifest gives, as the launcher does. */
    private fun launcher() =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))

    private fun launch(): MainActivity = launcher().setup().get() as MainActivity

    private fun interstitialsShown() = ShadowLog.getLogsForTag("AppLovinSdk").count { it.msg == "interstitial shown" }

    private fun MainActivity.drawer() = findViewById<DrawerLayout>(R.id.DrawerLayoutsajal)

    private fun MainActivity.openDrawer() = drawer().openDrawer(GravityCompat.START, false)

    private fun MainActivity.drawerItem(id: Int) =
        findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)

    private fun MainActivity.popupItem(id: Int): Boolean {
        findViewById<Button>(R.id.image_view).performClick()
        return ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0)
    }

    /** Lets an animated closeDrawer run to its end; Robolectric draws no frames by itself. */
    private fun MainActivity.drawerOpenAfterSettling(): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drawer().computeScroll()
        }
        return drawer().isDrawerOpen(GravityCompat.START)
    }

    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun text(id: Int) = app.getString(id)

    private fun <T : Activity> show(intent: Intent, type: Class<T>): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.title() = findViewById<TextView>(R.id.alertTitle)!!.text.toString()

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertMarket(intent: Intent) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(market, intent.dataString)
    }

    @Test
    fun start() {
        val launched = launcher().create()
        val activity = launched.get() as MainActivity
        // Checked before the first frame: a finished animation leaves its view.
        val buttons = (1..16).map { activity.findViewById<Button>(activity.resources.getIdentifier("sajalbtnid_$it", "id", app.packageName)) }
        assertTrue(buttons.all { it.animation != null })
        assertSame(buttons[0].animation, buttons[14].animation)
        assertSame(buttons[1].animation, buttons[15].animation)
        assertNotSame(buttons[0].animation, buttons[1].animation)
        launched.start().postCreate(null).resume().visible()
        val toolbar = activity.findViewById<Toolbar>(R.id.newToolbar)
        assertEquals(text(R.string.app_name), toolbar.title)
        assertNotNull(toolbar.navigationIcon)
        assertTrue(buttons.all { it.isShown })
        assertEquals(7, activity.findViewById<NavigationView>(R.id.newnavigation_menu).menu.size())
        assertEquals(1, interstitialsShown())
    }
}
