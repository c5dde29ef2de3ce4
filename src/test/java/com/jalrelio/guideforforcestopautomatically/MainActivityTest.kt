/*
 * Drives MainActivity under Robolectric and checks what each guide button, drawer item, popup
 * entry and back press does: which toast appears, which screen or external intent starts, which
 * dialog opens and whether the activity finishes. Helpers find views by id and take started
 * intents from the shadow's queue in the order they were started. They count interstitial shows
 * from log lines tagged AppLovinSdk, so every expected count includes the one show that launch
 * already produces. The dialog and drawer helpers pump the main looper, because Robolectric runs
 * posted work and drawer settling only when told to.
 */
package com.jalrelio.guideforforcestopautomatically

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
    /**
     * The market URI that assertMarket expects is built from the package id, so changing the
     * application id breaks every market assertion.
     */
    private val market = "market://details?id=com.jalrelio.guideforforcestopautomatically"

    /** Launches MainActivity from the launch intent that the manifest gives, as the launcher does. */
    private fun launcher() =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))

    /**
     * setup() runs the whole create, start, postCreate, resume and visible sequence before the
     * test touches any view.
     */
    private fun launch(): MainActivity = launcher().setup().get() as MainActivity

    /**
     * AppLovinInterstitialAdDialog.showAndRender writes exactly this message, so the count grows
     * by one for each shown interstitial within a test.
     */
    private fun interstitialsShown() = ShadowLog.getLogsForTag("AppLovinSdk").count { it.msg == "interstitial shown" }

    private fun MainActivity.drawer() = findViewById<DrawerLayout>(R.id.DrawerLayoutsajal)

    /**
     * Passing false opens the drawer without animation, so it is open at once without pumping any
     * frames.
     */
    private fun MainActivity.openDrawer() = drawer().openDrawer(GravityCompat.START, false)

    /**
     * Fires the item as a tap would, even while the drawer is closed, and returns whether a
     * listener handled it.
     */
    private fun MainActivity.drawerItem(id: Int) =
        findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)

    private fun MainActivity.popupItem(id: Int): Boolean {
        // The overflow button has to create and show a PopupMenu here; otherwise
        // getLatestPopupMenu yields null and the next line throws.
        findViewById<Button>(R.id.image_view).performClick()
        return ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0)
    }

    /** Lets an animated closeDrawer run to its end; Robolectric draws no frames by itself. */
    private fun MainActivity.drawerOpenAfterSettling(): Boolean {
        // Gives 100 steps of 20 ms each, which is two seconds of looper time; each computeScroll
        // call moves the drawer's settle animation one step further.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drawer().computeScroll()
        }
        return drawer().isDrawerOpen(GravityCompat.START)
    }

    /**
     * Each call removes one intent from the queue. If nothing was started, the null fails the
     * non-null return type straight away.
     */
    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun text(id: Int) = app.getString(id)

    /** Opens the screen that [intent] names and reads the words on its page. */
    private fun page(intent: Intent): List<String> {
        // The intent has to name an explicit component. asSubclass rejects a class that is not an
        // Activity, and setup runs its full lifecycle before the page is read.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // ViewGroup is checked first so containers recurse in child order. Buttons count because
        // they are TextViews, while images add nothing; the about page, for example, reads as the
        // app name followed by the version line.
        fun words(view: View): List<String> = when (view) {
            is ViewGroup -> (0 until view.childCount).flatMap { words(view.getChildAt(it)) }
            is TextView -> listOf(view.text.toString())
            else -> emptyList()
        }
        // The walk starts at the content frame, so only the layout that the activity set is read,
        // not the window decor around it.
        return words(screen.findViewById(android.R.id.content))
    }

    /**
     * The cast fails if the newest dialog is not an appcompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * alertTitle is the id of the title view in appcompat's alert layout.
     */
    private fun AlertDialog.title() = findViewById<TextView>(R.id.alertTitle)!!.text.toString()

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // The alert posts its listener call and dismissal to the main looper, so idling is needed
        // before isShowing or isFinishing reflect the press.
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
        // Button n is found by the id name sajalbtnid_n. A missing id gives 0 and a null view,
        // which fails here.
        assertTrue(buttons.all { it.animation != null })
        // Index 0 is button 1: buttons 1 and 15 share one Animation instance, buttons 2 and 16
        // share another, and the two instances differ.
        assertSame(buttons[0].animation, buttons[14].animation)
        assertSame(buttons[1].animation, buttons[15].animation)
        assertNotSame(buttons[0].animation, buttons[1].animation)
        // The lifecycle is finished only after the animation checks, so the toolbar and visibility
        // assertions see the fully resumed screen.
        launched.start().postCreate(null).resume().visible()
        val toolbar = activity.findViewById<Toolbar>(R.id.newToolbar)
        assertEquals(text(R.string.app_name), toolbar.title)
        assertNotNull(toolbar.navigationIcon)
        assertTrue(buttons.all { it.isShown })
        // The drawer menu must hold exactly seven items.
        assertEquals(7, activity.findViewById<NavigationView>(R.id.newnavigation_menu).menu.size())
        // Launching alone already shows one interstitial.
        assertEquals(1, interstitialsShown())
    }

    @Test
    fun guideButtonToastsStartsItsScreenAndRequestsAnInterstitial() {
        val activity = launch()
        val button = activity.findViewById<Button>(R.id.sajalbtnid_7)
        button.performClick()
        assertEquals(text(R.string.btnview_text), toast())
        val started = activity.started()
        assertEquals(Btnsajalnew7::class.java.name, started.component!!.className)
        // Guide screen 7 shows a single text, and it equals button 7's label.
        assertEquals(listOf(button.text.toString()), page(started))
        // The click adds a second interstitial on top of the one shown at launch.
        assertEquals(2, interstitialsShown())
    }

    @Test
    fun eachGuideScreenShowsItsOwnPage() {
        val activity = launch()
        for (n in 1..16) {
            val button = activity.findViewById<Button>(activity.resources.getIdentifier("sajalbtnid_$n", "id", app.packageName))
            // The class is named by string, so each BtnsajalnewN must exist under exactly that
            // name in the app package.
            assertEquals(listOf(button.text.toString()), page(Intent().setClassName(app, "${app.packageName}.Btnsajalnew$n")))
        }
    }

    @Test
    fun drawerHomeClosesTheDrawer() {
        val activity = launch()
        activity.openDrawer()
        assertTrue(activity.drawerItem(R.id.sajal_home))
        assertEquals(text(R.string.nav_home), toast())
        // Home closes the drawer, and the close only shows after the animation settles.
        assertFalse(activity.drawerOpenAfterSettling())
    }

    @Test
    fun drawerGuidesStartTheirScreensWithTheDrawerLeftOpen() {
        val activity = launch()
        activity.openDrawer()
        activity.drawerItem(R.id.btn1nav_1)
        assertEquals(text(R.string.btnview_text), toast())
        assertEquals(Btnsajalnew1::class.java.name, activity.started().component!!.className)
        activity.drawerItem(R.id.btn1nav_2)
        assertEquals(Btnsajalnew2::class.java.name, activity.started().component!!.className)
        // Unlike home and share, guide items leave the drawer open after starting their screen.
        assertTrue(activity.drawerOpenAfterSettling())
    }

    @Test
    fun shareFromDrawerAndPopupOffersTheLinkThroughAChooser() {
        val activity = launch()
        activity.openDrawer()
        activity.drawerItem(R.id.sajal_share)
        assertEquals(text(R.string.nav_share), toast())
        assertFalse(activity.drawerOpenAfterSettling())
        activity.popupItem(R.id.sajaloptn_poptow)
        // Two chooser intents wait in the queue, the drawer's first and then the popup's, and both
        // must carry the same content.
        for (chooser in listOf(activity.started(), activity.started())) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE))
            // This class-typed overload exists from API 33, so Robolectric must run this test at
            // that level or higher.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            assertEquals("visit Store...", send.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals(activity.share, send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun rateAndCommentsOpenTheMarket() {
        val activity = launch()
        // The drawer is never opened here, because drawerItem acts on the menu directly.
        activity.drawerItem(R.id.sajal_rate)
        assertEquals(text(R.string.nav_rate), toast())
        assertMarket(activity.started())
        activity.drawerItem(R.id.commentssajal)
        assertEquals(text(R.string.commentsapps), toast())
        // Comments and rate both open the same market details page, and only their toasts differ.
        assertMarket(activity.started())
        activity.popupItem(R.id.sajaloptn_popone)
        assertEquals(text(R.string.nav_rate), toast())
        assertMarket(activity.started())
    }

    @Test
    fun aboutFromDrawerAndPopupShowsNameAndVersion() {
        val activity = launch()
        activity.drawerItem(R.id.aboutsajal)
        activity.popupItem(R.id.sajaloptn_popfour)
        for (started in listOf(activity.started(), activity.started())) {
            // Both entries start a screen whose words are the app name and then the literal
            // "Version 4.0", so a changed version text must change this line too.
            assertEquals(listOf(text(R.string.app_name), "Version 4.0"), page(started))
        }
    }

    @Test
    fun overflowButtonOpensTheOptionMenu() {
        val activity = launch()
        activity.findViewById<Button>(R.id.image_view).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(popup).isShowing)
        // The exit entry must be present in the popup's menu.
        assertNotNull(popup.menu.findItem(R.id.sajaloptn_popfive))
    }

    @Test
    fun popupEmptyShowsADialogThatOkDismisses() {
        launch().popupItem(R.id.sajaloptn_popthree)
        val dialog = dialog()
        assertEquals("Empty", dialog.title())
        // The negative button closes the Empty dialog.
        dialog.press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun popupExitFinishesOnlyOnYes() {
        val activity = launch()
        activity.popupItem(R.id.sajaloptn_popfive)
        assertEquals("Are You Sure Exit This App?", dialog().title())
        // Each popup press builds a new dialog, so dialog() is fetched again every time. The
        // negative button keeps the app open.
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        activity.popupItem(R.id.sajaloptn_popfive)
        // On the exit dialog, the neutral button is the one that finishes the activity.
        dialog().press(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backClosesTheDrawerElseAsksBeforeClosing() {
        val activity = launch()
        activity.openDrawer()
        activity.onBackPressed()
        // The first back press only closes the open drawer, and no dialog may appear.
        assertFalse(activity.drawerOpenAfterSettling())
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        activity.onBackPressed()
        assertEquals("Close this apps?", dialog().title())
        assertNotNull(dialog().findViewById<ImageView>(android.R.id.icon)!!.drawable)
        // On the close dialog the buttons are mapped differently from the exit dialog: neutral
        // thanks the user and opens the market, negative stays, positive finishes.
        dialog().press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Thanks for rating us!", toast())
        assertMarket(activity.started())
        activity.onBackPressed()
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun interstitialIsShownOnlyWhenAskedTo() {
        val activity = launch()
        // The SDK answers a load at once, so no idling is needed. A load for "load" receives an ad
        // but shows nothing.
        activity.applovinAds.load_Applovin_Interstitial("load")
        assertEquals(1, interstitialsShown())
        // Only the action "show" makes adReceived render the ad, which raises the count from one
        // to two.
        activity.applovinAds.load_Applovin_Interstitial("show")
        assertEquals(2, interstitialsShown())
    }
}
