/*
 * Wraps a DepartmentUser so it can be listed in sorted, letter-grouped order. The constructor
 * derives every field once: name, nameOrJid, a pinyin string made of upper-cased initials from the
 * Pinyin library, and fastPinYin as its first letter. compareTo sorts by that first letter, then
 * by the whole pinyin string. setUserInfo replaces only contacts.
 */
package com.calritra.workspace.bean;

import android.text.TextUtils;

import java.io.Serializable;

import com.github.promeg.pinyinhelper.Pinyin;

public class MemberBuddy2 implements Comparable<MemberBuddy2>, Serializable {

    public DepartmentUser contacts;
    public String pinyin;

    public String name;

    public String nameOrJid;
    public String fastPinYin = "";
    public boolean isCheck;

    /**
     * contacts is dereferenced right away, so passing null throws NullPointerException.
     */
    public MemberBuddy2(DepartmentUser contacts) {
        this.contacts = contacts;
        this.name = contacts.getDisplayName();
        // When the display name is null or empty, the sccid text is used instead: an empty name
        // with sccid 1024 gives nameOrJid "1024".
        nameOrJid = priorityNameOrJid(contacts.getDisplayName(),
                contacts.getSccid() + "");
        pinyin = getMatchPin(nameOrJid);
        if (!TextUtils.isEmpty(pinyin)) {
            // fastPinYin keeps its "" default when pinyin is empty.
            fastPinYin = pinyin.substring(0, 1);
        }

    }

    private String priorityNameOrJid(String name, String oroginName) {
        if (TextUtils.isEmpty(name)) {
            return "" + oroginName;
        }
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public String getName() {
        return this.name;
    }

    public DepartmentUser getDepartmentUser() {
        return contacts;
    }


    public String getNameOrJid() {
        return nameOrJid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFastPinYin() {
        return fastPinYin;
    }

    public void setFastPinYin(String fastPinYin) {
        this.fastPinYin = fastPinYin;
    }

    private String getMatchPin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            String tmpName = name.charAt(i) + "";
            for (int j = 0; j < tmpName.length(); j++) {
                // tmpName is one character, so this loop runs once. Each character adds one
                // upper-cased letter, so pinyin has the same length as nameOrJid. Pinyin.toPinyin must
                // return a non-empty string or charAt(0) throws.
                String uc = Pinyin.toPinyin(tmpName.charAt(j));
                sb.append(uc.toUpperCase().charAt(0));
            }
        }
        // The result has one upper-case letter for each character of name, so it compares
        // consistently in compareTo.
        return sb.toString();
    }

    /**
     * Only contacts is swapped here. name, nameOrJid, pinyin and fastPinYin still reflect the user
     * given to the constructor, so getName and the sort order do not change.
     */
    public void setUserInfo(DepartmentUser contacts) {
        this.contacts = contacts;
    }

    @Override
    public int compareTo(MemberBuddy2 o) {
        // For example, "ZS" against "LS" gives a positive result because 'Z' is greater than 'L'.
        // "LS" against "LSX" ties on "L", and the pinyin comparison then puts the shorter prefix
        // "LS" first.
        int result = this.fastPinYin.compareTo(o.getFastPinYin());
        if (result == 0) {
            result = this.pinyin.compareTo(o.getPinyin());
        }
        return result;
    }

}
