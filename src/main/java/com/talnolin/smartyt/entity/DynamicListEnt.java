/*
 * Page of DynamicEnt items with its paging fields (page, rows, start, end, sort, order and
 * totals); unlike most holders here it does not extend BaseEntity.
 */
package com.talnolin.smartyt.entity;

import java.util.List;

public class DynamicListEnt {
    public boolean pagination;
    public int rows;
    public int page;
    public int start;
    public int end;
    public String sort;
    public String order;
    public int totalRows;
    public int totalPages;
    public List<DynamicEnt> list;
}
