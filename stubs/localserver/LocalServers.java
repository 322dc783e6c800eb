// A small working replacement for the app's backend (no server can be had): starts the local
// servers on 127.0.0.1 with one state, read from stubs/localserver/org.json: the ESL server, the
// HTTP JSON services (9980, 9888, 9986, 9990, 9992) and the file services (22100, 8008, 89).
// Tests call LocalServers.start(); by hand, from the project folder:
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
    public final HttpServices http;
    /** the ports of the HTTP services: app, scc, coworker, task, notice (HttpServices.DOMAINS) */
    public final int[] httpPorts;
    public final FileServices files;
    /** the ports of the file services: file system, FTP upload, file host */
    public final int[] filePorts;

    private LocalServers(ServerState state, EslServer esl, int eslPort, HttpServices http, int[] httpPorts, FileServices files, int[] filePorts) {
        this.state = state;
        this.esl = esl;
        this.eslPort = eslPort;
        this.http = http;
        this.httpPorts = httpPorts;
        this.files = files;
        this.filePorts = filePorts;
    }

    /** the loopback address the servers bind: 127.0.0.1, or the system property localserver.host (another 127.x address) */
    static java.net.InetAddress bindAddress() throws IOException {
        return java.net.InetAddress.getByName(System.getProperty("localserver.host", "127.0.0.1"));
    }

    /** starts the servers, the ESL server on a free port */
    public static LocalServers start() throws IOException {
        return start(0);
    }

    /** starts the servers, the ESL server on eslPort (0 for a free one), the others on the ports the app uses */
    public static LocalServers start(int eslPort) throws IOException {
        return start(eslPort, HttpServices.PORTS, FileServices.PORTS);
    }

    /** starts the servers at the given ports (0 for a free one): httpPorts as HttpServices.PORTS, filePorts as FileServices.PORTS */
    public static LocalServers start(int eslPort, int[] httpPorts, int[] filePorts) throws IOException {
        ServerState state = ServerState.load();
        EslServer esl = new EslServer(state);
        int esl0 = esl.start(eslPort);
        HttpServices http = new HttpServices(state);
        FileServices files = new FileServices();
        return new LocalServers(state, esl, esl0, http, http.start(httpPorts), files, files.start(filePorts));
    }

    public void stop() throws IOException {
        esl.stop();
        http.stop();
        files.stop();
    }

    public static void main(String[] args) throws Exception {
        LocalServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_ESL_PORT);
        System.out.println("ESL server on 127.0.0.1:" + servers.eslPort + " (users: " + servers.state.users.size() + ")");
        System.out.println("HTTP services " + java.util.Arrays.toString(HttpServices.DOMAINS) + " on " + java.util.Arrays.toString(servers.httpPorts)
                + ", file system/FTP/file host on " + java.util.Arrays.toString(servers.filePorts) + ", files in " + servers.files.root());
        Thread.currentThread().join();
    }
}
