package cn.valdario.phone.sipAPI;

import cn.valdario.phone.sipAPI.internal.AccountCfg;

import java.util.ArrayList;

import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.ContainerNode;

/**
 * One saved account of SIP.cfg: its AccountCfg and its buddies' configs.
 */
public class SIPAccountAgent {
    public AccountCfg accCfg;
    public ArrayList<BuddyConfig> buddyCfgs = new ArrayList<>();

    /** Reads the next element of the "accounts" array: {"server","port","username","password"}. */
    public void readObject(ContainerNode node) {
        ContainerNode acc = node.readContainer("account");
        accCfg = new AccountCfg(acc.readString("server"), acc.readInt("port"), acc.readString("username"), acc.readString("password"));
    }
}
