package com.calvenex.pptreader.ui.home.fragment.repository

import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import java.text.SimpleDateFormat

/**
 * Every method copies the input into a list of its own before sorting, so the caller's list is
 * never reordered and an earlier result is never cleared, whichever thread sorts.
 */
object Sorting {

    // fileSize counts sizeUnit's units (bytes, KB or MB), so sizes are compared in bytes.
    private fun bytes(doc: PPTEntity) =
        (doc.fileSize ?: 0) shl when (doc.sizeUnit?.trim()?.uppercase()) { "KB" -> 10; "MB" -> 20; else -> 0 }

    fun sortDateAscending(list: List<PPTEntity>): MutableList<PPTEntity> {

        var newList = mutableListOf<PPTEntity>()
        val size = list.size
        for (i in 0 until size) {
            newList.add(list[i])
        }

        // Parsing uses the default locale, so month names and AM/PM in dateCreated must match it.
        // A null date fails on !! and an unparsable one throws ParseException.
        val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
        // Comparing parsed times rather than the raw strings keeps "9:00 AM" ahead of "10:00 AM"
        // on the same day.
        newList = newList.sortedWith(compareBy {
            dateFormat.parse(it.dateCreated!!)
        }).toMutableList()
        return newList
    }

    fun sortDateDescending(list: List<PPTEntity>): MutableList<PPTEntity> {

        var newList = mutableListOf<PPTEntity>()
        val size = list.size
        for (i in 0 until size) {
            newList.add(list[i])
        }
        val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
        newList = newList.sortedWith(compareByDescending {
            dateFormat.parse(it.dateCreated!!)
        }).toMutableList()


        return newList
    }

    fun sortSizeAscending(list: List<PPTEntity>): MutableList<PPTEntity> {
        var newList = mutableListOf<PPTEntity>()
        val size = list.size

        for (i in 0 until size) {
            newList.add(list[i])
        }
        // sortedWith is stable, so files of equal size keep their input order.
        newList = newList.sortedWith(compareBy { bytes(it) }).toMutableList()

        return newList
    }

    fun sortSizeDescending(list: List<PPTEntity>): MutableList<PPTEntity> {
        var newList = mutableListOf<PPTEntity>()
        val size = list.size

        for (i in 0 until size) {
            newList.add(list[i])
        }
        newList = newList.sortedWith(compareByDescending { bytes(it) }).toMutableList()
        return newList


    }

    fun sortNameAscending(list: List<PPTEntity>): MutableList<PPTEntity> {
        var newList = mutableListOf<PPTEntity>()
        val size = list.size

        for (i in 0 until size) {
            newList.add(list[i])
        }
        // String order is case-sensitive, so "Zeta" sorts before "alpha". compareBy puts a null
        // documentName first.
        newList = newList.sortedWith(compareBy { it.documentName }).toMutableList()

        return newList


    }

    fun sortNameDescending(list: List<PPTEntity>): MutableList<PPTEntity> {
        var newList = mutableListOf<PPTEntity>()
        val size = list.size
        for (i in 0 until size) {
            newList.add(list[i])
        }
        newList = newList.sortedWith(compareByDescending { it.documentName }).toMutableList()
        return newList

    }


}
