/*
 * Holds a reply of an error code, an error text and one button record, where YBLBindBean holds a
 * list of them; the button carries ids, a name, a type and a list of device operations. All
 * classes are plain mutable holders whose fields start at 0 or null and change only through their
 * setters.
 */
package com.home.smart.cn.bean;

import java.util.List;

public class YBLEntry {
    /**
     * Defaults to 0 when never set, matching the zero default of int fields.
     */
    private int errCode;
    private String errDesc;
    /**
     * A single RspBean, null until setRsp is called.
     */
    private RspBean rsp;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public RspBean getRsp() {
        return rsp;
    }

    public void setRsp(RspBean rsp) {
        this.rsp = rsp;
    }

    /**
     * Same fields as YBLBindBean.RspBean but a separate type, so an instance of one can't be
     * passed where the other is expected.
     */
    public static class RspBean {
        private int button_id;
        private int type;
        private String button_name;
        private int real_panel_key;
        private int bind_dev_id;
        private int scene_id;
        /**
         * Null until set; getDev_opt returns this same list reference, so changes made through it
         * reach the bean.
         */
        private List<DevOptBean> dev_opt;

        public int getButton_id() {
            return button_id;
        }

        public void setButton_id(int button_id) {
            this.button_id = button_id;
        }

        public int getBind_dev_id() {
            return bind_dev_id;
        }

        public void setBind_dev_id(int bind_dev_id) {
            this.bind_dev_id = bind_dev_id;
        }

        public int getReal_panel_key() {
            return real_panel_key;
        }

        public void setReal_panel_key(int real_panel_key) {
            this.real_panel_key = real_panel_key;
        }

        public String getButton_name() {
            return button_name;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getScene_id() {
            return scene_id;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }

        public List<DevOptBean> getDev_opt() {
            return dev_opt;
        }

        public void setDev_opt(List<DevOptBean> dev_opt) {
            this.dev_opt = dev_opt;
        }

        /**
         * Mirrors YBLBindBean's DevOptBean except for the type of devid.
         */
        public static class DevOptBean {
            private String device_type;
            /**
             * An int here, unlike the String devid in YBLBindBean; it reads 0 when unset, which
             * can't be told apart from a real id of 0.
             */
            private int devid;
            /**
             * Null until setActionArg is called.
             */
            private ActionArgBean actionArg;
            private String name;
            private String action;
            private int device_series;

            public String getDevice_type() {
                return device_type;
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }

            public String getAction() {
                return action;
            }

            public int getDevice_series() {
                return device_series;
            }

            public void setDevice_series(int device_series) {
                this.device_series = device_series;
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

            public int getDevid() {
                return devid;
            }

            public void setDevid(int devid) {
                this.devid = devid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Holds is_status as a String; a separate class from YBLBindBean's ActionArgBean
             * despite having the same field.
             */
            public static class ActionArgBean {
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
}
