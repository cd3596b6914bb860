/*
 * Turns a path string into a list of folder names and binds one clickable segment per name. Tags
 * are recomputed at bind time from the list, so a reused holder always carries its current
 * position's path.
 */
package com.calvenex.pptreader.ui.archieves.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.pptreader.databinding.ItemArchPathsBinding
import java.io.File

/**
 * The path bar: one segment per folder of the current path. Each segment's tag is the folder path
 * up to and including it, e.g. "/storage/emulated" for the "emulated" segment, and clicks go to
 * the listener, which loads that folder.
 */
class ArchPathAdapter(
    private val context: Context,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<ArchPathAdapter.ViewHolder>() {

    private var pathList: List<String> = ArrayList()

    fun setPathTopView(path: String?) {
        // Splitting drops empty pieces, so "/storage/emulated/0" gives three segments, while a
        // null path or "/" gives none and empties the bar.
        pathList = path?.split(File.separator)?.filter { it.isNotEmpty() } ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemArchPathsBinding.inflate(LayoutInflater.from(context), parent, false)
        // The shared listener is attached once per created view; which folder a click means comes
        // from the tag set in onBindViewHolder.
        binding.root.setOnClickListener(listener)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.pathListText.text = pathList[position]
        holder.binding.root.tag =
            File.separator + pathList.subList(0, position + 1).joinToString(File.separator)
    }

    override fun getItemCount(): Int {
        return pathList.size
    }

    class ViewHolder(val binding: ItemArchPathsBinding) : RecyclerView.ViewHolder(binding.root)
}
