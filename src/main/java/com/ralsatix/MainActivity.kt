/*
 * Hosts a drawer-driven recipe browser that swaps fragments in one container, keeps the toolbar
 * title and checked drawer item in step with the back stack, and paces interstitial ads with a
 * counter kept in shared preferences. onCreate builds the drawer, styles and filters the menu,
 * pushes the home list as the first back-stack entry and starts loading an ad. Later, drawer picks
 * and category opens go through showFragment, while back presses and the toolbar icon go through
 * updateTitleAndAds. Both paths, and onResume, end by scheduling the delayed ad check. Leaving the
 * app at the root either finishes it or first shows a rating dialog, depending on a stored flag.
 */
package com.ralsatix

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.AboutFragment
import app.AllRecipesFragment
import app.BaseActivity
import app.CancelClickListener
import app.DelayedCheckRunnable
import app.DismissClickListener
import app.FavouriteRecipesFragment
import app.InterstitialAdListener
import app.LanguageClickListener
import app.RecipeFragment
import app.SaveLanguageListener
import app.databinding.DialogRateUsBinding
import app.locale.AppConfig
import app.locale.AppUtils
import app.locale.LocaleManager
import com.bbq.mobilechef.R
import com.ralsatix.utils.CustomTypefaceSpan
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import kotlin.jvm.internal.Ref

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    private val tag = "MainActivity"
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView
    private lateinit var adRequest: AdRequest
    /**
     * Assigned in onCreate. It holds the ad counter and the rated flag read by the back-navigation
     * code.
     */
    private lateinit var sharedPref: SharedPreferences
    /**
     * Nullable in type but created in onCreate; every later use dereferences it with !!, so none
     * of them may run before onCreate.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Replaced every time the rating dialog is shown, so it only refers to the most recent dialog.
     */
    private lateinit var rateUsBinding: DialogRateUsBinding
    lateinit var toggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)

        toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        AppUtils.log(tag, "onCreate called. ")

        sharedPref = getSharedPreferences(AppUtils.prefsName(), MODE_PRIVATE)
        // Navigation icon goes back when fragments are stacked, otherwise toggles the drawer
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The home list added in onCreate is entry 1, so a count above 1 means something is
            // stacked on top of it.
            if (supportFragmentManager.backStackEntryCount > 1) {
                updateTitleAndAds()
            } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        // Applying custom fonts to side nav menu
        val menu = navView.menu

        // Items inside submenus are always given the font; a top-level item is either hidden or
        // given the font, never both.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val subMenu = menuItem.subMenu
            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) {
                    val subMenuItem = subMenu.getItem(j)
                    applyMenuFont(subMenuItem)
                }
            }
            AppUtils.log(LocaleManager.getTag(), "menuItem.itemId: " + menuItem.title)

            // If app does not support language, hide it in menu
            val isMultiLangSupported = getString(R.string.multi_language_support)
            val languageActionName = getString(R.string.menu_change_language)
            // The language item is hidden only when the multi-language flag string is not exactly
            // "1" and its title matches the change-language label, ignoring case.
            if (!isMultiLangSupported.equals("1") && languageActionName.equals(menuItem.title as String, ignoreCase = true)) {
                menuItem.isVisible = false
            } else {
                applyMenuFont(menuItem)
            }

        }
        navView.setNavigationItemSelectedListener(this)
        // The back stack is empty here, so showFragment adds this list and records it as the first
        // entry.
        val fragment: Fragment = AllRecipesFragment()
        supportActionBar!!.title = getString(R.string.app_name)
        showFragment(fragment, true, fragment.tag)

        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = getString(R.string.admob_interstitial_ads_id)
        interstitialAd!!.adListener = InterstitialAdListener(this)
        adRequest = AdRequest.Builder().build()
        // Loading starts only when the configured unit id is longer than 10 characters and no ad
        // is already loaded.
        if (getString(R.string.admob_interstitial_ads_id).length > 10 && !interstitialAd!!.isLoaded()) {
            interstitialAd!!.loadAd(adRequest)
        }
        navView.setCheckedItem(R.id.nav_home)
    }

    override fun onResume() {
        super.onResume()
        scheduleAdCheck()
    }

    fun scheduleAdCheck() {
        // The Handler is created on the calling thread's looper; DelayedCheckRunnable receives
        // this activity and runs 50 ms later.
        Handler().postDelayed(DelayedCheckRunnable(this), 50)
    }

    fun showChart() {
        val fragment = ChartDialogFragment()
        fragment.show(supportFragmentManager, "Chart")
    }

    class ChartDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The content view is passed as the parent only so the inflated layout gets its layout
            // params; attachToRoot is false, and the dialog then takes over the view.
            val root = activity?.findViewById<ViewGroup>(android.R.id.content)
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_unit_chart, root, false)
            dialogView.findViewById<View>(R.id.dialog_view).setOnClickListener(DismissClickListener(this))

            // If the fragment is not attached to an activity, this throws IllegalStateException
            // instead of building a dialog.
            return AlertDialog
                .Builder(activity ?: throw IllegalStateException("Activity cannot be null"))
                .setView(dialogView)
                .create()
        }
    }

    // Show dialog which asks user to rate the app
    private fun showRateDialog() {
        // A bare Dialog with no title and a transparent window, so only the inflated layout is
        // drawn.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val inflater = LayoutInflater.from(this)
        rateUsBinding = DataBindingUtil.inflate<DialogRateUsBinding>(inflater, R.layout.dialog_rate_us, null, false)
        dialog.setContentView(rateUsBinding.root)

        // All three buttons share one listener class and the same dialog, and the first argument
        // (0, 1 or 2) is the only thing that tells them apart.
        rateUsBinding.rateButton.setOnClickListener(RateClickListener(0, this, dialog))
        rateUsBinding.laterButton.setOnClickListener(RateClickListener(1, this, dialog))
        rateUsBinding.cancelButton.setOnClickListener(RateClickListener(2, this, dialog))
        dialog.show()
    }

    fun updateTitleAndAds() {

        // More than two entries is treated as the favourites screen; otherwise the title and
        // checked item go back to home.
        if (supportFragmentManager.backStackEntryCount > 2) {
            supportActionBar!!.title = "FAVORITE"
            navView.setCheckedItem(R.id.nav_favourite)
        } else {
            supportActionBar!!.title = getString(R.string.app_name)
            navView.setCheckedItem(R.id.nav_home)

            val fragments: List<Fragment> = supportFragmentManager.fragments
            for (i in fragments.indices) {
                // The counter advances once for each added RecipeFragment found in this pass, so
                // leaving a recipe screen is what moves it forward.
                if (fragments[i].isAdded && fragments[i] is RecipeFragment) {
                    var adCount = sharedPref.getInt(AppUtils.adCountKey(), 0)

                    // Show an ad once the counter reaches 7; the counter wraps at 8.
                    if (adCount >= 7) {
                        if (interstitialAd!!.isLoaded) {
                            interstitialAd!!.show()
                        } else {
                            // If the ad has not loaded by the time it is due, a load is started
                            // instead, and the counter still wraps to 0.
                            interstitialAd!!.loadAd(adRequest)
                        }
                    }
                    val editor = sharedPref.edit()
                    editor.putInt(AppUtils.adCountKey(), ++adCount % 8).apply()
                }
            }
        }
        // This runs in every branch, so each call removes exactly one back-stack entry after the
        // title has been set.
        supportFragmentManager.popBackStack()

        scheduleAdCheck()
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // An open drawer takes the back press first, and nothing is popped in that case.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {

            if (supportFragmentManager.backStackEntryCount > 1) {

                updateTitleAndAds()

            } else if (sharedPref.getBoolean(AppUtils.ratedKey(), false)) {
                finish()

            } else {
                showRateDialog()
            }
        }
    }

    /**
     * Returning true marks the tapped item as selected in the NavigationView. The chart and
     * language branches return false, so the previously checked item stays highlighted.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {

            R.id.nav_home -> {

                val frag: Fragment = AllRecipesFragment()
                showFragment(frag, true, frag.tag)
                supportActionBar!!.title = getString(R.string.app_name)
            }

            R.id.nav_favourite -> {

                val frag: Fragment = FavouriteRecipesFragment()
                showFragment(frag, true, frag.tag)
                supportActionBar!!.title = "FAVORITE"
            }

            R.id.nav_chart -> {

                showChart()
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return false
            }

            R.id.nav_change_language -> {

                showLanguageDialog()
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return false
            }

            R.id.nav_about_us -> {
                val frag: Fragment = AboutFragment()
                showFragment(frag, true, frag.tag)
                supportActionBar!!.title = "ABOUT US"
            }

            R.id.nav_rate -> {
                openMarketPage()
            }

            R.id.nav_more_apps -> {
                val appPackageName = packageName
                try {
                    // The search uses the developer name from AppConfig. If no activity handles
                    // market links, it falls back to the web store page for this app's own
                    // package.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + AppConfig.developerName())))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)))
                }
            }

            R.id.nav_share -> {
                // Any exception while building or starting the chooser is swallowed, so a failed
                // share does nothing.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    val shareMessage = "https://play.google.com/store/apps/details?id=" + packageName + "\n\n"
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(intent, "Choose one"))
                } catch (ignored: Exception) {
                }
            }

            R.id.nav_send -> {

                val subject = getString(R.string.app_name)
                val recipientList = "mailto:" + AppConfig.supportEmail()
                // ACTION_SENDTO with a mailto URI limits the choice to email apps. If none is
                // installed, the exception is ignored and only the log line runs.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse(recipientList)
                intent.putExtra(Intent.EXTRA_SUBJECT, "$subject feedback")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                Log.d(tag, getString(R.string.app_name) + " feedback")
            }
        }

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    private fun applyMenuFont(menuItem: MenuItem) {
        // The typeface is loaded from assets again on every call, from font/<font_body>.ttf.
        val font = Typeface.createFromAsset(
            assets, "font/" + getString(R.string.font_body) + ".ttf"
        )
        val mNewTitle = SpannableString(menuItem.title)
        // The span covers the whole title, from 0 to its length, so every character uses the
        // custom typeface.
        mNewTitle.setSpan(
            CustomTypefaceSpan("", font), 0, mNewTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        menuItem.title = mNewTitle
    }


    // Shows list of language options from which user can choose one.
    fun showLanguageDialog() {

        // Instantiate an AlertDialog.Builder with its constructor
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_your_language))

        // Both listeners hold the same Ref object, so an index stored in languageState by one is
        // seen by the other.
        val sharedPref = getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)

        // Index of the currently chosen language
        val languageState = Ref.IntRef()
        // The stored index both preselects a row in the list and seeds the shared Ref read by the
        // OK listener.
        languageState.element = sharedPref.getInt(AppUtils.languageKey(), 0)
        builder
            .setSingleChoiceItems(AppConfig.languages, languageState.element, LanguageClickListener(languageState))
            .setPositiveButton("OK", SaveLanguageListener(this, sharedPref, languageState))
            .setNegativeButton("Cancel", CancelClickListener)


        // Get the AlertDialog from create()
        val dialog = builder.create()
        val dialogParams = dialog.window!!.attributes
        // A dim amount of 1.0 darkens whatever is behind the dialog to the full extent.
        dialogParams.dimAmount = 1.0f
        // Plain assignment replaces all existing window flags with this one flag rather than
        // adding it.
        dialogParams.flags = WindowManager.LayoutParams.FLAG_BLUR_BEHIND
        dialog.window!!.attributes = dialogParams

        dialog.show()
    }

    fun openCategory(position: Int) {

        val frag: Fragment = RecipeFragment.newInstance(position)
        showFragment(frag, true, frag.tag)
        // A single space blanks the title while a category is shown; updateTitleAndAds sets it
        // again on the way back.
        supportActionBar!!.title = " "
    }

    fun openMarketPage() {
        // Opens this app's own store page through a market URI, and shows a toast when no app can
        // handle it.
        val uri = Uri.parse("market://details?id=" + packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this, " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun showFragment(
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String?
    ) {
        // Callers pass fragment.tag from a newly constructed fragment, and an unattached AndroidX
        // fragment has a null tag, so the pop-by-tag branch needs a non-null tag to take effect.
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            // A tagged entry already on the stack is popped back to; a null tag pops nothing. A new
            // fragment is added only when nothing was popped and no fragment already holds the tag.
            if (!(tag != null && supportFragmentManager.popBackStackImmediate(tag, 0))
                && supportFragmentManager.findFragmentByTag(tag) == null
            ) {
                // When only the home entry exists, a request for the home list returns without
                // committing, and no ad check is scheduled either.
                if (supportFragmentManager.backStackEntryCount == 1 && fragment is AllRecipesFragment) {
                    return
                }

                // When navigating from fragment tree we need to pop more fragments
                // except when single recipe is clicked from allRecipes Fragment
                if (supportFragmentManager.backStackEntryCount > 1 && fragment !is RecipeFragment) {
                    // One pop is requested for each fragment in the manager that is not the home
                    // list, and these pops are requested before this transaction is committed.
                    for (fragmentInstance in supportFragmentManager.fragments) {
                        if (fragmentInstance !is AllRecipesFragment) {
                            supportFragmentManager.popBackStack()
                        }

                    }
                }
                // The fragment is added on top of the existing ones rather than replacing them,
                // which is why back navigation has to pop entries.
                transaction.add(R.id.container_layout, fragment).addToBackStack(tag)
            }
        } else {
            // Without the back stack, the fragment is added but back presses can never remove it.
            transaction.add(R.id.container_layout, fragment)
        }
        transaction.commit()
        scheduleAdCheck()
    }
}
