/*
 * Lets the user pick a video, shows its path in mFileInfo, and when the upload button is pressed
 * sends that file to the server in 1 MiB chunks. The TextView is the only link between the two
 * steps: onActivityResult writes the chosen path there and uploadFile reads it back. uploadFile
 * runs on a worker thread. It computes the file's MD5, registers the file and blocks until the
 * register callback fires. Then uploadInChunks checks, stores and uploads each chunk in turn,
 * waiting on every callback, and finally asks for a merge. Every endpoint is baseUrl plus a fixed
 * suffix.
 */
package com.calritra.workspace.UI.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.okgo.HttpChunkUploadUtils;
import com.calritra.workspace.okgo.ResponseResult;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;

import app.picker.PictureSelectorUtils;


import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils;
import log.Logger2;

import app.media.MediaPicker;

/**
 * 文件上传 续传 测试文件
 */
public class TestFragment4 extends WhiteToolbarFragmentation {


    @BindView(R.id.selectFile)
    public Button mSelectFile;
    @BindView(R.id.uploadFile)
    public Button mUploadFile;
    @BindView(R.id.fileInfo)
    public TextView mFileInfo;


    // 文件截取大小
    private static final int CHUNK_SIZE = 1024 * 1024;
    /**
     * One shared 1 MiB buffer. uploadInChunks reads each chunk into its own buffer of the same
     * length, which also sets each chunk's seek offset (index × 1048576).
     */
    public static final byte[] chunkBuffer = new byte[CHUNK_SIZE];

