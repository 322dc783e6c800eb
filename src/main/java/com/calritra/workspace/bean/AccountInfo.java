package com.calritra.workspace.bean;

/**
 * A saved login: user, password and ESL server. uniqueMark keys the account's rows in the database.
 */
public class AccountInfo {

    public String username;
    public String password;
    public int port;
    public String server;
    public String uniqueMark;

    public AccountInfo(String username, String password, int port, String server, String uniqueMark) {
        this.username = username;
        this.password = password;
        this.port = port;
        this.server = server;
        this.uniqueMark = uniqueMark;
    }

    /**
     * The mark is the user followed by the server address, as the rest of the app builds it.
     */
    public AccountInfo(String username, String password, int port, String server) {
        this(username, password, port, server, username + server);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getServer() {
        return server;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }
}
