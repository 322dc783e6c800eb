// A small working replacement for the app's backend (no server can be had): starts the local
// servers on 127.0.0.1 with one state, read from stubs/localserver/org.json. Tests call
// LocalServers.start(); by hand, from the project folder:
//   java -cp target/classes:$(cat target/cp.txt) localserver.LocalServers [eslPort]
package localserver;

import java.io.IOException;

public class LocalServers {

    /** the ESL port used when none is given on the command line */
    public static final int DEFAULT_ESL_PORT = 9000;

    public final ServerState state;
    public final EslServer esl;
    /** the port the ESL server listens on (the login screen's port) */
    public final int eslPort;

    private LocalServers(ServerState state, EslServer esl, int eslPort) {
        this.state = state;
        this.esl = esl;
        this.eslPort = eslPort;
    }

    /** starts the servers, the ESL server on a free port */
    public static LocalServers start() throws IOException {
        return start(0);
    }

    /** starts the servers, the ESL server on eslPort (0 for a free one) */
    public static LocalServers start(int eslPort) throws IOException {
        ServerState state = ServerState.load();
        EslServer esl = new EslServer(state);
        return new LocalServers(state, esl, esl.start(eslPort));
    }

    public void stop() throws IOException {
        esl.stop();
    }

    public static void main(String[] args) throws Exception {
        LocalServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_ESL_PORT);
        System.out.println("ESL server on 127.0.0.1:" + servers.eslPort + " (users: " + servers.state.users.size() + ")");
        Thread.currentThread().join();
    }
}
