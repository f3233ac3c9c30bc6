/*
 * Network response wrapper whose payload splits SubjectTypeEnt records into two lists, one of
 * complaint types and one of praise types.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.SubjectTypeEnt;

import java.util.List;

/**
 *
 * describe:表扬投诉实体类
 */
public class SubjectTypeListNetEnt extends NetBaseEntity<SubjectTypeListNetEnt.AllTypeEnt> {

	public static class AllTypeEnt {
		public List<SubjectTypeEnt> complain; //投诉类型列表
		public List<SubjectTypeEnt> praise;//表扬类型列表
	}
}
