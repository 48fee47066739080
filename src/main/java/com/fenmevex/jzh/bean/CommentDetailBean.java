package com.fenmevex.jzh.bean;

/**
 * Reply of v1/goods/comment-detail: one comment, with the fields of a comment-list row.
 */
public class CommentDetailBean extends CommentListBean.DataBean {

}
