/*
 * Request payloads for a smart door lock, each naming the lock by id and gateway. They are a bare
 * lock reference, an attribute request with devid and gwid, and user operations that also carry a
 * user id and user type: deleting a user, renaming a user and changing a user's password. The
 * classes only hold public fields and print them in toString, and nothing here checks the values.
 */
package com.raldanor.smarthome.mqtt.model.device;

/**
 * 功 能：智能门锁
 */
public class DeviceDoor {
    public int id;
    public String gateway;

    public DeviceDoor(int id,String gw) {
        this.id = id;
        this.gateway = gw;
    }
    @Override
    public String toString() {
        return "DelDoorUser{" +
                "id=" + id +
                ", gateway='" + gateway + '\'' +
                '}';
    }

    /**
     * Same shape as the DeviceMD class of this name, but without the params object.
     */
    public static class SetMDAttribuAte{
        public int devid;
        public String gwid;

        public SetMDAttribuAte(int devid,String gwid) {
            this.devid = devid;
            this.gwid = gwid;
        }

        @Override
        public String toString() {
            return "SetMDAttribuAte{" +
                    "devid=" + devid +
                    ", gwid='" + gwid + '\'' +
                    '}';
        }
    }
    public static class DelDoorUser{
        public int id;
        public String gateway;
        public int userid;
        public int usertype;

        /**
         * Arguments run id, userid, usertype, gateway. The lock id and the user id are both ints,
         * so swapping them still compiles.
         */
        public DelDoorUser(int id,int userid,int usertype,String gw) {
            this.gateway = gw;
            this.id = id;
            this.userid = userid;
            this.usertype = usertype;
        }

        @Override
        public String toString() {
            return "DelDoorUser{" +
                    "id=" + id +
                    ", gateway='" + gateway + '\'' +
                    ", userid=" + userid +
                    ", usertype=" + usertype +
                    '}';
        }
    }
    public static class ModifyDoorUserName{
        public int id;
        public String gateway;
        public String username;
        public int userid;
        public int usertype;

        /**
         * Arguments run id, userid, usertype, new name, gateway. The two Strings still compile if
         * swapped, so keep them in this order.
         */
        public ModifyDoorUserName(int id,int userid,int usertype,String user,String gw) {
            this.gateway = gw;
            this.id = id;
            this.userid = userid;
            this.usertype = usertype;
            this.username = user;
        }

        @Override
        public String toString() {
            return "ModifyDoorUserName{" +
                    "id=" + id +
                    ", gateway='" + gateway + '\'' +
                    ", username='" + username + '\'' +
                    ", userid=" + userid +
                    ", usertype=" + usertype +
                    '}';
        }
    }
    public static class ModifyDoorUserPwd{
        public int id;
        public String gateway;
        public String newpasswd;
        public int userid;
        public int usertype;

        /**
         * Same order as ModifyDoorUserName, with the new password in the fourth slot and the
         * gateway in the fifth.
         */
        public ModifyDoorUserPwd(int id,int userid,int usertype,String passwd,String gw) {
            this.gateway = gw;
            this.id = id;
            this.userid = userid;
            this.usertype = usertype;
            this.newpasswd = passwd;
        }

        @Override
        public String toString() {
            return "ModifyDoorUserPwd{" +
                    "id=" + id +
                    ", gateway='" + gateway + '\'' +
                    ", newpasswd='" + newpasswd + '\'' +
                    ", userid=" + userid +
                    ", usertype=" + usertype +
                    '}';
        }
    }
}
