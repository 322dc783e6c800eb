/*
 * Lets the user tick files from two lists, up to a cap, and returns their paths to the caller. One
 * list is a flat, extension-filtered scan of every file under the app folder. The other is a
 * folder-by-folder browser that starts at the external storage root, and the spinner swaps which
 * RecyclerView is visible. Both listings are built on background threads and applied on the UI
 * thread, where they refill the lists the adapters wrap. Ticks go through updateSelection, which
 * keeps selectedFiles, the running byte total and matching entries in both lists and the browser's
 * folder stack in step. The toolbar's right text sends the selection as the activity result and as
 * an EventBus event.
 */
package com.calritra.workspace.UI.activity;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.adapter.FilePickerAdapter;
import com.calritra.workspace.bean.FileInfo;
import com.calritra.workspace.bean.SelectedFileEvent;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.util.ClickUtils;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;

import mb.AppSettings;
import mb.FileInfoUtils;
import mb.FileNameFilter;
import mb.FileSortHelper;

import log.Logger2;

import androidx.recyclerview.widget.DividerItemDecoration;

public class FilePickerActivity extends WhiteToolbarActivity {
    /**
     * Prefix stripped from browsed paths to form the path label, and the folder the browser lists
     * first.
     */
    public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Root of the flat list; updateSelection also checks it to decide whether a tick in the
     * browser is mirrored into that list.
     */
    public static final String appDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "scc_talk";

    /**
     * These five views are assigned by FilePickerActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.file_path_all_file)
    public RecyclerView mAllFileRecycler;
    @BindView(R.id.file_path_specify_file)
    public RecyclerView mSpecifyFileRecycler;
    @BindView(R.id.file_path_spinner)
    public Spinner mFileSpinner;
    @BindView(R.id.selected_file_size)
    public TextView mSelectedFileSize;
    @BindView(R.id.file_dir_path)
    public TextView mFileDirPath;

    /**
     * Replaced by the maxSelectFileCount extra in readIntentExtras; updateSelection refuses a new
     * tick once selectedFiles holds this many.
     */
    public int maxSelectCount = 9;

    public FilePickerAdapter allFileAdapter;
    public FilePickerAdapter specifyFileAdapter;

    /**
     * String resource ids of the spinner labels
     */
    public int[] spinnerLabelIds = new int[]{
            R.string.label_path_specify,
            R.string.label_path_directory
    };

    /**
     * Spinner labels, located from string resources
     */
    public List<String> spinnerLabels = new ArrayList<>();

    /**
     * The adapters are built on these exact list objects, so loads and back navigation clear and
     * refill them instead of assigning new lists.
     */
    public List<FileInfo> allFileList = new ArrayList<>();
    public List<FileInfo> specifyFileList = new ArrayList<>();
    /**
     * Gets one level per loadDirectory call, pushed when that listing reaches the UI thread, and
     * the last level is the folder on screen. A level holds the same FileInfo objects that
     * allFileList holds while it is shown.
     */
    public List<List<FileInfo> > directoryStack = new ArrayList<>();
    //recyclerview中形成的目录栈（用来目录的回退）

    public ArrayAdapter spinnerAdapter;

