/*
 * Plain holder for one page of query results: its position, its totals and the rows of this page.
 * It computes nothing, so totalPages and the rows are whatever was set, and its primitive ints
 * read 0 when never set. For example, the tests expect 3 rows at pageSize 1 to give totalPages 3,
 * with pageNow 2 holding the second row.
 */
package cn.edu.valvanor.fastbits.rest.http;

import java.util.List;

/**
 * 分页结果
 * @param <T> 每条数据的类型
 */
public class Page<T> {
    /**
     * 当前页，从 1 开始
     */
    private int pageNow;
    /**
     * 每页条数
     */
    private int pageSize;
    /**
     * 总条数
     */
    private int totalRows;
    /**
     * 总页数
     */
    private int totalPages;
    /**
     * 本页数据
     */
    private List<T> data;

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
