// A small working replacement for the app's HTTP backend (no server can be had): the JSON services
// the app reaches by Retrofit (app 9980, scc 9888, coworker 9986, task 9990, notice 9992, on the
// login host), on 127.0.0.1. Every call is a POST with a JSON body and is answered with
// {"result":"success","data":...} from ServerState, the state the ESL server uses too.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import localserver.ServerState.Apply;
import localserver.ServerState.Coworkflow;
import localserver.ServerState.Department;
import localserver.ServerState.Ding;
import localserver.ServerState.Entry;
import localserver.ServerState.Group;
import localserver.ServerState.Message;
import localserver.ServerState.Notice;
import localserver.ServerState.Task;
import localserver.ServerState.Template;
import localserver.ServerState.User;

public class HttpServices {

    /** the fixed ports the app derives from the login host: app, scc, coworker, task, notice */
    public static final int[] PORTS = {9980, 9888, 9986, 9990, 9992};
    public static final String[] DOMAINS = {"app", "scc", "coworker", "task", "notice"};
    public static final int PAGE = 20;
    /** the services answer on daemon threads, so they never keep a finished test run alive */
    static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "localserver-http");
            t.setDaemon(true);
            return t;
        }
    };

    private final ServerState state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<HttpServer> servers = new ArrayList<>();
    /** the time the organisation's departments, users and groups count as created */
    private final int since = ServerState.now();

    public HttpServices(ServerState state) {
        this.state = state;
    }

    /** starts one service per domain on 127.0.0.1 at the given ports (0 picks a free one); returns the ports */
    public int[] start(int[] ports) throws IOException {
        int[] bound = new int[DOMAINS.length];
        for (int k = 0; k < DOMAINS.length; k++) {
            final String domain = DOMAINS[k];
            HttpServer server = HttpServer.create(new InetSocketAddress(LocalServers.bindAddress(), ports[k]), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(domain, ex);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(DAEMON));
            server.start();
            servers.add(server);
            bound[k] = server.getAddress().getPort();
        }
        return bound;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    private void serve(String domain, HttpExchange ex) throws IOException {
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement json = body.trim().isEmpty() ? null : new JsonParser().parse(body);
            JsonObject b = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            Object answer;
            synchronized (state) {
                answer = answer(domain + ex.getRequestURI().getPath().trim(), b);
            }
            byte[] out = gson.toJson(answer == null ? map("result", "fail", "message", "no such service") : answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object answer(String call, JsonObject b) {
        switch (call) {
            // ---- scc: organisation, groups, messages, positions, dings
            case "scc/querydepartment": return ok(departments(i(b, "departmentid")));
            case "scc/querydepartmentuser": {
                List<Object> list = new ArrayList<>();
                for (User u : state.departmentUsers(i(b, "departmentid"))) {
                    if (!"yes".equals(s(b, "onlydispatcher")) || u.usertype == 1) list.add(user(u));
                }
                return ok(list);
            }
            case "scc/querygroup": {
                List<Object> list = new ArrayList<>();
                for (Group g : state.groupsOf(i(b, "sccid"))) list.add(map("s_groupid", "" + g.groupid));
                return ok(list);
            }
            case "scc/querygroupuser": return groupUsers(i(b, "groupid"), "yes".equals(s(b, "onlydispatcher")));
            case "scc/queryuser":
            case "scc/querysccuserdetail": {
                User u = state.user(i(b, "sccid"));
                if (u == null) return fail();
                if (call.endsWith("queryuser")) return ok(Collections.singletonList(user(u)));
                return ok(Collections.singletonList(map("address", u.address, "mailbox", u.mailbox, "mobliephone", u.mobilephone,
                        "phone", u.phone, "post", u.post, "sccid", "" + u.sccid)));
            }
            case "scc/updatetoken":
                state.tokens.put(i(b, "sccid"), new String[]{s(b, "token"), s(b, "Mobilephonetype")});
                return ok(null);
            case "scc/queryofflinemsg": return ok(state.takeOffline(i(b, "sccid")));
            case "scc/queryRecnetSession": return ok(state.recentSessions(i(b, "sccid")));
            case "scc/querygrouphistoryim": return groupHistory(i(b, "groupid"), i(b, "pagenum"));
            case "scc/querypersonhistoryim": return personHistory(i(b, "sccid"), i(b, "peersccid"), i(b, "pagenum"));
            case "scc/reportgps": {
                ServerState.Gps g = new ServerState.Gps();
                g.sccid = i(b, "sccid");
                g.gpstype = i(b, "gps");
                g.latitude = s(b, "latitude");
                g.longitude = s(b, "longitude");
                g.description = s(b, "description");
                g.reporttime = i(b, "reportTime") > 0 ? i(b, "reportTime") : ServerState.now();
                g.speed = s(b, "speed");
                g.angle = s(b, "angle");
                state.reportGps(g);
                return ok(null);
            }
            case "scc/querygps": {
                int start = i(b, "Starttime") != 0 ? i(b, "Starttime") : i(b, "starttime");
                int end = i(b, "Endtime") != 0 ? i(b, "Endtime") : i(b, "endtime");
                List<ServerState.Gps> all = state.gpsOf(i(b, "sccid"), start, end);
                List<Object> list = new ArrayList<>();
                for (ServerState.Gps g : page(all, i(b, "pagenum"), 100)) {
                    list.add(map("angle", g.angle, "gps", "" + g.gpstype, "latitude", g.latitude, "longitude", g.longitude,
                            "reporttime", "" + g.reporttime, "speed", g.speed));
                }
                return ok(map("pagenum", Math.max(1, i(b, "pagenum")), "totoal", all.size(), "gpsinfo", list));
            }
            case "scc/querypersondingbysccid": return dingList(b, false);
            case "scc/querygroupdingbysccid": return dingList(b, true);
            case "scc/querydingbysccidandgroupid": return dingDetail(i(b, "messageid"), s(b, "dingstatus"), i(b, "pagenum"));
            case "scc/querydingbymsgid": return dingDetail(i(b, "messageId"), "1", 0);

            // ---- coworker: approval flows
            case "coworker/createCoworkflow": {
                Coworkflow f = new Coworkflow();
                f.workid = state.nextRecordId();
                f.creater = i(b, "creater");
                f.createtime = ServerState.now();
                f.subject = s(b, "subject");
                f.workflowtype = s(b, "workflowtype");
                f.textinfo = s(b, "textinfo");
                f.filepath = s(b, "filepath");
                for (Integer a : ids(b, "approvers", "approverWorkflowuser")) {
                    Entry st = new Entry();
                    st.id = state.nextRecordId();
                    st.user = a;
                    f.steps.add(st);
                }
                f.cc.addAll(ids(b, "Ccusers", "cc"));
                f.flowstatus = f.steps.isEmpty() ? 1 : 0;
                state.coworkflows.add(f);
                return ok(map("workid", f.workid));
            }
            case "coworker/approveCoworkflow": {
                Coworkflow f = coworkflow(i(b, "workid"));
                Entry st = f == null ? null : pending(f);
                if (st == null || st.user != i(b, "sccid")) return fail();
                st.state = "yes".equals(s(b, "approve")) ? 1 : 2;
                st.time = ServerState.now();
                st.text = s(b, "textinfo");
                st.filepath = s(b, "filepath");
                f.flowstatus = st.state == 2 ? 2 : pending(f) == null ? 1 : 0;
                return ok(null);
            }
            case "coworker/addcomment": {
                Coworkflow f = coworkflow(i(b, "commentworkid"));
                if (f == null) return fail();
                f.comments.add(entry(i(b, "commenter"), s(b, "textinfo"), s(b, "filepath"), i(b, "commentid")));
                return ok(null);
            }
            case "coworker/queryCoworkflowbyworkid": return coworkflowDetail(coworkflow(i(b, "workid")));
            case "coworker/queryCoworkflowtodo": return coworkflows(b, "todoinfo", 0, -1);
            case "coworker/queryCoworkflowallbyapprove": return coworkflows(b, "flowinfo", 1, -1);
            case "coworker/queryCoworkflowallbyapproveding": return coworkflows(b, "flowinfo", 1, 0);
            case "coworker/queryCoworkflowallbyapprovedone": return coworkflows(b, "flowinfo", 1, 1);
            case "coworker/queryCoworkflowallbyapprovereject": return coworkflows(b, "flowinfo", 1, 2);
            case "coworker/queryCoworkflowcc": return coworkflows(b, "ccinfo", 2, -1);
            case "coworker/queryCoworkflowallbycreate": return coworkflows(b, "flowinfo", 3, -1);
            case "coworker/queryCoworkflowallbycreatedoing": return coworkflows(b, "flowinfo", 3, 0);
            case "coworker/queryCoworkflowallbycreatedone": return coworkflows(b, "flowinfo", 3, 1);
            case "coworker/queryCoworkflowallbycreatereject": return coworkflows(b, "flowinfo", 3, 2);

            // ---- task
            case "task/createcommtask": {
                Task t = new Task();
                t.taskid = state.nextRecordId();
                t.creater = i(b, "creater");
                t.executor = i(b, "exectutor");
                t.createtime = ServerState.now();
                t.taskname = s(b, "taskname");
                t.textinfo = s(b, "textinfo");
                t.filepath = s(b, "filepath");
                JsonObject adv = b.has("Advancedinfi") && b.get("Advancedinfi").isJsonObject() ? b.getAsJsonObject("Advancedinfi") : new JsonObject();
                t.approver = i(adv, "taskapprover");
                t.taskbegintime = s(adv, "taskbegintime");
                t.taskendtime = s(adv, "taskendtime");
                t.taskgrade = s(adv, "taskegrade");
                t.tasktype = s(adv, "tasktype");
                t.cc.addAll(ids(b, "Cctaskuser", "cc"));
                t.taskstatus = t.approver > 0 ? 0 : 1;
                state.tasks.add(t);
                return ok(map("taskid", t.taskid));
            }
            case "task/approvetask": {
                Task t = task(i(b, "taskid"));
                if (t == null || t.taskstatus != 0) return fail();
                t.taskstatus = "no".equals(s(b, "approveornot")) ? 4 : 2;
                return ok(null);
            }
            case "task/docommtask": {
                Task t = task(i(b, "taskid"));
                if (t == null || (t.taskstatus != 1 && t.taskstatus != 2)) return fail();
                t.works.add(entry(i(b, "exectutor"), s(b, "textinfo"), s(b, "filepath"), 0));
                t.taskstatus = 3;
                return ok(null);
            }
            case "task/commenttask": {
                Task t = task(i(b, "taskid"));
                if (t == null) return fail();
                t.comments.add(entry(i(b, "commenter"), s(b, "commentinfo"), s(b, "commentpath"), 0));
                return ok(null);
            }
            case "task/querytaskbyid": return taskDetail(task(i(b, "taskid")));
            case "task/querycommtasktodo": return tasks(b, "taskttodo", 0);
            case "task/querycommtaskdone": return tasks(b, "taskdone", 1);
            case "task/querycommtaskcc": return tasks(b, "taskcc", 2);
            case "task/querycommtaskcreated": return tasks(b, "taskcreated", 3);
            case "task/querycommtaskneedapprove": return tasks(b, "approvetaskinfo", 4);

            // ---- notice
            case "notice/createsccnotice":
            case "notice/createsccreport": {
                Notice n = new Notice();
                n.noticeid = state.nextRecordId();
                n.fromsccid = i(b, "fromsccid");
                n.created = ServerState.now();
                n.subject = s(b, "subject");
                n.text = s(b, "text");
                for (int k = 0; k < 3; k++) n.filepath[k] = s(b, "filepath" + (k + 1));
                for (int k = 0; k < 6; k++) n.picpath[k] = s(b, "picpath" + (k + 1));
                for (Integer to : ids(b, "tosccid", null)) n.receivers.put(to, 0);
                (call.endsWith("report") ? state.reports : state.notices).add(n);
                return ok(map("noticeid", n.noticeid));
            }
            case "notice/confirmnotice": {
                Notice n = notice(i(b, "noticeid"));
                int who = i(b, "confirmer");
                if (n == null || !n.receivers.containsKey(who)) return fail();
                if (n.receivers.get(who) == 0) n.receivers.put(who, ServerState.now());
                return ok(null);
            }
            case "notice/querynoticeconfirmbynoticeid": {
                Notice n = notice(i(b, "noticeId"));
                if (n == null) return fail();
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> r : n.receivers.entrySet()) {
                    list.add(map("confirmed", r.getValue() > 0, "confirmedsccid", "" + r.getKey(), "confirmedtime", "" + r.getValue()));
                }
                return ok(map("noticeconfirminfo", list));
            }
            case "notice/querynoticenoticeid": return notices(notice(i(b, "noticeId")) == null ? Collections.<Notice>emptyList()
                    : Collections.singletonList(notice(i(b, "noticeId"))));
            case "notice/querynoticebypublisher":
            case "notice/querynoticebyreceiverconfirmed":
            case "notice/querynoticebyreceiverunconfirm": {
                int who = i(b, "sccuser");
                List<Notice> list = new ArrayList<>();
                for (int k = state.notices.size() - 1; k >= 0; k--) {
                    Notice n = state.notices.get(k);
                    Integer at = n.receivers.get(who);
                    if (call.endsWith("publisher") ? n.fromsccid == who
                            : at != null && (call.endsWith("unconfirm") ? at == 0 : at > 0)) list.add(n);
                }
                Map<String, Object> answer = notices(page(list, i(b, "pagenum"), PAGE));
                answer.put("total", list.size());
                return answer;
            }

            // ---- app: declaration templates, applications and their workflow
            case "app/createtemplate": {
                Template t = new Template();
                t.workid = state.nextRecordId();
                t.creater = i(b, "creater");
                t.createtime = ServerState.now();
                t.templatename = s(b, "name");
                t.trade = s(b, "trade");
                t.type = s(b, "type");
                t.templateuser = i(b, "templateuer");
                if (t.templateuser > 0) t.approvers.add(new int[]{0, t.templateuser}); // node 0: the checker, who files the applications
                int principal = i(b, "resrearcher");
                if (principal > 0) t.approvers.add(new int[]{1, principal});
                int node = 2;
                for (Integer a : ids(b, "apporver", "apporver")) t.approvers.add(new int[]{node++, a});
                if (principal > 0) t.approvers.add(new int[]{101, principal});
                if (t.templateuser > 0) t.approvers.add(new int[]{102, t.templateuser});
                t.cc.addAll(ids(b, "cc", "ccuser"));
                state.templates.add(t);
                return ok(map("workid", t.workid));
            }
            case "app/modtemplate": {
                Template t = template(i(b, "templateid"));
                if (t == null) return fail();
                t.active = s(b, "active");
                return ok(null);
            }
            case "app/querytemplate": {
                int who = i(b, "useid");
                List<Object> list = new ArrayList<>();
                for (Template t : state.templates) {
                    if (!"1".equals(s(b, "usertype")) || t.creater == who) {
                        list.add(map("active", t.active, "approverlist", "" + t.workid, "cclist", "" + t.workid, "creater", "" + t.creater,
                                "createtime", "" + t.createtime, "p_type", t.type, "templatename", t.templatename,
                                "templateuser", "" + t.templateuser, "trade", t.trade, "workid", "" + t.workid));
                    }
                }
                return ok(map("templateinfo", list));
            }
            case "app/querytmplatebyworkid": {
                Template t = template(i(b, "workid"));
                if (t == null) return fail();
                List<Object> approvers = new ArrayList<>();
                for (int[] a : t.approvers) approvers.add(map("approver", "" + a[1], "approvertype", "" + a[0]));
                List<Object> cc = new ArrayList<>();
                for (Integer c : t.cc) cc.add(map("cc", "" + c));
                return ok(map("apperorinfo", approvers, "ccinfo", cc, "templateinfo", Collections.singletonList(map("creater", "" + t.creater,
                        "p_type", t.type, "templatename", t.templatename, "trade", t.trade, "workid", "" + t.workid))));
            }
            case "app/queryapprolist": {
                Template t = template(i(b, "approlistid"));
                if (t == null) return fail();
                List<Object> list = new ArrayList<>();
                for (int k = 0; k < t.approvers.size(); k++) {
                    list.add(map("approver", "" + t.approvers.get(k)[1], "approvertype", "" + t.approvers.get(k)[0], "id", "" + (k + 1)));
                }
                return ok(list);
            }
            case "app/createapply": {
                Template t = template(i(b, "templateid"));
                if (t == null) return map("result", "fail");
                Apply a = new Apply();
                a.appid = state.nextRecordId();
                a.templateid = t.workid;
                a.creater = i(b, "username");
                a.createtime = ServerState.now();
                a.workflowtime = a.createtime;
                a.textinfo = s(b, "textinfo");
                a.filepath = s(b, "filepath");
                a.telephone = s(b, "telephoneunm");
                a.appnextnode = nextNode(t, 0);
                a.steps.add(step(a.creater, 0, a.appnextnode, a.textinfo, a.filepath));
                state.applies.add(a);
                return map("result", "success", "appid", "" + a.appid);
            }
            case "app/approve":
            case "app/researchworkflow": {
                Apply a = apply(i(b, "appid"));
                if (a == null || a.appnextnode == 200) return fail();
                int cur = a.appnextnode;
                int next = "2".equals(s(b, "status")) ? (cur > 101 ? 101 : 1) : nextNode(template(a.templateid), cur);
                a.steps.add(step(i(b, "username"), cur, next, s(b, "advise"), s(b, "filepath")));
                a.appnextnode = next;
                a.workflowtime = ServerState.now();
                a.advise = s(b, "advise");
                if (!s(b, "grade").isEmpty()) a.grade = s(b, "grade");
                return ok(null);
            }
            case "app/addcomment": {
                Apply a = apply(i(b, "appid"));
                if (a == null) return fail();
                a.comments.add(entry(i(b, "commentuser"), s(b, "comment"), s(b, "filepath"), i(b, "workflowid")));
                return ok(null);
            }
            case "app/queryworkflow": {
                Apply a = apply(i(b, "appid"));
                if (a == null) return fail();
                List<Object> steps = new ArrayList<>();
                for (Entry e : a.steps) {
                    steps.add(map("createtime", "" + e.time, "id", "" + e.id, "templateid", "" + a.templateid, "advise", e.text,
                            "appcurentnode", "" + e.state, "appid", "" + a.appid, "appnextnode", "" + e.next, "filepath", e.filepath));
                }
                List<Object> comments = new ArrayList<>();
                for (Entry e : a.comments) {
                    comments.add(map("comment", e.text, "commentuser", "" + e.user, "createtime", "" + e.time, "filepath", e.filepath,
                            "id", "" + e.id, "workflowid", "" + e.state));
                }
                return ok(map("applinfo", Collections.singletonList(map("appid", "" + a.appid, "creater", "" + a.creater,
                        "createtime", "" + a.createtime, "filepath", a.filepath, "grade", a.grade, "telephone", a.telephone,
                        "templateid", "" + a.templateid, "textinfo", a.textinfo)), "commentinfo", comments, "workflowinfo", steps));
            }
            case "app/queryapply": return applies(i(b, "username"), s(b, "type"));
            case "app/addsatisfaction":
                state.satisfactions.add(new String[]{s(b, "satisfaction"), s(b, "comment"), s(b, "commentuser")});
                return ok(null);
            default:
                return null;
        }
    }

    // ---- organisation

    private Department department(int id) {
        for (Department d : state.departments) {
            if (d.departmentid == id) return d;
        }
        return null;
    }

    /** "/1/2/": the ids from the top department down to d */
    private String path(Department d) {
        String p = d.departmentid + "/";
        for (Department up = department(d.parent); up != null && p.length() < 200; up = department(up.parent)) {
            p = up.departmentid + "/" + p;
        }
        return "/" + p;
    }

    /** the department asked for first, then the ones below it; all of them for an unknown id */
    private List<Object> departments(int id) {
        List<Department> list = new ArrayList<>();
        for (Department d : state.departments) {
            if (path(d).contains("/" + id + "/")) list.add(d);
        }
        if (list.isEmpty()) list.addAll(state.departments);
        Collections.sort(list, new Comparator<Department>() {
            @Override
            public int compare(Department a, Department b) {
                return path(a).length() - path(b).length();
            }
        });
        List<Object> out = new ArrayList<>();
        for (Department d : list) {
            out.add(map("s_createtime", "" + since, "s_departmentid", "" + d.departmentid, "s_departmentname", d.name,
                    "s_grade", "" + d.grade, "s_path", path(d), "s_updatetime", "" + since));
        }
        return out;
    }

    private Map<String, Object> user(User u) {
        return map("s_alias", u.uid, "s_createtime", "" + since, "s_displayname", u.displayname, "s_grade", "" + u.grade,
                "s_updatetime", "" + since, "s_user", "" + u.sccid, "s_usertype", "" + u.usertype);
    }

    private Object groupUsers(int groupid, boolean onlyDispatcher) {
        Group g = state.group(groupid);
        if (g == null) return fail();
        Message last = null;
        for (Message m : state.messages) {
            if (m.sendtype != 0 && m.tosccid == groupid) last = m;
        }
        List<Object> users = new ArrayList<>();
        for (Integer sccid : g.members) {
            User u = state.user(sccid);
            if (u == null || (onlyDispatcher && u.usertype != 1)) continue;
            Map<String, Object> m = user(u);
            m.put("status", "" + state.status(sccid));
            users.add(m);
        }
        return ok(map("groupinfo", map("lastmsg", last, "s_creater", "" + g.creater, "s_createtime", "" + g.createtime,
                "s_grade", "" + g.grade, "s_groupname", g.name, "s_grouptype", "" + g.type, "s_updatetime", "" + g.updatetime),
                "userinfo", users));
    }

    // ---- messages

    /** page pagenum of a group's messages, newest page first, oldest first within the page */
    private Object groupHistory(int groupid, int pagenum) {
        List<Message> page = state.groupHistory(groupid, pagenum, PAGE);
        Collections.reverse(page);
        List<Object> list = new ArrayList<>();
        for (Message m : page) {
            list.add(map("created", "" + m.createtime, "filepath", m.filetpath, "fromsccid", "" + m.fromsccid, "groupid", "" + groupid,
                    "id", "" + m.messageid, "iminfo", m.iminfo, "imtype", "" + m.imtype, "msgid", "" + m.groupmessageid));
        }
        int total = 0;
        for (Message m : state.messages) {
            if (m.sendtype != 0 && m.tosccid == groupid) total++;
        }
        return ok(map("pagenum", Math.max(1, pagenum), "total", total, "msginfo", list));
    }

    private Object personHistory(int sccid, int peer, int pagenum) {
        List<Message> all = new ArrayList<>();
        for (int k = state.messages.size() - 1; k >= 0; k--) {
            Message m = state.messages.get(k);
            if (m.sendtype == 0 && ((m.fromsccid == sccid && m.tosccid == peer) || (m.fromsccid == peer && m.tosccid == sccid))) all.add(m);
        }
        return ok(page(all, pagenum, PAGE));
    }

    // ---- dings (person dings are sent to a user, group dings to a group)

    private Map<String, Object> ding(Ding d) {
        return map("createtime", "" + d.createtime, "dingstatus", "" + d.dingstatus, "dingtime", "" + d.dingtime,
                "dingtype", "" + d.dingtype, "groupid", "" + d.groupid, "id", "" + (state.dings.indexOf(d) + 1), "info", d.info,
                "messagtype", "" + d.messagetype, "messgaeid", "" + d.messageid, "sccfromding", "" + d.fromsccid,
                "scctoding", "" + d.tosccid, "filepath", d.filepath, "replyfilepath", d.replyfilepath, "replymsg", d.replymsg);
    }

    /**
     * sccidstatus 2: the dings the user received (dingstatus "0" unconfirmed, "1" confirmed, "3" all);
     * 1: the dings the user sent, one row per message with totalsend and totalding; 0: both.
     */
    private Object dingList(JsonObject b, boolean group) {
        int me = i(b, "sccid");
        int who = i(b, "sccidstatus");
        String status = s(b, "dingstatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Integer, Map<String, Object>> sent = new LinkedHashMap<>();
        for (int k = state.dings.size() - 1; k >= 0; k--) {
            Ding d = state.dings.get(k);
            if ((d.messagetype != 0) != group || (i(b, "groupid") > 0 && d.groupid != i(b, "groupid"))) continue;
            if (who != 1 && d.tosccid == me && ("3".equals(status) || ("" + d.dingstatus).equals(status))) rows.add(ding(d));
            if (who != 2 && d.fromsccid == me) {
                Map<String, Object> row = sent.get(d.messageid);
                if (row == null) {
                    row = ding(d);
                    row.put("totalsend", 0);
                    row.put("totalding", 0);
                    sent.put(d.messageid, row);
                    rows.add(row);
                }
                row.put("totalsend", (Integer) row.get("totalsend") + 1);
                if (d.dingstatus == 1) row.put("totalding", (Integer) row.get("totalding") + 1);
            }
        }
        for (Map<String, Object> row : sent.values()) {
            row.put("totalsend", "" + row.get("totalsend"));
            row.put("totalding", "" + row.get("totalding"));
        }
        return map("result", "success", "pagenum", Math.max(1, i(b, "pagenum")), "total", rows.size(), "allTotal", rows.size(),
                "data", page(rows, i(b, "pagenum"), PAGE));
    }

    /** the receivers of one ding message (for a page number, that page of those with dingstatus), with the counts: total, confirmcount, currenttypecount (of dingstatus) */
    private Object dingDetail(int messageid, String dingstatus, int pagenum) {
        List<Ding> all = state.dingsOf(messageid);
        List<Object> rows = new ArrayList<>();
        int confirmed = 0;
        int current = 0;
        for (Ding d : all) {
            if (pagenum == 0 || ("" + d.dingstatus).equals(dingstatus)) rows.add(ding(d));
            if (d.dingstatus == 1) confirmed++;
            if (("" + d.dingstatus).equals(dingstatus)) current++;
        }
        if (pagenum > 0) rows = page(rows, pagenum, PAGE);
        List<Object> info = new ArrayList<>();
        if (!all.isEmpty()) {
            info.add(map("total", all.size(), "filepath", all.get(0).filepath, "info", all.get(0).info, "sccfromding", "" + all.get(0).fromsccid));
        }
        return map("result", "success", "pagenum", 1, "total", all.size(), "allTotal", all.size(), "confirmcount", confirmed,
                "currenttypecount", current, "totalInfo", info, "data", rows);
    }

    // ---- approval flows

    private Coworkflow coworkflow(int workid) {
        for (Coworkflow f : state.coworkflows) {
            if (f.workid == workid) return f;
        }
        return null;
    }

    /** the approver whose turn it is, or null */
    private static Entry pending(Coworkflow f) {
        if (f.flowstatus != 0) return null;
        for (Entry st : f.steps) {
            if (st.state == 0) return st;
        }
        return null;
    }

    private Map<String, Object> flowItem(Coworkflow f, Entry st) {
        List<Integer> approvers = new ArrayList<>();
        for (Entry e : f.steps) approvers.add(e.user);
        Map<String, Object> m = map("creater", "" + f.creater, "createtime", "" + f.createtime, "filepath", f.filepath,
                "textinfo", f.textinfo, "workid", "" + f.workid, "flowstatus", "" + f.flowstatus, "approverlist", join(approvers),
                "cclist", join(f.cc), "subject", f.subject, "workflowtype", f.workflowtype);
        if (st != null) {
            m.put("approvetime", "" + st.time);
            m.put("approvetype", "" + st.state);
            m.put("id", "" + st.id);
        }
        return m;
    }

    /** who: 0 waiting for the user's approval, 1 approved or rejected by the user, 2 copied to the user, 3 created by the user */
    private Object coworkflows(JsonObject b, String listName, int who, int status) {
        int me = i(b, "sccid");
        List<Object> list = new ArrayList<>();
        for (int k = state.coworkflows.size() - 1; k >= 0; k--) {
            Coworkflow f = state.coworkflows.get(k);
            Entry mine = null;
            for (Entry st : f.steps) {
                if (st.user == me && (who == 0 ? st == pending(f) : st.state != 0)) mine = st;
            }
            boolean take = who == 0 || who == 1 ? mine != null : who == 2 ? f.cc.contains(me) : f.creater == me;
            if (take && (status < 0 || f.flowstatus == status)) list.add(flowItem(f, mine));
        }
        return ok(map("total", list.size(), listName, page(list, i(b, "pagenum"), PAGE)));
    }

    private Object coworkflowDetail(Coworkflow f) {
        if (f == null) return fail();
        List<Object> steps = new ArrayList<>();
        for (Entry st : f.steps) {
            steps.add(map("approvefilepath", st.filepath, "approver", "" + st.user, "approvetextinfo", st.text,
                    "approvetime", "" + st.time, "approvetype", "" + st.state));
        }
        List<Object> comments = new ArrayList<>();
        for (Entry c : f.comments) {
            comments.add(map("commenter", "" + c.user, "commentid", "" + c.state, "commentinfo", c.text, "commentpath", c.filepath,
                    "commenttime", "" + c.time, "commentworkid", "" + f.workid, "id", "" + c.id));
        }
        return ok(map("Coworkflowapprove", steps, "CoworkflowComment", comments, "Coworkflowinfo", Collections.singletonList(flowItem(f, null))));
    }

    // ---- tasks

    private Task task(int taskid) {
        for (Task t : state.tasks) {
            if (t.taskid == taskid) return t;
        }
        return null;
    }

    /** who: 0 to do by the user, 1 done (the user executed or created it), 2 copied to the user, 3 created, 4 waiting for the user's approval */
    private Object tasks(JsonObject b, String listName, int who) {
        int me = i(b, "taskuser");
        List<Object> list = new ArrayList<>();
        for (int k = state.tasks.size() - 1; k >= 0; k--) {
            Task t = state.tasks.get(k);
            boolean take = who == 0 ? t.executor == me && (t.taskstatus == 1 || t.taskstatus == 2)
                    : who == 1 ? (t.executor == me || t.creater == me) && t.taskstatus == 3
                    : who == 2 ? t.cc.contains(me)
                    : who == 3 ? t.creater == me
                    : t.approver == me && t.taskstatus == 0;
            if (take) {
                list.add(map("creater", "" + t.creater, "executor", "" + t.executor, "taskname", t.taskname, "taskstatus", "" + t.taskstatus,
                        "taskid", "" + t.taskid, "textinfo", t.textinfo, "taskbegintime", t.taskbegintime, "taskendtime", t.taskendtime,
                        "taskgrade", t.taskgrade, "createtime", "" + t.createtime, "tasktype", t.tasktype));
            }
        }
        return ok(map("total", list.size(), listName, page(list, i(b, "pagenum"), PAGE)));
    }

    private Object taskDetail(Task t) {
        if (t == null) return fail();
        List<Object> cc = new ArrayList<>();
        for (Integer c : t.cc) cc.add(map("cc", "" + c));
        List<Object> comments = new ArrayList<>();
        for (Entry c : t.comments) {
            comments.add(map("commenter", "" + c.user, "commentinfo", c.text, "commentpath", c.filepath, "commenttime", "" + c.time, "id", "" + c.id));
        }
        List<Object> works = new ArrayList<>();
        for (Entry w : t.works) works.add(map("donefilepath", w.filepath, "doneinfo", w.text, "donetime", "" + w.time));
        return ok(map("taskinfo", Collections.singletonList(map("creater", "" + t.creater, "createtime", "" + t.createtime,
                        "executor", "" + t.executor, "filepath", t.filepath, "taskname", t.taskname, "taskstatus", "" + t.taskstatus,
                        "textinfo", t.textinfo)),
                "taskcommentinfo", comments, "taskccinfo", cc,
                "taskadvancedinfo", Collections.singletonList(map("taskapprover", t.approver > 0 ? "" + t.approver : "",
                        "taskbegintime", t.taskbegintime, "taskendtime", t.taskendtime, "taskgrade", t.taskgrade, "tasktype", t.tasktype)),
                "taskworkinfo", works));
    }

    // ---- notices

    private Notice notice(int noticeid) {
        for (Notice n : state.notices) {
            if (n.noticeid == noticeid) return n;
        }
        return null;
    }

    private Map<String, Object> notices(List<Notice> notices) {
        List<Object> list = new ArrayList<>();
        for (Notice n : notices) {
            int confirmed = 0;
            for (Integer at : n.receivers.values()) {
                if (at > 0) confirmed++;
            }
            Map<String, Object> m = map("confirmcount", "" + confirmed, "created", "" + n.created, "fromsccid", "" + n.fromsccid,
                    "noticeid", "" + n.noticeid, "subject", n.subject, "text", n.text, "total", "" + n.receivers.size());
            for (int k = 0; k < 3; k++) m.put("filepath" + (k + 1), n.filepath[k]);
            for (int k = 0; k < 6; k++) m.put("picpath" + (k + 1), n.picpath[k]);
            list.add(m);
        }
        return map("result", "success", "total", list.size(), "data", map("noticeinfo", list));
    }

    // ---- declaration templates and applications

    private Template template(int workid) {
        for (Template t : state.templates) {
            if (t.workid == workid) return t;
        }
        return null;
    }

    private Apply apply(int appid) {
        for (Apply a : state.applies) {
            if (a.appid == appid) return a;
        }
        return null;
    }

    /** the template's first node after node, or 200 (finished) */
    private static int nextNode(Template t, int node) {
        TreeSet<Integer> nodes = new TreeSet<>();
        if (t != null) {
            for (int[] a : t.approvers) nodes.add(a[0]);
        }
        Integer next = nodes.higher(node);
        return next == null ? 200 : next;
    }

    private Entry step(int user, int node, int next, String advise, String filepath) {
        Entry e = entry(user, advise, filepath, node);
        e.next = next;
        return e;
    }

    /** type 1: waiting for the user's node; 3: copied to the user; otherwise: created or handled by the user */
    private Object applies(int me, String type) {
        List<Object> list = new ArrayList<>();
        for (int k = state.applies.size() - 1; k >= 0; k--) {
            Apply a = state.applies.get(k);
            Template t = template(a.templateid);
            boolean take = false;
            if ("1".equals(type)) {
                for (int[] n : t == null ? Collections.<int[]>emptyList() : t.approvers) take |= n[0] == a.appnextnode && n[1] == me;
            } else if ("3".equals(type)) {
                take = t != null && t.cc.contains(me);
            } else {
                for (Entry e : a.steps) take |= e.user == me;
            }
            if (take) {
                list.add(map("appid", "" + a.appid, "creater", "" + a.creater, "createtime", "" + a.createtime, "filepath", a.filepath,
                        "telephone", a.telephone, "textinfo", a.textinfo, "advise", a.advise, "appnextnode", "" + a.appnextnode,
                        "grade", a.grade, "templateid", "" + a.templateid, "templatename", t == null ? "" : t.templatename,
                        "workflowtime", "" + a.workflowtime));
            }
        }
        return ok(map("workflowinfo", list));
    }

    // ---- helpers

    private Entry entry(int user, String text, String filepath, int state) {
        Entry e = new Entry();
        e.id = this.state.nextRecordId();
        e.user = user;
        e.time = ServerState.now();
        e.text = text;
        e.filepath = filepath;
        e.state = state;
        return e;
    }

    private static Map<String, Object> ok(Object data) {
        return map("result", "success", "data", data);
    }

    private static Map<String, Object> fail() {
        return map("result", "fail");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) sb.append(sb.length() == 0 ? "" : "&&").append(id);
        return sb.toString();
    }

    private static <T> List<T> page(List<T> all, int pagenum, int size) {
        int from = (Math.max(1, pagenum) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String s(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject b, String key) {
        try {
            return (int) Double.parseDouble(s(b, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the user ids of a JSON list: its numbers, or each object's field */
    private static List<Integer> ids(JsonObject b, String list, String field) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = b.get(list);
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement x : e.getAsJsonArray()) {
            int id = x.isJsonObject() ? i(x.getAsJsonObject(), field) : x.isJsonPrimitive() ? i(wrap(x), "v") : 0;
            if (id > 0) out.add(id);
        }
        return out;
    }

    private static JsonObject wrap(JsonElement x) {
        JsonObject o = new JsonObject();
        o.add("v", x);
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
