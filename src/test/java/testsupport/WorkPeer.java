package testsupport;

import app.group.Scc30;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** Another user's client on the local ESL server sending one-to-one messages of a given imtype (notices, task and system notifications). */
public final class WorkPeer {

    private WorkPeer() {
    }

    /** sends iminfo with imtype from one user to another; returns the server's message id */
    public static int send(int fromSccid, int toSccid, int imtype, String iminfo) {
        Scc30.Sccsendim body = Scc30.Sccsendim.newBuilder().setFromsccid(fromSccid).setTosccid(toSccid)
                .setSendtype(0).setImtype(imtype).setIminfo(iminfo).build();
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
