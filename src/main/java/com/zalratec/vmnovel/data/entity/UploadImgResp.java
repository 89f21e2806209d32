/*
 * The uploadImg response: the BaseBean envelope, whose result holds the url the server returns.
 */
package com.zalratec.vmnovel.data.entity;

public class UploadImgResp extends BaseBean {
    public ResultBean result;

    public static class ResultBean {
        public String url;
    }
}
