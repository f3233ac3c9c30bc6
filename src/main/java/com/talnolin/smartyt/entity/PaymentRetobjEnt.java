/*
 * Page of BillEnt items with paging and filter fields (paramEntity, comIds, sort, order and
 * totals). Unlike the other paged holders here, page is a String, so any numeric use of it needs
 * parsing.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.entity.payment.BillEnt;

import java.util.List;

public class PaymentRetobjEnt extends BaseEntity {
    public boolean pagination;
    public String paramEntity;
    public String page;
    public int rows;
    public int start;
    public int end;
    public String sort;
    public String order;
    public String comIds;
    public int totalRows;
    public int totalPages;
    public List<BillEnt> list;

}
