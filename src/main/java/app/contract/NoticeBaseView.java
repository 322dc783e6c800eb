/*
 * MvpView subtype adding no methods beyond its parent.
 */
package app.contract;

import app.mvp.MvpView;

public interface NoticeBaseView extends MvpView {
}
