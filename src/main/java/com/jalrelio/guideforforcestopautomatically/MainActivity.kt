/*
 * Builds the app's home screen: a navigation drawer, sixteen animated buttons that each open their
 * own detail screen, an overflow popup menu and a back-press exit dialog. Everything is wired once
 * in onCreate after the layout is inflated. The drawer, the popup menu and the back dialog all
 * share the rate and share strings for opening the store page or a share chooser. The
 * activity-level applovinAds object is first called right after AppLovinSdk.initializeSdk, then
 * again after every button opens its screen. Back presses close the drawer first and only then ask
 * whether to leave.
 */
package com.jalrelio.guideforforcestopautomatically

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.applovin.sdk.AppLovinSdk
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity() {
    /**
     * Gates the exit dialog in onBackPressed, which is shown only while this is false; nothing in
     * this class assigns it.
     */
    private var exit = false
    /**
     * Built during construction with this activity as its argument, so it is ready before onCreate
     * runs; onCreate and each button handler reuse this one instance.
     */
    var applovinAds = ApplovinAds(this)
    /**
     * Store URI for ACTION_VIEW; only an installed app that handles the market scheme can open it,
     * hence the ActivityNotFoundException guards wherever it is launched.
     */
    val rate = "market://details?id=com.jalrelio.guideforforcestopautomatically"
    /**
     * Web form of the store link, sent as plain text in share intents so any receiving app can
     * show it as a link.
     */
    val share = "http://play.google.com/store/apps/details?id=com.jalrelio.guideforforcestopautomatically"
    /**
     * All wiring happens here in one pass; every findViewById below depends on setContentView
     * having run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must follow setContentView because the toolbar and drawer are looked up in the inflated
        // layout.
        newToolbar()
        // Navigation Bar
        val mNavigationview: NavigationView = findViewById(R.id.newnavigation_menu)
        // Returning true marks the tapped item as handled; the final return false covers ids not
        // matched by any branch.
        mNavigationview.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId){
                    R.id.sajal_home ->{
                        // Home only closes the drawer and shows a toast, since this activity
                        // already is the home screen.
                        findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).closeDrawer(GravityCompat.START)
                        Toast.makeText(this@MainActivity,R.string.nav_home,Toast.LENGTH_SHORT).show()
                        return true
                    }
                    R.id.btn1nav_1 ->{
                        // The two screen entries and About start a new activity without closing
                        // the drawer, so it is still open when the user comes back.
                        val intentnavsajal1 = Intent(this@MainActivity, Btnsajalnew1::class.java)
                        Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                        startActivity(intentnavsajal1)
                        return true
                    }
                    R.id.btn1nav_2 ->{
                        val intentnavsajal2 = Intent(this@MainActivity, Btnsajalnew2::class.java)
                        Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                        startActivity(intentnavsajal2)
                        return true
                    }
                    R.id.sajal_share ->{
                        // ACTION_SEND with text/plain and the web link; wrapping it in
                        // createChooser makes the system list every app that accepts plain text.
                        var shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.setType("text/plain")
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "visit Store...")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, share)
                        startActivity(Intent.createChooser(shareIntent, "Share Via"))
                        Toast.makeText(this@MainActivity,R.string.nav_share,Toast.LENGTH_SHORT).show()
                        findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).closeDrawer(GravityCompat.START)
                        return true
                    }
                    R.id.sajal_rate ->{
                        // If no app handles the market URI, the exception is only logged and the
                        // toast below still appears.
                        var go = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
                        try { startActivity(go) } catch (e: ActivityNotFoundException) { e.printStackTrace() }
                        Toast.makeText(this@MainActivity,R.string.nav_rate,Toast.LENGTH_SHORT).show()
                        findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).closeDrawer(GravityCompat.START)
                        return true
                    }
                    R.id.commentssajal -> {
                        // Comments reuses the same store URI as Rate; only the toast text differs.
                        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
                        try { startActivity(intent) } catch (e: ActivityNotFoundException) { e.printStackTrace() }
                        Toast.makeText(this@MainActivity, R.string.commentsapps, Toast.LENGTH_SHORT).show()
                        findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).closeDrawer(GravityCompat.START)
                        return true
                    }
                    R.id.aboutsajal ->{
                        var about = Intent(this@MainActivity,AboutActivity::class.java)
                        Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                        startActivity(about)
                        return true
                    }
                }
                // Reached only for item ids not listed above.
                return false
            }
        })


        // Each Animation object is loaded once and shared. Odd-numbered buttons get anim1 and
        // even-numbered ones get anim5, so neighbouring buttons move differently.
        var anim_sajal =  AnimationUtils.loadAnimation(this,R.anim.anim1)
        var anim_sajal_2 =  AnimationUtils.loadAnimation(this,R.anim.anim5)

        // setAnimation only attaches the animation; it plays when the view is next drawn, which
        // here is the first layout pass of the screen.
        findViewById<Button>(R.id.sajalbtnid_1).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_2).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_3).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_4).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_5).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_6).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_7).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_8).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_9).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_10).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_11).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_12).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_13).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_14).setAnimation(anim_sajal_2)
        findViewById<Button>(R.id.sajalbtnid_15).setAnimation(anim_sajal)
        findViewById<Button>(R.id.sajalbtnid_16).setAnimation(anim_sajal_2)

        // The SDK is initialised before the first load_Applovin_Interstitial call so that call
        // runs against an initialised SDK.
        AppLovinSdk.initializeSdk(this)
        applovinAds.load_Applovin_Interstitial("show")


        // Button
        findViewById<Button>(R.id.sajalbtnid_1).setOnClickListener(object :View.OnClickListener{
            // Each handler shows the same toast, starts its screen, then calls the shared
            // applovinAds object with "show". Buttons 1 and 2 open the same screens as the two
            // drawer entries.
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew1::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew2::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_3).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew3::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_4).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew4::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_5).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew5::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_6).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew6::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_7).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew7::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_8).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew8::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })

        // Buttons 9 to 16 follow the same pattern; the number in each button id matches the number
        // of the Btnsajalnew screen it opens.
        findViewById<Button>(R.id.sajalbtnid_9).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew9::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_10).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew10::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_11).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew11::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_12).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew12::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_13).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew13::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        findViewById<Button>(R.id.sajalbtnid_14).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew14::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })

        findViewById<Button>(R.id.sajalbtnid_15).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew15::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })
        // Last button; changing what a button opens means changing both the id here and the target
        // class.
        findViewById<Button>(R.id.sajalbtnid_16).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity,R.string.btnview_text,Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Btnsajalnew16::class.java))
                applovinAds.load_Applovin_Interstitial("show")
            }
        })


        // OverFlow Menu

        findViewById<Button>(R.id.image_view).setBackgroundResource(R.drawable.ic_more_vert_black_24dp)
        // The menu is created and inflated once, anchored to image_view, and the click listener
        // below only shows it. Items therefore keep their state between openings.
        val popupsajal = PopupMenu(this, findViewById<Button>(R.id.image_view))
        popupsajal.inflate(R.menu.option_menu)
        popupsajal.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                // The !! throws if the framework passes a null item. Otherwise ids outside
                // option_menu fall through to return false.
                when(item!!.itemId){
                    R.id.sajaloptn_popone ->{
                        // Same store launch as the drawer's Rate entry, but the toast is shown
                        // after the launch attempt.
                        var go = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
                        try { startActivity(go) } catch (e: ActivityNotFoundException) { e.printStackTrace() }
                        Toast.makeText(this@MainActivity,R.string.nav_rate,Toast.LENGTH_SHORT).show()
                        return true
                    }
                    R.id.sajaloptn_poptow ->{
                        Toast.makeText(this@MainActivity,R.string.nav_share,Toast.LENGTH_SHORT).show()
                        // Here the toast comes before the chooser, unlike the drawer's share
                        // entry.
                        var shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.setType("text/plain")
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "visit Store...")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, share)
                        startActivity(Intent.createChooser(shareIntent, "Share Via"))
                        return true
                    }
                    R.id.sajaloptn_popthree ->{
                        // A title-only dialog whose button has an empty listener; pressing it just
                        // dismisses the dialog.
                        val builder = AlertDialog.Builder(this@MainActivity)
                        builder.setTitle("Empty")
                        builder.setNegativeButton("Ok",object :DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                            }
                        })
                        builder.show()
                        return true
                    }
                    R.id.sajaloptn_popfour ->{
                        val about  = Intent(this@MainActivity,AboutActivity::class.java)
                        startActivity(about)
                        return true
                    }
                    R.id.sajaloptn_popfive ->{
                        // Confirm-exit dialog. "Yes!" sits on the neutral button and calls finish,
                        // while "No!" only dismisses. Its position on screen follows AlertDialog's
                        // button placement, not the order of these calls.
                        val builder = AlertDialog.Builder(this@MainActivity)
                        builder.setTitle("Are You Sure Exit This App?")
                        builder.setNeutralButton("Yes!",object :DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                finish()
                            }
                        })
                        builder.setNegativeButton("No!",object :DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface, which: Int) {

                            }
                        })
                        builder.show()
                        return true
                    }
                }
                return false
            }
        })

        // On each tap, tries to turn on icon display in the popup before showing it.
        findViewById<Button>(R.id.image_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Forces the popup menu to show item icons through its hidden helper
                try {
                    // Reads PopupMenu's private mPopup field and calls its setForceShowIcon(true)
                    // by reflection, because PopupMenu offers no such option here. If the field or
                    // method is missing, the exception is logged.
                    val field = PopupMenu::class.java.getDeclaredField("mPopup")
                    field.isAccessible = true
                    val menupopupsajal = field.get(popupsajal)
                    menupopupsajal.javaClass
                        .getDeclaredMethod(
                            "setForceShowIcon",
                            Boolean::class.javaPrimitiveType
                        ).invoke(menupopupsajal, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // In finally so the menu still opens, without forced icons, when the
                    // reflection above throws.
                    popupsajal.show()
                }
            }
        })
    }



    /**
     * Makes the toolbar the action bar and links it to the drawer through a toggle, which shows
     * the drawer button and opens or closes the drawer when it is tapped.
     */
    private fun newToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.newToolbar))
        // The toggle gets the same DrawerLayout and Toolbar instances that are looked up here;
        // R.string.open and R.string.close are the accessibility descriptions for the two drawer
        // states.
        val toggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.DrawerLayoutsajal), findViewById<Toolbar>(R.id.newToolbar), R.string.open, R.string.close)
        findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).addDrawerListener(toggle)
        // syncState makes the toggle icon match the drawer's current state. It runs after
        // addDrawerListener so that later drawer moves keep updating it.
        toggle.syncState()
    }
    /**
     * super.onBackPressed is never called. Back either closes an open drawer or, with the drawer
     * shut, opens the dialog below, and the activity ends only through that dialog's Yes.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).isDrawerOpen(GravityCompat.START)){
            findViewById<DrawerLayout>(R.id.DrawerLayoutsajal).closeDrawer(GravityCompat.START)
        }else{
            // With exit false the dialog appears on every back press while the drawer is closed.
            if (!exit){
                val dialog = AlertDialog.Builder(this)
                dialog.setIcon(R.drawable.ic_warning_black)
                dialog.setTitle("Close this apps?")
                dialog.setMessage("If you like our apps so please give me 5 ster.Thank you.")
                // RATE US keeps the activity running: the dialog closes, a toast shows and the
                // store page is opened if an app can handle it.
                dialog.setNeutralButton("RATE US",object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        Toast.makeText(this@MainActivity,"Thanks for rating us!",Toast.LENGTH_SHORT).show()
                        val go = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
                        try { startActivity(go) } catch (e: ActivityNotFoundException) { e.printStackTrace() }

                    }
                })
                // No has an empty listener, so pressing it only dismisses the dialog and the user
                // stays on this screen.
                dialog.setNegativeButton("No",object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface, which: Int) {
                    }
                })
                // Yes finishes this activity, which is the only path out of the app from the back
                // button.
                dialog.setPositiveButton("Yes",object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        finish()

                    }
                })
                dialog.show()
            }

    }
    }
}
