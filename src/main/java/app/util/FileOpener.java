/*
 * Opens a local file in another app chosen by the system, picking the kind of viewer from the file
 * name's extension. openFile checks the path, walks extension lists stored as string-array
 * resources, and hands the file to the matching create*Intent builder. Each builder sets the view
 * action and a fixed MIME type, then asks setFileDataWithProvider for a FileProvider content URI.
 * When that returns false it falls back to a plain file URI, except HTML, which builds its own
 * content URI. Before starting, isIntentResolvable confirms some activity can take the intent;
 * otherwise a short toast is shown.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.calritra.workspace.R;

import java.io.File;
import java.util.List;

import log.Logger2;

/**
 * 打开文件
 */
public class FileOpener {

    /**
     * 判断文件名是否以给定的扩展名之一结尾
     *
     * @param x 文件名
     * @param extensions 扩展名列表
     * @return 是否匹配
     */
    public static boolean hasExtension(String x, String[] extensions) {
        // The name is lower-cased but each extension is compared as given, so the resource lists
        // must hold lower-case entries; an empty array gives false. Example: "Report.PDF" becomes
        // "report.pdf" and matches either ".pdf" or "pdf".
        for (String ext : extensions) {
            if (x.toLowerCase().endsWith(ext))
                return true;
        }
        return false;
    }

