/*
 * Holds errCode, errDesc and a list of RspBean entries. Each entry carries a numeric ccu_id plus
 * the kzn_ccu_id, kzn_device_id, kzn_product_id and dev_qrcode strings. Only implicit constructors
 * exist, so values arrive through setters. An unset errCode reads 0.
 */
package com.home.smart.cn.bean;

import java.util.List;

public class GetCCuID {

    private int errCode;
    private String errDesc;
    /**
     * Null until setRsp is called. If it is set, the getter returns this same list, which may
     * still be empty.
     */
    private List<RspBean> rsp;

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

    public List<RspBean> getRsp() {
        return rsp;
    }

    public void setRsp(List<RspBean> rsp) {
        this.rsp = rsp;
    }

    /**
     * One record. Its five fields match CuOnline's first five constructor parameters in name and
     * type.
     */
    public static class RspBean {

        private int ccu_id;
        private String kzn_ccu_id;
        private String kzn_device_id;
        private String kzn_product_id;
        private String dev_qrcode;

        public int getCcu_id() {
            return ccu_id;
        }

        public void setCcu_id(int ccu_id) {
            this.ccu_id = ccu_id;
        }

        public String getKzn_ccu_id() {
            return kzn_ccu_id;
        }

        public void setKzn_ccu_id(String kzn_ccu_id) {
            this.kzn_ccu_id = kzn_ccu_id;
        }

        public String getKzn_device_id() {
            return kzn_device_id;
        }

        public void setKzn_device_id(String kzn_device_id) {
            this.kzn_device_id = kzn_device_id;
        }

        public String getKzn_product_id() {
            return kzn_product_id;
        }

        public void setKzn_product_id(String kzn_product_id) {
            this.kzn_product_id = kzn_product_id;
        }

        public String getDev_qrcode() {
            return dev_qrcode;
        }

        public void setDev_qrcode(String dev_qrcode) {
            this.dev_qrcode = dev_qrcode;
        }
    }
}
