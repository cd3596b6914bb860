/*
 * Binds a list of ZipRarModel entries to cards in a RecyclerView, choosing each card's icon and
 * subtitle from the lower-cased file-name suffix or the folder state, and turns a tap on a card
 * into a launch. Documents, PDFs, archives, images and mp4 videos open screens of this app through
 * Intents carrying a PPTEntity or path extras. Audio and the other video suffixes go to outside
 * apps through a FileProvider content Uri, and folders are handed back to the hosting
 * ActivityInternalStorage. The list is replaced only through setDataList, and every launch is
 * followed by an interstitial request through ShowInterAds.
 */
package com.calvenex.pptreader.ui.archieves.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvenex.pptreader.R;
import com.calvenex.pptreader.adutilsppt.ShowInterAds;
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity;
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer;
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar;
import com.calvenex.pptreader.ui.archieves.model.ZipRarModel;
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer;
import com.calvenex.pptreader.ui.storage.ActivityInternalStorage;
import com.calvenex.pptreader.ui.viewer.ActivityPreviewImage;
import com.calvenex.pptreader.ui.viewer.ActivityVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The hosting Activity is used as the inflater context, the Intent source, the Glide owner and the
 * FileProvider context, so it must outlive the adapter's use.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Scratch list refilled by intentForDocs and intentForPDF with one PPTEntity per listed entry,
     * in list order, so an adapter position indexes the same file in both lists.
     */
    private final List<PPTEntity> documentModelsList;
    /**
     * Starts empty, so getItemCount is 0 until setDataList supplies data; not final because
     * setDataList swaps in the caller's list.
     */
    private List<ZipRarModel> fileInfoZipRarModelList;
    /**
     * Written only by intentForDocs for the clicked entry and never reset, so it keeps the last
     * matched document kind between calls.
     */
    private String type;

    public SimpleAdapter(final Activity activity) {
        this.activity = activity;
        fileInfoZipRarModelList = new ArrayList<>();
        documentModelsList = new ArrayList<>();
    }

    @Override
    public SimpleAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach the view itself.
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_arch_files, parent, false);
        return new SimpleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleAdapter.ViewHolder holder, final int position) {

        ZipRarModel fileInfoZipModel = fileInfoZipRarModelList.get(position);
        int folderIcon;
        // folderIcon is worked out for every row but only used when isFolder is true; a folder
        // whose getFileTypes is neither folderFull nor folderEmpty gets the unknown-file icon.
        switch (fileInfoZipModel.getFileTypes()) {
            case folderFull:
            case folderEmpty:
                folderIcon = R.drawable.ic_baseline_folder_24dp;
                break;
            default:
                folderIcon = R.drawable.icon_unknown_files;
        }
        // Extensions are matched on the lower-cased name, so "SCAN.PDF" opens as a PDF.
        String name = fileInfoZipModel.getFileName().toLowerCase(Locale.ROOT);
        if (!fileInfoZipModel.isFolder()) {
            if (name.endsWith(".txt")) {
                holder.fileIcon.setImageResource(R.drawable.icon_text_files);
            } else if (name.endsWith(".pptx") || name.endsWith(".ppt")) {
                holder.fileIcon.setImageResource(R.drawable.icon_ppt_files);
            } else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
                holder.fileIcon.setImageResource(R.drawable.icon_excel_files);
            } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                holder.fileIcon.setImageResource(R.drawable.icon_word_files);
            } else if (name.endsWith(".pdf")) {
                holder.fileIcon.setImageResource(R.drawable.icon_pdf_files);
            } else if (name.endsWith(".zip")) {
                holder.fileIcon.setImageResource(R.drawable.icon_zip_files);
            } else if (name.endsWith(".rar")) {
                holder.fileIcon.setImageResource(R.drawable.icon_rar_files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || fileInfoZipModel.getFileName().endsWith(".JPG")) {
                // For images Glide loads the file at getFilePath as the thumbnail instead of a
                // fixed drawable; the video branch below does the same, so those rows show a frame
                // from the file.
                Glide.with(activity).load(fileInfoZipModel.getFilePath()).into(holder.fileIcon);
            } else if (name.endsWith(".mkv") || name.endsWith(".mp4") || name.endsWith(".3gp")
                    || name.endsWith(".mov")) {
                Glide.with(activity).load(fileInfoZipModel.getFilePath()).into(holder.fileIcon);
            } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".aac")) {
                // There is no flv branch here, so an .flv file shows the unknown icon even though
                // a tap still opens it as a video.
                holder.fileIcon.setImageResource(R.drawable.iconmp3);
            } else {
                holder.fileIcon.setImageResource(R.drawable.icon_unknown_files);
            }
        } else {
            holder.fileIcon.setImageResource(folderIcon);
        }
        // Folders show the count from getFilesCount through the R.string.items format, while files
        // show getFileSize formatted by Formatter.formatFileSize as a size with a unit.
        if (fileInfoZipModel.isFolder()) {
            int itemsCount = fileInfoZipModel.getFilesCount();
            holder.filesCount.setText(activity.getString(
                    R.string.items, itemsCount));
        } else {
            String fileSize = Formatter.formatFileSize(
                    activity, fileInfoZipModel.getFileSize());
            holder.filesCount.setText(fileSize);
        }
        // The model is stored on the row view as its tag, so code holding only the view can get
        // back to its entry.
        holder.itemView.setTag(fileInfoZipModel);
        holder.fileName.setText(fileInfoZipModel.getFileName());

        // The listener captures this bind's position and lower-cased name; setDataList's
        // notifyDataSetChanged rebinds rows so they stay in step. Only .mp4 goes to the in-app
        // player, while mkv, 3gp, mov and flv go to an outside app. The folder branch casts the
        // Activity to ActivityInternalStorage, so under any other host a folder tap throws
        // ClassCastException.
        holder.parent.setOnClickListener(v -> {
            // The suffix checks run before isFolder, so a folder whose name ends in a known suffix
            // opens as that file type.
            if (name.endsWith(".txt")) {
                intentForDocs(position);
            } else if (name.endsWith(".pptx") || name.endsWith(".ppt")) {
                intentForDocs(position);
            } else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
                intentForDocs(position);
            } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                intentForDocs(position);
            } else if (name.endsWith(".pdf")) {
                intentForPDF(position);
            } else if (name.endsWith(".zip")) {
                intentForZipandRar(position);
            } else if (name.endsWith(".rar")) {
                intentForZipandRar(position);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || fileInfoZipModel.getFileName().endsWith(".JPG")) {
                intentForImages(position);
            } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".aac")) {
                intentForAudios(fileInfoZipModel.getFilePath());
            } else if (name.endsWith(".mp4")) {
                intentForVideos(position);
            } else if (name.endsWith(".mkv") || name.endsWith(".3gp") || name.endsWith(".mov") ||
                    name.endsWith(".flv")) {
                intentForUnknown(fileInfoZipModel.getFilePath());
            } else if (fileInfoZipModel.isFolder()) {
                ((ActivityInternalStorage) activity).infoLoadFilePath(fileInfoZipModel.getFilePath());
            } else {
                Toast.makeText(activity, "Unable to open this file", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the clicked entry's path and name as extras; unlike the document and archive launchers
     * there is no size check, so position must index the current list.
     */
    private void intentForImages(int position) {
        Intent imageViewer = new Intent(activity, ActivityPreviewImage.class);
        imageViewer.putExtra("imagePath", fileInfoZipRarModelList.get(position).getFilePath());
        imageViewer.putExtra("imgname", fileInfoZipRarModelList.get(position).getFileName());
        activity.startActivity(imageViewer);
        ShowInterAds.INSTANCE.showInterstitial(activity);

    }

    /**
     * Passes the path straight to the system instead of a position. The authority is the package
     * name plus ".provider", which must match a FileProvider declared for the app whose paths
     * cover this file, or getUriForFile throws IllegalArgumentException.
     */
    public void intentForAudios(final String audioPath) {
        File file = new File(audioPath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Other apps get a content Uri with read access: a file Uri would throw on Android 7+.
        final Uri data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        intent.setDataAndType(data, "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        ShowInterAds.INSTANCE.showInterstitial(activity);

    }

    /**
     * Builds a PPTEntity with path, name and size for every listed entry, folders included, works
     * out type from the clicked entry's suffix, then sends only the entity at position. The size
     * check and null check keep the get calls inside the list.
     */
    private void intentForDocs(int position) {
        if (fileInfoZipRarModelList.size() > position && fileInfoZipRarModelList.get(position) != null) {
            // Rebuilt on every call so indices match the current list
            documentModelsList.clear();
            ZipRarModel clickedModel = fileInfoZipRarModelList.get(position);
            for (ZipRarModel fileInfoZipModel : fileInfoZipRarModelList) {
                PPTEntity modelclass = new PPTEntity();
                modelclass.setDocumentPath(fileInfoZipModel.getFilePath());
                modelclass.setDocumentName(fileInfoZipModel.getFileName());
                // Reference comparison matches only the clicked object, so type comes from its
                // name alone; ".ppt" maps to "pptx", ".xls" to "xlsx" and ".docx" to "doc".
                if (fileInfoZipModel == clickedModel) {
                    String name = fileInfoZipModel.getFileName().toLowerCase(Locale.ROOT);
                    if (name.endsWith(".txt")) {
                        type = "txt";
                    } else if (name.endsWith(".pptx") || name.endsWith(".ppt")) {
                        type = "pptx";
                    } else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
                        type = "xlsx";
                    } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                        type = "doc";
                    }
                }
                // File.length returns 0 for a missing path or a folder, so such entries are stored
                // as 0 Kb.
                File file = new File(fileInfoZipModel.getFilePath());
                Uri data = Uri.fromFile(file);
                if (data != null) {
                    // Integer division truncates to whole KB: 1,500 bytes gives 1 and 1,023 bytes
                    // gives 0. From 1024 KB (1 MiB) up the size is given in whole MB.
                    long sizeinKB = file.length() / 1024;
                    modelclass.setFileSize(sizeinKB);
                    if (sizeinKB < 1024) {
                        modelclass.setSizeUnit("Kb");
                    } else {
                        modelclass.setFileSize(sizeinKB / 1024);
                        modelclass.setSizeUnit("MB");
                    }
                    documentModelsList.add(modelclass);
                }
            }
            Intent docIntent = new Intent();
            docIntent.setClass(activity, ActivityDocumentViewer.class);
            docIntent.putExtra("type", type);
            // The entity is picked by the adapter position, which relies on the loop having added
            // one entry per list item so that both lists line up.
            docIntent.putExtra("modelclasses", documentModelsList.get(position));
            activity.startActivity(docIntent);
            ShowInterAds.INSTANCE.showInterstitial(activity);

        }
    }

    /**
     * Same list-building as intentForDocs without suffix detection; the viewer receives the
     * clicked entry's PPTEntity and a fixed "pdf" type.
     */
    private void intentForPDF(int position) {
        if (fileInfoZipRarModelList.size() > position && fileInfoZipRarModelList.get(position) != null) {
            // Rebuilt on every call so indices match the current list
            documentModelsList.clear();
            for (ZipRarModel fileInfoZipModel : fileInfoZipRarModelList) {
                PPTEntity modelclass = new PPTEntity();
                modelclass.setDocumentPath(fileInfoZipModel.getFilePath());
                modelclass.setDocumentName(fileInfoZipModel.getFileName());
                File file = new File(fileInfoZipModel.getFilePath());
                Uri data = Uri.fromFile(file);
                if (data != null) {
                    long sizeinKB = file.length() / 1024;
                    modelclass.setFileSize(sizeinKB);
                    if (sizeinKB < 1024) {
                        modelclass.setSizeUnit("Kb");
                    } else {
                        modelclass.setFileSize(sizeinKB / 1024);
                        modelclass.setSizeUnit("MB");
                    }
                } else {
                    // On this branch the size setter is never called, so the entity keeps whatever
                    // size it was built with and is labelled MB.
                    modelclass.setSizeUnit("MB");
                }
                documentModelsList.add(modelclass);
            }
            Intent pdfIntent = new Intent(activity, ActivityPDFViewer.class);
            pdfIntent.putExtra("modelclasses", documentModelsList.get(position));
            pdfIntent.putExtra("type", "pdf");
            activity.startActivity(pdfIntent);
            ShowInterAds.INSTANCE.showInterstitial(activity);

        }
    }

    public void intentForUnknown(final String videoPath) {
        File file = new File(videoPath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        final Uri data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        intent.setDataAndType(data, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        ShowInterAds.INSTANCE.showInterstitial(activity);

    }

    /**
     * Builds a single entity for the clicked mp4 alone rather than the whole list, with the same
     * KB/MB sizing, and sends it to ActivityVideoPlayer; there is no size check on position.
     */
    private void intentForVideos(int position) {
        PPTEntity modelclass = new PPTEntity();
        modelclass.setDocumentPath(fileInfoZipRarModelList.get(position).getFilePath());
        modelclass.setDocumentName(fileInfoZipRarModelList.get(position).getFileName());
        File file = new File(fileInfoZipRarModelList.get(position).getFilePath());
        Uri data = Uri.fromFile(file);
        if (data != null) {
            // Truncated the same way as the other sizes: 5,000,000 bytes gives 4882 KB, stored as
            // 4 MB.
            long sizeinKB = file.length() / 1024;
            modelclass.setFileSize(sizeinKB);
            if (sizeinKB < 1024) {
                modelclass.setSizeUnit("Kb");
            } else {
                modelclass.setFileSize(sizeinKB / 1024);
                modelclass.setSizeUnit("MB");
            }
        } else {
            modelclass.setSizeUnit("MB");
        }
        Intent videoIntent = new Intent(activity, ActivityVideoPlayer.class);
        videoIntent.putExtra("modelclasses", modelclass);
        activity.startActivity(videoIntent);
        ShowInterAds.INSTANCE.showInterstitial(activity);

    }

    /**
     * Sends the archive three ways: as a sized PPTEntity under "modelclasses", and as the raw path
     * and name under "file" and "filename", with type "all"; ActivityZipAndRar can read whichever
     * it needs.
     */
    private void intentForZipandRar(int position) {
        if (fileInfoZipRarModelList.size() > position && fileInfoZipRarModelList.get(position) != null) {
            PPTEntity modelclass = new PPTEntity();
            modelclass.setDocumentPath(fileInfoZipRarModelList.get(position).getFilePath());
            modelclass.setDocumentName(fileInfoZipRarModelList.get(position).getFileName());
            File file = new File(fileInfoZipRarModelList.get(position).getFilePath());
            Uri data = Uri.fromFile(file);
            if (data != null) {
                // A 2,097,152-byte archive gives 2048 KB, which is not below 1024, so it is stored
                // as 2 with unit MB.
                long sizeinKB = file.length() / 1024;
                modelclass.setFileSize(sizeinKB);
                if (sizeinKB < 1024) {
                    modelclass.setSizeUnit("Kb");
                } else {
                    modelclass.setFileSize(sizeinKB / 1024);
                    modelclass.setSizeUnit("MB");
                }
            } else {
                modelclass.setSizeUnit("MB");
            }
            Intent archiveIntent = new Intent(activity, ActivityZipAndRar.class);
            archiveIntent.putExtra("modelclasses", modelclass);
            archiveIntent.setClass(activity, ActivityZipAndRar.class);
            archiveIntent.putExtra("type", "all");
            archiveIntent.putExtra("file", fileInfoZipRarModelList.get(position).getFilePath());
            archiveIntent.putExtra("filename", fileInfoZipRarModelList.get(position).getFileName());
            activity.startActivity(archiveIntent);
            ShowInterAds.INSTANCE.showInterstitial(activity);

        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, including folders, so every entry gets a card.
        return fileInfoZipRarModelList.size();
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes by the caller
     * appear only after another notify. notifyDataSetChanged rebinds every row, which refreshes
     * each click handler's captured position and name.
     */
    public void setDataList(final List<ZipRarModel> dataList) {
        this.fileInfoZipRarModelList = dataList;
        notifyDataSetChanged();
    }
    public void hSetItemClickListener(ActivityInternalStorage click) {
    }
    /**
     * Looks up the card and its three child views once per inflated row so binding does not search
     * the layout again; parent is the card that receives clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView parent;
        ImageView fileIcon;
        TextView fileName;
        TextView filesCount;

        public ViewHolder(final View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.file);
            fileIcon = itemView.findViewById(R.id.file_item_icon);
            fileName = itemView.findViewById(R.id.file_item_name);
            filesCount = itemView.findViewById(R.id.file_sub_count);
        }

    }

}
