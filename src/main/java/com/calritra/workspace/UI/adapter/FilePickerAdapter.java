/*
 * Lists files and folders for picking, using two row layouts. Type 0 is a folder and shows a
 * count; type 1 is a file and shows size, a friendly modification time and a selection checkbox.
 * Row taps and checkbox changes both go to one FilePickerListener, and a tap carries 1 for a file
 * or 0 for a folder. Each row's icon comes from the file type. Folders and most types get a fixed
 * drawable, while pictures and videos are looked up in the MediaStore by path to load a micro
 * thumbnail. The listener is read when events happen, so it can be set at any time.
 */
package com.calritra.workspace.UI.adapter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.FileInfo;

import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.List;

import app.util.TimeFormatter;

import com.bumptech.glide.Glide;

import filetype.FileTypeUtils;

public class FilePickerAdapter extends BaseDelegateMultiAdapter<FileInfo, BaseViewHolder> {
    /**
     * Read at event time; while it is null, events are dropped.
     */
    public FilePickerListener listener;
    public FilePickerAdapter(List<FileInfo> data) {
        super(data);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<FileInfo>() {
            @Override
            public int getItemType(@NotNull List<? extends FileInfo> data, int position) {
                FileInfo item = data.get(position);
                // Folders map to view type 0 and everything else to 1; these values must match the
                // layouts registered below.
                int sy = !item.isDir() ? 1 : 0;
                return sy;
            }
        });
        // Type 0 uses the folder layout and type 1 the file layout.
        getMultiTypeDelegate()
                .addItemType(0, R.layout.file_picker_list_dir)
                .addItemType(1, R.layout.file_picker_list_item_2);
        // Registered before any row is created, so every row gets it. The click type sent is 1 for
        // files and 0 for folders, computed from the tapped row's item.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (listener != null)
                    listener.onItemClick(adapter, view, position, !getItem(position).isDir() ? 1 : 0);
            }
        });
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileInfo item) {
        // The view type chosen by the delegate decides which views this row has; only file rows
        // have checkBox_file.
        int type = helper.getItemViewType();
        switch (type) {
            case 0: {//文件夹项
                // The folder count is appended directly after the string resource, with no
                // separator.
                helper.setText(R.id.time, getContext().getString(R.string.file_picker_dir_personal) +item.getCount());
            }
            break;
            case 1: {//文件项
                // Android's Formatter turns the size into text, so 1536 bytes shows as about 1.5
                // kB. Two spaces and the friendly modification time follow.
                helper.setText(R.id.time, Formatter.formatFileSize(getContext(), item.getFileSize()) + "  " + TimeFormatter.getFriendlyTime(getContext(), TimeFormatter.formatDateTime(new Date(item.getModifiedDate()))));
                // Captured at bind time and sent to onCheckChanged as order.
                int order = helper.getAdapterPosition();
                AppCompatCheckBox box = helper.getView(R.id.checkBox_file);
                // This runs while a recycled row's old listener may still be attached. The
                // isPressed test in the listener keeps this change from being reported.
                box.setChecked(item.isSelected());
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isPressed is true only for a change made by the user's touch, so calling
                        // setChecked during binding is not forwarded.
                        if (listener != null && buttonView.isPressed()) {
                            listener.onCheckChanged(buttonView, isChecked, order);
                        }
                    }
                });
            }
            break;
        }
        // Name and icon are set for both row types.
        helper.setText(R.id.name, "" + item.getFileName());
        loadFileIcon(item, helper.getView(R.id.imageView_icon));
    }


    /**
     * Returns without loading anything when the adapter has no context.
     */
    public final void loadFileIcon(FileInfo info, ImageView imageView) {
        if (getContext() == null)
            return;
        if (info.isDir()) {
            Glide.with(getContext()).load(R.drawable.file_browser_folder).into(imageView);
        } else {
            FileTypeUtils.FileType type = FileTypeUtils.getFileType(info.getFilePath());
            // Lowercasing lets the extension checks below also match names like REPORT.PDF.
            String lowerPath = info.getFilePath().toLowerCase();
            switch (type) {
                // Each case loads a fixed drawable into the ImageView through Glide.
                case Apk:
                    Glide.with(getContext()).load(R.drawable.file_browser_apk).into(imageView);
                    break;
                case Picture:
                    // Pictures and videos are looked up by path in the MediaStore, and the
                    // thumbnail is fetched on the calling thread during bind. A path that is not
                    // in the MediaStore gives id 0.
                    long id = getMediaId(info.getFilePath(), false);
                    Bitmap bitmap = getImageThumbnail(id);
                    Glide.with(getContext()).load(bitmap).into(imageView);
                    break;
                case Video:
                    long id2 = getMediaId(info.getFilePath(), true);
                    Bitmap bitmap2 = getVideoThumbnail(id2);
                    Glide.with(getContext()).load(bitmap2).into(imageView);
                    break;
                case Zip:
                    Glide.with(getContext()).load(R.drawable.file_browser_zip).into(imageView);
                    break;
                case Music:
                    Glide.with(getContext()).load(R.drawable.file_browser_music).into(imageView);
                    break;
                case Doc:
                    // Extensions are checked in order: ppt/pptx, pdf, xls/xlsx, doc/docx. Any
                    // other document falls back to the text icon.
                    if (lowerPath.endsWith("ppt") || lowerPath.endsWith("pptx")) {
                        Glide.with(getContext()).load(R.drawable.file_browser_ppt).into(imageView);
                    } else if (lowerPath.endsWith("pdf")) {
                        Glide.with(getContext()).load(R.drawable.file_browser_pdf).into(imageView);
                    } else if (lowerPath.endsWith("xls") || lowerPath.endsWith("xlsx")) {
                        Glide.with(getContext()).load(R.drawable.file_browser_excel).into(imageView);
                    } else if (lowerPath.endsWith("docx") || lowerPath.endsWith("doc")) {
                        Glide.with(getContext()).load(R.drawable.file_browser_doc).into(imageView);
                    } else {
                        Glide.with(getContext()).load(R.drawable.file_browser_txt).into(imageView);
                    }
                    break;
                case Other:
                    // Other types get the text icon only for paths ending in text or txt.
                    if (lowerPath.endsWith("text") || lowerPath.endsWith("txt")) {
                        Glide.with(getContext()).load(R.drawable.file_browser_txt).into(imageView);
                    } else {
                        Glide.with(getContext()).load(R.drawable.file_browser_unkown).into(imageView);
                    }
                    break;
                default:
                    Glide.with(getContext()).load(R.drawable.file_browser_unkown).into(imageView);
                    break;
            }
        }
    }
    // 根据文件路径查询媒体库中的id
    public long getMediaId(String path, boolean isVideo) {
        // Images and videos sit in separate MediaStore tables on external storage.
        Uri uri = isVideo ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
        String[] args = {path};
        String selection = isVideo ? MediaStore.Video.Media._ID : MediaStore.Images.Media._ID;
        String[] projection = {selection, MediaStore.Video.Media.DATA};
        String sortOrder = null;
        ContentResolver cr = getContext().getContentResolver();
        // Matches rows whose DATA column equals the full path. DATA has the same column name in
        // both tables, so the video constant serves for images too.
        Cursor c = cr.query(uri, projection, MediaStore.Video.Media.DATA + "=?", args, sortOrder);
        if (c == null)
            return 0;
        long id = 0;
        // Only the first match is used. The result is 0 when nothing matches or the query returns
        // null.
        if (c.moveToNext()) {
            id = c.getLong(0);
        }
        c.close();
        return id;
    }
    // 根据id获取视频缩略图
    public final Bitmap getVideoThumbnail(long id) {
        // MICRO_KIND asks for the smallest thumbnail size.
        return MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }
    // 根据id获取图片缩略图
    public final Bitmap getImageThumbnail(long id) {
        return MediaStore.Images.Thumbnails.getThumbnail(getContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }

    public void setListener(FilePickerListener listener) {
        this.listener = listener;
    }

    /**
     * In onItemClick, type is 1 for a file and 0 for a folder. In onCheckChanged, order is the
     * position captured when the row was bound.
     */
    public interface  FilePickerListener {
        void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position, int type);
        void onCheckChanged(CompoundButton buttonView, boolean isChecked, int order);
    }
}
