/*
 * Holds the default base URL of each backend service, plus a short key and a port per service that
 * GlobalConfiguration combines into per-service URLs registered with RetrofitUrlManager.
 */
package com.calritra.workspace.app;

public interface Api {
    String RequestSuccess = "0";
    String APP_DOMAIN = "http://203.0.113.10:9980";
    String SCC_DOMAIN = "http://203.0.113.10:9888";
    String WORK_DOMAIN = "http://203.0.113.10:17888";
    String COWORKER_DOMAIN = "http://203.0.113.10:9986";
    String TASK_DOMAIN = "http://203.0.113.10:9990";
    String NOTICE_DOMAIN = "http://203.0.113.10:9992";


    /**
     * Each key pairs with the port in the matching DOMAIN constant above, e.g. scc with 9888.
     */
    String app = "app";
    int app_port = 9980;

    String coworker = "coworker";
    int coworker_port = 9986;
    String notice = "notice";
    int notice_port = 9992;
    String scc = "scc";
    int scc_port = 9888;
    String work = "work";
    int work_port = 17888;
    String task = "task";
    int task_port = 9990;
}
