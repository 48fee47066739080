package com.fenmevex.jzh.bean;

/**
 * Reply of v1/goods/comment-detail. The present code only posts it to a LiveData and reads no
 * field.
 */
public class CommentDetailBean {

}
