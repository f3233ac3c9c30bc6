package com.talnolin.smartyt.entity;

import java.util.List;

/**
 * Page of PraiseComplainEnt items with paging fields; it does not extend BaseEntity.
 */
public class PraiseComplainListEnt {
	public int start;
	public int end;
	public List<PraiseComplainEnt> list;
	public boolean pagination;
	public int page;
	public int rows;
	public String order;
	public String sort;
	public int totalRows;
	public int totalPages;
}
