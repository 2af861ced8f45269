/*
 * Holds a device entry: dev_id, device_type, device_series, device_name, a status string, a
 * dev_opt string and a separate DevOptBean named dev_opts. DevOptBean holds an action string and
 * an ActionArgBean, which in turn holds an is_status string. Fields are declared in between the
 * accessors, but declaration order has no effect on how they are used.
 */
package com.home.smart.cn.bean;

public class SenceListBean {

    private int dev_id;
    private String device_type;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int getDevice_series() {
        return device_series;
    }

    public void setDevice_series(int device_series) {
        this.device_series = device_series;
    }

    /**
     * Sets six fields in the order shown but never sets dev_opts, so that field stays null until
     * setDev_opts is called.
     */
    public SenceListBean(int dev_id, String device_type, int device_series, String dev_opt, String device_name, String status) {
        this.dev_id = dev_id;
        this.device_type = device_type;
        this.device_series = device_series;
        this.dev_opt = dev_opt;
        this.device_name = device_name;
        this.status = status;
    }

    private int device_series;

    public String getDev_opt() {
        return dev_opt;
    }

    public void setDev_opt(String dev_opt) {
        this.dev_opt = dev_opt;
    }

    /**
     * This String is independent of dev_opts; setting one leaves the other unchanged.
     */
    private String dev_opt;
    private String device_name;
    private String status;

    public int getDev_id() {
        return dev_id;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public DevOptBean getDev_opts() {
        return dev_opts;
    }

    public void setDev_opts(DevOptBean dev_opts) {
        this.dev_opts = dev_opts;
    }

    /**
     * Holds the structured options. Its getter returns null on any instance built by the
     * constructor until setDev_opts runs.
     */
    private DevOptBean dev_opts;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Carries an action string plus its arguments. actionArg may be null if it was never set.
     */
    public static class DevOptBean {

        private String action;
        private ActionArgBean actionArg;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public ActionArgBean getActionArg() {
            return actionArg;
        }

        public void setActionArg(ActionArgBean actionArg) {
            this.actionArg = actionArg;
        }

        public static class ActionArgBean {

            /**
             * Stored as a String, not a boolean, so callers must compare its text.
             */
            private String is_status;

            public String getIs_status() {
                return is_status;
            }

            public void setIs_status(String is_status) {
                this.is_status = is_status;
            }
        }
    }
}
