package com.sellarix.nt.pojo;

import java.util.List;

/**
 * The server's reply for a page of categories.
 */
public class CMainPojo {
    private int status;
    private int curPage;
    private List<CData> data;

    public int getStatus() {
        return status;
    }

    public int getCurPage() {
        return curPage;
    }

    public List<CData> getData() {
        return data;
    }
}
