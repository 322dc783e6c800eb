/*
 * Holds a result string and one DataBean that pairs a single group description with a list of
 * member records. GroupinfoBean carries the group's string fields plus a nested LastmsgBean, whose
 * values, unlike the rest of the file, are mostly ints. Every field is public and every getter
 * returns what was last stored, so a fresh object reads null for each reference and 0 for each
 * int. Of the nested classes, only DataBean and LastmsgBean override toString; GroupinfoBean and
 * UserinfoBean print as class name and hash code.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryGroupUserResult {

    /**
     * Null until set. The chain getData().getGroupinfo().getLastmsg() passes through three
     * references that may each be null.
     */
    public DataBean data;
    public String result;

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints data through DataBean.toString, whose groupinfo and userinfo parts fall back to
        // Object's default text. As a result, the group's names and the members' fields do not
        // appear in this output.
        return "QueryGroupUserResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * A single object, not a list. It is null until set.
         */
        public GroupinfoBean groupinfo;
        /**
         * Kept by reference and null until set. Its UserinfoBean entries have no toString of their
         * own.
         */
        public List<UserinfoBean> userinfo;

        public GroupinfoBean getGroupinfo() {
            return groupinfo;
        }

        public List<UserinfoBean> getUserinfo() {
            return userinfo;
        }

        public void setGroupinfo(GroupinfoBean groupinfo) {
            this.groupinfo = groupinfo;
        }

        public void setUserinfo(List<UserinfoBean> userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Only this level and LastmsgBean format their fields; the two beans it embeds print as
         * class name and hash code.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "groupinfo=" + groupinfo +
                    ", userinfo=" + userinfo +
                    '}';
        }

        /**
         * The group's fields are all strings, while LastmsgBean holds its time and ids as ints, so
         * comparing s_createtime with lastmsg.createtime needs a conversion.
         */
        public static class GroupinfoBean {
            /**
             * Null until set. getLastmsg does not create it, so callers must check before reading
             * its fields.
             */
            public LastmsgBean lastmsg;
            public String s_creater;
            public String s_createtime;
            public String s_grade;
            public String s_groupname;
            public String s_grouptype;
            public String s_updatetime;

            public LastmsgBean getLastmsg() {
                return lastmsg;
            }

            public void setLastmsg(LastmsgBean lastmsg) {
                this.lastmsg = lastmsg;
            }



            public String getS_creater() {
                return s_creater;
            }

            public String getS_createtime() {
                return s_createtime;
            }

            public String getS_grade() {
                return s_grade;
            }

            public String getS_groupname() {
                return s_groupname;
            }

            public String getS_grouptype() {
                return s_grouptype;
            }

            public String getS_updatetime() {
                return s_updatetime;
            }

            public void setS_creater(String s_creater) {
                this.s_creater = s_creater;
            }

            public void setS_createtime(String s_createtime) {
                this.s_createtime = s_createtime;
            }

            public void setS_grade(String s_grade) {
                this.s_grade = s_grade;
            }

            public void setS_groupname(String s_groupname) {
                this.s_groupname = s_groupname;
            }

            public void setS_grouptype(String s_grouptype) {
                this.s_grouptype = s_grouptype;
            }

            public void setS_updatetime(String s_updatetime) {
                this.s_updatetime = s_updatetime;
            }

            /**
             * Holds seven int fields and two string fields. An int left unset reads 0, which
             * cannot be told apart from a real 0 id, type or time.
             */
            public static class LastmsgBean {
                /**
                 * createtime is an int here, while the other classes in this file keep times as
                 * strings. An int holds at most 2147483647, so any value stored must fit that
                 * range.
                 */
                public int getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(int createtime) {
                    this.createtime = createtime;
                }

                /**
                 * The field is spelled filetpath, unlike filepath elsewhere, so code that copies
                 * between these beans must map the two names by hand.
                 */
                public String getFiletpath() {
                    return filetpath;
                }

                public void setFiletpath(String filetpath) {
                    this.filetpath = filetpath;
                }

                /**
                 * fromsccid and tosccid are ints here, but fromsccid is a String in
                 * QueryGroupHistoryImResult.MsginfoBean, so moving a sender id between the two
                 * needs a conversion.
                 */
                public int getFromsccid() {
                    return fromsccid;
                }

                public void setFromsccid(int fromsccid) {
                    this.fromsccid = fromsccid;
                }

                public int getGroupmessageid() {
                    return groupmessageid;
                }

                public void setGroupmessageid(int groupmessageid) {
                    this.groupmessageid = groupmessageid;
                }

                public String getIminfo() {
                    return iminfo;
                }

                public void setIminfo(String iminfo) {
                    this.iminfo = iminfo;
                }

                /**
                 * imtype and sendtype are raw ints; no set of allowed values is checked here.
                 */
                public int getImtype() {
                    return imtype;
                }

                public void setImtype(int imtype) {
                    this.imtype = imtype;
                }

                public int getMessageid() {
                    return messageid;
                }

                public void setMessageid(int messageid) {
                    this.messageid = messageid;
                }

                public int getSendtype() {
                    return sendtype;
                }

                public void setSendtype(int sendtype) {
                    this.sendtype = sendtype;
                }

                public int getTosccid() {
                    return tosccid;
                }

                public void setTosccid(int tosccid) {
                    this.tosccid = tosccid;
                }

                @Override
                public String toString() {
                    // Prints every field. The ints appear bare and the two strings appear in
                    // quotes, so an unset int shows 0 and an unset string shows 'null'.
                    return "LastmsgBean{" +
                            "createtime=" + createtime +
                            ", filetpath='" + filetpath + '\'' +
                            ", fromsccid=" + fromsccid +
                            ", groupmessageid=" + groupmessageid +
                            ", iminfo='" + iminfo + '\'' +
                            ", imtype=" + imtype +
                            ", messageid=" + messageid +
                            ", sendtype=" + sendtype +
                            ", tosccid=" + tosccid +
                            '}';
                }

                /**
                 * The fields are declared after the methods that use them; Java permits this, and
                 * the order has no effect on behavior.
                 */
                public int createtime;
                public String filetpath;
                public int fromsccid;
                public int groupmessageid;
                public String iminfo;
                public int imtype;
                public int messageid;
                public int sendtype;
                public int tosccid;
            }
        }

        /**
         * Has the same seven string fields as QueryDepartmentUserResult.DataBean, plus status.
         * With no toString, a printed userinfo list shows only class names and hash codes.
         */
        public static class UserinfoBean {

            public String s_alias;
            public String s_createtime;
            public String s_displayname;
            public String s_grade;
            public String s_updatetime;
            public String s_user;
            public String s_usertype;
            /**
             * This is the one field not shared with the department user record, and like the rest
             * it is stored as given.
             */
            public String status;

            public String getS_alias() {
                return s_alias;
            }

            public String getS_createtime() {
                return s_createtime;
            }

            public String getS_displayname() {
                return s_displayname;
            }

            public String getS_grade() {
                return s_grade;
            }

            public String getS_updatetime() {
                return s_updatetime;
            }

            public String getS_user() {
                return s_user;
            }

            public String getS_usertype() {
                return s_usertype;
            }

            public String getStatus() {
                return status;
            }

            public void setS_alias(String s_alias) {
                this.s_alias = s_alias;
            }

            public void setS_createtime(String s_createtime) {
                this.s_createtime = s_createtime;
            }

            public void setS_displayname(String s_displayname) {
                this.s_displayname = s_displayname;
            }

            public void setS_grade(String s_grade) {
                this.s_grade = s_grade;
            }

            public void setS_updatetime(String s_updatetime) {
                this.s_updatetime = s_updatetime;
            }

            public void setS_user(String s_user) {
                this.s_user = s_user;
            }

            public void setS_usertype(String s_usertype) {
                this.s_usertype = s_usertype;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
