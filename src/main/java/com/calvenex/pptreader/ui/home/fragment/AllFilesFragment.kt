/*
 * Shows a three-column grid of file-category tiles and handles taps on them. A category tap stores
 * an extension string and a category index, then passes both to a view model shared across the
 * activity; the app-lock tile opens a store link instead. The grid's list is rebuilt and refilled
 * each time the view is created. The options menu hides every sort entry, and its favourite entry
 * opens the premium screen.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.pptreader.R
import com.calvenex.pptreader.ui.home.adapter.AdapterPPTMenu
import com.calvenex.pptreader.ui.home.fragment.viewmodel.SharedViewModel
import com.calvenex.pptreader.ui.home.model.ModelHomeMenu
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.RecyclerClickListener
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import timber.log.Timber

class AllFilesFragment : Fragment() {
    /**
     * The view model is scoped to the activity, so other screens of that activity can observe the
     * category chosen here.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private var sharedPreferences: SharedPrefPPT? = null
    private var myMenu: Menu? = null
    /**
     * Holds the extension string of the last tapped category; only onItemClick writes it.
     */
    private var type = ""
    var toolbar: Toolbar? = null
    var dataList: MutableList<ModelHomeMenu> = ArrayList()
    var adapterPPT: AdapterPPTMenu? = null
    companion object{
        /**
         * This runs once when the class loads, before any instance exists, and turns on vector
         * drawables loaded from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)


        }
    }

    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        Timber.d("Fragment Called Recent")
        // The activity is required here, so this cannot run before the fragment is attached.
        sharedPreferences = SharedPrefPPT(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.all_files_fragment, container, false)
        setupMenuRecycler(view)
        return view
    }

    /**
     * The ActivityNotFoundException is thrown when nothing on the device can handle a VIEW intent
     * for the URL.
     */
    fun cpMoreApps(url: String?) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        } catch (anfe: ActivityNotFoundException) {
            // Nothing on the device opens the link: say so, as the drawer's rate item does.
            PPTUtils.showToast(requireContext(), "unable to find market app")
        }
    }


    private fun setupMenuRecycler(view: View) {
        // A new list is made on every view creation, so a recreated view never shows the nine
        // tiles twice. The adapter gets this same list object before loadData fills it.
        dataList = ArrayList()
        recyclerView = view.findViewById(R.id.recyclerView)
        adapterPPT = AdapterPPTMenu(dataList, requireActivity())
        // Three columns hold the nine tiles in three rows.
        recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        recyclerView.adapter = adapterPPT
        loadData()
        recyclerView.addOnItemTouchListener(
            RecyclerClickListener(
                requireActivity(),
                recyclerView, object : RecyclerClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Ids are matched without regard to case, except "applock", which must
                        // match exactly. The index sent is a category number, not the tile's place
                        // in the grid: "Word" is tile 1 but sends 2, and "Excel" is tile 3 but
                        // sends 5.
                        if (dataList[position].id.equals("ALL", ignoreCase = true)) {

                            type = "all"
                            setData(type, 0)

                        } else if (dataList[position].id.equals("PDF", ignoreCase = true)) {

                            type = "pdf"
                            setData(type, 1)

                        } else if (dataList[position].id.equals("Excel", ignoreCase = true)) {

                            type = "xlsx"
                            setData(type, 5)

                        } else if (dataList[position].id.equals("Word", ignoreCase = true)) {
                            type = "doc"
                            setData(type, 2)


                        } else if (dataList[position].id.equals("TXT", ignoreCase = true)) {
                            type = "txt"
                            setData(type, 4)


                        } else if (dataList[position].id.equals("PPT", ignoreCase = true)) {

                            type = "pptx"
                            setData(type, 3)

                        } else if (dataList[position].id.equals("ZIP", ignoreCase = true)) {
                            type = "zip"
                            setData(type, 6)


                        } else if (dataList[position].id.equals("RAR", ignoreCase = true)) {
                            type = "rar"
                            setData(type, 7)

                        } else if (dataList[position].id == "applock") {

                            // This branch neither changes type nor calls setData, so the shared
                            // category stays as it was.
                            cpMoreApps("https://play.google.com/store/apps/details?id=com.beetech.applock")
                        }
                    }

                    // Long presses are received but do nothing.
                    override fun onItemLongClick(view: View, position: Int) {

                    }
                })
        )
    }

    /**
     * Here position is the category number chosen in onItemClick, not an adapter position.
     */
    private fun setData(type: String, position: Int) {
        sharedViewModel.hSetData(type, position)
    }

    private fun loadData() {
        // The order of these calls sets the grid order, and each id must match one of the strings
        // tested in onItemClick or its tile does nothing when tapped.
        dataList.add(ModelHomeMenu("ALL", "All\nFiles", R.drawable.icon_all_docs, false))
        dataList.add(ModelHomeMenu("Word", "Word\nFiles", R.drawable.icon_word_files, false))
        dataList.add(ModelHomeMenu("PPT", "PPT\nFiles", R.drawable.icon_ppt_files, false))
        dataList.add(ModelHomeMenu("Excel", "Excel\nFiles", R.drawable.icon_excel_files, false))
        dataList.add(ModelHomeMenu("PDF", "PDF\nFiles", R.drawable.icon_pdf_files, false))
        dataList.add(ModelHomeMenu("TXT", "TXT\nFiles", R.drawable.icon_text_files, false))
        dataList.add(ModelHomeMenu("ZIP", "Zip\nFiles", R.drawable.icon_zip_files, false))
        dataList.add(ModelHomeMenu("RAR", "Rar\nFiles", R.drawable.icon_rar_files, false))
        // Only this last tile is built with true and a string resource; the eight category tiles
        // use false and fixed labels.
        dataList.add(
            ModelHomeMenu(
                "applock",
                getString(R.string.all_doc),
                R.drawable.cp_applock,
                true
            )
        )
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        myMenu = menu
        // The menu is inflated with the activity's inflater, not the one passed in, and the menu
        // is kept in myMenu.
        requireActivity().menuInflater.inflate(R.menu.home_menu, menu)
        val sortItem = menu.findItem(R.id.sort)
        val sortDateDEC = menu.findItem(R.id.sortdate_dsc)
        val sortDateASC = menu.findItem(R.id.sortdate_asc)
        val sortNameASC = menu.findItem(R.id.sortname_asc)
        val sortNameDEC = menu.findItem(R.id.sortname_dsc)
        val sortSizeDEC = menu.findItem(R.id.sortsize_dsc)
        val sortSizeASC = menu.findItem(R.id.sortsize_asc)
        // All seven sort entries are hidden, so this screen offers no sorting.
        sortItem.setVisible(false)
        sortDateDEC.setVisible(false)
        sortDateASC.setVisible(false)
        sortNameASC.setVisible(false)
        sortNameDEC.setVisible(false)
        sortSizeDEC.setVisible(false)
        sortSizeASC.setVisible(false)
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the favourite item is handled here. Every item, handled or not, still returns the
        // result of the superclass call.
        if (item.getItemId() == R.id.action_fvrt) {
            val intent =
                Intent(getContext(), ActivityPremium::class.java)
            intent.putExtra("fromMain", true)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }
}
