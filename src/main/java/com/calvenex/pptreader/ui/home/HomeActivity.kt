/*
 * Runs the document browser screen: a bottom bar swaps list fragments into one container, and a
 * type spinner, a side drawer and values from a shared view model each narrow the home list to one
 * file type. Every type switch goes through openDocuments. It rebuilds the shared bundle, moves
 * the spinner and selects the home tab, and the bottom listener then creates a HomeFragment whose
 * "type" argument comes from that bundle. onCreate must run initVariable first, because it finds
 * the views and preferences the later steps use. A VIEW or MAIN intent with a MIME type is turned
 * into a PPTEntity and sent to a viewer chosen by file extension.
 */
package com.calvenex.pptreader.ui.home

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.home.fragment.AllFilesFragment
import com.calvenex.pptreader.ui.home.fragment.FavoriteFragments
import com.calvenex.pptreader.ui.home.fragment.HomeFragment
import com.calvenex.pptreader.ui.home.fragment.RecentFragment
import com.calvenex.pptreader.ui.home.fragment.viewmodel.SharedViewModel
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.ui.viewer.ActivityPreviewImage
import com.calvenex.pptreader.ui.webview.ActivityPrivacyPolicy
import com.calvenex.pptreader.utilsppt.DocumentPaths
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.jaredrummler.materialspinner.MaterialSpinner

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {
    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    private val sharedViewModel: SharedViewModel by viewModels()
    /**
     * Each tab builds a fresh fragment and gives it the current bundle, so a tab shows whatever
     * type was last put there. Only the home tab shows the type spinner; the other tabs hide it
     * and show a fixed title. Returning true marks the tab as selected; an unknown id returns
     * false and leaves the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    val homeFragment = HomeFragment()
                    homeFragment.arguments = bundle
                    Timber.d("CAse 3")
                    loadFragment(homeFragment)
                    // textViewTitle and spinner must be found before the first selection.
                    // initVariable selects the home tab itself, but only after its view lookups.
                    textViewTitle!!.visibility = View.GONE
                    spinner.visibility = View.VISIBLE
                    return@OnNavigationItemSelectedListener true
                }
                R.id.recent -> {
                    val recentFragment = RecentFragment()
                    recentFragment.arguments = bundle
                    Timber.d("CAse 5")
                    loadFragment(recentFragment)
                    textViewTitle!!.text = "Recent"
                    textViewTitle!!.visibility = View.VISIBLE
                    spinner.visibility = View.GONE
                    return@OnNavigationItemSelectedListener true
                }
                R.id.all_files -> {
                    val allFileFragment = AllFilesFragment()
                    allFileFragment.arguments = bundle
                    Timber.d("CAse 4")
                    loadFragment(allFileFragment)
                    textViewTitle!!.setText(R.string.app_name)
                    textViewTitle!!.visibility = View.VISIBLE
                    spinner.visibility = View.GONE
                    return@OnNavigationItemSelectedListener true
                }
                R.id.favorite -> {
                    val favoriteFragments = FavoriteFragments()
                    favoriteFragments.arguments = bundle
                    Timber.d("CAse 6")
                    loadFragment(favoriteFragments)
                    textViewTitle?.text = "Favourite"
                    textViewTitle?.visibility = View.VISIBLE
                    spinner.visibility = View.GONE
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }

    /**
     * Replaced, not edited, on each type switch. The bottom listener reads it when a tab is
     * selected, so it must hold the new type before the home tab is selected.
     */
    var bundle: Bundle? = null
    private lateinit var navigation: BottomNavigationView

    private var exitAlertView: View? = null
    /**
     * Gets entries only from openExternalIntent.
     */
    private var listDocsEntity: MutableList<PPTEntity?>? = null
    private lateinit var spinner: MaterialSpinner
    private var textViewTitle: TextView? = null
    /**
     * Type key for the home list. The first bundle uses "pptx", which matches spinner index 3. The
     * spinner and the view model both update it.
     */
    var hType: String? = "pptx"
    var toolbar: Toolbar? = null
    /**
     * Index that subscribeObserver passes to openDocuments. It starts at 5 and keeps its last
     * value when a view-model value arrives without a position.
     */
    var position = 5

    lateinit var sharedPreferences: SharedPrefPPT

    /**
     * Sends the toolbar up action to the exit dialog through onBackPressed.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The order matters. initVariable sets the lateinit preferences, navigation and spinner that
     * initAds, initSpinner and the listeners read. initToolbar must run before initDrawer, which
     * receives the toolbar that initToolbar found.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        initVariable()
        initToolbar()
        initDrawer(toolbar)
        initAds()
        openExternalIntent()
        initSpinner()
        spinnerClickListener()
        subscribeObserver()
    }

    /**
     * Maps each spinner index to a type key and saves the index with setPosition. The indexes must
     * stay in step with the item order in initSpinner and with the aType arrays; for example,
     * index 1 is both "PDF Files" and "pdf". An index outside 0..7 does nothing.
     */
    private fun spinnerClickListener() {
        spinner.setOnItemSelectedListener { view, position, id, item ->
            when (position) {
                0 -> {
                    // lifecycleScope runs this on the main thread, which the view updates in
                    // openDocuments need, and cancels it if the activity is destroyed first.
                    lifecycleScope.launch {
                        hType = "all"
                        openDocuments(0, hType!!)
                        sharedPreferences.setPosition(0)
                    }
                }
                1 -> {
                    lifecycleScope.launch {
                        hType = "pdf"
                        openDocuments(1, hType!!)
                        sharedPreferences.setPosition(1)
                    }
                }
                2 -> {
                    lifecycleScope.launch {
                        hType = "doc"
                        openDocuments(2, hType!!)
                        sharedPreferences.setPosition(2)
                    }
                }
                3 -> {
                    lifecycleScope.launch {
                        hType = "pptx"
                        openDocuments(3, hType!!)
                        sharedPreferences.setPosition(3)
                    }
                }
                4 -> {
                    lifecycleScope.launch {
                        hType = "txt"
                        openDocuments(4, hType!!)
                        sharedPreferences.setPosition(4)
                    }
                }
                5 -> {
                    lifecycleScope.launch {
                        hType = "xlsx"
                        openDocuments(5, hType!!)
                        sharedPreferences.setPosition(5)
                    }
                }
                6 -> {
                    lifecycleScope.launch {
                        hType = "zip"
                        openDocuments(6, hType!!)
                        sharedPreferences.setPosition(6)
                    }
                }
                7 -> {
                    lifecycleScope.launch {
                        hType = "rar"
                        openDocuments(7, hType!!)
                        sharedPreferences.setPosition(7)
                    }
                }
            }

        }
    }

    /**
     * The item order sets what each index means in spinnerClickListener, openDocuments and the
     * drawer handler.
     */
    private fun initSpinner() {
        spinner.setHint(R.string.app_name)
        spinner.setHintColor(Color.WHITE)
        spinner.setItems(
            "All Files",
            "PDF Files",
            "Doc Files",
            "Powerpoint Files",
            "Text Files",
            "Excel Files",
            "Zip Files",
            "Rar Files"
        )
        // Index 3, "Powerpoint Files", matches the "pptx" type that the first HomeFragment opens
        // with.
        spinner.setSelectedIndex(3)
    }

    private fun initVariable() {
        sharedPreferences = SharedPrefPPT(this)
        navigation = findViewById(R.id.navigation)
        spinner = findViewById(R.id.spinner)
        textViewTitle = findViewById(R.id.textViewTitle)
        // Must be set before openFragment below, so that selecting the home tab there runs this
        // listener.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        listDocsEntity = ArrayList()
        bundle = Bundle()
        // hType is still its initial "pptx" here.
        bundle!!.putString("type", hType)
        // Inflated once with no parent and reused by every exit dialog.
        exitAlertView = layoutInflater.inflate(R.layout.item_exit_dialog, null)
        val aType = arrayOf("all", "pdf", "doc", "pptx", "txt", "xlsx", "zip", "rar")
        // aType[3] is "pptx", so the first list shown has the same type the spinner preselects.
        openFragment(aType[3])
    }

    /**
     * Connects the side drawer to the toolbar. The toggle's own indicator is turned off and
     * replaced by the menu drawable, and tapping that icon opens the drawer from the start edge.
     */
    private fun initDrawer(toolbar: Toolbar?) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        @SuppressLint("ResourceType") val navigationView =
            findViewById<NavigationView>(R.id.nav_view)
        // A null tint keeps the drawer icons in their own colors.
        navigationView.itemIconTintList = null
        val toggle =
            ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
        drawer.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(R.drawable.menu)
        toggle.setToolbarNavigationClickListener { v -> drawer.openDrawer(GravityCompat.START) }
        val aType = arrayOf("all", "pdf", "doc", "pptx", "txt", "xlsx", "zip", "rar")
        // Each type entry calls openDocuments with that type's spinner index; for example,
        // action_doc passes 2 and aType[2], "doc". The drawer closes first for every item.
        // Returning false keeps the tapped item from showing as checked.
        navigationView.setNavigationItemSelectedListener { menu ->
            // Handle navigation view item clicks here.
            drawer.closeDrawer(GravityCompat.START)
            when (menu.itemId) {
                R.id.action_all_files -> openDocuments(0, aType[0])
                R.id.action_pdf -> openDocuments(1, aType[1])
                R.id.action_pptx -> openDocuments(3, aType[3])
                R.id.action_doc -> openDocuments(2, aType[2])
                R.id.action_txt -> openDocuments(4, aType[4])
                R.id.action_excel -> openDocuments(5, aType[5])
                R.id.action_zip -> openDocuments(6, aType[6])
                R.id.action_rar -> openDocuments(7, aType[7])
                R.id.action_premium -> {
                    val intent = Intent(this@HomeActivity, ActivityPremium::class.java)
                    intent.putExtra("fromMain", true)
                    startActivity(intent)
                }
                R.id.action_share -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // Shares plain text that ends in a store listing link built from this app's
                    // packageName.
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Download Amazing PPT Reader Application For your Smartphone\n" +
                                "                            https://play.google.com/store/apps/details?id=" + packageName
                    )
                    intent.type = "text/plain"
                    startActivity(intent)
                }
                R.id.action_rate -> startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                // action_family opens the developer page through rateUs.
                R.id.action_family -> rateUs()
                R.id.action_privacy -> startActivity(
                    Intent(
                        this@HomeActivity,
                        ActivityPrivacyPolicy::class.java
                    )
                )

                R.id.cp_alldocs -> cpMoreApps("https://play.google.com/store/apps/details?id=com.example.alldocumentviewer")
                R.id.cp_doc -> cpMoreApps("https://play.google.com/store/apps/details?id=com.example.wordreader.alldocsreader")
                R.id.cp_videomaker -> cpMoreApps("https://play.google.com/store/apps/details?id=com.demo.photo.videomaker.videoeditor")
                R.id.cp_applock -> cpMoreApps("https://play.google.com/store/apps/details?id=com.sample.applock")
                R.id.cp_vpn -> cpMoreApps("https://play.google.com/store/apps/details?id=com.sample.applock")
            }
            false
        }
    }

    /**
     * Loads a HomeFragment for the given type, then selects the home tab. That selection also runs
     * the bottom listener with this same bundle and sets the title and spinner visibility.
     */
    private fun openFragment(type: String) {
        sharedPreferences.setFirstTime(true)
        val fragments = HomeFragment()
        bundle = Bundle()
        bundle!!.putString("type", type)
        fragments.arguments = bundle
        loadFragment(fragments)
        navigation.selectedItemId = R.id.home
    }

    /**
     * The list changes because selecting the home tab runs the bottom listener, which builds a
     * HomeFragment from the bundle set here. Example: drawer PDF → openDocuments(1, "pdf") →
     * bundle type "pdf", spinner on "PDF Files", home tab selected, title hidden and spinner
     * shown.
     */
    private fun openDocuments(position: Int, type: String) {
        Timber.d("Open Document  position is $position  and type is $type")
        sharedPreferences.setFirstTime(true)
        val fragments = HomeFragment()
        // Must be assigned before the home tab is selected below; the listener reads bundle at
        // that moment.
        bundle = Bundle()
        spinner.selectedIndex = position
        bundle!!.putString("type", type)
        fragments.arguments = bundle
        Timber.d("CAse 2")
        navigation.selectedItemId = R.id.home
    }

    /**
     * Opens the developer's store page. If no app can handle the link, it shows a toast instead.
     */
    private fun rateUs() {
        val uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example-Studio")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@HomeActivity, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * isShowAd is companion state shared by every instance, and it is set back to true when this
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        isShowAd = true
    }

    /**
     * Premium users get the top ad area hidden. Everyone else has the native container and the
     * placeholder text view handed to PPTApplication.showNativeBanner.
     */
    private fun initAds() {
        val topAdLayout: ConstraintLayout = findViewById(R.id.topAdLayout)
        if (sharedPreferences.isPremium()) {
            topAdLayout.visibility = View.GONE
        } else {
            val mShimmerViewContainer: TextView = findViewById(R.id.shimmer_view_container)
            val nativeContainer: FrameLayout = findViewById(R.id.nativeContainer)
            PPTApplication.showNativeBanner(nativeContainer, mShimmerViewContainer)
        }
    }

    @SuppressLint("CutPasteId")
    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Enabling home-as-up gives the toolbar a navigation button, and the toggle in initDrawer
        // takes that button over.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }


    /**
     * Replaces whatever contentLayout holds and records the change on the back stack; fragment
     * must not be null. Because onBackPressed is overridden, back shows the exit dialog instead of
     * popping these entries.
     */
    private fun loadFragment(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.contentLayout, fragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onBackPressed() {
        exitDialog()
    }

    /**
     * exitAlertView is reused, so it is first removed from the previous dialog's parent; a view
     * that still has a parent cannot be added again. The button listeners are rebound each time so
     * they act on the new dialog. Confirming calls finishAffinity, which closes this activity and
     * the ones below it in the task with the same affinity. Touches outside the dialog do not
     * dismiss it.
     */
    private fun exitDialog() {
        val alertDialog = AlertDialog.Builder(this@HomeActivity)

        if (exitAlertView!!.parent != null) {
            (exitAlertView!!.parent as ViewGroup).removeView(exitAlertView)
        }
        alertDialog.setView(exitAlertView)
        val dialog = alertDialog.create()
        // A transparent window lets the layout's own background set the dialog's look.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val okButton = exitAlertView!!.findViewById<Button>(R.id.btn_positive)
        okButton.setOnClickListener {
            dialog.dismiss()
            dialog.cancel()
            finishAffinity()
        }
        val cancel = exitAlertView!!.findViewById<Button>(R.id.btn_negative)
        cancel.setOnClickListener {
            dialog.dismiss()
            dialog.cancel()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Acts only on a VIEW or MAIN intent that has a MIME type. Any other action, or a null type,
     * leaves the home screen as it is.
     */
    private fun openExternalIntent() {
        var type: String? = null
        var action: String? = null
        if (intent != null) {
            action = intent.action
            type = intent.type
        }
        val entity = PPTEntity()
        if (Intent.ACTION_VIEW == action && type != null) {
            val data = intent.data
            // On a null path it shows a toast and returns before any entity is stored or any
            // viewer is started.
            val path = DocumentPaths.getFilePath(data, this)
            if (path == null) {
                Toast.makeText(this@HomeActivity, "File path not found", Toast.LENGTH_LONG).show()
                return
            }
            // lastIndexOf returns -1 when there is no slash, so the whole path becomes the name.
            val lastindx = path.lastIndexOf("/")
            val result = path.substring(lastindx + 1)
            val file = File(path)
            entity.documentPath = path
            entity.documentName = result
            if (data != null) {
                // Integer division to whole KB, and to whole MB from 1024 KB upward, e.g.
                // 2,097,152 bytes → 2048 KB → 2 "MB". A missing file has length 0.
                val size = file.length() / 1024
                entity.fileSize = size
                if (size < 1024) {
                    entity.sizeUnit = "Kb"
                } else {
                    entity.fileSize = size / 1024
                    entity.sizeUnit = "MB"
                }
            }
            // Each handled file is added before the viewer starts, even when no extension matches.
            listDocsEntity!!.add(entity)
            // Extension checks ignore case. An unmatched extension opens no viewer and the home
            // screen stays.
            if (result.endsWith(".pdf", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityPDFViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "pdf")
                startActivity(intent)
            } else if (result.endsWith(".txt", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "txt")
                startActivity(intent)
            } else if (result.endsWith(".doc", ignoreCase = true) || result.endsWith(".docx", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "doc")
                startActivity(intent)
            } else if (result.endsWith(".ppt", ignoreCase = true) || result.endsWith(".pptx", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "pptx")
                startActivity(intent)
            } else if (result.endsWith(".xls", ignoreCase = true) || result.endsWith(".xlsx", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "xlsx")
                startActivity(intent)
            } else if (result.endsWith(".rar", ignoreCase = true)) {
                // The archive screen also gets the raw path under "file", along with the entity.
                val intent = Intent()
                intent.setClass(this, ActivityZipAndRar::class.java)
                intent.putExtra("file", entity.documentPath)
                intent.putExtra("type", "rar")
                intent.putExtra("modelclasses", entity)
                startActivity(intent)
            } else if (result.endsWith(".zip", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this, ActivityZipAndRar::class.java)
                intent.putExtra("file", entity.documentPath)
                intent.putExtra("type", "zip")
                intent.putExtra("modelclasses", entity)
                startActivity(intent)
            } else if (result.endsWith(".jpg", ignoreCase = true) || result.endsWith(".JPG") || result.endsWith(".PNG") || result.endsWith(
                    ".png", ignoreCase = true
                ) || result.endsWith(".jpeg", ignoreCase = true)
            ) {
                // Images go to the preview screen with only their path and name, not the entity,
                // and with type "all".
                val intent = Intent()
                intent.setClass(this, ActivityPreviewImage::class.java)
                intent.putExtra("imagePath", entity.documentPath)
                intent.putExtra("imgname", entity.documentName)
                intent.putExtra("type", "all")
                startActivity(intent)
            }
        } else if (Intent.ACTION_MAIN == action && type != null) {
            // This branch uses the data Uri's path directly as the file path, without
            // DocumentPaths, so data must be present. It always computes the size and has no image
            // case.
            val data = intent.data
            val path = data!!.path
            val file = File(path)
            val result = file.name
            entity.documentPath = path
            entity.documentName = result
            // Integer division at each step, e.g. 1,572,864 bytes → 1536 KB → 1536 / 1024 = 1
            // "MB"; the half megabyte is dropped.
            val size = file.length() / 1024
            entity.fileSize = size
            Timber.d("$size")
            if (size < 1024) {
                entity.sizeUnit = "Kb"
            } else {
                entity.fileSize = size / 1024
                entity.sizeUnit = "MB"
            }
            listDocsEntity!!.add(entity)
            if (result.endsWith(".pdf", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityPDFViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "pdf")
                startActivity(intent)
            } else if (result.endsWith(".txt", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "txt")
                startActivity(intent)
            } else if (result.endsWith(".doc", ignoreCase = true) || result.endsWith(".docx", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "doc")
                startActivity(intent)
            } else if (result.endsWith(".ppt", ignoreCase = true) || result.endsWith(".pptx", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "pptx")
                startActivity(intent)
            } else if (result.endsWith(".xls", ignoreCase = true) || result.endsWith(".xlsx", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this@HomeActivity, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", entity)
                intent.putExtra("type", "xlsx")
                startActivity(intent)
            } else if (result.endsWith(".rar", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this, ActivityZipAndRar::class.java)
                intent.putExtra("file", entity.documentPath)
                intent.putExtra("type", "rar")
                intent.putExtra("modelclasses", entity)
                startActivity(intent)
            } else if (result.endsWith(".zip", ignoreCase = true)) {
                val intent = Intent()
                intent.setClass(this, ActivityZipAndRar::class.java)
                intent.putExtra("file", entity.documentPath)
                intent.putExtra("type", "zip")
                intent.putExtra("modelclasses", entity)
                startActivity(intent)
            }
        }
    }

    /**
     * Collecting starts once the activity is created, and collectLatest restarts the block for
     * each new value. Only the non-null parts of a value replace position and hType; both are then
     * passed on. For example, {position=1, type=null} after hType "pptx" calls openDocuments(1,
     * "pptx").
     */
    private fun subscribeObserver() {
        lifecycleScope.launchWhenCreated {
            sharedViewModel.passingValue.collectLatest { values ->
                values.position?.let {
                    position = it
                }
                values.type?.let {
                    hType = it
                }
                hType?.let {
                    openDocuments(position, it)
                }
            }
        }
    }

    companion object {
        /**
         * One flag for the whole process, shared by every instance of this activity.
         */
        var isShowAd = true;
    }

    /**
     * Opens the given link with any app that handles VIEW. If none exists, it shows a toast
     * instead.
     */
    private fun cpMoreApps(url: String?) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ac: ActivityNotFoundException) {
            Toast.makeText(this@HomeActivity, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }
}
