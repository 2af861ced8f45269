/*
 * Room-list reply: an error code and description, plus a rsp list of rooms that is null when the
 * reply carries none.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/room/findAll: the user's rooms.
 */
public class HomeBeanLeft {

    private int errCode;
    private String errDesc;
    /**
     * Null when the reply has no rsp key; check before looping.
     */
    private List<RspBean> rsp;

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public List<RspBean> getRsp() {
        return rsp;
    }

    /**
     * A room: id, name and type (the icon index).
     */
    public static class RspBean {

        private int room_id;
        private String room_name;
        /**
         * An int index, not a name, so callers map it to an icon themselves.
         */
        private int room_type;

        public int getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        /**
         * The only setter, so the room name is the one field a caller can change on an existing
         * object.
         */
        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public int getRoom_type() {
            return room_type;
        }
    }
}
