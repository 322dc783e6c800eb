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
        Scc30.Sccsendim body = Scc30.Sccsendim.newBuilder().setFromsccid(fromSccid).setTosccid(toId)
                .setSendtype(sendtype).setImtype(imtype).setIminfo(iminfo).build();
        try (Socket s = new Socket(TestApp.host(), TestApp.eslPort())) {
            byte[] bytes = body.toByteArray();
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeShort(20);
            out.writeShort(1);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
            DataInputStream in = new DataInputStream(s.getInputStream());
            in.readShort();
            in.readShort();
            byte[] ack = new byte[in.readInt()];
            in.readFully(ack);
            return Scc30.SccsendimAck.parseFrom(ack).getMessageid();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
