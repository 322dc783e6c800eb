package testsupport;

import app.group.Scc30;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Another member's client on the local ESL server: logs in as that user and keeps every frame the server pushes to it. */
public final class EslWatcher implements Closeable {

    /** one frame the server sent: its type and body */
    public static final class Frame {
        public final int type;
        public final byte[] body;

        Frame(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final Socket socket;

    private EslWatcher(String uid) throws IOException {
        socket = new Socket(TestApp.host(), TestApp.eslPort());
        byte[] login = Scc30.Login.newBuilder().setUid(uid).setPassword(TestApp.PASSWORD).build().toByteArray();
        EslPeer.write(new DataOutputStream(socket.getOutputStream()), 1, login);
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    int type = in.readShort();
                    in.readShort();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    frames.add(new Frame(type, body));
                }
            } catch (IOException e) {
                // closed
            }
        }, "esl-watcher-" + uid);
        reader.setDaemon(true);
        reader.start();
    }

    /** logs the user in (password 123456) on its own connection; fails unless the server accepts it */
    public static EslWatcher login(String uid) {
        try {
            final EslWatcher w = new EslWatcher(uid);
            TestApp.waitFor("login of the watcher " + uid, () -> w.first(2) != null, 10000);
            if (Scc30.LoginAck.parseFrom(w.first(2).body).getUsr().getSccid() <= 0) throw new AssertionError(uid + " was refused");
            return w;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** sends a frame as this user (a serial of 1) */
    public synchronized void send(int type, com.google.protobuf.MessageLite body) {
        try {
            EslPeer.write(new DataOutputStream(socket.getOutputStream()), type, body.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Frame first(int type) {
        for (Frame f : frames) {
            if (f.type == type) return f;
        }
        return null;
    }

    /** the chat messages (SccIMPush, type 22) pushed to this user so far */
    public List<Scc30.SccIMPush> messages() {
        List<Scc30.SccIMPush> list = new java.util.ArrayList<>();
        for (Frame f : frames) {
            if (f.type != 22) continue;
            try {
                list.add(Scc30.SccIMPush.parseFrom(f.body));
            } catch (InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        }
        return list;
    }

    /** waits until a chat message of the imtype reaches this user; returns it */
    public Scc30.SccIMPush waitForMessage(final int imtype, long timeoutMs) {
        TestApp.waitFor("a message of type " + imtype + " to the watcher", () -> find(imtype) != null, timeoutMs);
        return find(imtype);
    }

    private Scc30.SccIMPush find(int imtype) {
        for (Scc30.SccIMPush m : messages()) {
            if (m.getImtype() == imtype) return m;
        }
        return null;
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }
}
