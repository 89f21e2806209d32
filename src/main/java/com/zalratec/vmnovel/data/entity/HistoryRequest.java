/*
 * Bundles entries to post and entries to delete with a page and an alldel value, all set by the
 * constructor and all nullable.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class HistoryRequest {
    public List<History> post;
    public List<History> delete;
    public Integer page;
    public Integer alldel;

    public HistoryRequest(List<History> post, List<History> delete, Integer page, Integer alldel) {
        this.post = post;
        this.delete = delete;
        this.page = page;
        this.alldel = alldel;
    }
}
