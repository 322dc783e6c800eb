/*
 * Loads a user's applications of one type, reorders them and splits each entry's comma-separated
 * file paths into audio and picture-or-video attachments before handing the list to the view. The
 * request result first passes through an RxJava map step, which sorts and fills the attachments in
 * place. It then reaches a BaseObserver, which shows the list, or null when the data or the list
 * is missing. Sorting uses compareByNextNode, which falls back to compareByGradeAndTime. Together
 * they put entries whose next node is "200" last, grade "2" after other grades, and newer creation
 * times first.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.app.api.DeclarationService;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.request.QueryApplyRequest;
import com.calritra.workspace.bean.response.QueryApplyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.functions.Function;
import app.contract.ApplyListPresenter;
import app.contract.ApplyListView;
import helper.RequestHelper;
import log.Logger2;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.observer.BaseObserver;

public class DeclarationItemPresenter extends BasePresenter<ApplyListView> implements ApplyListPresenter {
    /**
     * Set once in the constructor; each load creates its DeclarationService from it.
     */
    public ServiceFactory apiClient;

    public DeclarationItemPresenter(ServiceFactory serviceFactory, ApplyListView view) {
        super(view);
        apiClient = serviceFactory;
        new RequestHelper();
    }

    @Override
    public void loadApplies(String owner, String type) {
        QueryApplyRequest requestBean = new QueryApplyRequest();
        // Concatenating with an empty string turns a null owner into the text "null" instead of
        // passing null on.
        requestBean.setUsername(owner + "");
        requestBean.setType(type);
        // The map step runs before the observer, so onSuccess always sees the list already
        // reordered. An exception thrown there, such as a NumberFormatException from a non-numeric
        // creation time, goes to the stream's error path instead of onSuccess.
        subscribe(apiClient.create(DeclarationService.class).queryApply(requestBean).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // The raw Function hands in an Object, so the cast assumes queryApply emits
                // QueryApplyResult. The result is changed in place, so prepareResult's return
                // value is not needed here.
                QueryApplyResult result = (QueryApplyResult) o;
                prepareResult(result);
                return result;
            }

            public QueryApplyResult prepareResult(QueryApplyResult result) throws Exception {
                Logger2.d("DeclarationItemPresenter", "onRefresh apply:" + Thread.currentThread().getName());
                // Only a result whose result field is exactly "success", with both data and list
                // present, is reordered; any other result reaches onSuccess as sent.
                if ("success".equals(result.getResult()) && result.getData() != null
                        && result.getData().getWorkapplyinfo() != null) {
                    // 对用户申请列表进行重新排序
                    sortAndAttachFiles(result);
                }
                return result;
            }

        }), new BaseObserver<QueryApplyResult>(getView()) {
            @Override
            public void onSuccess(QueryApplyResult applyResult) {
                Logger2.d("BaseObserver", "onRefresh onSuccess:" + Thread.currentThread().getName());
                // A failed or empty result is not reported as an error; the view gets null
                // instead.
                if (applyResult != null && applyResult.getData() != null
                        && applyResult.getData().getWorkapplyinfo() != null) {
                    QueryApplyResult.DataBean dataBeans = applyResult.getData();
                    getView().showApplyList(dataBeans.getWorkapplyinfo());
                } else {
                    getView().showApplyList(null);
                }
            }
            @Override
            public void onError(String error) {
                getView().onError(error);
            }
        });
    }


    /**
     * Sorts the list held inside result, so the caller's list is reordered. It sets both
     * attachment lists on each entry with a non-empty file path; entries with a null or empty path
     * keep whatever lists they had.
     */
    private QueryApplyResult sortAndAttachFiles(QueryApplyResult result) {
        List<QueryApplyResult.DataBean.WorkapplyinfoBean> applyInfos = result.getData().getWorkapplyinfo();
        Collections.sort(applyInfos, new Comparator<QueryApplyResult.DataBean.WorkapplyinfoBean>() {
            @Override
            public int compare(QueryApplyResult.DataBean.WorkapplyinfoBean o1, QueryApplyResult.DataBean.WorkapplyinfoBean o2) {
                return compareByNextNode(o1, o2);
            }
        });

        for (QueryApplyResult.DataBean.WorkapplyinfoBean bean : applyInfos) {
            String filePath = bean.getFilepath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // Worked example: "a.WAV,b.JPG,c.mp4" gives "a.WAV" type 2, because the .wav test is
            // case-sensitive. "b.JPG" is type 1, because image tests lower-case the path, and
            // "c.mp4" is type 2. All three land in the picture-or-video list. An inner empty
            // piece, as in "a.jpg,,b.png", becomes a type 2 attachment with an empty path.
            String[] paths = filePath.split(",");
            List<Attachment> picOrVideoInfos = new ArrayList<>();
            List<Attachment> audioInfos = new ArrayList<>();
            // A path made only of commas, such as ",", splits into zero pieces; the whole string
            // is then kept as one attachment under the same rules.
            if (paths == null || paths.length == 0) {
                Attachment attachment = new Attachment();
                attachment.setRemotePath(filePath);
                // Type 0 goes to the audio list; types 1 and 2 share the picture-or-video list.
                if (filePath.endsWith(".wav")) {
                    attachment.setFileType(0);
                    audioInfos.add(attachment);
                } else if (filePath.toLowerCase().endsWith(".jpg") ||
                        filePath.toLowerCase().endsWith(".jpeg") ||
                        filePath.toLowerCase().endsWith(".png") ||
                        filePath.toLowerCase().endsWith(".gif") ||
                        filePath.toLowerCase().endsWith(".bmp") ||
                        filePath.toLowerCase().endsWith(".webp")) {
                    attachment.setFileType(1);
                    picOrVideoInfos.add(attachment);
                } else {
                    attachment.setFileType(2);
                    picOrVideoInfos.add(attachment);
                }
            } else {
                for (String path : paths) {
                    Attachment attachment = new Attachment();
                    attachment.setRemotePath(path);
                    if (path.endsWith(".wav")) {
                        attachment.setFileType(0);
                        audioInfos.add(attachment);
                    } else if (path.toLowerCase().endsWith(".jpg") ||
                            path.toLowerCase().endsWith(".jpeg") ||
                            path.toLowerCase().endsWith(".png") ||
                            path.toLowerCase().endsWith(".gif") ||
                            path.toLowerCase().endsWith(".bmp") ||
                            path.toLowerCase().endsWith(".webp")) {
                        attachment.setFileType(1);
                        picOrVideoInfos.add(attachment);
                    } else {
                        attachment.setFileType(2);
                        picOrVideoInfos.add(attachment);
                    }
                }
            }
            bean.setAudioAttachment(audioInfos);
            bean.setPicOrVideoAttachment(picOrVideoInfos);
        }
        return result;

    }

    // 申请当前节点为200（已完结）的排在后面，其余按等级和时间排序
    private int compareByNextNode(QueryApplyResult.DataBean.WorkapplyinfoBean o1, QueryApplyResult.DataBean.WorkapplyinfoBean o2) {
        String nextNode1 = o1.getAppnextnode();
        String nextNode2 = o2.getAppnextnode();
        if ("200".equals(nextNode1) && "200".equals(nextNode2)) {
            int flag = compareByGradeAndTime(o1, o2);
            return flag;
        } else if ("200".equals(nextNode1) || "200".equals(nextNode2)) {
            if (!"200".equals(nextNode1) && "200".equals(nextNode2)) {
                return -1;
            } else {
                return 1;
            }
        } else {
            int flag = compareByGradeAndTime(o1, o2);
            return flag;
        }
    }

    /**
     * Grades other than "2" compare as strings in descending order, so "3" comes before "1", but
     * "9" comes before "10". Equal grades order by creation time parsed as integers, newest first.
     * For example, times 100 and 200 give 200 - 100 = 100, a positive result that puts the 200
     * entry first. An entry with a time precedes one without, and two empty times compare equal.
     */
    private int compareByGradeAndTime(QueryApplyResult.DataBean.WorkapplyinfoBean o1, QueryApplyResult.DataBean.WorkapplyinfoBean o2) {
        String grade1 = o1.getGrade();
        String grade2 = o2.getGrade();
        if ("2".equals(grade1) || "2".equals(grade2)) {
            if ("2".equals(grade1) && !"2".equals(grade2)) {
                return 1;
            } else if (!"2".equals(grade1) && "2".equals(grade2)) {
                return -1;
            } else {
                String time = o1.getCreatetime();
                String time2 = o2.getCreatetime();
                if (!TextUtils.isEmpty(time) || !TextUtils.isEmpty(time2)) {
                    if (TextUtils.isEmpty(time2) && !TextUtils.isEmpty(time)) {
                        return -1;
                    } else if (!TextUtils.isEmpty(time2) && TextUtils.isEmpty(time)) {
                        return 1;
                    } else {
                        int i = Integer.parseInt(time2) - Integer.parseInt(time);
                        Logger2.d("DeclarationItemPresenter", "i:" + i);
                        return i;
                    }
                } else {
                    return 0;
                }
            }
        } else {
            // Reached only when neither grade is "2"; both grades must be non-null, since
            // compareTo is called on o2's grade with o1's as argument.
            int flag = o2.getGrade().compareTo(o1.getGrade());
            if (flag != 0) {
                return flag;
            } else {
                String time = o1.getCreatetime();
                String time2 = o2.getCreatetime();
                if (!TextUtils.isEmpty(time) || !TextUtils.isEmpty(time2)) {
                    if (TextUtils.isEmpty(time2) && !TextUtils.isEmpty(time)) {
                        return -1;
                    } else if (!TextUtils.isEmpty(time2) && TextUtils.isEmpty(time)) {
                        return 1;
                    } else {
                        int i = Integer.parseInt(time2) - Integer.parseInt(time);
                        Logger2.d("DeclarationItemPresenter", "i:" + i);
                        return i;
                    }
                } else {
                    return 0;
                }
            }
        }
    }
}
