/*
 * Data holder for one published item. It has title, content and author, int stick, type and
 * release values, date strings, image and address URLs, a count, name and communityId, with no
 * logic.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class DynamicEnt  extends BaseEntity{
    public int id;
    public String title;
    public String content;
    public String author;
    public int stick;
    public int type;
    public String createDate;
    public String updateDate;
    public String addressUrl;
    public String createPerson;
    public int release;
    public int count;
    public String imgUrl;
    public String name;
    public String communityId;
}