    // 服务端 UrL
    public String baseUrl = "http://192.168.31.115:31400/media/upload/";



    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_4;
    }

    @Override
    public void initImmersionBar() {
        if(mToolbar == null) return;
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.colorAccent)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState,v);
        setTitle("断点上传");
        // The saved preference chunk_upload_url replaces the server base URL when it is present;
        // otherwise the field's initial value stays.
        baseUrl = android.preference.PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("chunk_upload_url", baseUrl);
    }

    @OnClick({R.id.selectFile, R.id.uploadFile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectFile:
                PictureSelectorUtils.openVideoSelector(activity2);
                break;
            case R.id.uploadFile:
                // uploadFile blocks in wait() until network callbacks arrive, so it runs on a new
                // thread instead of the thread that delivered the click. Any exception it throws
                // is only printed here.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            uploadFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d("TestFragment4","onActivityResult  ");
        // 24: 选择文件的请求码
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            // check is select original picture
            boolean isOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            // Only the first path is used, so the result must hold at least one entry or get(0)
            // throws.
            List<String> stringResult = MediaPicker.obtainPathResult(data);
            MediaPicker.obtainResult(data);
            List<Integer> mimeResult = new ArrayList<>();
            mFileInfo.setText( ""+stringResult.get(0));

        }
    }


    /**
     * Uploads the file whose path is currently shown in mFileInfo. The MD5 is sent both as the
     * upload key and as the file identifier. The method does not go on until register has either
     * succeeded or failed. A failed register throws IOException; a successful one starts
     * uploadInChunks at chunk 0.
     */
    public final void uploadFile() throws Exception{
        String filePath = mFileInfo.getText().toString();
        Log.d("TestFragment4",filePath);
        File file = new File(filePath);
        String md5 =  FileUtils.computeMd5(file);
        Log.d("TestFragment4","file:"+file.length()+" md5:"+ md5);

        // 注册
        String registerUrl = baseUrl + "register";
        // This is a one-element array so the anonymous callback can write to it: 0 means pending,
        // 1 means success and -1 means error.
        final int[] registerState = {0};
        HttpChunkUploadUtils.register(md5, registerUrl,md5,file.getName(),file.length(),"",".mp4",new AbsCallback<ResponseResult>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseResult> response) {
                ResponseResult body = response.body();
                Logger2.d("TestFragment4","body:"+body.toString());
                // The registerUrl local is the monitor both threads share. The state is set before
                // notify, inside the lock, so the waiting thread sees the new value when it wakes.
                synchronized (registerUrl) {
                    registerState[0] = 1;
                    registerUrl.notify();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseResult> response) {
                super.onError(response);
                synchronized (registerUrl) {
                    registerState[0] = -1;
                    registerUrl.notify();
                }
            }

            @Override
            public ResponseResult convertResponse(Response r) throws Throwable {
                return new Gson().fromJson(r.body().string(), ResponseResult.class);
            }
        });

        // Both the success and the error override notify this lock.
        synchronized (registerUrl) {
            // The code loops on the state instead of calling wait once. If the callback already
            // ran before this thread took the lock, the loop is skipped; spurious wakeups are also
            // covered.
            while (registerState[0] == 0) {
                registerUrl.wait();
            }
        }
        if (registerState[0] < 0) {
            throw new IOException("register failed");
        }

        // 断点 上传
        uploadInChunks(file, md5, 0);

    }


    /**
     * Splits the file into CHUNK_SIZE pieces, starting at index. For each piece it calls
     * checkchunk, copies the bytes into a file named by the chunk number, and uploads that file,
     * waiting for each callback before going on. Example: a 2,621,440-byte file gives 2.5, rounded
     * up to 3 chunks at offsets 0, 1048576 and 2097152; the last chunk holds 524,288 bytes. After
     * the loop it sends mergechunks without waiting for the reply.
     */
    public final void uploadInChunks(File file, String md5, int index) throws Exception{
        RandomAccessFile accessFile = null;
        byte[] chunkBuffer = new byte[CHUNK_SIZE];
        try {

            /**
             * 文件块 存放的 目录
             * 格式： 外部存储/scc_talk/md5/
             */
            File file1;
            accessFile = new RandomAccessFile(file, "r");
            // Chunk files are kept in external storage under scc_talk and the md5, so a later run
            // for the same file writes into the same folder.
            String path = Environment.getExternalStorageDirectory() + "/scc_talk/" + "/"+md5;
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            Logger2.d("TestFragment4"," dir:"+dir.getPath());
            // 文件的大小 / 每次上传的大小 = 整个文件 分为多少块 例如 4/ 3 = 1.333
            double f = 1.0 * file.length() / (long) CHUNK_SIZE;
            // 向上取整 例如 4/3 = 1.333 取 2 块，1/3 = 0.333 取 1 块
            long chunkNum = (long) Math.ceil(f);
            long chunks = chunkNum;
            // An empty file gives 0 chunks. Raising that to 1 still runs the loop once, but there
            // read returns -1, so no chunk file is written or uploaded before the merge request.
            if(chunks <= 0){
                chunks = 1;
            }

            // 开始的位置 以 buff的 长度 块的下标 开始
            accessFile.seek((long) chunkBuffer.length * index);

            // 每次传的值
            int read = -1;

            // 检查分块
            String checkUrl  = baseUrl + "checkchunk";
            // Chunks before index are skipped; the seek above has already put the file pointer at
            // index × 1048576.
            for(int i=index;chunks > i;i++){
                Logger2.d("TestFragment4","检查分块 chunkNum : "+chunks+" ,index"+i);
                final boolean[] checked = {false};
                // Here read still holds the previous chunk's byte count, or -1 on the first pass.
                // The success and the error callback both set checked, so the loop goes on
                // whatever the server replies.
                HttpChunkUploadUtils.checkChunk(md5, checkUrl,md5,i,read,new AbsCallback<ResponseResult>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ResponseResult> response) {
                        ResponseResult body = response.body();
                        Logger2.d("TestFragment4","检查分块 body:"+body.toString());
                        synchronized (checkUrl) {
                            checked[0] = true;
                            checkUrl.notify();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResponseResult> response) {
                        super.onError(response);
                        Logger2.d("TestFragment4","检查分块失败");
                        synchronized (checkUrl) {
                            checked[0] = true;
                            checkUrl.notify();
                        }
                    }

                    @Override
                    public ResponseResult convertResponse(Response r) throws Throwable {
                        return new Gson().fromJson(r.body().string(), ResponseResult.class);
                    }
                });
                synchronized (checkUrl) {
                    try {
                        Logger2.d("TestFragment4","检查分块   wait");
                        while (!checked[0]) {
                            checkUrl.wait();
                        }
                        Logger2.d("TestFragment4","检查分块   wait start");
                    } catch (InterruptedException e) {
                        // An interrupt ends this wait early, and the chunk is still read and
                        // uploaded.
                        e.printStackTrace();
                    }
                }

                // 3 上传分块
                String uploadUrl  = baseUrl + "uploadchunk";
                // This read moves the pointer to the end of the chunk and returns the byte count:
                // 1048576 for every chunk except possibly the last.
                read = accessFile.read(chunkBuffer);
                if( -1 != read){
                    Logger2.d("TestFragment4","检查分块 等待完成了 222");
                    // Any old file with this chunk number is deleted and created again, so it
                    // holds only this chunk's bytes.
                    file1 = new File(dir, i+"");
                    // 将一块的内容 读到 file1 中
                    if(file1.exists()){
                        file1.delete();
                    }
                    file1.createNewFile();
                    // 回到当前块的起始位置
                    accessFile.seek((long) chunkBuffer.length*i);
                    // Reading again from the chunk start leaves the pointer at the next chunk's
                    // offset, the same place the first read left it.
                    accessFile.read(chunkBuffer);
                    FileOutputStream fos = new FileOutputStream(file1);
                    // 0 - read 之间的内容写入 file1
                    fos.write(chunkBuffer, 0, read);
                    fos.close();
                    Logger2.i("TestFragment4","上传分块 index:"+i+" chunk:"+(i) +" read:"+read+" file1:"+file1.length());
                    final boolean[] uploaded = {false};
                    // Both success and error set uploaded, so a failed chunk upload does not stop
                    // the loop.
                    HttpChunkUploadUtils.uploadChunk(md5, uploadUrl,md5,i,file1.getPath(),new StringCallback(){
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            synchronized (uploadUrl) {
                                uploaded[0] = true;
                                uploadUrl.notify();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            synchronized (uploadUrl) {
                                uploaded[0] = true;
                                uploadUrl.notify();
                            }
                        }
                    });
                    synchronized (uploadUrl) {
                        Logger2.d("TestFragment4","上传分块   wait :"+i);
                        while (!uploaded[0]) {
                            uploadUrl.wait();
                        }
                        Logger2.d("TestFragment4","上传分块   wait  end");
                    }
                }
            }
            Logger2.d("TestFragment4"," 分块   全部上传完了 end  开始合并");
            String mergeUrl  = baseUrl + "mergechunks";
            // The merge request sends the same name, size and .mp4 suffix as register. This call
            // returns at once, and its result is only logged in onSuccess.
            HttpChunkUploadUtils.mergeChunks(md5, mergeUrl,md5,file.getName(),file.length(),"",".mp4",new AbsCallback<ResponseResult>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<ResponseResult> response) {
                    ResponseResult body = response.body();
                    Logger2.d("TestFragment4","合并完成"+" body:"+body.toString());
                }

                @Override
                public ResponseResult convertResponse(Response r) throws Throwable {
                    return new Gson().fromJson(r.body().string(), ResponseResult.class);
                }
            });
        }catch (IOException e){
            // Only IOException is caught here. InterruptedException from the upload wait, and any
            // other exception, passes to uploadFile's caller after the finally block runs.
            e.printStackTrace();
            Logger2.d("TestFragment4","IOException :"+e.getMessage());
        }finally {
            if (accessFile != null) {
                accessFile.close();
            }
        }
    }
}
