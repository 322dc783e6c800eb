// A small working replacement for the app's backend (no server can be had): the in-memory state
// shared by the local ESL server and the local HTTP services. It starts from the organisation in
// stubs/localserver/org.json (departments, users with passwords, groups) and grows with what the
// clients send (messages, groups, positions, sign plans, dings, top sessions).
package localserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerState {

    /** The data file, relative to the project folder; the system property localserver.data overrides it. */
    public static final String DATA_FILE = "stubs/localserver/org.json";

    /** ding message types (content types 13 and 28 of a sent message) */
    public static final int DING = 13;
    public static final int DING_RECEIPT = 28;

    public static class Department {
        public int departmentid;
        public String name;
        public int parent;
        public int grade;
    }

    public static class User {
        public int sccid;
        public String uid;
        public String password;
        public String displayname;
        public int departmentid;
        public int usertype;
        public int grade;
        public int usrAttri;
        public String phone = "";
        public String mobilephone = "";
        public String post = "";
        public String mailbox = "";
        public String address = "";
    }

    public static class Group {
        public int groupid;
        public String name;
        public int creater;
        public int grade;
        public int type;
        public List<Integer> members = new ArrayList<>();
        public int createtime;
        public int updatetime;
        /** last groupmessageid given in this group (they count from 1) */
        public int lastGroupMessageId;
    }

    /** one sent message; sendtype 0 is person to person (tosccid a user), otherwise tosccid is a group */
    public static class Message {
        public int messageid;
        public int groupmessageid;
        public int fromsccid;
        public int tosccid;
        public int sendtype;
        public int imtype;
        public String iminfo;
        public String filetpath;
        public int createtime;
    }

    public static class Gps {
        public int sccid;
        public int gpstype;
        public String latitude;
        public String longitude;
        public String description;
        public int reporttime;
        public String speed;
        public String angle;
    }

    public static class SignPlan {
        public int planid;
        public int groupid;
        public int starttime;
        public int endtime;
        public String latitude;
        public String longitude;
        public String plantime;
        public int planstatus;
    }

    public static class SignRecord {
        public int id;
        public int signsccid;
        public int groupid;
        public int planid;
        public String latitude;
        public String longitude;
        public String planlatitude;
        public String planlongitude;
        public int signedstatus;
        public int singedtime;
        public int singedtype;
    }

    /** one ding (an urgent message of type 13 or 28) to one receiver */
    public static class Ding {
        public int messageid;
        public int messagetype;
        public int dingtype;
        public int groupid;
        public int fromsccid;
        public int tosccid;
        public String info;
        public String filepath;
        public int createtime;
        public int dingstatus;
        public int dingtime;
        public String replymsg = "";
        public String replyfilepath = "";
    }

    public static class TopSession {
        public int topid;
        public int sccid;
        public int toid;
        public int totype;
    }

    public List<Department> departments = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();

    public final transient List<Message> messages = new ArrayList<>();
    public final transient Map<Integer, List<Message>> offline = new HashMap<>();
    public final transient List<Gps> gps = new ArrayList<>();
    public final transient Map<Integer, SignPlan> plans = new HashMap<>();
    public final transient List<SignRecord> signs = new ArrayList<>();
    public final transient List<Ding> dings = new ArrayList<>();
    public final transient List<TopSession> tops = new ArrayList<>();
    /** sccid -> status of the users logged in (0 online, 1 talking); absent = offline (-1) */
    public final transient Map<Integer, Integer> status = new LinkedHashMap<>();

    private transient int nextMessageId = 1;
    private transient int nextGroupId = 6001;
    private transient int nextPlanId = 1;
    private transient int nextSignId = 1;
    private transient int lastTopId;

    public static ServerState load() throws IOException {
        return load(new File(System.getProperty("localserver.data", DATA_FILE)));
    }

    public static ServerState load(File file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            ServerState state = new Gson().fromJson(in, ServerState.class);
            int now = now();
            for (Group g : state.groups) {
                g.createtime = now;
                g.updatetime = now;
                state.nextGroupId = Math.max(state.nextGroupId, g.groupid + 1);
            }
            return state;
        }
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- organisation

    public synchronized User user(int sccid) {
        for (User u : users) {
            if (u.sccid == sccid) return u;
        }
        return null;
    }

    public synchronized User login(String uid, String password) {
        for (User u : users) {
            if (u.uid.equals(uid) && u.password.equals(password)) return u;
        }
        return null;
    }

    public synchronized List<Department> departments(int parent) {
        List<Department> list = new ArrayList<>();
        for (Department d : departments) {
            if (parent <= 0 || d.parent == parent || d.departmentid == parent) list.add(d);
        }
        return list;
    }

    public synchronized List<User> departmentUsers(int departmentid) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (departmentid <= 0 || u.departmentid == departmentid) list.add(u);
        }
        return list;
    }

    public synchronized Group group(int groupid) {
        for (Group g : groups) {
            if (g.groupid == groupid) return g;
        }
        return null;
    }

    public synchronized List<Group> groupsOf(int sccid) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups) {
            if (g.members.contains(sccid)) list.add(g);
        }
        return list;
    }

    public synchronized List<Integer> members(int groupid) {
        Group g = group(groupid);
        return g == null ? new ArrayList<Integer>() : new ArrayList<>(g.members);
    }

    public synchronized Group createGroup(int creater, String name, List<Integer> members) {
        Group g = new Group();
        g.groupid = nextGroupId++;
        g.name = name;
        g.creater = creater;
        g.grade = 1;
        g.createtime = now();
        g.updatetime = g.createtime;
        if (user(creater) != null) g.members.add(creater);
        for (Integer m : members) {
            if (!g.members.contains(m) && user(m) != null) g.members.add(m);
        }
        groups.add(g);
        return g;
    }

    /** modifytype 0 adds the users, otherwise removes them; returns the group, or null if unknown */
    public synchronized Group modifyGroup(int groupid, int modifytype, List<Integer> sccids) {
        Group g = group(groupid);
        if (g == null) return null;
        for (Integer m : sccids) {
            if (modifytype == 0) {
                if (!g.members.contains(m) && user(m) != null) g.members.add(m);
            } else {
                g.members.remove(m);
            }
        }
        g.updatetime = now();
        return g;
    }

    public synchronized Group renameGroup(int groupid, String name) {
        Group g = group(groupid);
        if (g != null) {
            g.name = name;
            g.updatetime = now();
        }
        return g;
    }

    public synchronized Group deleteGroup(int groupid) {
        Group g = group(groupid);
        if (g != null) {
            groups.remove(g);
            plans.remove(groupid);
        }
        return g;
    }

    public synchronized void modUserDetail(int sccid, String phone, String mobilephone, String post, String mailbox, String address) {
        User u = user(sccid);
        if (u != null) {
            u.phone = phone;
            u.mobilephone = mobilephone;
            u.post = post;
            u.mailbox = mailbox;
            u.address = address;
        }
    }

    // ---- who is online

    public synchronized void setStatus(int sccid, int st) {
        if (st < 0) status.remove(sccid);
        else status.put(sccid, st);
    }

    public synchronized int status(int sccid) {
        Integer st = status.get(sccid);
        return st == null ? -1 : st;
    }

    // ---- messages

    /** stores a sent message, gives it its ids, and records a ding per receiver for types 13 and 28 */
    public synchronized Message addMessage(int fromsccid, int tosccid, int sendtype, int imtype, String iminfo, String filetpath) {
        Message m = new Message();
        m.messageid = nextMessageId++;
        m.fromsccid = fromsccid;
        m.tosccid = tosccid;
        m.sendtype = sendtype;
        m.imtype = imtype;
        m.iminfo = iminfo;
        m.filetpath = filetpath;
        m.createtime = now();
        if (sendtype != 0) {
            Group g = group(tosccid);
            if (g != null) m.groupmessageid = ++g.lastGroupMessageId;
        }
        messages.add(m);
        if (imtype == DING || imtype == DING_RECEIPT) {
            for (Integer to : recipients(m)) {
                Ding d = new Ding();
                d.messageid = m.messageid;
                d.messagetype = sendtype;
                d.dingtype = imtype;
                d.groupid = sendtype == 0 ? 0 : tosccid;
                d.fromsccid = fromsccid;
                d.tosccid = to;
                d.info = iminfo;
                d.filepath = filetpath;
                d.createtime = m.createtime;
                dings.add(d);
            }
        }
        return m;
    }

    /** the users a message goes to: the peer, or every member of the group but the sender */
    public synchronized List<Integer> recipients(Message m) {
        List<Integer> list = new ArrayList<>();
        if (m.sendtype == 0) {
            if (m.tosccid != m.fromsccid) list.add(m.tosccid);
        } else {
            for (Integer s : members(m.tosccid)) {
                if (s != m.fromsccid) list.add(s);
            }
        }
        return list;
    }

    public synchronized void addOffline(int sccid, Message m) {
        List<Message> list = offline.get(sccid);
        if (list == null) {
            list = new ArrayList<>();
            offline.put(sccid, list);
        }
        list.add(m);
    }

    /** the messages kept for a user while offline; they are handed out once */
    public synchronized List<Message> takeOffline(int sccid) {
        List<Message> list = offline.remove(sccid);
        return list == null ? new ArrayList<Message>() : list;
    }

    /** a group's messages, newest first, pagenum counting from 1 */
    public synchronized List<Message> groupHistory(int groupid, int pagenum, int pageSize) {
        List<Message> all = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.sendtype != 0 && m.tosccid == groupid) all.add(m);
        }
        int from = Math.max(0, (Math.max(1, pagenum) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<Message>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---- positions

    public synchronized void reportGps(Gps g) {
        gps.add(g);
    }

    /** the last reported position of each user */
    public synchronized Map<Integer, Gps> lastPositions() {
        Map<Integer, Gps> last = new LinkedHashMap<>();
        for (Gps g : gps) {
            last.put(g.sccid, g);
        }
        return last;
    }

    public synchronized List<Gps> gpsOf(int sccid, int starttime, int stoptime) {
        List<Gps> list = new ArrayList<>();
        for (Gps g : gps) {
            if (g.sccid == sccid && (starttime <= 0 || g.reporttime >= starttime) && (stoptime <= 0 || g.reporttime <= stoptime)) list.add(g);
        }
        return list;
    }

    // ---- sign plans

    public synchronized SignPlan setPlan(int groupid, int starttime, int endtime, String latitude, String longitude, String plantime) {
        SignPlan p = plans.get(groupid);
        if (p == null) {
            p = new SignPlan();
            p.planid = nextPlanId++;
            p.groupid = groupid;
            plans.put(groupid, p);
        }
        p.starttime = starttime;
        p.endtime = endtime;
        p.latitude = latitude;
        p.longitude = longitude;
        p.plantime = plantime;
        p.planstatus = 1;
        return p;
    }

    public synchronized SignPlan plan(int groupid) {
        return plans.get(groupid);
    }

    public synchronized SignRecord sign(SignRecord r) {
        r.id = nextSignId++;
        signs.add(r);
        return r;
    }

    public synchronized List<SignRecord> signsOf(int sccid, int groupid) {
        List<SignRecord> list = new ArrayList<>();
        for (SignRecord r : signs) {
            if ((sccid <= 0 || r.signsccid == sccid) && r.groupid == groupid) list.add(r);
        }
        return list;
    }

    // ---- dings

    /** a receiver confirms ding messageid: its new status, reply text and reply file */
    public synchronized Ding confirmDing(int messageid, int receiver, int dingstatus, String replymsg, String replyfilepath) {
        for (Ding d : dings) {
            if (d.messageid == messageid && d.tosccid == receiver) {
                d.dingstatus = dingstatus;
                d.dingtime = now();
                d.replymsg = replymsg;
                d.replyfilepath = replyfilepath;
                return d;
            }
        }
        return null;
    }

    /** dings sent by fromsccid (all senders for 0), with status dingstatus (any for a negative one) */
    public synchronized List<Ding> dingsFrom(int fromsccid, int dingstatus) {
        List<Ding> list = new ArrayList<>();
        for (Ding d : dings) {
            if ((fromsccid <= 0 || d.fromsccid == fromsccid) && (dingstatus < 0 || d.dingstatus == dingstatus)) list.add(d);
        }
        return list;
    }

    public synchronized List<Ding> dingsOf(int messageid) {
        List<Ding> list = new ArrayList<>();
        for (Ding d : dings) {
            if (d.messageid == messageid) list.add(d);
        }
        return list;
    }

    // ---- sessions pinned to the top (topid doubles as the time they were pinned)

    public synchronized TopSession addTop(int sccid, int toid, int totype) {
        for (TopSession t : tops) {
            if (t.sccid == sccid && t.toid == toid && t.totype == totype) return t;
        }
        TopSession t = new TopSession();
        lastTopId = Math.max(lastTopId + 1, now());
        t.topid = lastTopId;
        t.sccid = sccid;
        t.toid = toid;
        t.totype = totype;
        tops.add(t);
        return t;
    }

    public synchronized boolean deleteTop(int topid) {
        for (TopSession t : tops) {
            if (t.topid == topid) {
                tops.remove(t);
                return true;
            }
        }
        return false;
    }

    public synchronized List<TopSession> topsOf(int sccid) {
        List<TopSession> list = new ArrayList<>();
        for (TopSession t : tops) {
            if (t.sccid == sccid) list.add(t);
        }
        return list;
    }

    /** the peers and groups a user exchanged messages with, most recent first */
    public synchronized List<Message> recentSessions(int sccid) {
        Map<String, Message> last = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String key;
            if (m.sendtype == 0) {
                if (m.fromsccid != sccid && m.tosccid != sccid) continue;
                key = "0_" + (m.fromsccid == sccid ? m.tosccid : m.fromsccid);
            } else {
                if (!members(m.tosccid).contains(sccid)) continue;
                key = "1_" + m.tosccid;
            }
            if (!last.containsKey(key)) last.put(key, m);
        }
        return new ArrayList<>(last.values());
    }

    // ---- the records of the HTTP services (HttpServices): approval flows, tasks, notices,
    // declaration templates and applications; all ids come from one counter

    /** a comment, an approval step, a task's report of work done or an application's step */
    public static class Entry {
        public int id;
        public int user;
        public int time;
        public String text = "";
        public String filepath = "";
        /** the approver's answer (0 waiting, 1 agreed, 2 rejected), or an application's current node */
        public int state;
        /** an application step's next node */
        public int next;
    }

    /** a coworker approval flow; flowstatus 0 in progress, 1 passed, 2 rejected */
    public static class Coworkflow {
        public int workid;
        public int creater;
        public int createtime;
        public int flowstatus;
        public String subject = "";
        public String workflowtype = "";
        public String textinfo = "";
        public String filepath = "";
        public List<Integer> cc = new ArrayList<>();
        /** one entry per approver, in order */
        public List<Entry> steps = new ArrayList<>();
        public List<Entry> comments = new ArrayList<>();
    }

    /** a task; taskstatus 0 waits for approval, 1 to do, 2 approved and to do, 3 done, 4 rejected */
    public static class Task {
        public int taskid;
        public int creater;
        public int executor;
        public int approver;
        public int createtime;
        public int taskstatus;
        public String taskname = "";
        public String textinfo = "";
        public String filepath = "";
        public String taskbegintime = "";
        public String taskendtime = "";
        public String taskgrade = "";
        public String tasktype = "";
        public List<Integer> cc = new ArrayList<>();
        public List<Entry> comments = new ArrayList<>();
        public List<Entry> works = new ArrayList<>();
    }

    /** a notice; receivers maps each receiver to the time of confirming (0 not yet) */
    public static class Notice {
        public int noticeid;
        public int fromsccid;
        public int created;
        public String subject = "";
        public String text = "";
        public String[] filepath = new String[3];
        public String[] picpath = new String[6];
        public Map<Integer, Integer> receivers = new LinkedHashMap<>();
    }

    /** a declaration template: approvers[i] = {node type, sccid}, node 1 principal, 2.. approvers, 101 executor, 102 checker */
    public static class Template {
        public int workid;
        public int creater;
        public int createtime;
        public int templateuser;
        public String templatename = "";
        public String trade = "";
        public String type = "";
        public String active = "1";
        public List<int[]> approvers = new ArrayList<>();
        public List<Integer> cc = new ArrayList<>();
    }

    /** a declaration application; appnextnode is the template node it waits for (200 finished) */
    public static class Apply {
        public int appid;
        public int templateid;
        public int creater;
        public int createtime;
        public int workflowtime;
        public int appnextnode;
        public String textinfo = "";
        public String filepath = "";
        public String telephone = "";
        public String grade = "";
        public String advise = "";
        public List<Entry> steps = new ArrayList<>();
        public List<Entry> comments = new ArrayList<>();
    }

    public final transient List<Coworkflow> coworkflows = new ArrayList<>();
    public final transient List<Task> tasks = new ArrayList<>();
    public final transient List<Notice> notices = new ArrayList<>();
    /** the reports (汇报): a report has the fields of a notice */
    public final transient List<Notice> reports = new ArrayList<>();
    public final transient List<Template> templates = new ArrayList<>();
    public final transient List<Apply> applies = new ArrayList<>();
    /** satisfaction ratings: {satisfaction, comment, commentuser} */
    public final transient List<String[]> satisfactions = new ArrayList<>();
    /** sccid -> the push token and phone type a client uploaded */
    public final transient Map<Integer, String[]> tokens = new HashMap<>();
    private transient int nextRecordId = 1;

    public synchronized int nextRecordId() {
        return nextRecordId++;
    }
}
