package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/dev/getAlarmNotifyMsg: the alarm messages of a siren.
 */
public class SirenBean {

    /**
     * Null when the reply has no rsp array.
     */
    private List<RspBean> rsp;

    public List<RspBean> getRsp() {
        return rsp;
    }

    public static class RspBean {

        private PushMsgBean push_msg;

        public PushMsgBean getPush_msg() {
            return push_msg;
        }

        /**
         * Message text: three words of content, then date and time.
         */
        public static class PushMsgBean {

            /**
             * Free text; reading content and time from it relies on the word layout described
             * above.
             */
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
