// A small working replacement for the app's ESL server (the backend can't be had): a TCP server on
// 127.0.0.1 that speaks the app's frames (8-byte big-endian header: short type, short serial,
// int body length, then an app.group.Scc30 message). Replies echo the request's serial. It answers
// from ServerState and passes chat, group, intercom, temp-call and ding messages between the
// clients logged in.
package localserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.group.Scc30;

public class EslServer {

    public static final String KICKOUT_REASON = "该账号在其他地方登录";

    private final ServerState state;
    private ServerSocket server;
    /** sccid -> the connection that user logged in on */
    private final Map<Integer, Client> online = new ConcurrentHashMap<>();
    /** intercom group -> sccid of the user talking in it */
    private final Map<Integer, Integer> floor = new HashMap<>();
    private short pushSerial;

    public EslServer(ServerState state) {
        this.state = state;
    }

    /** listens on 127.0.0.1:port (0 picks a free port) and returns the port */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, LocalServers.bindAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Socket s = server.accept();
                        Thread reader = new Thread(new Client(s), "esl-client-" + s.getPort());
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        if (!server.isClosed()) e.printStackTrace();
                    }
                }
            }
        }, "esl-accept");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Client c : new ArrayList<>(online.values())) {
            c.close();
        }
    }

    /** per user: pings (index 0) and pongs (index 1) the server has had from the user's connection */
    public final Map<Integer, int[]> heartbeats = new ConcurrentHashMap<>();

    /** closes a user's connection, as a server restart or a broken network does; false if not online */
    public boolean drop(int sccid) {
        Client c = online.get(sccid);
        if (c == null) return false;
        c.close();
        return true;
    }

    /** pings a logged-in user's connection (type 24), as the server does on a quiet link; false if not online */
    public boolean ping(int sccid) {
        return sendTo(sccid, 24, nextSerial(), Scc30.SCCping.newBuilder().setTime(ServerState.now()).build());
    }

    /** whether a user is logged in on some connection */
    public boolean isOnline(int sccid) {
        return online.containsKey(sccid);
    }

    private synchronized short nextSerial() {
        return ++pushSerial;
    }

    /** one client connection; its thread reads frames and handles them in order */
    class Client implements Runnable {
        final Socket socket;
        OutputStream out;
        volatile int sccid;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    short type = in.readShort();
                    short serial = in.readShort();
                    int length = in.readInt();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    try {
                        handle(this, type, serial, body);
                    } catch (InvalidProtocolBufferException e) {
                        System.err.println("EslServer: bad body for type " + type + ": " + e.getMessage());
                    }
                }
            } catch (EOFException | SocketException e) {
                // the client went away
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close();
                gone(this);
            }
        }

        synchronized void send(int type, short serial, MessageLite body) {
            byte[] bytes = body.toByteArray();
            ByteBuffer frame = ByteBuffer.allocate(8 + bytes.length);
            frame.putShort((short) type);
            frame.putShort(serial);
            frame.putInt(bytes.length);
            frame.put(bytes);
            try {
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /** sends to a user if logged in; false if not */
    private boolean sendTo(int sccid, int type, short serial, MessageLite body) {
        Client c = online.get(sccid);
        if (c == null) return false;
        c.send(type, serial, body);
        return true;
    }

    private void sendToMembers(int groupid, int except, int type, MessageLite body) {
        for (Integer m : state.members(groupid)) {
            if (m != except) sendTo(m, type, nextSerial(), body);
        }
    }

    /** a connection closed: its user (unless logged in again elsewhere) goes offline */
    private void gone(Client c) {
        int sccid = c.sccid;
        if (sccid <= 0 || !online.remove(sccid, c)) return;
        synchronized (floor) {
            floor.values().removeIf(s -> s == sccid);
        }
        state.setStatus(sccid, -1);
        pushStatus(sccid, -1);
    }

    /** tells the members of the user's groups who are online the user's status (-1 offline, 0 online, 1 talking) */
    private void pushStatus(int sccid, int status) {
        for (ServerState.Group g : state.groupsOf(sccid)) {
            sendToMembers(g.groupid, sccid, 46, Scc30.SccuserstatusPush.newBuilder()
                    .setGroupid(g.groupid).setSccid(sccid).setSccstatus(status).build());
        }
    }

    /** the group as it is now, to its members (changtype 1 is a new name only, 0 the members as well) */
    private void pushGroupChange(ServerState.Group g, int changtype) {
        Scc30.SccgroupchangePush.Builder push = Scc30.SccgroupchangePush.newBuilder()
                .setGroupid(g.groupid).setChangtype(changtype).setGroupname(g.name)
                .setSCreater(g.creater).setSGrade(g.grade).setSGrouptype(g.type);
        for (Integer m : state.members(g.groupid)) {
            ServerState.User u = state.user(m);
            if (u == null) continue;
            push.addInfo(Scc30.SccgroupchangePush.groupinfouserinfo.newBuilder()
                    .setSccid(m).setSDisplayname(u.displayname).setGrade(u.grade).setUsertype(u.usertype)
                    .setUserstatus(state.status(m)).setCreatetime(g.createtime).setUpdatetime(g.updatetime));
        }
        sendToMembers(g.groupid, 0, 55, push.build());
    }

    private Scc30.SccIMPush push(ServerState.Message m) {
        return Scc30.SccIMPush.newBuilder().setMessageid(m.messageid).setGroupmessageid(m.groupmessageid)
                .setFromsccid(m.fromsccid).setTosccid(m.tosccid).setSendtype(m.sendtype).setImtype(m.imtype)
                .setIminfo(m.iminfo).setFiletpath(m.filetpath).setCreatetime(m.createtime).build();
    }

    /** a sent message goes to the receivers logged in; the others get it as an offline message */
    private void deliver(ServerState.Message m) {
        Scc30.SccIMPush push = push(m);
        for (Integer to : state.recipients(m)) {
            if (!sendTo(to, 22, nextSerial(), push)) state.addOffline(to, m);
        }
    }

    /** the other party of a temp call: whichever of the two ids is not the sender */
    private static int peer(Client c, int sccid, int tosccid) {
        return c.sccid == sccid ? tosccid : sccid;
    }

    private static double distance(String lat1, String lon1, String lat2, String lon2) {
        double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
        double da = a2 - a1, db = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
        double h = Math.sin(da / 2) * Math.sin(da / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(db / 2) * Math.sin(db / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private void handle(Client c, short type, short serial, byte[] body) throws InvalidProtocolBufferException {
        switch (type) {
            case 1: {
                Scc30.Login req = Scc30.Login.parseFrom(body);
                ServerState.User u = state.login(req.getUid(), req.getPassword());
                if (u == null) {
                    c.send(2, serial, Scc30.LoginAck.getDefaultInstance());
                    break;
                }
                c.sccid = u.sccid;
                Client old = online.put(u.sccid, c);
                if (old != null && old != c) {
                    old.sccid = 0;
                    old.send(15, nextSerial(), Scc30.Kickout.newBuilder().setSccid(u.sccid).setReason(KICKOUT_REASON).build());
                }
                state.setStatus(u.sccid, 0);
                Scc30.LoginAck.Builder ack = Scc30.LoginAck.newBuilder()
                        .setUsr(Scc30.LoginAck.User.newBuilder().setSccid(u.sccid).setUid(u.uid)
                                .setDepartmentid(u.departmentid).setDisplayname(u.displayname).setUsrAttri(u.usrAttri))
                        .setConf(Scc30.LoginAck.Configure.newBuilder().setUsertype(u.usertype));
                for (ServerState.TopSession t : state.topsOf(u.sccid)) {
                    ack.addSessioninfo(Scc30.LoginAck.topsession.newBuilder()
                            .setSccid(t.sccid).setToid(t.toid).setTotype(t.totype).setTopid(t.topid));
                }
                c.send(2, serial, ack.build());
                pushStatus(u.sccid, 0);
                break;
            }
            case 3:
                Scc30.Logout.parseFrom(body);
                c.send(4, serial, Scc30.LogoutAck.getDefaultInstance());
                gone(c);
                c.sccid = 0;
                break;
            case 5: {
                List<ServerState.Department> list = state.departments(Scc30.QuerySccdepartment.parseFrom(body).getDepartmentid());
                Scc30.QuerySccdepartmentAck.Builder ack = Scc30.QuerySccdepartmentAck.newBuilder().setResult(list.size());
                for (int i = 0; i < list.size(); i++) {
                    ack.addInfo(Scc30.QuerySccdepartmentAck.departmentinfo.getDefaultInstance());
                }
                c.send(6, serial, ack.build());
                break;
            }
            case 7: {
                Scc30.Querydepartmentuser req = Scc30.Querydepartmentuser.parseFrom(body);
                c.send(8, serial, Scc30.QuerydepartmentuserAck.newBuilder()
                        .setResult(state.departmentUsers(req.getDepartmentid()).size()).build());
                break;
            }
            case 9: {
                Scc30.QuerygroupAck.Builder ack = Scc30.QuerygroupAck.newBuilder();
                for (ServerState.Group g : state.groupsOf(Scc30.Querygroup.parseFrom(body).getSccid())) {
                    ack.addGroupid(g.groupid);
                }
                c.send(10, serial, ack.setResult(ack.getGroupidCount()).build());
                break;
            }
            case 11: {
                Scc30.Entergroup req = Scc30.Entergroup.parseFrom(body);
                boolean member = state.members(req.getGroupid()).contains(req.getSccid());
                c.send(12, serial, Scc30.EntergroupAck.newBuilder().setResult(member ? 0 : -1).build());
                break;
            }
            case 13:
                Scc30.Leavegroup.parseFrom(body);
                c.send(14, serial, Scc30.LeavegroupAck.newBuilder().setResult(0).build());
                break;
            case 15: {
                Scc30.Kickout req = Scc30.Kickout.parseFrom(body);
                Client other = online.remove(req.getSccid());
                if (other != null) {
                    other.sccid = 0;
                    other.send(15, nextSerial(), req);
                    state.setStatus(req.getSccid(), -1);
                    pushStatus(req.getSccid(), -1);
                }
                break;
            }
            case 16: {
                ServerState.User u = state.user(Scc30.QuerySccuser.parseFrom(body).getSccid());
                Scc30.QuerySccuserAck.Builder ack = Scc30.QuerySccuserAck.newBuilder();
                if (u != null) {
                    ack.setSccid(u.sccid).setSDisplayname(u.displayname).setGrade(u.grade).setUsertype(u.usertype);
                }
                c.send(17, serial, ack.build());
                break;
            }
            case 18: {
                ServerState.Group g = state.group(Scc30.Querygroupuser.parseFrom(body).getGroupid());
                Scc30.QuerygroupuserAck.Builder ack = Scc30.QuerygroupuserAck.newBuilder().setResult(-1);
                if (g != null) {
                    ack.setGroupid(g.groupid).setGroupname(g.name).setSCreater(g.creater).setSGrade(g.grade)
                            .setSGrouptype(g.type).setResult(g.members.size());
                }
                c.send(19, serial, ack.build());
                break;
            }
            case 20: {
                Scc30.Sccsendim req = Scc30.Sccsendim.parseFrom(body);
                ServerState.Message m = state.addMessage(req.getFromsccid(), req.getTosccid(), req.getSendtype(),
                        req.getImtype(), req.getIminfo(), req.getFiletpath());
                c.send(21, serial, Scc30.SccsendimAck.newBuilder().setFromsccid(m.fromsccid).setTosccid(m.tosccid)
                        .setMessageid(m.messageid).setGroupmessageid(m.groupmessageid).build());
                deliver(m);
                break;
            }
            case 22: {
                Scc30.SccIMPush req = Scc30.SccIMPush.parseFrom(body);
                deliver(state.addMessage(req.getFromsccid(), req.getTosccid(), req.getSendtype(),
                        req.getImtype(), req.getIminfo(), req.getFiletpath()));
                break;
            }
            case 23: {
                // a receiver's read receipt for a person-to-person message goes back to its sender
                Scc30.SccIMPushAck req = Scc30.SccIMPushAck.parseFrom(body);
                if (req.getGroupid() <= 0 && req.getFromsccid() != c.sccid) {
                    sendTo(req.getFromsccid(), 23, nextSerial(), req);
                }
                break;
            }
            case 24:
                Scc30.SCCping.parseFrom(body);
                heartbeats.computeIfAbsent(c.sccid, k -> new int[2])[0]++;
                c.send(25, serial, Scc30.SCCpong.newBuilder().setTime(ServerState.now()).build());
                break;
            case 25:
                heartbeats.computeIfAbsent(c.sccid, k -> new int[2])[1]++;
                break;
            case 26: {
                Scc30.SCCIntercomStart req = Scc30.SCCIntercomStart.parseFrom(body);
                int from = req.getSccuid() != 0 ? req.getSccuid() : c.sccid;
                int id = req.getIntercomgrpid();
                Scc30.SCCIntercomStartAck.Builder ack = Scc30.SCCIntercomStartAck.newBuilder().setIntercomgrpid(id)
                        .setIntercomtype(req.getIntercomtype()).setStartsccid(from).setLocalsccid(from);
                if (req.getIntercomtype() != 0) {
                    // a single call: the id is the peer's
                    c.send(27, serial, ack.setResult(0).build());
                    sendTo(id, 26, nextSerial(), req);
                    break;
                }
                boolean granted;
                synchronized (floor) {
                    Integer talking = floor.get(id);
                    granted = talking == null || talking == from || !online.containsKey(talking);
                    if (granted) floor.put(id, from);
                }
                if (!granted) {
                    // someone else has the floor: the stop naming the caller tells it so
                    c.send(28, nextSerial(), Scc30.SCCIntercomStop.newBuilder().setIntercomgrpid(id)
                            .setStartsccid(from).setIntercomtype(req.getIntercomtype()).build());
                    c.send(27, serial, ack.setResult(-1).build());
                    break;
                }
                c.send(27, serial, ack.setResult(0).build());
                sendToMembers(id, from, 26, req);
                state.setStatus(from, 1);
                pushStatus(from, 1);
                break;
            }
            case 27: {
                Scc30.SCCIntercomStartAck req = Scc30.SCCIntercomStartAck.parseFrom(body);
                if (req.getStartsccid() != c.sccid) sendTo(req.getStartsccid(), 27, nextSerial(), req);
                break;
            }
            case 28: {
                Scc30.SCCIntercomStop req = Scc30.SCCIntercomStop.parseFrom(body);
                int from = req.getStartsccid() != 0 ? req.getStartsccid() : c.sccid;
                int id = req.getIntercomgrpid();
                c.send(29, serial, Scc30.SCCIntercomStopAck.newBuilder().setIntercomgrpid(id)
                        .setIntercomtype(req.getIntercomtype()).setStartsccid(from).setResult(0).build());
                if (req.getIntercomtype() != 0) {
                    sendTo(id, 28, nextSerial(), req);
                    break;
                }
                boolean released;
                synchronized (floor) {
                    released = floor.remove(id, from);
                }
                if (released) {
                    sendToMembers(id, from, 28, req);
                    state.setStatus(from, 0);
                    pushStatus(from, 0);
                }
                break;
            }
            case 29: {
                Scc30.SCCIntercomStopAck req = Scc30.SCCIntercomStopAck.parseFrom(body);
                if (req.getStartsccid() != c.sccid) sendTo(req.getStartsccid(), 29, nextSerial(), req);
                break;
            }
            case 30: {
                List<ServerState.Message> list = state.takeOffline(Scc30.SCCQueryofflinemsg.parseFrom(body).getSccid());
                for (ServerState.Message m : list) {
                    c.send(22, nextSerial(), push(m));
                }
                c.send(31, serial, Scc30.SCCQueryofflinemsgAck.newBuilder().setResult(list.size()).build());
                break;
            }
            case 32: {
                int sccid = Scc30.SCCQueryrecentsession.parseFrom(body).getSccid();
                Scc30.SCCQueryrecentsessionAck.Builder ack = Scc30.SCCQueryrecentsessionAck.newBuilder();
                for (ServerState.Message m : state.recentSessions(sccid)) {
                    String name;
                    if (m.sendtype == 0) {
                        ServerState.User u = state.user(m.fromsccid == sccid ? m.tosccid : m.fromsccid);
                        name = u == null ? "" : u.displayname;
                    } else {
                        ServerState.Group g = state.group(m.tosccid);
                        name = g == null ? "" : g.name;
                    }
                    ack.addInfo(Scc30.SCCQueryrecentsessionAck.sessioninfo.newBuilder()
                            .setSessionname(name).setSessiontype(m.sendtype == 0 ? 0 : 1));
                }
                c.send(33, serial, ack.build());
                break;
            }
            case 36: {
                // a temp call goes to the other party with the caller's serial, so its answer (37)
                // comes back with it; nobody to call gives a refusal at once
                Scc30.SCCTmpcall req = Scc30.SCCTmpcall.parseFrom(body);
                if (!sendTo(peer(c, req.getSccid(), req.getTosccid()), 36, serial, req)) {
                    c.send(37, serial, Scc30.SCCTmpcallAck.newBuilder().setSccid(req.getSccid()).setTosccid(req.getTosccid())
                            .setTmpcalltype(req.getTmpcalltype()).setResult(-1).build());
                }
                break;
            }
            case 37: {
                Scc30.SCCTmpcallAck req = Scc30.SCCTmpcallAck.parseFrom(body);
                sendTo(peer(c, req.getSccid(), req.getTosccid()), 37, serial, req);
                break;
            }
            case 38: {
                Scc30.SCCGpsreport req = Scc30.SCCGpsreport.parseFrom(body);
                ServerState.Gps g = new ServerState.Gps();
                g.sccid = req.getSccid() != 0 ? req.getSccid() : c.sccid;
                g.gpstype = req.getGpstype();
                g.latitude = req.getLatitude();
                g.longitude = req.getLongitude();
                g.description = req.getDescription();
                g.reporttime = req.getReporttime() != 0 ? req.getReporttime() : ServerState.now();
                g.speed = req.getSpeed();
                g.angle = req.getAngle();
                state.reportGps(g);
                c.send(39, serial, Scc30.SCCGpsreportAck.newBuilder().setResult(0).build());
                break;
            }
            case 40: {
                Scc30.SCCQuerygpsinfo req = Scc30.SCCQuerygpsinfo.parseFrom(body);
                List<ServerState.Gps> all = state.gpsOf(req.getSccid(), req.getStarttime(), req.getStoptime());
                Scc30.SCCGQuerygpsinfoAck.Builder ack = Scc30.SCCGQuerygpsinfoAck.newBuilder().setSccid(req.getSccid())
                        .setStarttime(req.getStarttime()).setStoptime(req.getStoptime()).setPagenum(req.getPagenum())
                        .setTotalcount(all.size());
                int from = Math.max(0, (Math.max(1, req.getPagenum()) - 1) * 20);
                for (int i = from; i < all.size() && i < from + 20; i++) {
                    ServerState.Gps g = all.get(i);
                    ack.addGinfo(Scc30.SCCGQuerygpsinfoAck.gpsinfo.newBuilder().setAngle(g.angle)
                            .setDescription(req.getNeeddescription() != 0 ? g.description : "").setGpstype(g.gpstype)
                            .setLatitude(g.latitude).setLongitude(g.longitude).setReporttime(g.reporttime).setSpeed(g.speed));
                }
                c.send(41, serial, ack.build());
                break;
            }
            case 47:
                Scc30.Sccquerypersomhistoryim.parseFrom(body);
                c.send(48, serial, Scc30.SccquerypersonhistoryimAck.getDefaultInstance());
                break;
            case 49: {
                Scc30.Sccquerygrouphistoryim req = Scc30.Sccquerygrouphistoryim.parseFrom(body);
                List<ServerState.Message> page = state.groupHistory(req.getGroupid(), req.getPagenum(), 30);
                Scc30.SccquerygrouphistoryimAck.Builder ack = Scc30.SccquerygrouphistoryimAck.newBuilder().setResult(page.size());
                for (ServerState.Message m : page) {
                    ack.addInfo(Scc30.SccquerygrouphistoryimAck.groupinfoniminfo.newBuilder().setMessageid(m.messageid)
                            .setGroupmessageid(m.groupmessageid).setFromsccid(m.fromsccid).setGroupid(m.tosccid)
                            .setImtype(m.imtype).setIminfo(m.iminfo).setFiletpath(m.filetpath).setCreatetime(m.createtime));
                }
                c.send(50, serial, ack.build());
                break;
            }
            case 51: {
                Scc30.Scccreategroup req = Scc30.Scccreategroup.parseFrom(body);
                ServerState.Group g = state.createGroup(req.getCreateUid(), req.getSccgroupname(), req.getSccidList());
                c.send(52, serial, Scc30.ScccreategroupAck.newBuilder().setResult(0).setGroupid(g.groupid).build());
                pushGroupChange(g, 0);
                break;
            }
            case 53: {
                int id = Scc30.Sccdelgroup.parseFrom(body).getGroupid();
                List<Integer> members = state.members(id);
                ServerState.Group g = state.deleteGroup(id);
                c.send(54, serial, Scc30.SccdelgroupAck.newBuilder().setResult(g == null ? -1 : 0).build());
                if (g != null) {
                    Scc30.SccgroupdelPush push = Scc30.SccgroupdelPush.newBuilder().setGroupid(id).setReason(0).build();
                    for (Integer m : members) {
                        if (m != c.sccid) sendTo(m, 57, nextSerial(), push);
                    }
                }
                break;
            }
            case 56: {
                // modeifytype 0 adds the users, 1 removes them; the removed ones lose the group
                Scc30.Sccmodgroupuser req = Scc30.Sccmodgroupuser.parseFrom(body);
                ServerState.Group g = state.modifyGroup(req.getGroupid(), req.getModeifytype(), req.getSccidList());
                c.send(56, serial, req);
                if (g != null) {
                    pushGroupChange(g, 0);
                    if (req.getModeifytype() != 0) {
                        Scc30.SccgroupdelPush push = Scc30.SccgroupdelPush.newBuilder().setGroupid(g.groupid).setReason(1).build();
                        for (Integer m : req.getSccidList()) {
                            sendTo(m, 57, nextSerial(), push);
                        }
                    }
                }
                break;
            }
            case 58: {
                int sccid = Scc30.SccqueryuserDetail.parseFrom(body).getSccid();
                ServerState.User u = state.user(sccid);
                Scc30.SccqueryuserDetailAck.Builder ack = Scc30.SccqueryuserDetailAck.newBuilder().setSccid(sccid);
                if (u != null) {
                    ack.setAddress(u.address).setMailbox(u.mailbox).setMobilephone(u.mobilephone).setPhone(u.phone).setPost(u.post);
                }
                c.send(74, serial, ack.build());
                break;
            }
            case 59: {
                Scc30.SccmoduserDetail req = Scc30.SccmoduserDetail.parseFrom(body);
                state.modUserDetail(req.getSccid(), req.getPhone(), req.getMobilephone(), req.getPost(), req.getMailbox(), req.getAddress());
                c.send(60, serial, Scc30.SccmoduserDetailAck.getDefaultInstance());
                break;
            }
            case 61: {
                Scc30.Sccmodgroupplansignd req = Scc30.Sccmodgroupplansignd.parseFrom(body);
                state.setPlan(req.getGroupid(), req.getStarttime(), req.getEndtime(), req.getLatitude(), req.getLongitude(), req.getPlantime());
                c.send(62, serial, Scc30.SccmodgroupplansigndAck.newBuilder().setResult(0).build());
                break;
            }
            case 63: {
                Scc30.Sccgetgroupsignedplan req = Scc30.Sccgetgroupsignedplan.parseFrom(body);
                ServerState.SignPlan p = state.plan(req.getGroupid());
                Scc30.SccgetgroupsignedplanAck.Builder ack = Scc30.SccgetgroupsignedplanAck.newBuilder()
                        .setGroupid(req.getGroupid()).setResult(0);
                if (p != null) {
                    ack.setPlanid(p.planid).setPlanstatus(p.planstatus).setPlantime(p.plantime).setStarttime(p.starttime)
                            .setEndtime(p.endtime).setLatitude(p.latitude).setLongitude(p.longitude);
                }
                c.send(64, serial, ack.build());
                break;
            }
            case 65: {
                Scc30.Sccusersigngroup req = Scc30.Sccusersigngroup.parseFrom(body);
                ServerState.SignRecord r = new ServerState.SignRecord();
                r.signsccid = req.getSignsccid();
                r.groupid = req.getGroupid();
                r.planid = req.getPlanid();
                r.latitude = req.getLatitude();
                r.longitude = req.getLongitude();
                r.planlatitude = req.getPlanlatitude();
                r.planlongitude = req.getPlanlongitude();
                r.signedstatus = req.getSignedstatus();
                r.singedtime = req.getSingedtime();
                r.singedtype = req.getSingedtype();
                state.sign(r);
                c.send(66, serial, Scc30.SccusersigngroupAck.newBuilder().setResult(0).build());
                break;
            }
            case 67: {
                Scc30.queryusersingeddata req = Scc30.queryusersingeddata.parseFrom(body);
                List<ServerState.SignRecord> list = state.signsOf(req.getSccid(), req.getGroupid());
                Scc30.queryusersingeddataAck.Builder ack = Scc30.queryusersingeddataAck.newBuilder().setResult(list.size());
                for (ServerState.SignRecord r : list) {
                    ack.addInfo(Scc30.queryusersingeddataAck.singeddata.newBuilder().setId(r.id).setSignedplanid(r.planid)
                            .setLatitude(r.latitude).setLongitude(r.longitude).setPlanlatitude(r.planlatitude)
                            .setPlanlongitude(r.planlongitude).setSingedtime(r.singedtime).setSingedtype(r.singedtype)
                            .setSignedstatus(r.signedstatus));
                }
                c.send(68, serial, ack.build());
                break;
            }
            case 69: {
                Scc30.querydingdetailbysccid req = Scc30.querydingdetailbysccid.parseFrom(body);
                List<ServerState.Ding> all = state.dingsFrom(req.getFromsccid(), req.getDingstatus());
                int from = Math.max(0, (Math.max(1, req.getPagenum()) - 1) * 20);
                c.send(70, serial, dingAck(all.size(), all.subList(Math.min(from, all.size()), Math.min(from + 20, all.size()))));
                break;
            }
            case 71: {
                List<ServerState.Ding> all = state.dingsOf(Scc30.querydingdetailbymessageid.parseFrom(body).getMessageid());
                c.send(72, serial, dingAck(all.size(), all));
                break;
            }
            case 73: {
                // a receiver (fromsccid) confirms a ding of tosccid: both sides get the confirmation
                Scc30.dingconfirm req = Scc30.dingconfirm.parseFrom(body);
                state.confirmDing(req.getMessageid(), req.getFromsccid(), req.getDingstatus(), req.getReplydingmsg(), req.getReplyfilepath());
                sendTo(req.getTosccid(), 73, nextSerial(), req);
                c.send(73, serial, req);
                break;
            }
            case 75: {
                Scc30.Sccmodgroupname req = Scc30.Sccmodgroupname.parseFrom(body);
                ServerState.Group g = state.renameGroup(req.getGroupid(), req.getSccgroupname());
                if (g != null) pushGroupChange(g, 1);
                break;
            }
            case 76: {
                Scc30.querysccnearby req = Scc30.querysccnearby.parseFrom(body);
                Scc30.querysccnearbyAck.Builder ack = Scc30.querysccnearbyAck.newBuilder();
                for (ServerState.Gps g : state.lastPositions().values()) {
                    try {
                        if (distance(req.getLatitude(), req.getLongitude(), g.latitude, g.longitude) <= req.getDistance()) {
                            ack.addInfo(Scc30.querysccnearbyAck.sccgpsinfo.newBuilder().setSccid(g.sccid)
                                    .setLatitude(g.latitude).setLongitude(g.longitude));
                        }
                    } catch (NumberFormatException e) {
                        // a position that is no number is nowhere near
                    }
                }
                c.send(77, serial, ack.build());
                break;
            }
            case 78: {
                Scc30.createtopSession req = Scc30.createtopSession.parseFrom(body);
                ServerState.TopSession t = state.addTop(req.getSccid() != 0 ? req.getSccid() : c.sccid, req.getToid(), req.getTotype());
                c.send(79, serial, Scc30.createtopSessionAck.newBuilder().setTopid(t.topid).build());
                break;
            }
            case 80: {
                boolean deleted = state.deleteTop(Scc30.deltopSession.parseFrom(body).getTopid());
                c.send(81, serial, Scc30.deltopSessionAck.newBuilder().setResult(deleted ? 0 : -1).build());
                break;
            }
            default:
                System.err.println("EslServer: no handling for type " + type);
        }
    }

    private static Scc30.dingtetailAck dingAck(int total, List<ServerState.Ding> list) {
        Scc30.dingtetailAck.Builder ack = Scc30.dingtetailAck.newBuilder().setResult(total);
        for (ServerState.Ding d : list) {
            ack.addInfo(Scc30.dingtetailAck.dingdata.newBuilder().setMessgaeid(d.messageid).setMessagtype(d.messagetype)
                    .setDingtype(d.dingtype).setDingstatus(d.dingstatus).setInfo(d.info)
                    .setSccfromding(d.fromsccid).setScctoding(d.tosccid));
        }
        return ack.build();
    }
}
