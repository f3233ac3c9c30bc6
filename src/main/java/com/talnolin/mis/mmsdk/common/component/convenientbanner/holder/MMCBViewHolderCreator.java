/*
 * Factory whose createHolder returns a new instance of its type parameter.
 */
package com.talnolin.mis.mmsdk.common.component.convenientbanner.holder;

/**
 * holder的生成器
 */
public interface MMCBViewHolderCreator<MMCBViewHolder> {
    MMCBViewHolder createHolder();
}
