package testsupport;

import app.group.Scc30;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** Another user's client on the local ESL server: sends a message (Sccsendim, frame type 20) as that user. */
public final class EslPeer {

    private EslPeer() {
    }

    /** sends a text (imtype 0) from one user to another user (sendtype 0) or to a group (sendtype 1); returns the server's message id */
    public static int send(int fromSccid, int toId, int sendtype, String text) {
        return send(fromSccid, toId, sendtype, 0, text);
    }

    /** sends iminfo of the given imtype (notices, task and system notifications); returns the server's message id */
    public static int send(int fromSccid, int toId, int sendtype, int imtype, String iminfo) {
        return send(fromSccid, toId, sendtype, imtype, iminfo, "");
    }

    /** sends a message of the given imtype whose file is at filetpath (a picture, voice, video or file on the file host) */
    public static int send(int fromSccid, int toId, int sendtype, int imtype, String iminfo, String filetpath) {
        Scc30.Sccsendim body = Scc30.Sccsendim.newBuilder().setFromsccid(fromSccid).setTosccid(toId)
                .setSendtype(sendtype).setImtype(imtype).setIminfo(iminfo).setFiletpath(filetpath).build();
        try {
            return Scc30.SccsendimAck.parseFrom(request(20, body)).getMessageid();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** writes one frame (a serial of 1) */
    static void write(DataOutputStream out, int type, byte[] bytes) throws IOException {
        out.writeShort(type);
        out.writeShort(1);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /** sends one frame on a new connection and returns the body of the server's answer */
    public static byte[] request(int type, com.google.protobuf.MessageLite body) {
        try (Socket s = new Socket(TestApp.host(), TestApp.eslPort())) {
            write(new DataOutputStream(s.getOutputStream()), type, body.toByteArray());
            DataInputStream in = new DataInputStream(s.getInputStream());
            in.readShort();
            in.readShort();
            byte[] answer = new byte[in.readInt()];
            in.readFully(answer);
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** logs another user in (password 123456) and returns the messages the server kept for the user while offline (pushes, frame type 22) */
    public static java.util.List<Scc30.SccIMPush> receive(String uid) {
        java.util.List<Scc30.SccIMPush> list = new java.util.ArrayList<>();
        try (Socket s = new Socket(TestApp.host(), TestApp.eslPort())) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] body = Scc30.Login.newBuilder().setUid(uid).setPassword(TestApp.PASSWORD).build().toByteArray();
            for (short type = 1; ; ) {
                write(out, type, body);
                do {  // frames until the answer (2 to the login, 31 to the query)
                    type = in.readShort();
                    in.readShort();
                    body = new byte[in.readInt()];
                    in.readFully(body);
                    if (type == 22) list.add(Scc30.SccIMPush.parseFrom(body));
                } while (type != 2 && type != 31);
                if (type == 31) return list;
                type = 30;
                body = Scc30.SCCQueryofflinemsg.newBuilder().setSccid(Scc30.LoginAck.parseFrom(body).getUsr().getSccid()).build().toByteArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