    /**
     * Set from the intent; when true the browser lists only names the extension filter accepts and
     * also passes that filter to FileInfoUtils.getFileInfo.
     */
    public boolean selectOnlyDocuments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_picker;
    }

    @Override
    public void initView() {
        super.initView();
        // The title starts on the first spinner label because the flat list is the one shown
        // first.
        setTitleText(getString(spinnerLabelIds[0]));
        setRightText(getString(R.string.button_finish_text));
        mToolbar.setNavigationIcon(R.drawable.go_back);
        // readIntentExtras runs before loadDirectory because the background scan reads
        // selectOnlyDocuments. setupAllFileList runs before both loads because their UI-thread
        // callbacks drop a listing whose adapter or RecyclerView is still null, and they write to
        // the empty-state views it creates.
        readIntentExtras();
        setupSpinner();
        setupAllFileList();
        loadSpecifyFiles(appDirPath);
        loadDirectory(externalRoot);
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder only while the browser is visible and deeper than its first
        // level; otherwise the default back handling runs.
        if(mAllFileRecycler.getVisibility() == View.VISIBLE && directoryStack.size() > 1) {
            directoryStack.remove(directoryStack.size() - 1); //删除当前目录
            List<FileInfo> prevDir = directoryStack.get(directoryStack.size() - 1);//获取上一级目录
            allFileList.clear();
            if(prevDir != null) {
                allFileList.addAll(prevDir);
            }

            // The label is cut at its last slash to match the popped level, e.g. /Download/Docs
            // becomes /Download. The restored level is the cached listing, not a new scan of the
            // folder.
            String filePath = mFileDirPath.getText().toString();
            int endIndex = filePath.lastIndexOf("/");
            filePath = filePath.substring(0, endIndex);
            mFileDirPath.setText(filePath);

            allFileAdapter.notifyDataSetChanged();
        }else
            super.onBackPressed();
    }

    public final void loadDirectory(String path){
        // The label shows the path relative to externalRoot, e.g. <root>/Download becomes
        // /Download; the root itself becomes empty, which hides the label.
        final String filePath = new String(path).replace(externalRoot, "");
        if(TextUtils.isEmpty(filePath)){
            mFileDirPath.setText("");
            mFileDirPath.setVisibility(View.GONE);
        }else {
            mFileDirPath.setText(filePath);
            mFileDirPath.setVisibility(View.VISIBLE);
        }
        // The scan runs off the UI thread, and its result touches the shared lists and adapters
        // only inside the ClickUtils.runOnUiThread callback.
        new Thread(){
            @Override
            public void run() {
                String[] media_extensions = getResources().getStringArray(R.array.media_extensions);
                String[] document_extensions = getResources().getStringArray(R.array.document_extensions);
                String[] archive_extensions = getResources().getStringArray(R.array.archive_extensions);

                List<String> temp_media_extensions = Arrays.asList(media_extensions);
                List<String> temp_document_extensions = Arrays.asList(document_extensions);
                List<String> temp_archive_extensions = Arrays.asList(archive_extensions);

                List<String> allextension = new ArrayList<>();
                allextension.addAll(temp_media_extensions);
                allextension.addAll(temp_document_extensions);
                allextension.addAll(temp_archive_extensions);

                // The filter accepts the media, document and archive extension arrays together;
                // here it is used only when selectOnlyDocuments is set.
                FilenameFilter filter = new FileNameFilter(allextension, true);
                FileSortHelper sort = new FileSortHelper();

                File pathDir = new File(path);
                Logger2.log("FilePickerActivity121","path:"+path);
                File[] files;
                if(selectOnlyDocuments) {
                    files = pathDir.listFiles(filter);
                }else
                    files = pathDir.listFiles();

                final List<FileInfo> list = new ArrayList<>();
                // listFiles returns null when the path is not a readable folder, e.g. when
                // action_type 0 opens a regular file. The level is then empty but is still pushed
                // onto the stack.
                if (files != null) {
                    for (File file : files) {
                        FileInfo fileInfo = null;
                        String absolutePath = file.getAbsolutePath();
                        // An entry must pass both FileInfoUtils path checks, and a null from
                        // getFileInfo drops it.
                        if (FileInfoUtils.isValidPath(absolutePath) && FileInfoUtils.isAllowedPath(absolutePath)) {
                            fileInfo = FileInfoUtils.getFileInfo(file, selectOnlyDocuments ? filter : null, AppSettings.getInstance().isShowHiddenFiles());
                            if(null != fileInfo) {
                                list.add(fileInfo);
                            }
                        }
                    }
                }
                // Sorted here, so the order shown and the order stored in the stack level are the
                // same.
                Collections.sort(list, sort.getComparator());

                ClickUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A listing that arrives while the adapter or RecyclerView field is null
                        // is discarded and is not pushed onto the stack.
                        if(null == allFileAdapter || null == mAllFileRecycler){
                            return;
                        }
                        // Every scan creates new FileInfo objects, so ticks are copied from
                        // selectedFiles by path before the list is shown; reopening a folder keeps
                        // its checkboxes.
                        refreshSelectedState(list);
                        allFileList.clear();
                        if(null != list) {
                            allFileList.addAll(list);
                        }
                        // Replaces the loading text, so an empty folder now reads as having no
                        // files.
                        allFileEmptyText.setText(getString(R.string.no_file));
                        // The same list object becomes the new stack top that onBackPressed pops.
                        directoryStack.add(list);
                        allFileAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    public final void loadSpecifyFiles(String path){
        new Thread(){
            @Override
            public void run() {
                String[] media_extensions = getResources()
                        .getStringArray(R.array.media_extensions);
                String[] document_extensions = getResources().getStringArray(R.array.document_extensions);
                String[] archive_extensions = getResources().getStringArray(R.array.archive_extensions);

                List<String> temp_media_extensions = Arrays.asList(media_extensions);
                List<String> temp_document_extensions = Arrays.asList(document_extensions);
                List<String> temp_archive_extensions = Arrays.asList(archive_extensions);

                List<String> allextension = new ArrayList<>();
                allextension.addAll(temp_media_extensions);
                allextension.addAll(temp_document_extensions);
                allextension.addAll(temp_archive_extensions);

                FilenameFilter filter = new FileNameFilter(allextension, true);
                FileSortHelper sort = new FileSortHelper();

                File pathDir = new File(path);
                // Unlike the browser, this scan always applies the extension filter, whatever
                // selectOnlyDocuments says.
                File[] files = pathDir.listFiles(filter);

                List<FileInfo> list = new ArrayList<>();

                // 目录不存在或不可读时 listFiles 返回 null
                if (files != null) {
                    for(File file : files){
                        String absolutePath = file.getAbsolutePath();
                        if(!FileInfoUtils.isValidPath(absolutePath) || !FileInfoUtils.isAllowedPath(absolutePath))
                            continue;

                        // collectFileInfo walks into subfolders and adds only regular files, so
                        // the result is flat and its return value is not needed. Top-level entries
                        // get both path checks and nested ones only isValidPath; hidden entries
                        // are skipped only below the top level.
                        collectFileInfo(list, file, filter, AppSettings.getInstance().isShowHiddenFiles());
                    }
                }

                Collections.sort(list, sort.getComparator());

                // Copied to a final local so the UI-thread Runnable can capture it.
                final List<FileInfo> finalList = list;
                ClickUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in loadDirectory, a result is dropped while the adapter or
                        // RecyclerView is null; unlike there, no ticks are restored and nothing is
                        // stacked.
                        if(null == specifyFileAdapter || null == mSpecifyFileRecycler){
                            return;
                        }
                        specifyFileList.clear();
                        if(null != finalList) {
                            specifyFileList.addAll(finalList);
                        }
                        specifyFileEmptyText.setText(getString(R.string.no_file));
                        specifyFileAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Empty-state texts of the two adapters: they show the loading text until the first listing
     * arrives and no_file after it.
     */
    public TextView allFileEmptyText;
    public TextView specifyFileEmptyText;
    public final void setupAllFileList() {
        mAllFileRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAllFileRecycler.setHasFixedSize(true);
        // 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows.
        mAllFileRecycler.addItemDecoration(new DividerItemDecoration(this, 1));

        allFileAdapter = new FilePickerAdapter(allFileList);
        mAllFileRecycler.setAdapter(allFileAdapter);

        View emptyView = LayoutInflater.from(FilePickerActivity.this).inflate(R.layout.layout_empty_text_view, null);
        allFileEmptyText = emptyView.findViewById(R.id.empty_view_text);
        allFileAdapter.setEmptyView(emptyView);
        allFileEmptyText.setText(getString(R.string.loading_date));

        allFileAdapter.setListener(new FilePickerAdapter.FilePickerListener() {
            @Override
            public void onCheckChanged(CompoundButton positionView, boolean isChecked, int position) {
                // Ticks in the browser pass 0, which makes updateSelection read the entry from
                // allFileList.
                onItemChecked(positionView, 0, isChecked, position);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int action_type) {
                FileInfo fileInfo = allFileList.get(position);
                // Folders, and any row clicked with action_type 0, open by pushing a new listing;
                // other clicks are only logged.
                if(fileInfo.isDir() || action_type == 0){
                    FilePickerActivity.this.loadDirectory(fileInfo.filePath);
                }

                Logger2.log("FilePickerActivity121","点击的是:"+fileInfo.getFileName()+" , "+fileInfo.isDir()+" , "+action_type);
            }
        });

        attachScrollListener(mAllFileRecycler);

        mSpecifyFileRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSpecifyFileRecycler.setHasFixedSize(true);
        mSpecifyFileRecycler.addItemDecoration(new DividerItemDecoration(this, 1));
        specifyFileAdapter = new FilePickerAdapter(specifyFileList);
        mSpecifyFileRecycler.setAdapter(specifyFileAdapter);

        View emptyView2 = LayoutInflater.from(FilePickerActivity.this).inflate(R.layout.layout_empty_text_view, null);
        specifyFileEmptyText = emptyView2.findViewById(R.id.empty_view_text);
        specifyFileAdapter.setEmptyView(emptyView2);
        specifyFileEmptyText.setText(getString(R.string.loading_date));

        specifyFileAdapter.setListener(new FilePickerAdapter.FilePickerListener() {
            @Override
            public void onCheckChanged(CompoundButton positionView, boolean isChecked, int position) {
                // Ticks in the flat list pass 1, which makes updateSelection read the entry from
                // specifyFileList.
                onItemChecked(positionView, 1, isChecked, position);
            }

            // Row clicks in the flat list do nothing; only the checkbox acts there.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, int action_type) {

            }
        });
        attachScrollListener(mSpecifyFileRecycler);

        // Hidden at first so the flat list shows, matching spinner position 0 and the starting
        // title.
        mAllFileRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * Configure Spinner widget for switching between the app folder and the directory browser
     */
    public final void setupSpinner() {
        // Labels follow the order of spinnerLabelIds, so spinner position 0 is the flat list and 1
        // the browser.
        for (int i = 0; i < spinnerLabelIds.length; i++) {
            spinnerLabels.add(getString(spinnerLabelIds[i]));
        }

        mFileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setTitleText(getString(spinnerLabelIds[position]));
                // Both RecyclerViews stay in the layout and only swap visibility, so each keeps
                // its contents while hidden.
                if (position == 0) {
                    mFileDirPath.setVisibility(View.GONE);
                    mAllFileRecycler.setVisibility(View.INVISIBLE);
                    mSpecifyFileRecycler.setVisibility(View.VISIBLE);
                    specifyFileAdapter.notifyDataSetChanged();
                } else {
                    mAllFileRecycler.setVisibility(View.VISIBLE);
                    mSpecifyFileRecycler.setVisibility(View.INVISIBLE);
                    // The path label shows only when the browser is below the root, where
                    // loadDirectory left it non-empty.
                    if(TextUtils.isEmpty(mFileDirPath.getText().toString())) {
                        mFileDirPath.setVisibility(View.GONE);
                    }else{
                        mFileDirPath.setVisibility(View.VISIBLE);
                    }
                    allFileAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Create ArrayAdapter for Spinner widget
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerLabels);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mFileSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void onRightTextClick() {
        LogUtil.d("FilePickerActivity121", "onClickRightText");
        // Every selected file is checked before anything is sent. One file of 100 * 1024 * 1024 =
        // 104857600 bytes or more shows a toast and returns, which leaves the picker open with its
        // selection intact.
        ArrayList<String> pathList = new ArrayList<>();
        HashMap<String, String> fileMap = new HashMap<>();
        boolean selectedFilesOverSize = false;
        for(FileInfo fileInfo : selectedFiles){
            LogUtil.d("FilePickerActivity121", "fileInfo:"+fileInfo.getFileName()+"  "+fileInfo.getFilePath()+" "+fileInfo.getFileSize());
            pathList.add(fileInfo.getFilePath());
            if(fileInfo.getFileSize() >=  100 * 1024 * 1024){
                selectedFilesOverSize = true;
            }
            String fileSize = Formatter.formatFileSize(this, fileInfo.getFileSize());
            // fileMap maps each path to its readable size; if a path appears twice, fileMap keeps
            // one entry while pathList keeps both.
            fileMap.put(fileInfo.getFilePath(), fileSize);
        }
        if(selectedFilesOverSize){
            ToastUtils.show(this, "选择的文件不能超过100M");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("fileMap", fileMap);
        intent.putStringArrayListExtra("filePath", pathList);
        // The event carries the live selectedFiles list and is posted before the result is set and
        // the activity finishes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SelectedFileEvent(selectedFiles));
        setResult(RESULT_OK, intent);
        finish();//结束当前的activity的生命周期
    }

    public final void readIntentExtras(){
        Intent intent = getIntent();
        // Missing extras fall back to the unfiltered listing and a cap of 9.
        selectOnlyDocuments = intent.getBooleanExtra("selectOnlyDocuments", false);
        maxSelectCount = intent.getIntExtra("maxSelectFileCount", 9);
    }

    /**
     * 同步选中状态
     * */
    public void refreshSelectedState(List<FileInfo> fileInfos){
        // Runs on the UI thread against FileInfo objects not yet shown. Matching is by path
        // plus dir flag, checking every pair.
        if(null != selectedFiles && selectedFiles.size()>0){
            // Only flags are copied and selectedFiles itself is not changed; a new entry with no
            // match keeps the flag it was created with.
            for(FileInfo newFile : fileInfos){
                for(FileInfo old : selectedFiles){
                    if(newFile.getFilePath().equals(old.getFilePath()) && newFile.isDir()==old.isDir()){
                        LogUtil.e("FilePickerActivity121", "setRefreshSelected ================================" + old.isSelected());
                        newFile.setSelected(old.isSelected());
                    }
                }
            }
        }
    }

    /**
     * Passes the list marker through unchanged: 0 from the browser's listener, 1 from the flat
     * list's.
     */
    private void onItemChecked(CompoundButton positionView, int i, boolean isChecked, int position) {
        updateSelection(positionView, i, isChecked, position);
    }

    /**
     * Holds entries in the order they were ticked. Its size drives the finish button text, and
     * onRightTextClick reads paths and sizes from it.
     */
    public List<FileInfo> selectedFiles = new ArrayList<>();//已经选择的item

    /**
     * Glide requests are paused while the list scrolls and resumed once the scroll state returns
     * to idle.
     */
    public final void attachScrollListener(RecyclerView recycler) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(FilePickerActivity.this != null){
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(FilePickerActivity.this).resumeRequests();
                    }else {
                        Glide.with(FilePickerActivity.this).pauseRequests();
                    }
                }
            }
        });
    }

    public final void updateSelection(CompoundButton positionView, int spinnerPosition, boolean isChecked, int position) {
        // The cap is checked before any state changes: the box is unticked again and the method
        // returns. Unticking is never blocked.
        if (isChecked && selectedFiles.size() >= maxSelectCount) {
            ToastUtils.show(this, String.format(getString(R.string.max_select_file_tips), maxSelectCount + ""));
            positionView.setChecked(false);
            return;
        }
        // The running byte total is kept as a Long in the size label's tag; a missing or negative
        // tag restarts it at 0.
        Long selectedFileSizeTem = (Long) mSelectedFileSize.getTag();
        if (selectedFileSizeTem == null || selectedFileSizeTem < 0) {
            selectedFileSizeTem = 0L;
        }
        FileInfo fileInfo;
        if (spinnerPosition == 0) {
            //directory mode.
            fileInfo = allFileList.get(position);
            fileInfo.setSelected(isChecked);
            // Only browser entries whose path contains appDirPath can also be in the flat list, so
            // only they are mirrored there, matched by path and dir flag.
            if(fileInfo.getFilePath().contains(appDirPath)) {
                if (null != specifyFileList) {
                    for (FileInfo temp : specifyFileList) {
                        if (fileInfo.getFilePath().equals(temp.getFilePath()) && fileInfo.isDir()==temp.isDir()) {
                            temp.setSelected(fileInfo.isSelected());
                            LogUtil.e("FilePickerActivity121", "mSpecifyFileList  ================================" + temp.isSelected());
                        }
                    }
                }
            }
        } else {
            //specify mode.
            fileInfo = specifyFileList.get(position);
            fileInfo.setSelected(isChecked);
            // Cached stack levels are separate objects too. A level is updated only when its
            // folder is the ticked file's parent folder.
            for (List<FileInfo> fileInfos : directoryStack) {
                if(fileInfos == null || fileInfos.size()==0)
                    continue;
                // A level's folder is taken as the parent of its first entry; empty levels are
                // skipped because they have no entry to read it from.
                String stack_path = new File(fileInfos.get(0).getFilePath()).getParent();
                if(stack_path != null && stack_path.equals(new File(fileInfo.getFilePath()).getParent())){
                    for(FileInfo temp : fileInfos){
                        if(fileInfo.getFilePath().equals(temp.getFilePath()) && fileInfo.isDir()==temp.isDir()) {
                            temp.setSelected(fileInfo.isSelected());
                            LogUtil.e("FilePickerActivity121", "mAllFileList  ================================" + temp.isSelected());
                        }
                    }
                }
            }
            for (FileInfo temp : allFileList){
                if(temp.getFilePath().equals(fileInfo.getFilePath()) && temp.isDir()==fileInfo.isDir()){
                    temp.setSelected(fileInfo.isSelected());
                    LogUtil.e("FilePickerActivity121", "mRecyclerData  ================================" + fileInfo.isSelected());
                }
            }
        }
        if (isChecked) {
            selectedFiles.add(fileInfo);
            selectedFileSizeTem += fileInfo.getFileSize();
        } else {
            // remove relies on FileInfo.equals; when it finds nothing, the first entry with the
            // same path is removed instead, and no more than one.
            if(!selectedFiles.remove(fileInfo)) {
                //按路径移除对应的文件
                for (int i = 0; i < selectedFiles.size(); i++) {
                    if (selectedFiles.get(i).getFilePath().equals(fileInfo.getFilePath())) {
                        selectedFiles.remove(i);
                        break;
                    }
                }
            }
            // The size is subtracted either way, e.g. a total of 2000000 minus a file of 500000
            // leaves 1500000 in the tag.
            selectedFileSizeTem -= fileInfo.getFileSize();
        }
        // 保存已选择文件的总大小
        mSelectedFileSize.setTag(selectedFileSizeTem);
        // With nothing selected the finish button is disabled and the size label hidden. Otherwise
        // the button shows the count and the cap, e.g. 3 and 9, and the label shows the formatted
        // total.
        if (selectedFiles.size() == 0) {
            rightText.setEnabled(false);
            rightText.setText(getString(R.string.button_finish_text));
            mSelectedFileSize.setText(getString(R.string.selected_document_size));
            mSelectedFileSize.setVisibility(View.INVISIBLE);
        } else {
            rightText.setEnabled(true);
            String buttonText = String.format(getString(R.string.button_selected_number_text),
                    "" + selectedFiles.size(), maxSelectCount + "");
            rightText.setText(buttonText);
            String formattedFileSize = Formatter.formatFileSize(this, selectedFileSizeTem);
            mSelectedFileSize.setText(getString(R.string.selected_document_size) + formattedFileSize);
            mSelectedFileSize.setVisibility(View.VISIBLE);
        }
    }

//将文件、目录的基本属性存到FileInfo中
        public static FileInfo collectFileInfo(List<FileInfo> list, File file, FilenameFilter filter, boolean showHidden) {
            // Recursively appends a FileInfo for each regular file at or below file, filled with
            // read and write flags, hidden flag, name, date, path and size. Folders are walked
            // through the filter but never added. An unreadable folder returns null and adds
            // nothing; a readable one returns a FileInfo with only IsDir and Count set. Children
            // are skipped when hidden, unless showHidden is set, or when they fail isValidPath.
            FileInfo lFileInfo = new FileInfo();
            String filePah = file.getPath();
            File lFile = new File(filePah);
            lFileInfo.IsDir = lFile.isDirectory();
            if (lFileInfo.IsDir) {
                // The same filter applies to folder contents at every depth.
                File[] files = lFile.listFiles(filter);
                // null 表示目录不可读
                if (files == null) {
                    return null;
                }
                for (File f : files) {
                    if (!showHidden && f.isHidden()){
                        continue;
                    }
                    if(!FileInfoUtils.isValidPath(f.getAbsolutePath())) {
                        continue;
                    }
                    collectFileInfo(list, f, filter, showHidden);
                }
                lFileInfo.Count = 0;
            } else {
                lFileInfo.canRead = lFile.canRead();
                lFileInfo.canWrite = lFile.canWrite();
                lFileInfo.isHidden = lFile.isHidden();
                lFileInfo.fileName = file.getName();
                lFileInfo.ModifiedDate = lFile.lastModified();
                lFileInfo.filePath = filePah;
                lFileInfo.fileSize = lFile.length();
                list.add(lFileInfo);
            }

            return lFileInfo;
        }
}
