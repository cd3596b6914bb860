/*
 * Room row type for pptTable that is also Parcelable, so one record can be both stored and passed
 * between Android components.
 */
package com.calvenex.pptreader.dbppt.entityppt

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "pptTable")
data class PPTEntity(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var fileId: Long = 0,
    var documentName: String? = null,
    var documentPath: String? = null,
    var modifiedDate: String? = null,
    var time: Long = 0,
    var folderId: Long? = 0,
    var isFavourite: Boolean? = false,
    var fileSize: Long? = 0,
    var dateCreated: String? = null,
    var sizeUnit: String? = null,
    var sizeInKb: Long = 0,
    var filetype: String? = null,
    var fileTitle: String?=null) : Parcelable {

    /**
     * The no-argument constructor sets id to 0, which under autoGenerate lets Room assign the key
     * on insert.
     */
    constructor() : this(0)
}
