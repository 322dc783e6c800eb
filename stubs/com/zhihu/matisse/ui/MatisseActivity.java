/*
 * Part of a small working replacement for Matisse (com.zhihu.android:matisse, not served by any
 * registry): the picker screen that SelectionModel.forResult opens. Instead of Matisse's own album
 * grid it asks the system's document picker (ACTION_GET_CONTENT) for the selection's media types,
 * then keeps at most maxSelectable items of those types that pass the selection's filters (a
 * refused item's message is shown as a toast), and answers with Matisse's result extras: the uris,
 * their file paths (a content uri without a file is copied into the cache) and the "original"
 * choice, always false as this screen has no such switch. It takes no photos (capture is kept
 * by SelectionModel only).
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.media.MimeType;
import app.media.SelectionModel;

public class MatisseActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private SelectionModel selection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selection = SelectionModel.current;
        if (selection == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setRequestedOrientation(selection.orientation);
        if (savedInstanceState == null) {
            boolean images = true;
            boolean videos = true;
            String[] names = new String[selection.mimeTypes.size()];
            int i = 0;
            for (MimeType type : selection.mimeTypes) {
                images &= type.isImage();
                videos &= !type.isImage();
                names[i++] = type.mimeTypeName;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selection.maxSelectable > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        Boolean firstIsImage = null;
        for (Uri uri : picked) {
            if (uris.size() >= selection.maxSelectable) {
                break;
            }
            MimeType type = typeOf(uri);
            if (type == null) {
                continue;
            }
            // images and videos are not mixed when the selection says they exclude each other
            if (selection.mediaTypeExclusive && firstIsImage != null && firstIsImage != type.isImage()) {
                continue;
            }
            if (refused(new Item(uri, sizeOf(uri)))) {
                continue;
            }
            String path = pathOf(uri, type);
            if (path == null) {
                continue;
            }
            if (firstIsImage == null) {
                firstIsImage = type.isImage();
            }
            uris.add(uri);
            paths.add(path);
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            if (selection.onSelectedListener != null) {
                selection.onSelectedListener.onSelected(uris, paths);
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra("extra_result_selection", uris);
            result.putStringArrayListExtra("extra_result_selection_path", paths);
            result.putExtra("extra_result_original_enable", false);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private MimeType typeOf(Uri uri) {
        for (MimeType type : selection.mimeTypes) {
            if (type.checkType(getContentResolver(), uri)) {
                return type;
            }
        }
        return null;
    }

    private boolean refused(Item item) {
        for (Filter filter : selection.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    private long sizeOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // no size column: the size stays unknown
        }
        return 0;
    }

    /** The uri's file; a content uri with no readable file behind it is copied into the cache. */
    private String pathOf(Uri uri, MimeType type) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                String data = cursor.getString(0);
                if (new File(data).canRead()) {
                    return data;
                }
            }
        } catch (RuntimeException e) {
            // no data column: copied below
        }
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        String name = uri.getLastPathSegment() == null ? "item" : new File(uri.getLastPathSegment()).getName();
        if (!name.contains(".")) {
            name += "." + type.extensions[0];
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
