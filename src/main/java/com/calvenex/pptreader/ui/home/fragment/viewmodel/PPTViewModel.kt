package com.calvenex.pptreader.ui.home.fragment.viewmodel

import android.annotation.SuppressLint
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.home.fragment.modelclass.CustomPPTFile
import com.calvenex.pptreader.ui.home.fragment.repository.PPTFetcher
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class PPTViewModel @Inject constructor(
    @SuppressLint("StaticFieldLeak") private val application: PPTApplication,
    private var sorting: Sorting
) :
    ViewModel() {


    /**
     * The last requested type is kept so onRefresh can repeat the same load.
     */
    private var type: String? = null

    private var entityList: List<PPTEntity> = ArrayList()

    /**
     * There is no replay and no buffer: a load waits for a collector before it emits, and emit
     * waits for every active collector.
     */
    private val _files = MutableSharedFlow<List<PPTEntity>>()
    var files = _files.asSharedFlow()

    private val _shareIntent = MutableSharedFlow<Intent>()
    var shareIntent = _shareIntent.asSharedFlow()

    fun sendFileRequest(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The type is stored before loading, so a refresh during this load uses the new type.
            this@PPTViewModel.type = type
            hLoadingProcess(type)
        }
    }

    fun onRefresh(){
        viewModelScope.launch (Dispatchers.IO){
            // Before any sendFileRequest, type is null and a refresh does nothing.
            type?.let { hLoadingProcess(it) }
        }
    }

    private suspend fun hLoadingProcess(type: String) {
        Timber.d("SendFileRequest $type")
        hFetchDocs(type)
    }


    private suspend fun hFetchDocs(type: String) {

        Timber.d("ViewModel Called")
        val filesFromStorage = PPTFetcher.getFilesFromStorage(application, type)
        Timber.d("filesFromStorage " + filesFromStorage.size)

        val mainList = mutableListOf<PPTEntity>()

        // Storage with no files gives an empty list: the files listed before may be gone.
        if (filesFromStorage.isNotEmpty()) {
            for (file in filesFromStorage) {
                mainList.add(hConvertToDocEntity(file))
            }
            // Freshly fetched files replace the cached list, oldest first.
            entityList = sorting.sortDateAscending(mainList)
        } else {
            entityList = mainList
        }

        // If the first load finds no files, this emits an empty list. The fragment's collector
        // may subscribe after the load ends; without it the list would be lost.
        _files.subscriptionCount.first { it > 0 }
        _files.emit(entityList)


    }

    private fun hConvertToDocEntity(customPPTFile: CustomPPTFile): PPTEntity {
        val mModel = PPTEntity()
        mModel.documentName = customPPTFile.fileName
        mModel.filetype = customPPTFile.fileExtension
        // A file without fileId throws here and ends the whole load, so nothing is emitted.
        mModel.fileId = customPPTFile.fileId!!
        mModel.documentPath = customPPTFile.filePath
        mModel.fileSize = customPPTFile.fileSize
        mModel.sizeUnit = customPPTFile.sizeUnit
        mModel.dateCreated = customPPTFile.dateCreated
        return mModel
    }

    fun updateMediaStore(docModel: PPTEntity) {
        PPTFetcher.updateMediaStore(docModel, application)

    }
}