    // 当前类中 用到的 某些接口 在 7.0以下唯一区别在于
    // FileProvider.getUriForFile 变为 Uri.fromFile(file)
    // 其他无区别
    public static void openFile(Context context, String fileName, String path) {
        //判断文件是否存在
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so either case ends with
        // the same toast.
        if (!file.isFile()) {
            ToastUtils.show(context, context.getString(R.string.opster));
            return;
        }

        //获取intent对象
        if (hasExtension(fileName, context.getResources().getStringArray(R.array.image))) {
            Intent intentImage = createImageIntent(file, context);
            // Each branch returns after handling its kind, whether it launched or toasted, so at
            // most one viewer starts per call.
            if (isIntentResolvable(context, intentImage)) {
                context.startActivity(intentImage);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }

        if (hasExtension(fileName, context.getResources().getStringArray(R.array.html))) {
            Intent intentHtml = createHtmlIntent(file, context);
            if (isIntentResolvable(context, intentHtml)) {
                context.startActivity(intentHtml);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }
        if (hasExtension(fileName, context.getResources().getStringArray(R.array.apk))) {
            Intent intentPackagingParty = createApkIntent(file, context);
            //也可以 直接 getPackageManager().resolveActivity
            if (isIntentResolvable(context, intentPackagingParty)) {
                context.startActivity(intentPackagingParty);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }
        if (hasExtension(fileName, context.getResources().getStringArray(R.array.audio))) {
            Intent intentTone = createAudioIntent(file, context);
            if (isIntentResolvable(context, intentTone)) {
                context.startActivity(intentTone);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }
        if (hasExtension(fileName, context.getResources().getStringArray(R.array.video))) {
            Intent intentVideo = createVideoIntent(file, context);
            if (isIntentResolvable(context, intentVideo)) {
                context.startActivity(intentVideo);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }

        if (hasExtension(fileName, context.getResources().getStringArray(R.array.txt))) {
            Intent intentText = createTextIntent(file, context);
            //也可以 直接 getPackageManager().resolveActivity
            if (isIntentResolvable(context, intentText)) {
                context.startActivity(intentText);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }

        if (hasExtension(fileName, context.getResources().getStringArray(R.array.pdf))) {
            Intent intentPdf = createPdfIntent(file, context);
            //也可以 直接 getPackageManager().resolveActivity
            if (isIntentResolvable(context, intentPdf)) {
                context.startActivity(intentPdf);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }

        if (hasExtension(fileName, context.getResources().getStringArray(R.array.word))) {
            Intent intentWord = createWordIntent(file, context);
            //也可以 直接 getPackageManager().resolveActivity
            if (intentWord == null) {
                ToastUtils.show(context, context.getString(R.string.opster));
                Logger2.debug("intentAvailable", "intentAvailable 111111111");
                return;
            }
            if (isIntentResolvable(context, intentWord)) {
                context.startActivity(intentWord);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
                Logger2.debug("intentAvailable", "intentAvailable 2222222222");
            }
            return;
        }

        if (hasExtension(fileName, context.getResources().getStringArray(R.array.excel))) {
            Intent intentExcel = createExcelIntent(file, context);
            //也可以 直接 getPackageManager().resolveActivity
            if (isIntentResolvable(context, intentExcel)) {
                context.startActivity(intentExcel);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }

        if (hasExtension(fileName, context.getResources().getStringArray(R.array.ppt))) {
            Intent intentPpt = createPptIntent(file, context);
            //也可以 直接 getPackageManager().resolveActivity
            if (isIntentResolvable(context, intentPpt)) {
                context.startActivity(intentPpt);
            } else {
                ToastUtils.show(context, context.getString(R.string.opster));
            }
            return;
        }
        // 无法识别 文件类型
        ToastUtils.show(context, context.getString(R.string.opster));
    }

    /**
     * Builds a package-install view intent; CATEGORY_DEFAULT is added only on the file-URI path,
     * while the content-URI path sets data and type alone.
     */
    public static Intent createApkIntent(File file, Context context) {
        Intent intentPackagingParty = new Intent();

        intentPackagingParty.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intentPackagingParty.setAction(Intent.ACTION_VIEW);
        // 高于 7.0版本时 使用provider 共享文件
        String type = "application/vnd.android.package-archive";
        boolean result = setFileDataWithProvider(file, context, intentPackagingParty, type);
        if (!result) {
            intentPackagingParty.addCategory(Intent.CATEGORY_DEFAULT);
            intentPackagingParty.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        return intentPackagingParty;
    }

    /**
     * Fills intent with a content URI for file and grants the receiver read access, returning true
     * only when that succeeded. Before Android 7.0 it does nothing and returns false. On 7.0 and
     * later, getUriForFile throws when the file lies outside the paths configured for the
     * authority packageName + ".fileprovider". The toast is then shown here, and returning false
     * makes the caller fall back to a file URI.
     */
    public static boolean setFileDataWithProvider(File file, Context context, Intent intent, String type) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // The read grant travels with the intent, so the receiving app can open the
                // content URI through it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(context, context.getString(R.string.opster));
            }
        }
        return result;
    }

    /**
     * 判断是否有可以处理该 intent 的 activity
     *
     * @param context
     * @param intent
     * @return
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is the set
        // startActivity can launch for an implicit intent. An empty list means starting would
        // throw ActivityNotFoundException.
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }

    public static Intent createAudioIntent(File file, Context context) {
        // Audio and video intents carry FLAG_ACTIVITY_CLEAR_TOP and the "oneshot" and
        // "configchange" extras set to 0, instead of the NEW_TASK flag and default category used
        // by the document builders.
        Intent intentTone = new Intent("android.intent.action.VIEW");
        intentTone.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentTone.putExtra("oneshot", 0);
        intentTone.putExtra("configchange", 0);

        String type = "audio/*";
        if (!setFileDataWithProvider(file, context, intentTone, type)) {
            intentTone.setDataAndType(Uri.fromFile(file), "audio/*");
        }
        return intentTone;
    }

    public static Intent createVideoIntent(File file, Context context) {
        Intent intentVideo = new Intent("android.intent.action.VIEW");
        intentVideo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentVideo.putExtra("oneshot", 0);
        intentVideo.putExtra("configchange", 0);

        String type = "video/*";
        if (!setFileDataWithProvider(file, context, intentVideo, type)) {
            intentVideo.setDataAndType(Uri.fromFile(file), "video/*");
        }
        return intentVideo;
    }

    /**
     * Unlike the other builders, the HTML intent gets no category and no task flag.
     */
    public static Intent createHtmlIntent(File file, Context context) {
        Intent intentHtml = new Intent("android.intent.action.VIEW");

        String type = "text/html";
        if (!setFileDataWithProvider(file, context, intentHtml, type)) {
            Uri uri = Uri.parse(file.toString()).buildUpon().encodedAuthority("com.android.htmlfileprovider")
                    .scheme("content").encodedPath(file.toString()).build();
            intentHtml.setDataAndType(uri, "text/html");
        }
        return intentHtml;
    }

    /**
     * The image, PPT, PDF, Word, Excel and text builders share one pattern: ACTION_VIEW,
     * CATEGORY_DEFAULT and FLAG_ACTIVITY_NEW_TASK. The last of these lets startActivity work from
     * a non-Activity context.
     */
    public static Intent createImageIntent(File file, Context context) {
        Intent intentImage = new Intent(Intent.ACTION_VIEW);
        intentImage.addCategory(Intent.CATEGORY_DEFAULT);
        intentImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "image/*";
        if (!setFileDataWithProvider(file, context, intentImage, type)) {
            intentImage.setDataAndType(Uri.fromFile(file), "image/*");
        }
        return intentImage;
    }

    public static Intent createPptIntent(File file, Context context) {
        Intent intentPpt = new Intent(Intent.ACTION_VIEW);
        intentPpt.addCategory(Intent.CATEGORY_DEFAULT);
        intentPpt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.ms-powerpoint";

        if (!setFileDataWithProvider(file, context, intentPpt, type)) {
            intentPpt.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
        }
        return intentPpt;
    }

    public static Intent createPdfIntent(File file, Context context) {
        Intent intentPdf = new Intent(Intent.ACTION_VIEW);
        intentPdf.addCategory(Intent.CATEGORY_DEFAULT);
        intentPdf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/pdf";
        if (!setFileDataWithProvider(file, context, intentPdf, type)) {
            intentPdf.setDataAndType(Uri.fromFile(file),
                    "application/pdf");
        }
        return intentPdf;
    }

    /**
     * Same shape as the other document builders, but wrapped in a try. An exception returns the
     * partly built intent, or null if it arose before construction.
     */
    public static Intent createWordIntent(File file, Context context) {
        Intent intentWord = null;
        try {
            intentWord = new Intent(Intent.ACTION_VIEW);
            intentWord.addCategory(Intent.CATEGORY_DEFAULT);
            intentWord.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "application/msword";

            if (!setFileDataWithProvider(file, context, intentWord, type)) {
                intentWord.setDataAndType(Uri.fromFile(file), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentWord;
    }

    public static Intent createExcelIntent(File file, Context context) {
        Intent intentExcel = new Intent(Intent.ACTION_VIEW);
        intentExcel.addCategory(Intent.CATEGORY_DEFAULT);
        intentExcel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.ms-excel";

        if (!setFileDataWithProvider(file, context, intentExcel, type)) {
            intentExcel.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
        }
        return intentExcel;
    }

    public static Intent createTextIntent(File file, Context context) {
        Intent intentText = new Intent(Intent.ACTION_VIEW);
        intentText.addCategory(Intent.CATEGORY_DEFAULT);
        intentText.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String type = "text/plain";
        if (!setFileDataWithProvider(file, context, intentText, type)) {
            intentText.setDataAndType(Uri.fromFile(file),
                    "text/plain");
        }
        return intentText;
    }

}
