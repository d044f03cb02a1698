package com.sellarix.nt.pojo;

import java.util.List;

/**
 * The server's reply for a page of wallpapers and for a view, download or report: status 1 means
 * success.
 */
public class RMainPojo {
    private int status;
    private String msg;
    private int curPage;
    private List<RData> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCurPage() {
        return curPage;
    }

    public List<RData> getData() {
        return data;
    }
}
